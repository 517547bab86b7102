/*
 * Registers three static methods of this class as H2 procedures and calls them through
 * DBToolUtil's procedure methods. DT_ADD covers an update procedure that succeeds or fails with an
 * error code, DT_DIVIDE covers output parameters, and DT_ROWS covers a procedure that returns
 * rows. All three tests share table DT_PROC.
 */
package com.almeren.component.dbtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almeren.utils.LocalTestUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

import org.h2.tools.SimpleResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DBToolUtil's procedure calls on H2, whose procedures are Java methods made aliases. H2 reads an
 * output parameter from the column of the same position of the row the method returns.
 */
public class DBToolProcedureTest {

	@BeforeClass
	public static void start() throws Exception {
		LocalTestUtil.getInstance();
		DBToolUtil.executeUpdate("create table DT_PROC (ID varchar2(10), N number(10))");
		// Each alias names a static method of this class by its qualified name.
		DBToolUtil.executeUpdate("create alias DT_ADD for '" + DBToolProcedureTest.class.getName() + ".add'");
		DBToolUtil.executeUpdate("create alias DT_DIVIDE for '" + DBToolProcedureTest.class.getName() + ".divide'");
		DBToolUtil.executeUpdate("create alias DT_ROWS for '" + DBToolProcedureTest.class.getName() + ".rows'");
	}

	/** DT_ADD(id, n): adds a row; a negative n fails with error code 20001. */
	public static void add(Connection conn, String id, int n) throws SQLException {
		// The check comes before the insert, so a failing call leaves no row; the exception
		// carries SQLState 72000 and error code 20001.
		if (n < 0) {
			throw new SQLException("n is negative", "72000", 20001);
		}
		// H2 passes the calling connection as the Connection parameter, so the insert runs on the
		// caller's connection.
		PreparedStatement stat = conn.prepareStatement("insert into DT_PROC values (?, ?)");
		stat.setString(1, id);
		stat.setInt(2, n);
		stat.executeUpdate();
		stat.close();
	}

	/** DT_DIVIDE(a, b, quotient out, remainder out) */
	public static ResultSet divide(Integer a, Integer b, Integer quotient, Integer remainder) {
		// A and B echo the inputs, and Q and R sit in positions 3 and 4 to fill the third and
		// fourth parameters, the outputs.
		SimpleResultSet rs = new SimpleResultSet();
		for (String column : new String[] { "A", "B", "Q", "R" }) {
			rs.addColumn(column, Types.INTEGER, 10, 0);
		}
		// A null a gives null outputs instead of a failed unboxing; for 17 and 5 the row is 17, 5,
		// 3, 2.
		rs.addRow(a, b, a == null ? null : a / b, a == null ? null : a % b);
		return rs;
	}

	/** DT_ROWS(min): the rows of DT_PROC from n = min up */
	public static ResultSet rows(Connection conn, int min) throws SQLException {
		// The statement is left open, because closing it would close the result set that is
		// returned.
		PreparedStatement stat = conn.prepareStatement("select ID from DT_PROC where N >= ? order by N");
		stat.setInt(1, min);
		return stat.executeQuery();
	}

	@Test
	public void executeUpdateProcedureGivesZeroOrTheErrorCode() throws Exception {
		// Success is reported as "0", and a failure as the error code in text, "20001", with no
		// row written for b.
		assertEquals("0", DBToolUtil.executeUpdateProcedure("DT_ADD", Arrays.asList("a", 7)));
		assertEquals(1, DBToolUtil.executeQuery("select ID from DT_PROC where ID = ?", "a").size());
		assertEquals("20001", DBToolUtil.executeUpdateProcedure("DT_ADD", Arrays.asList("b", -1)));
		assertEquals(0, DBToolUtil.executeQuery("select ID from DT_PROC where ID = ?", "b").size());
	}

	@Test
	public void executeCommonProcedureReturnsTheOutputValuesInOrder() throws Exception {
		// Only the inputs are passed; the two type codes describe the two outputs, which come back
		// in order as quotient 3 and remainder 2.
		assertEquals(Arrays.asList(3, 2), DBToolUtil.executeCommonProcedure("DT_DIVIDE", Arrays.asList(17, 5), Arrays.asList(Types.INTEGER, Types.INTEGER)));
	}

	@Test
	public void executeQueryProcedureReturnsAnOpenResultSet() throws Exception {
		// N values 100 and 101 both meet min 100, while the earlier row with N 7 does not, so x
		// then y come back.
		DBToolUtil.executeUpdate("insert into DT_PROC values ('x', 100)");
		DBToolUtil.executeUpdate("insert into DT_PROC values ('y', 101)");
		ResultSet rs = DBToolUtil.executeQueryProcedure("DT_ROWS", Arrays.asList(100));
		// The result set stays open after the call, so the caller closes its connection, here in
		// finally.
		Connection conn = rs.getStatement().getConnection();
		try {
			assertTrue(rs.next());
			assertEquals("x", rs.getString(1));
			assertTrue(rs.next());
			assertEquals("y", rs.getString(1));
			assertFalse(rs.next());
		} finally {
			conn.close();
		}
	}
}
