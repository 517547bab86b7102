/*
 * Service contract the write job uses to persist a batch of queued log records and to manage the
 * shared write-in-progress flag around it.
 */
package com.almeren.component.logmanagement.logmachine.app.service;

import java.util.List;

public interface IWriteLogService {
	/**
	 * 写日志
	 */
	public void write(List logList);

	/**
	 * 判断是否有操作在写日志
	 */
	public boolean isWriting();

	/**
	 * 写日志标志设为true
	 */
	public void startWriteLog();

	/**
	 * 写日志标志设为false
	 */
	public void endWriteLog();
}
