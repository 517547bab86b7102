/*
 * Thin service that passes each call on to the injected log DAO, turning the list batch into a set
 * first.
 */
package com.almeren.component.logmanagement.logmachine.app.service.impl;

import com.almeren.component.logmanagement.logmachine.app.dao.ILogDao;
import com.almeren.component.logmanagement.logmachine.app.service.IWriteLogService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WriteLogServiceImpl implements IWriteLogService {

	/**
	 * Must be set through setLogDao before any other method runs, because each one dereferences
	 * it.
	 */
	private ILogDao logDao;

	public ILogDao getLogDao() {
		return logDao;
	}

	public void setLogDao(ILogDao logDao) {
		this.logDao = logDao;
	}

	public void write(List logList) {
		// The HashSet drops duplicates by equals and loses list order; where equals is not
		// overridden, only the same object listed twice is removed.
		Set logMsgs = new HashSet();
		logMsgs.addAll(logList);
		logDao.batchInsert(logMsgs);
	}

	public boolean isWriting() {
		return logDao.isWriting();
	}

	public void endWriteLog() {
		logDao.endWriteLog();

	}

	public void startWriteLog() {
		logDao.startWriteLog();

	}

}
