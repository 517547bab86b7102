/*
 * Runs the Quartz log jobs both by hand and through the scheduler. Entries queued via SystemLogger
 * are written to System_Oplog by WriteLogJob only when the queue is past the commit size and no
 * writer holds the WRITELOG_FLG flag in SYSTEM_FLG. ClearLogJob deletes rows older than the
 * retention period. The scheduler from the context is put on standby at class start, so jobs run
 * only when a test calls executeInternal or triggers them, and it is shut down after the class.
 */
package com.almeren.component.logmanagement.logmachine.app.quartzJob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.almeren.component.logmanagement.app.pojo.OperationLog;
import com.almeren.component.logmanagement.logmachine.SystemLogger;
import com.almeren.component.logmanagement.logmachine.app.logqueue.LogQueue;
import com.almeren.component.logmanagement.logmachine.app.service.IWriteLogService;
import com.almeren.component.logmanagement.manager.OpLogManager;
import com.almeren.utils.DateUtil;
import com.almeren.utils.JdbcTemplateUtil;
import com.almeren.utils.LocalTestUtil;

import java.sql.Timestamp;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.Scheduler;
import org.springframework.jdbc.core.JdbcTemplate;

public class LogJobsTest {

	private static Scheduler scheduler;

	@BeforeClass
	public static void context() throws Exception {
		scheduler = (Scheduler) LocalTestUtil.getInstance().getBean("scheduler");
		// the test runs the jobs itself
		scheduler.standby();
	}

	@AfterClass
	public static void stop() throws Exception {
		scheduler.shutdown();
	}

	/**
	 * Queues count entries with ids prefix plus index, so prefix "w" and count 3 give w0, w1, w2,
	 * which the like queries below count.
	 */
	private static void queue(int count, String prefix) {
		for (int i = 0; i < count; i++) {
			SystemLogger.getLogger().log(new OperationLog(prefix + i, new Timestamp(System.currentTimeMillis()), "u", "job",
					"run", "queued", "org"));
		}
	}

	private static int rows(String sql, Object... args) {
		return JdbcTemplateUtil.getJdbcTemplate().queryForInt(sql, args);
	}

	@Test
	public void writeLogJobWritesTheQueueOnlyWhenItIsPastTheCommitSizeAndNobodyWrites() throws Exception {
		queue(100, "w");
		// 100 queued entries do not trigger a write and the queue is left intact, so the size must
		// exceed the threshold, not just reach it.
		new WriteLogJob().executeInternal(null);
		assertEquals(0, rows("select count(*) from System_Oplog where ID like 'w%' or ID like 'x%'"));
		assertEquals(100, LogQueue.getInstance().getAllMsgInQ().size());

		queue(1, "x");
		IWriteLogService writeLogService = (IWriteLogService) LocalTestUtil.getInstance().getBean("writeLogService");
		// Marks a writer as active, so the job skips the now 101 entries.
		writeLogService.startWriteLog();
		new WriteLogJob().executeInternal(null);
		assertEquals(0, rows("select count(*) from System_Oplog where ID like 'w%' or ID like 'x%'"));

		// Releasing the flag lets the job write all 101, reset the flag to "false" and empty the
		// queue.
		OpLogManager.endWriteLog();
		new WriteLogJob().executeInternal(null);
		assertEquals(101, rows("select count(*) from System_Oplog where ID like 'w%' or ID like 'x%'"));
		assertEquals("false", JdbcTemplateUtil.getJdbcTemplate().queryForObject("select WRITELOG_FLG from SYSTEM_FLG", String.class));
		assertEquals(0, LogQueue.getInstance().getAllMsgInQ().size());

		// A row already holding id y7 makes the next batch insert collide.
		JdbcTemplateUtil.getJdbcTemplate().update("insert into System_Oplog (ID, MODULE_NAME) values ('y7', 'taken')");
		queue(101, "y");
		try {
			new WriteLogJob().executeInternal(null);
			fail();
		} catch (RuntimeException e) {
			// the id y7 is taken, so the whole batch fails
		}
		// After the failed run the flag is back to "false", so a failure does not block later
		// runs.
		assertEquals("false", JdbcTemplateUtil.getJdbcTemplate().queryForObject("select WRITELOG_FLG from SYSTEM_FLG", String.class));
		JdbcTemplateUtil.getJdbcTemplate().update("delete from System_Oplog where ID = 'y7'");
		// The retry writes all 101 entries, so the failed batch was kept in the queue.
		new WriteLogJob().executeInternal(null);
		assertEquals(101, rows("select count(*) from System_Oplog where ID like 'y%'"));
	}

	@Test
	public void clearLogJobDeletesEntriesOlderThanTheClearDays() throws Exception {
		JdbcTemplate jdbc = JdbcTemplateUtil.getJdbcTemplate();
		String insert = "insert into System_Oplog (ID, OPDATE, MODULE_NAME) values (?, ?, 'clear')";
		// One row just outside and one just inside the retention period, 366 and 364 days back.
		jdbc.update(insert, "old", new Timestamp(DateUtil.getAfterNDay(new Date(), -366).getTime()));
		jdbc.update(insert, "recent", new Timestamp(DateUtil.getAfterNDay(new Date(), -364).getTime()));

		new ClearLogJob().executeInternal(null);
		assertEquals(0, rows("select count(*) from System_Oplog where ID = ?", "old"));
		assertEquals(1, rows("select count(*) from System_Oplog where ID = ?", "recent"));
	}

	@Test
	public void theSchedulerFiresBothJobs() throws Exception {
		// Both triggers are registered and have a next fire time even while on standby.
		assertNotNull(scheduler.getTrigger("writeLogTrigger", Scheduler.DEFAULT_GROUP).getNextFireTime());
		assertNotNull(scheduler.getTrigger("clearLogTrigger", Scheduler.DEFAULT_GROUP).getNextFireTime());
		JdbcTemplate jdbc = JdbcTemplateUtil.getJdbcTemplate();
		jdbc.update("insert into System_Oplog (ID, OPDATE, MODULE_NAME) values (?, ?, 'fired')", "ancient",
				new Timestamp(DateUtil.getAfterNDay(new Date(), -1000).getTime()));
		LogQueue.getInstance().getAllMsgInQ();
		queue(101, "s");

		// Starts the scheduler and fires both jobs now, then polls up to 100 times at 100 ms until
		// both effects show, and returns to standby.
		scheduler.start();
		scheduler.triggerJob("writeLogJob", Scheduler.DEFAULT_GROUP);
		scheduler.triggerJob("clearLogJob", Scheduler.DEFAULT_GROUP);
		for (int i = 0; i < 100 && (rows("select count(*) from System_Oplog where ID like 's%'") < 101
				|| rows("select count(*) from System_Oplog where ID = 'ancient'") > 0); i++) {
			Thread.sleep(100);
		}
		scheduler.standby();
		assertEquals(101, rows("select count(*) from System_Oplog where ID like 's%'"));
		assertEquals(0, rows("select count(*) from System_Oplog where ID = 'ancient'"));
	}
}
