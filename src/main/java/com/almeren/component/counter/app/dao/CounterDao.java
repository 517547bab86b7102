/*
 * Keeps named counters as Counter rows keyed by name, through sessions from the base DAO.
 * increment reads a row under an upgrade lock and creates it at zero if it is absent, then adds
 * the step and writes the row back. rename moves a value to a new key, reset sets it to zero, and
 * getNames lists every name in sorted order.
 */
package com.almeren.component.counter.app.dao;

import com.almeren.component.counter.app.pojo.Counter;
import com.almeren.framework.dao.hibernateimpl.BaseDaoHibernateImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.ObjectNotFoundException;
import org.hibernate.Query;
import org.hibernate.Session;

/**********************************************************************
 * 主键生成工具Dao
  <p>TITLE:CounterDao</p>
  <p>DESCRIPTION:增加获取所有流水信息名称、获取指定流水信息</p>
 ********************************************************************/
public class CounterDao extends BaseDaoHibernateImpl{

	public Counter load(String name){
        Session session = openSession();
        return (Counter) session.load(Counter.class, name);
	}
	
	public List getNames(){
        Session session = null;
		try {
			session = openSession();
	        List list = new ArrayList();
	        // Walks every Counter row and keeps only its name, sorted in natural String order. A
	        // Hibernate failure becomes a RuntimeException that carries only its message.
	        Query q = session.createQuery(" FROM Counter IN CLASS " + Counter.class.getName());
	        Iterator itr = q.iterate();
	        while ( itr.hasNext() ) {
	            Counter counter = (Counter) itr.next();
	            list.add( counter.getName() );
	        }
	        Collections.sort( list );
	        return list;
		} catch (HibernateException he) {
			throw new RuntimeException(he.getMessage());
		}
	}
	
	/**
	 * 获取下一个主键，初始值为1
	 * @param name 流水号名称
	 * @return
	 */
	public long increment(String name) {
		return this.increment(name, 1);
	}
	
	/**
	 * Returns the value after the step is added, so a fresh name with step 3 yields 3, and a row
	 * at 5 with step 3 yields 8.
	 */
	public long increment(String name, int increment) {
		Session session = null;
		try {
			session = openSession();			
			// The row stays locked until the transaction ends, so concurrent calls take turns.
			Counter counter = (Counter) session.get(Counter.class, name, LockMode.UPGRADE);
			if(counter != null) {
				// The loaded row is detached here, and the later update call attaches the changed
				// object again to write it.
				session.evict(counter);
			}
			// An unknown name starts a row at zero, so the first default call for that name
			// returns 1.
			if(counter == null) {
				counter = new Counter();
				counter.setName(name);
				counter.setCurrentId(0);
				session.save(counter);
			}
			long currentId = 0;			
			//如果参数increment<1,则按默认方式每次主键自增1
			if(increment<1){
				currentId = counter.getCurrentId() + 1;
				counter.setCurrentId(currentId);
			} else {
				currentId = counter.getCurrentId() + increment;
				counter.setCurrentId(currentId);
			}
			session.update(counter);
			return currentId; 
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
    /**
     * 修改流水信息对象名称
     * @param oldName
     * @param newName
     * @throws RuntimeException
     */
    public synchronized void rename(String oldName, String newName) throws RuntimeException {
        Session session = null;
        try {
            session = openSession();
            // If oldName has no row, ObjectNotFoundException is raised once the proxy is read, and
            // the empty catch ends the call with nothing changed.
            Counter counter = (Counter)session.load(Counter.class, oldName);
            long currentId = counter.getCurrentId();
            // The name is the key, so the old row is deleted and a new one is saved under newName
            // with the same current value; flush writes both.
            session.delete(counter);
            counter = new Counter();
            counter.setName(newName);
            counter.setCurrentId(currentId);
            session.save(counter);
            session.flush();
        } catch (ObjectNotFoundException e) {
        } catch (HibernateException he) {
            throw new RuntimeException(he.getMessage());
        }
    }
    
    /**
     * 修改流水信息对象流水起始值（初始为0）
     * @param name
     * @throws RuntimeException
     */
    public synchronized void reset(String name) throws RuntimeException {
        Session session = null;
        try {
            session = openSession();
            Counter counter = (Counter)session.load(Counter.class, name);
            // After this the next default increment returns 1. Flush writes the change to the
            // loaded object without an update call.
            counter.setCurrentId(0);
            session.flush();
        } catch (ObjectNotFoundException e) {
        } catch (HibernateException he) {
            throw new RuntimeException(he.getMessage());
        }
    }
    
    
}
