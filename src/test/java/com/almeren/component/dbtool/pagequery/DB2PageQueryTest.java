/*
 * Builds DB2 paging SQL in two ways and compares it as text only. page3 asks for page 3 of 10
 * rows, which is rows 21 to 30.
 */
package com.almeren.component.dbtool.pagequery;

import static org.junit.Assert.assertEquals;

import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.jdbc.sql.DB2PageSql;

import org.junit.Test;

/**
 * DB2's rownumber() paging, which H2 cannot run: the SQL it builds for page 3 of 10 rows.
 */
public class DB2PageQueryTest {

	private static PageInfo page3() {
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPageSize(10);
		pageInfo.setPageIndex(3);
		return pageInfo;
	}

	@Test
	public void proxyForDB2NumbersTheRowsAndKeepsThoseOfThePage() throws Exception {
		PageQueryDBToolProxyForDB2 proxy = new PageQueryDBToolProxyForDB2();
		// formatQuery leaves the wrapped SQL on the proxy's delegate, read back as a PageQuery;
		// BETWEEN 21 AND 30 includes both ends.
		proxy.formatQuery("select * from T", page3());
		assertEquals("SELECT * FROM ( SELECT AA.*,rownumber() over()   AS   rowNumber from (select * from T ) as AA"
				+ ") AS rownumberTable WHERE rownumberTable.rowNumber BETWEEN 21 AND 30", ((PageQuery) proxy.delegate).getSql());
	}

	@Test
	public void db2PageSqlKeepsTheRowsOfThePage() {
		// The same page written as rownumber_ above 20 and at most 30.
		assertEquals("select * from ( select row_.*, rownumber() over() as rownumber_ from ( select * from T"
				+ " ) as row_ ) as temp_ where rownumber_ > 20 and rownumber_ <= 30", new DB2PageSql().getLimitSql("select * from T", page3()));
	}
}
