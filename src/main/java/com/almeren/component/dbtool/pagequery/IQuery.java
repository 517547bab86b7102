package com.almeren.component.dbtool.pagequery;

import java.util.List;

/** 接口，查询相关方法<br>
 * 生成代入实例: <br>
 * <code>Proxy.newProxyInstance(IQuery.class.getClassLoader(), new Class[] { IQuery.class }, proxy) </code>
 * <br>
 * <br>
 * 
 */
public interface IQuery {

    /** 执行带分页信息，查询语句，查询成功，返回结果集<br> */
    public List executeQuery() throws Exception;

}
