/*
 * Turns a SQL query into one that fetches only the page PageInfo describes.
 */
package com.almeren.framework.jdbc.sql;

import com.almeren.framework.dao.hibernateimpl.PageInfo;

public interface PageDialect {

	public String getLimitSql(String sql, PageInfo pageInfo);
	
}
