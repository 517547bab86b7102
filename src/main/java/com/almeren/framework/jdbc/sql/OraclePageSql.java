/*
 * Wraps a query in two nested ROWNUM selects so that only the rows of one page come back, with
 * page numbers counted from one.
 */
package com.almeren.framework.jdbc.sql;

import com.almeren.framework.dao.hibernateimpl.PageInfo;

public class OraclePageSql implements PageDialect {

	public String getLimitSql(String sql, PageInfo pageInfo) {
		StringBuffer pagingSelect = new StringBuffer(sql.length() + 100);
		pagingSelect.append("select * from ( select row_.*, rownum rownum_ from ( ");

		pagingSelect.append(sql);

		// The inner bound is the page's last row and the outer bound the row just before the page,
		// so page 3 of size 10 keeps rownum_ 21 to 30.
		pagingSelect.append(" ) row_ where rownum <= ").append(pageInfo.getPageIndex() * pageInfo.getPageSize()).append(
				") where rownum_ > ").append((pageInfo.getPageIndex() - 1) * pageInfo.getPageSize());

		return pagingSelect.toString();
	}

	public boolean isInverseParams() {
		return true;
	}

	public boolean useAbsoluteLimit() {
		// True because the inner bound above is an absolute row number, pageIndex * pageSize, not
		// a row count.
		return true;
	}

}
