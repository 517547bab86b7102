/*
 * Prepares and runs one page of a query. formatQuery derives a count SQL and, through the
 * subclass's formatPageSQL, a row-range SQL that it wraps in a PageQuery, and keeps both on the
 * handler together with the PageInfo. invoke then serves calls made through the IQuery proxy. It
 * runs the count query first and stores the total in the PageInfo, then forwards the call to the
 * PageQuery. formatQuery must run before any proxied call, because invoke reads the state it sets.
 */
package com.almeren.component.dbtool.pagequery;

import com.almeren.component.dbtool.DBToolUtil;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/** 数据库操作handler<br>
 * 
 * 
 */
public abstract class AbstractPageQueryDBToolProxy implements InvocationHandler {
    /** 被代理的对象 */
    protected IQuery delegate;

    /** countQuery */
    private String countQuery;

    /** 分页设置 */
    private PageInfo pageInfo;

    private Logger logger = Logger.getLogger(AbstractPageQueryDBToolProxy.class);

    /** 封装特定数据库, 包括格式化SQL, 设置每次查询的第X页数据大小 */
    public void formatQuery(String nativeQuerySql, PageInfo _pageInfo) throws Exception {
        // 计算总记录数的SQL
        this.countQuery = "select count(*) as countRowNumber from ( " + nativeQuerySql + " ) countTable";
        this.pageInfo = _pageInfo;

        // 计算分页信息
        int fromInd = (pageInfo.getPageNO() - 1) * pageInfo.getPageSize() + 1;
        int toInd = fromInd + pageInfo.getPageSize() - 1;
        // 构造分页SQL, 在哪几行之间
        String sqlForPage = formatPageSQL(nativeQuerySql, fromInd, toInd);
        // The delegate is replaced on each call, so a handler serves only the query it formatted
        // last.
        this.delegate = new PageQuery(sqlForPage);
    }

    /** 子类重写, 格式化该数据库下的SQL */
    protected abstract String formatPageSQL(String nativeQuerySql, int fromInd, int toInd) throws Exception;

    /** (non-Javadoc)
     * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method,
     * java.lang.Object[]) */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals("executeQuery")) {
            // 获得总记录数
            List countList = DBToolUtil.executeQuery(countQuery);
            // Reads the single count row by the upper-case form of the countRowNumber alias.
            int count = Integer.parseInt(((Map) countList.get(0)).get("COUNTROWNUMBER").toString());
            pageInfo.setTotalRecordNo(count);
            if (pageInfo.getPageSize() == 0) {
                pageInfo.setPageSize(1);
            }
            pageInfo.setTotalRecordNo(count);
            // The page rows come from the PageQuery built in formatQuery, with the caller's
            // arguments passed through unchanged.
            return method.invoke(delegate, args);
        } else {
            method.invoke(countQuery, args);
            return method.invoke(delegate, args);
        }

    }

}
