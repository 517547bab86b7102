/*
 * Wraps a query in DB2 row numbering so only one page of rows comes back.
 */
package com.almeren.framework.jdbc.sql;

import com.almeren.framework.dao.hibernateimpl.PageInfo;

public class DB2PageSql implements PageDialect {

	public String getLimitSql(String sql, PageInfo pageInfo) {
		StringBuffer pagingSelect = new StringBuffer(sql.length() + 100);
		// over() has no ordering of its own, so the numbering follows the rows the inner query
		// yields; page 3 of size 20 keeps rownumber_ 41 to 60.
		pagingSelect.append("select * from ( select row_.*, rownumber() over() as rownumber_ from ( ");

		pagingSelect.append(sql);

		// Keeps rows from (pageIndex-1)*pageSize+1 up to pageIndex*pageSize, as the Oracle form.
		pagingSelect.append(" ) as row_ ) as temp_ where rownumber_ > ").append((pageInfo.getPageIndex() - 1) * pageInfo.getPageSize()).append(
				" and rownumber_ <= ").append(pageInfo.getPageIndex() * pageInfo.getPageSize());

		return pagingSelect.toString();
	}

}
