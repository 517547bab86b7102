/*
 * Holds one finished SQL string and runs it through DBToolUtil.executeQuery. The paging handler
 * builds it with the page-wrapped SQL and forwards IQuery calls to it.
 */
package com.almeren.component.dbtool.pagequery;

import com.almeren.component.dbtool.DBToolUtil;

import java.util.List;

/** 带分页信息，查询语句<br>
 * 使用时， 将被代理实例，可以转型为IQuery，执行executeQuery<br>
 *
 */
public class PageQuery implements IQuery {
    // 查询语句
    String sql = null;

    public PageQuery(String sql) {
        super();
        this.sql = sql;
    }

    public List executeQuery() throws Exception {
        try {
            return DBToolUtil.executeQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrows with only the message, so callers get a plain Exception without the
            // original cause.
            throw new Exception(e.getMessage());
        }

    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

}
