/*
 * Scheduled Quartz job that moves the in-memory LogQueue into the database. It skips the run while
 * the database flag shows a write in progress. Otherwise it copies the queue and writes the copy
 * only when it is larger than LOG_COMMIT_SIZE, setting the flag before the write and clearing it
 * afterwards.
 */
package com.almeren.component.logmanagement.logmachine.app.quartzJob;

import com.almeren.component.logmanagement.logmachine.app.logqueue.LogQueue;
import com.almeren.component.logmanagement.logmachine.app.pojo.BaseLog;
import com.almeren.component.logmanagement.logmachine.app.service.IWriteLogService;
import com.almeren.component.parammanagement.ParamConstants;
import com.almeren.component.parammanagement.manager.ParamManager;
import com.almeren.framework.spring.SpringUtil;
import com.almeren.utils.variable.VariableHelper;

import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class WriteLogJob extends QuartzJobBean {
	private Logger _log = Logger.getLogger(WriteLogJob.class);

	protected void executeInternal(JobExecutionContext jobExecutionContext)
			throws JobExecutionException {

		Integer txCommitSize = (Integer) ParamManager.getValueByParamKey(
				ParamConstants.LOG_COMMIT_SIZE, "100", VariableHelper.INTEGER);

		IWriteLogService writeService = (IWriteLogService) SpringUtil
				.getContext().getBean("writeLogService");
		// 当前没有正在写日志的进程
		if (!writeService.isWriting()) {
			// 获取队列中的操作日志
			List logList = LogQueue.getInstance().getAllMsgInQ();
			_log.debug("----------------------------------logList size is "
					+ logList.size() + "--------------------------------");
			_log.debug("----------------------------------txCommitSize is "
					+ txCommitSize + "--------------------------------");
			// This is the same size test getAllMsgInQ applies, so a batch that passes here has
			// already been cleared from the queue; a smaller copy is discarded and read again next
			// run.
			if (logList.size() > txCommitSize.intValue()) {
				_log
						.debug("----------------------------------start log job --------------------------------");
				// If write throws, the batch goes back into the queue for the next run and the
				// flag is still cleared.
				writeService.startWriteLog();
				try {
					writeService.write(logList);
				} catch (RuntimeException e) {
					// Failed records are appended after anything enqueued since the copy was
					// taken, so queue order can change.
					for (int i = 0; i < logList.size(); i++) {
						LogQueue.getInstance().enqueue((BaseLog) logList.get(i));
					}
					// Rethrowing lets Quartz see the failure, and the finally block still clears
					// the flag.
					throw e;
				} finally {
					writeService.endWriteLog();
				}
				_log
						.debug("----------------------------------end log job --------------------------------");
			}

		}

	}

}
