/*
 * Stand-in for Oracle's DBMS_ASSERT.QUALIFIED_SQL_NAME on the H2 database that stands in for
 * the Oracle server; stubs/resources/stubs/oracle-dictionary.sql registers it.
 */
package stubs.oracle;

import java.sql.SQLException;
import java.util.regex.Pattern;

public class DbmsAssert {

	private static final String PART = "([A-Za-z][A-Za-z0-9_$#]*|\"[^\"]+\")";

	private static final Pattern QUALIFIED_SQL_NAME =
			Pattern.compile("\\s*" + PART + "(\\." + PART + ")*(@" + PART + "(\\." + PART + ")*)?\\s*");

	/**
	 * Returns a name made of SQL identifiers joined by dots as it is; refuses anything else.
	 */
	public static String qualifiedSqlName(String name) throws SQLException {
		if (name == null || !QUALIFIED_SQL_NAME.matcher(name).matches()) {
			throw new SQLException("ORA-44004: invalid qualified SQL name", "44004", 44004);
		}
		return name;
	}
}
