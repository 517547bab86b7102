/*
 * The class fixture creates DT_ITEM with five rows and an index on NAME and AMT, plus DT_LOG for
 * inserts, and all the tests share them. Tests on DT_ITEM only read it or make a no-op update, so
 * it holds five rows throughout; DT_LOG tests use their own IDs, 10, 20 and 30. Reads come back as
 * lists of maps keyed by column name, and paged reads also fill in the count fields of the
 * PageInfo passed in.
 */
package com.almeren.component.dbtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.almeren.component.dbtool.pagequery.IQuery;
import com.almeren.component.dbtool.pagequery.PageQueryFactory;
import com.almeren.framework.dao.hibernateimpl.Page;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.spring.SpringUtil;
import com.almeren.utils.LocalTestUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DBToolUtil's queries, updates and table and index checks on the H2 database in Oracle mode.
 */
public class DBToolUtilTest {

	@BeforeClass
	public static void start() throws Exception {
		LocalTestUtil.getInstance();
		DBToolUtil.executeUpdate("create table DT_ITEM (ID number(10) primary key, NAME varchar2(20), AMT number(10,2))");
		DBToolUtil.executeUpdate("create index IX_DT_ITEM on DT_ITEM (NAME, AMT)");
		DBToolUtil.executeUpdate("create table DT_LOG (ID number(10), TXT varchar2(20))");
		for (int i = 1; i <= 5; i++) {
			// Values are bound as varargs: ID 1 to 5, NAME n1 to n5, AMT 1.5 to 7.5 in steps of
			// 1.5.
			DBToolUtil.executeUpdate("insert into DT_ITEM values (?, ?, ?)", i, "n" + i, i * 1.5);
		}
	}

	/**
	 * Turns each row's ID, whatever Number type the driver gives, into an int so that it compares
	 * equal to a list of Integers.
	 */
	private static Object ids(List rows) {
		Object[] ids = new Object[rows.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((Number) ((Map) rows.get(i)).get("ID")).intValue();
		}
		return Arrays.asList(ids);
	}

	@Test
	public void executeQueryReadsRowsAsMaps() throws Exception {
		List rows = DBToolUtil.executeQuery("select ID, NAME from DT_ITEM where ID < 3 order by ID");
		assertEquals(Arrays.asList(1, 2), ids(rows));
		assertEquals("n2", ((Map) rows.get(1)).get("NAME"));
	}

	@Test
	public void executeQueryBindsItsValues() {
		assertEquals(Arrays.asList(2, 3), ids(DBToolUtil.executeQuery("select ID from DT_ITEM where ID between ? and ? order by ID", 2, 3)));
	}

	@Test
	public void executeQueryWithPageInfoReadsOnePageAndCountsTheTotal() throws Exception {
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPageSize(2);
		pageInfo.setPageIndex(2);
		// With two rows per page, page 2 holds the third and fourth rows, and the total count of 5
		// is written back to pageInfo.
		assertEquals(Arrays.asList(3, 4), ids(DBToolUtil.executeQuery("select ID from DT_ITEM order by ID", pageInfo)));
		assertEquals(5, pageInfo.getTotalRecordCount());
	}

	@Test
	public void aPageQueryAnswersHashCodeAndEquals() throws Exception {
		// "ORACLE" selects the page query for that database; hashCode is checked only for not
		// throwing, and the query does not equal its own SQL string.
		IQuery query = PageQueryFactory.getPageQuery("select ID from DT_ITEM", new PageInfo(), "ORACLE");
		query.hashCode();
		assertFalse(query.equals("select ID from DT_ITEM"));
	}

	@Test
	public void executeQueryForPageReturnsANewPage() throws Exception {
		Page page = new Page(3, 0, 2, null);
		// The page returned is a new object, holding ID 5 alone with a total count of 5.
		Page result = DBToolUtil.executeQueryForPage("select ID from DT_ITEM order by ID", page);
		assertNotSame(page, result);
		assertEquals(Arrays.asList(5), ids(result.getData()));
		assertEquals(5, result.getTotalCount());
	}

	@Test
	public void executeQueryForDisplayReadsOnePage() throws Exception {
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPageSize(3);
		// Three rows per page, with the index left as it is, gives IDs 1 to 3, and 5 rows make 2
		// pages, 5 divided by 3 rounded up.
		assertEquals(Arrays.asList(1, 2, 3), ids(DBToolUtil.executeQueryForDisplay("select ID from DT_ITEM order by ID", pageInfo, null, null)));
		assertEquals(2, pageInfo.getTotalPageCount());
	}

	@Test
	public void executeUpdateReturnsTheRowsChanged() throws Exception {
		// NAME = NAME leaves the data as it was but still counts the two rows matched, IDs 1 and
		// 2.
		assertEquals(2, DBToolUtil.executeUpdate("update DT_ITEM set NAME = NAME where ID < 3"));
	}

	@Test
	public void executeUpdateBindsAList() throws Exception {
		// The list's elements are bound in order, ID 10 and TXT "list".
		assertEquals(1, DBToolUtil.executeUpdate("insert into DT_LOG values (?, ?)", Arrays.asList(10, "list")));
		assertEquals("list", DBToolUtil.executeQuery("select TXT from DT_LOG where ID = ?", 10).get(0).get("TXT"));
	}

	@Test
	public void executeUpdateWithValuesAndQueriesPassTheirFailuresOn() {
		assertEquals(1, DBToolUtil.executeUpdate("insert into DT_LOG values (?, ?)", 20, "values"));
		try {
			// DT_NONE doesn't exist; executeUpdate and executeQuery with values pass the failure
			// on as a RuntimeException, and getTableRecordNum as some Exception.
			DBToolUtil.executeUpdate("insert into DT_NONE values (?)", 20);
			fail();
		} catch (RuntimeException e) {
		}
		try {
			DBToolUtil.executeQuery("select ID from DT_NONE where ID = ?", 20);
			fail();
		} catch (RuntimeException e) {
		}
		try {
			DBToolUtil.getTableRecordNum("dt_none");
			fail();
		} catch (Exception e) {
		}
	}

	@Test
	public void executeUpdateForBatchRunsEachStatement() throws Exception {
		// One count per statement in order: a row inserted, then the same row deleted, leaving
		// DT_LOG as before.
		int[] result = DBToolUtil.executeUpdateForBatch(Arrays.asList("insert into DT_LOG values (30, 'a')", "delete from DT_LOG where ID = 30"));
		assertArrayEquals(new int[] { 1, 1 }, result);
	}

	@Test
	public void getColumnsBySqlGivesNameTypeAndLabel() throws Exception {
		// Element 1 is the second column; name and remark both hold the alias TITLE, and the type
		// is H2's name for varchar2.
		Map column = (Map) DBToolUtil.getColumnsBySql("select ID, NAME as TITLE from DT_ITEM").get(1);
		assertEquals("TITLE", column.get(DBToolUtil.COL_COLNAME));
		assertEquals("CHARACTER VARYING", column.get(DBToolUtil.COL_COLTYPE));
		assertEquals("TITLE", column.get(DBToolUtil.COL_COLREMARK));
	}

	@Test
	public void getResultNumOfSQLCountsTheRows() throws Exception {
		// IDs 3, 4 and 5 match.
		assertEquals(3, DBToolUtil.getResultNumOfSQL("select ID from DT_ITEM where ID > 2"));
	}

	@Test
	public void getTableRecordNumCountsATableAndRefusesOtherNames() throws Exception {
		// A lower-case table name is accepted.
		assertEquals(5, DBToolUtil.getTableRecordNum("dt_item"));
		try {
			// A name with a statement appended is refused with a message carrying ORA-44004, and
			// the check after it shows DT_ITEM still exists.
			DBToolUtil.getTableRecordNum("DT_ITEM; drop table DT_ITEM");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("ORA-44004"));
		}
		assertTrue(DBToolUtil.ifTableExist("sa", "DT_ITEM"));
	}

	@Test
	public void ifTableExistLooksInUserTables() throws Exception {
		// The table name matches in either case.
		assertTrue(DBToolUtil.ifTableExist("sa", "dt_item"));
		assertFalse(DBToolUtil.ifTableExist("sa", "dt_none"));
	}

	@Test
	public void ifIndexExistByName() throws Exception {
		assertTrue(DBToolUtil.ifIndexExist("ix_dt_item"));
		assertFalse(DBToolUtil.ifIndexExist("ix_dt_none"));
	}

	@Test
	public void ifIndexExistByTableAndColumns() throws Exception {
		// "name,amt" matches the index's columns, while no index has ID and NAME together.
		assertTrue(DBToolUtil.ifIndexExist("dt_item", "name,amt"));
		assertFalse(DBToolUtil.ifIndexExist("dt_item", "id,name"));
	}

	@Test
	public void ifIndexExistBySchemaTableAndColumnsNeedsNestedAggregatesH2Lacks() {
		try {
			// Only checks that on H2 this overload fails with a message mentioning aggregates.
			DBToolUtil.ifIndexExist("public", "dt_item", new String[] { "NAME" });
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("aggregate"));
		}
	}

	@Test
	public void dropIndexAndDropTable() throws Exception {
		DBToolUtil.executeUpdate("create table DT_DROP (ID number(10))");
		DBToolUtil.executeUpdate("create index IX_DT_DROP on DT_DROP (ID)");
		DBToolUtil.dropIndex("IX_DT_DROP");
		assertFalse(DBToolUtil.ifIndexExist("IX_DT_DROP"));
		DBToolUtil.dropTable("DT_DROP");
		assertFalse(DBToolUtil.ifTableExist("sa", "DT_DROP"));
	}

	@Test
	public void columnTypesAreOracles() {
		// Oracle type names, with the string length put into VARCHAR2.
		assertEquals("VARCHAR2(50)", DBToolUtil.getDefStringTypeByBType(50));
		assertEquals("DATE", DBToolUtil.getDefDateTypeByBType());
		assertEquals("NUMBER", DBToolUtil.getDefNumberTypeByBType());
	}

	@Test
	public void getDataSourceIsTheContextsDataSource() {
		// The very instance of the context's dataSource bean, not a copy.
		assertSame(SpringUtil.getBean("dataSource"), DBToolUtil.getDataSource());
	}
}
