/*
 * Builds a paging IQuery. It picks the handler bean named after the database type, lets the
 * handler prepare the count and page SQL, then wraps it in a JDK dynamic proxy so that
 * executeQuery goes through the handler.
 */
package com.almeren.component.dbtool.pagequery;

import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.spring.SpringUtil;

import java.lang.reflect.Proxy;

/** 获得带有分页SQL的构造工厂<br>
 * 根据数据库类型从Spring容器中取得对应的代理handler（如PageQueryDBToolProxyForDB2），
 * 格式化分页SQL后生成 IQuery 的动态代理实例。<br>
 * 
 */
public class PageQueryFactory {
    public static IQuery getPageQuery(String sql, PageInfo pageInfo, String dbType) throws Exception {
        // dbType "DB2" selects the bean "PageQueryDBToolProxyForDB2".
        AbstractPageQueryDBToolProxy proxy = (AbstractPageQueryDBToolProxy) SpringUtil.getContext().getBean(
                "PageQueryDBToolProxyFor" + dbType);
        proxy.formatQuery(sql, pageInfo);
        return (IQuery) Proxy.newProxyInstance(IQuery.class.getClassLoader(), new Class[] { IQuery.class }, proxy);// 生成代入实例
    }
}
