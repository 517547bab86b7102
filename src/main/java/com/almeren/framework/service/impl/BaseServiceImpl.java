/*
 * Carries out the service contract by passing each object lookup, save, update, delete and
 * parameter search straight to the injected BaseDao, and reads sequence values through a Spring
 * JdbcTemplate. Both collaborators arrive through setters and must be set before any method that
 * uses them runs; this class adds no logic or state of its own beyond those two references.
 */
package com.almeren.framework.service.impl;

import com.almeren.framework.dao.BaseDao;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.service.BaseService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 功能描述:<br>
 * Service的基类实现
 *
 */
public class BaseServiceImpl implements BaseService {
	/**
	 * 基本的dao, Service的实现类主要对dao的调用
	 */
	protected BaseDao baseDao;
	/**
	 * Only getSequence uses this; every other method needs just baseDao.
	 */
	protected JdbcTemplate jdbcTemplate;

	/**
	 * 获取baseDao
	 *
	 * @return baseDao
	 */
	public BaseDao getBaseDao() {
		return baseDao;
	}

	/**
	 * 设置baseDao
	 *
	 * @param baseDao
	 */
	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	/**
	 * @return jdbcTemplate
	 */
	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	/**
	 * @param jdbcTemplate
	 */
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * 功能描述:<br>
	 * 根据ID获取对象
	 *
	 * @param className 对象的类名
	 * @param id 主键
	 * @return Object 获取的对象
	 */
	public Object getObject(String className, Serializable id)  {
		// Looks an object up by class name; the generic getObject at the end reuses this same DAO
		// call.
		return baseDao.getObject(className, id);
	}

	/**
	 * 保存对象
	 *
	 * @param object 需要save的对象
	 */
	public void saveObject(Object object) {
		baseDao.saveObject(object);
	}

	/**
	 * 一般的更新对象
	 *
	 * @param object
	 */
	public void updateObject(Object object) {

		baseDao.updateObject(object);
	}

	/**
	 * 一般的删除对象
	 *
	 * @param object
	 */
	public void deleteObject(Object object) {

		baseDao.deleteObject(object);
	}


	public Long getSequence(String seqName) throws Exception {
		// The sequence name is placed straight into Oracle-style NEXTVAL SQL against dual, so each
		// call advances that sequence once and returns the new value as a Long.
		StringBuffer sqlBuffer = new StringBuffer("select "
				+ seqName + ".NEXTVAL as id from dual ");
		return jdbcTemplate.queryForLong(sqlBuffer.toString());

	}
	
	public List findObjectByRandomParam(String className,Map paramMap,Map operatorMap,Map orderMap,PageInfo pageInfo){
		return baseDao.findObjectByRandomParam(className, paramMap, operatorMap,orderMap, pageInfo);
	}
	
	public List findObjectByRandomParam(String className, Map paramMap, Map operatorMap, Map orderMap){
		return baseDao.findObjectByRandomParam(className, paramMap, operatorMap, orderMap);
	}
	
	public List findObjectByRandomParam(String className,Map paramMap,Map operatorMap){
		return baseDao.findObjectByRandomParam(className, paramMap, operatorMap);
	}


	/**
	 * The class's fully qualified name goes to the DAO and the result is cast without a check, so
	 * a DAO object of another type fails only where the caller uses it as T.
	 */
	public <T> T getObject(Class<T> clazz, Serializable id) {
		return (T)baseDao.getObject(clazz.getName(), id);
	}
	
}
