/*
 * Passes each counter operation to the injected CounterDao, which must be set through
 * setCounterDao before any call.
 */
package com.almeren.component.counter.app.service.impl;

import com.almeren.component.counter.app.dao.CounterDao;
import com.almeren.component.counter.app.service.ICounterService;

/**********************************************************************
 * 主键生成Service Class
  <p>TITLE:CounterServiceImpl</p>
 ********************************************************************/
public class CounterServiceImpl implements ICounterService {
	private CounterDao counterDao;
	
	public CounterDao getCounterDao() {
		return counterDao;
	}

	public void setCounterDao(CounterDao counterDao) {
		this.counterDao = counterDao;
	}

	public long increment(String name, int increment) {
		try {
			return this.counterDao.increment(name, increment);
		} catch (RuntimeException e) {
			e.printStackTrace();
			// The DAO's exception is printed and then replaced by a bare RuntimeException, so
			// callers get neither its message nor its cause.
			throw new RuntimeException();
		}
	}

	public long increment(String name) {
		try {
			return this.counterDao.increment(name);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new RuntimeException();
		}
	}

	public void reset(String name) {
		try {
			this.counterDao.reset(name);
		} catch (RuntimeException e) {
			// Unlike the increment methods, reset prints nothing before it replaces the exception
			// with a bare one.
			throw new RuntimeException();
		}
	}
}
