/*
 * Turns a query into one page of rows by appending a MySQL "limit offset, count" clause, with page
 * numbers counted from one.
 */
package com.almeren.framework.jdbc.sql;

import com.almeren.framework.dao.hibernateimpl.PageInfo;

public class MySQLPageSql implements PageDialect {

	public String getLimitSql(String sql, PageInfo pageInfo) {
		StringBuilder pagingSelect = new StringBuilder(String.valueOf(sql));

		// The offset is (pageIndex - 1) * pageSize, so page 3 of size 10 gives "limit 20, 10" and
		// page 1 gives "limit 0, 10".
		pagingSelect.append(" limit ").append((pageInfo.getPageIndex() - 1) * pageInfo.getPageSize()).append(", ").append(
				pageInfo.getPageSize());

		return pagingSelect.toString();
	}

	public boolean isInverseParams() {
		return false;
	}

	public boolean useAbsoluteLimit() {
		return false;
	}

}
