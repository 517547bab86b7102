/*
 * Sets up an in-memory H2 database in DB2 mode, loads the catalog script, and creates schema APP
 * with ITEM, indexed on NAME and AMT, and CODES, indexed on CODE_NO. The DB2 persistence and its
 * base class get the same JdbcTemplate, and the tests call their table, index and count checks
 * against these objects. Both instances are static and are set up once, in start.
 */
package com.almeren.component.dbtool.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The DB2 persistence's checks, and its base class's, on an H2 database in DB2 mode given DB2's
 * catalog views by stubs/db2-catalog.sql.
 */
public class DB2PersistenceTest {

	/**
	 * Built directly rather than taken from Spring, so start has to give it a JdbcTemplate before
	 * any test runs.
	 */
	private static DBToolPersistenceHibernateImplForDB2 persistence = new DBToolPersistenceHibernateImplForDB2();

	private static AbstractDBToolPersistencImpl base = new AbstractDBToolPersistencImpl();

	@BeforeClass
	public static void start() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, which matters
		// because this data source opens a fresh connection for each use.
		DriverManagerDataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:db2test;MODE=DB2;DB_CLOSE_DELAY=-1", "sa", "");
		ResourceDatabasePopulator populator = new ResourceDatabasePopulator();
		populator.addScript(new ClassPathResource("stubs/db2-catalog.sql"));
		DatabasePopulatorUtils.execute(populator, dataSource);
		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
		jdbcTemplate.execute("create schema APP");
		jdbcTemplate.execute("create table APP.ITEM (ID integer primary key, NAME varchar(20), AMT decimal(10,2))");
		jdbcTemplate.execute("create index APP.IX_ITEM on APP.ITEM (NAME, AMT)");
		// Two rows, the count getTableRecordNum must return.
		jdbcTemplate.execute("insert into APP.ITEM values (1, 'a', 1), (2, 'b', 2)");
		jdbcTemplate.execute("create table APP.CODES (CODE varchar(10), CODE_NO integer)");
		// The index on CODE_NO alone lets the tests show that "code" doesn't match the column
		// CODE_NO by prefix.
		jdbcTemplate.execute("create index APP.IX_CODES on APP.CODES (CODE_NO)");
		persistence.setJdbcTemplate(jdbcTemplate);
		base.setJdbcTemplate(jdbcTemplate);
	}

	@Test
	public void ifTableExistLooksAtNameAndCreator() throws Exception {
		// The schema is matched against the table's creator, so ITEM is found under app but not
		// under public.
		assertTrue(persistence.ifTableExist("app", "item"));
		assertFalse(persistence.ifTableExist("public", "item"));
	}

	@Test
	public void ifIndexExistByName() throws Exception {
		assertTrue(persistence.ifIndexExist("ix_item"));
		assertFalse(persistence.ifIndexExist("ix_none"));
	}

	@Test
	public void ifIndexExistByTableAndLeadingColumns() throws Exception {
		assertTrue(persistence.ifIndexExist("item", "name,amt"));
		// "amt" alone is not the index's leading column, so there is no match.
		assertFalse(persistence.ifIndexExist("item", "amt"));
	}

	@Test
	public void ifIndexExistBySchemaTableAndColumnsInAnyOrder() throws Exception {
		// This overload ignores column order: AMT and NAME match IX_ITEM, while ID and NAME match
		// no index.
		assertTrue(persistence.ifIndexExist("app", "item", new String[] { "AMT", "NAME" }));
		assertFalse(persistence.ifIndexExist("app", "item", new String[] { "ID", "NAME" }));
	}

	@Test
	public void ifIndexExistTakesColumnsInAnyCaseAndWholeNamesOnly() throws Exception {
		// The DB2 class and its base class must give the same answers for column names in any
		// case.
		for (AbstractDBToolPersistencImpl each : new AbstractDBToolPersistencImpl[] { persistence, base }) {
			assertTrue(each.ifIndexExist("app", "item", new String[] { "amt", "Name" }));
			assertTrue(each.ifIndexExist("codes", "code_no"));
			assertFalse(each.ifIndexExist("codes", "code"));
		}
	}

	@Test
	public void getTableRecordNumReadsTheCountAsANumber() throws Exception {
		// The count comes back as a number, 2 for the two inserted rows.
		assertEquals(2, persistence.getTableRecordNum("APP.ITEM"));
	}
}
