/*
 * Scheduled Quartz job that deletes operation-log rows older than a configured number of days. It
 * reads LOG_CLEAR_DAYS, moves the current date back by that many days, formats the result and runs
 * a single delete on System_Oplog through the Spring jdbcTemplate bean.
 */
package com.almeren.component.logmanagement.logmachine.app.quartzJob;

import com.almeren.component.parammanagement.ParamConstants;
import com.almeren.component.parammanagement.manager.ParamManager;
import com.almeren.framework.spring.SpringUtil;
import com.almeren.utils.DateUtil;
import com.almeren.utils.variable.VariableHelper;

import org.apache.log4j.Logger;

import java.util.Date;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * 清理操作日志
 * 
 */
public class ClearLogJob extends QuartzJobBean {

	private Logger _log = Logger.getLogger(ClearLogJob.class);

	/**
	 * 执行方法，清理日志
	 */
	protected void executeInternal(JobExecutionContext jobExecutionContext)
			throws JobExecutionException {
		//获取参数中系统配置的清理日志天数
		try {
			Integer days = (Integer) ParamManager.getValueByParamKey(
					ParamConstants.LOG_CLEAR_DAYS, "365", VariableHelper.INTEGER);
			// The minus sign turns the count into a negative offset, so 365 becomes -365; a
			// negative setting such as -5 gives "--5", which parseInt rejects with
			// NumberFormatException.
			String dayString = "-" + days;

			// 按天数算取个时间date
			Date date = DateUtil.getAfterNDay(new Date(), Integer
					.parseInt(dayString));
			String dateString = DateUtil.formatDateTime(date);

			// 获取JDBCTemplate，开始清理
			JdbcTemplate jdbcTemplate = (JdbcTemplate) SpringUtil.getContext()
					.getBean("jdbcTemplate");
			// TO_TIMESTAMP_TZ parses the string with the mask 'YYYY-MM-DD HH24:MI:SS', so
			// formatDateTime's output must follow that pattern.
			String sql = "delete from System_Oplog where  opdate < TO_TIMESTAMP_TZ('"
					+ dateString + "'," + "'YYYY-MM-DD HH24:MI:SS')";

			_log.debug("----------------------ClearLogJob clear before "
					+ days + " days date is [" + dateString
					+ "] operation log  --------------------------------");
			_log.debug("----------------------execute sql is  is [" + sql
					+ "] --------------------------------");
			int count = jdbcTemplate.update(sql);
			_log.debug("----------------------clear log count is [" + count
					+ "]--------------------------------");
		} catch (NumberFormatException e) {
			// Exceptions are only printed, so executeInternal returns normally and Quartz sees no
			// failure.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
