/*
 * Hibernate and JDBC implementation of the log DAO: records are saved one by one through a
 * Hibernate session, and the write-in-progress flag is kept in the WRITELOG_FLG column of
 * SYSTEM_FLG, so every process using the same database sees it.
 */
package com.almeren.component.logmanagement.logmachine.app.dao.impl;

import com.almeren.component.logmanagement.logmachine.app.dao.ILogDao;
import com.almeren.component.logmanagement.logmachine.app.pojo.BaseLog;
import com.almeren.framework.dao.hibernateimpl.BaseDaoHibernateImpl;

import java.util.Iterator;
import java.util.Set;

import org.hibernate.Session;

public class LogDaoHibernateImp extends BaseDaoHibernateImpl implements ILogDao {

	public void batchInsert(Set logObjs) {

		Iterator iter = logObjs.iterator();
		Session session = openSession();
		while (iter.hasNext()) {
			// Each element must be a BaseLog; any other type fails here with ClassCastException.
			BaseLog obj = (BaseLog) iter.next();
			session.save(obj);
		}

	}

	public boolean isWriting() {
		// queryForObject expects exactly one row; parseBoolean gives true only for "true" in any
		// letter case, so null or other text reads as not writing.
		String flg = this.getJdbcTemplate().queryForObject(
				"select WRITELOG_FLG from SYSTEM_FLG", String.class);
		return Boolean.parseBoolean(flg);
	}

	public void endWriteLog() {
		// Like startWriteLog, the update has no WHERE clause and sets the flag on every SYSTEM_FLG
		// row.
		this.getJdbcTemplate().update(
				"update SYSTEM_FLG set WRITELOG_FLG = 'false'");

	}

	public void startWriteLog() {
		this.getJdbcTemplate().update(
				"update SYSTEM_FLG set WRITELOG_FLG = 'true'");

	}

}
