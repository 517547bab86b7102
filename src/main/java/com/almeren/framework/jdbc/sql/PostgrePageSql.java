/*
 * Turns a query into one page of rows by appending LIMIT and OFFSET clauses, with page numbers
 * counted from one.
 */
package com.almeren.framework.jdbc.sql;

import com.almeren.framework.dao.hibernateimpl.PageInfo;

public class PostgrePageSql implements PageDialect {

	public String getLimitSql(String sql, PageInfo pageInfo) {
		StringBuilder pagingSelect = new StringBuilder(String.valueOf(sql));

		// Page 3 of size 10 gives "limit 10 offset 20"; page 1 gives offset 0.
		pagingSelect.append(" limit ").append(pageInfo.getPageSize()).append(" offset ").append((pageInfo.getPageIndex() - 1) * pageInfo.getPageSize());

		return pagingSelect.toString();
	}

	public boolean isInverseParams() {
		return false;
	}

	public boolean useAbsoluteLimit() {
		return false;
	}

}
