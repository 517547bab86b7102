/*
 * Contract for saving a set of log records and for reading, setting and clearing a shared flag
 * that marks a log write in progress.
 */
package com.almeren.component.logmanagement.logmachine.app.dao;

import java.util.Set;

public interface ILogDao {

	/**
	 * 写日志
	 * 
	 * @param objs
	 */
	public void batchInsert(Set objs);

	/**
	 * 判断是否有操作在写日志
	 */
	public boolean isWriting();

	public void startWriteLog();

	public void endWriteLog();
}
