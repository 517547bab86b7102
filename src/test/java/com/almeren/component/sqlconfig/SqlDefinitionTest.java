/*
 * Checks SQL definition lookup by module and id. SQLUtil returns a statement with its keys
 * replaced from a parameter map, or null for an unknown id. A separate SqlFactory loads its own
 * definition files. SqlDefineReader refuses an id defined twice in one module.
 */
package com.almeren.component.sqlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.almeren.utils.LocalTestUtil;
import com.almeren.utils.SQLUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class SqlDefinitionTest {

	@BeforeClass
	public static void context() {
		LocalTestUtil.getInstance();
	}

	@Test
	public void definitionsOfTheDatabaseTypeAreFoundByModuleAndIdWithKeysReplaced() throws Exception {
		Map params = new HashMap();
		params.put("tableName", "CP_PARAM");
		// A null "where" leaves nothing after the table name.
		params.put("where", null);
		assertEquals("select count(*) as NUM from CP_PARAM", SQLUtil.getFormatSql("common", "tableRecordNum", params));
		assertNull(SQLUtil.getFormatSql("common", "none", params));
		assertEquals("select count(*) as NUM from CP_FILEINFO where BELONG_MODULE = ? and BELONG_ID = ?",
				SQLUtil.getFormatSql("common", "fileCountByModule", null));
	}

	@Test
	public void aSecondFactoryLoadsItsOwnFilesFromAFolderWithASpace() throws Exception {
		// Loads the shared definitions first, so the separate factory below runs alongside them.
		SQLUtil.getFormatSql("common", "tableRecordNum", null);
		SqlFactory factory = new SqlFactory();
		// The folder name contains a space.
		factory.setSqlDefFile(Arrays.asList("sqltest/more sqls/more.xml"));
		assertEquals("select 1 from dual", factory.getFormatSql("more", "one", null));
	}

	@Test
	public void anIdDefinedTwiceInAModuleIsRefused() throws Exception {
		SQLUtil.getFormatSql("common", "tableRecordNum", null);
		try {
			new SqlDefineReader("sqltest/twice.xml").loadContext();
			fail();
		} catch (SqlIdExistedException e) {
			// The first definition of the duplicated id stays registered when the second is
			// refused.
			assertEquals("select 1 from dual", SqlDefineContext.get("twice", "same"));
		}
	}
}
