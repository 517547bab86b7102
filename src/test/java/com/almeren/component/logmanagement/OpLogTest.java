/*
 * Checks OpLogManager's logging paths. With the cache off, log() saves each entry at once, and
 * findLogByParams returns them newest first with a description built from the operation's label
 * and the detail. With the log.use.cache system property set, entries go to LogQueue instead of
 * the table. logError appends timestamped stack traces to an error log file that rolls over past
 * its size limit and can be moved to another path. The error.log.size param is stored before any
 * test so the roll-over threshold is fixed.
 */
package com.almeren.component.logmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.almeren.component.logmanagement.app.pojo.OperationLog;
import com.almeren.component.logmanagement.logmachine.SystemLogger;
import com.almeren.component.logmanagement.logmachine.app.logqueue.LogQueue;
import com.almeren.component.logmanagement.manager.OpLogManager;
import com.almeren.component.parammanagement.app.pojo.Param;
import com.almeren.component.parammanagement.manager.ParamManager;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.LocalTestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

public class OpLogTest {

	@BeforeClass
	public static void context() {
		LocalTestUtil.getInstance();
		// an error log that rolls over from 1 MB on
		Param size = new Param();
		size.setId("error.log.size");
		size.setValue("0");
		ParamManager.saveParam(size);
	}

	/**
	 * Filters by module name alone with an empty operator map; the page object receives the total
	 * count.
	 */
	private static List<OperationLog> logs(String moduleName, PageInfo page) {
		Map params = new HashMap();
		params.put("moduleName", moduleName);
		return OpLogManager.findLogByParams(params, new HashMap(), page);
	}

	@Test
	public void logSavesADescribedEntryAtOnceAndQueriesNewestFirst() throws Exception {
		// Unset property means the cache is off, so the log calls below write straight to the
		// table.
		assertFalse(OpLogManager.isUseCache());
		OpLogManager.log("u1", "Ann", "org1", "g1", LogConstants.LOG_MODULENAME_PORCESS,
				LogConstants.OPERATION_PROCESS_WORKBOOK_ADD, "book A");
		// Keeps the two entries' timestamps apart so the newest-first order below is determined.
		Thread.sleep(5);
		OpLogManager.log("u1", "Ann", "org1", "g1", LogConstants.LOG_MODULENAME_PORCESS,
				LogConstants.OPERATION_PROCESS_WORKBOOK_DELETE, "");
		// Unknown module and operation: a null detail leaves the description null, while detail
		// "x" gives "null:x", the missing label joined to the detail by a colon.
		OpLogManager.log("u2", "Bob", "org1", "g1", "nomodule", "nothing", null);
		OpLogManager.log("u2", "Bob", "org1", "g1", "nomodule", "nothing", "x");

		PageInfo page = new PageInfo();
		page.setPageSize(1);
		// With page size 1 the first page holds the newest entry, the delete, whose empty detail
		// leaves the label without a colon.
		List<OperationLog> newest = logs(LogConstants.LOG_MODULENAME_PORCESS, page);
		assertEquals(2, page.getTotalRecordCount());
		assertEquals("删除工作簿", newest.get(0).getDescription());
		page.setPageIndex(2);
		OperationLog first = logs(LogConstants.LOG_MODULENAME_PORCESS, page).get(0);
		// Page 2 holds the older add entry, whose label is followed by ":book A".
		assertEquals("新增工作簿:book A", first.getDescription());
		assertEquals("Ann", first.getOperatorName());
		assertEquals("g1", first.getGroup());
		// Saved ids are numeric strings greater than zero.
		assertTrue(Integer.parseInt(first.getId()) > 0);

		List<OperationLog> unknown = logs("nomodule", new PageInfo());
		assertEquals(2, unknown.size());
		// Exclusive-or because the two entries may come back in either order.
		assertTrue("null:x".equals(unknown.get(0).getDescription()) ^ "null:x".equals(unknown.get(1).getDescription()));
		assertTrue(unknown.get(0).getDescription() == null ^ unknown.get(1).getDescription() == null);
	}

	@Test
	public void withTheCacheOnEntriesAreQueuedInsteadOfSaved() throws Exception {
		// The property is read at call time and cleared in finally so the other tests see the
		// cache off.
		System.setProperty("log.use.cache", "true");
		try {
			assertTrue(OpLogManager.isUseCache());
			OpLogManager.log("u3", "Cy", "org2", "g2", LogConstants.LOG_MODULENAME_PRIVILAGE,
					LogConstants.OPERATION_PRIVILAGE_LOGIN, null);
		} finally {
			System.clearProperty("log.use.cache");
		}
		// Nothing reached the table; the entry is instead the last message in the queue.
		assertEquals(0, logs(LogConstants.LOG_MODULENAME_PRIVILAGE, new PageInfo()).size());
		List queued = LogQueue.getInstance().getAllMsgInQ();
		assertEquals("用户登录", ((OperationLog) queued.get(queued.size() - 1)).getDescription());
	}

	@Test
	public void logErrorAppendsDatedTracesRollsOverAndFollowsAMovedPath() throws Exception {
		File log = new File("target/applogs/error_log.log");
		// Deleted so the first trace starts a fresh file.
		log.delete();
		OpLogManager.logError(new IllegalStateException("first failure"));
		String text = FileUtils.readFileToString(log, "UTF-8");
		// Each entry starts with a bracketed yyyy-MM-dd HH:mm:ss stamp, then the label and the
		// exception's text.
		assertTrue(text.matches("(?s)\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\] 错误信息:\\s+java.lang.IllegalStateException: first failure.*"));
		OpLogManager.logError(new IllegalStateException("second failure"));
		// The second call appends rather than overwrites.
		assertTrue(FileUtils.readFileToString(log, "UTF-8").contains("first failure"));

		// Padding the file to 2 MB puts it over the 1 MB limit so the next write rolls it over.
		RandomAccessFile big = new RandomAccessFile(log, "rw");
		big.setLength(2 * 1024 * 1024);
		big.close();
		File[] before = log.getParentFile().listFiles();
		OpLogManager.logError(new IllegalStateException("third failure"));
		text = FileUtils.readFileToString(log, "UTF-8");
		assertFalse(text.contains("first failure"));
		assertTrue(text.contains("third failure"));
		File[] after = log.getParentFile().listFiles();
		// Exactly one new file appears; the archived "error_log_" file keeps the 2 MB, and the
		// fresh log holds only the third trace. The archive is deleted so reruns count correctly.
		assertEquals(before.length + 1, after.length);
		for (File file : after) {
			if (file.getName().startsWith("error_log_")) {
				assertEquals(2 * 1024 * 1024, file.length());
				file.delete();
			}
		}

		File moved = new File("target/applogs/moved.log");
		moved.delete();
		OpLogManager.setErrorLogFilePath(moved.getPath());
		OpLogManager.logError(new IllegalStateException("fourth failure"));
		assertTrue(FileUtils.readFileToString(moved, "UTF-8").contains("fourth failure"));
		// The new path is held by the SystemLogger singleton that OpLogManager writes through.
		assertEquals(moved.getPath(), SystemLogger.getLogger().getErrorLogFilePath());
	}
}
