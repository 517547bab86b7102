/*
 * Declares the data-access operations shared across the framework. These cover entity lookup and
 * deletion by class name and id, HQL finds and bulk updates with positional parameters, raw query
 * creation, map-driven criteria searches, paged queries and per-database SQL paging rewrites. The
 * integer codes below select the paging dialect.
 */
package com.almeren.framework.dao;

import com.almeren.framework.dao.hibernateimpl.Page;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * @Description dao接口
 */
public interface BaseDao {

	//    	数据库类型,只识别数字，不能用英文字母 ,开发人员必须按以下编码如使用
	public final static int DATABASE_TYPE_DB2 = 1;
	public final static int DATABASE_TYPE_ORACLE = 2;
	public final static int DATABASE_TYPE_POSTGRE = 3;
	public final static int DATABASE_TYPE_MYSQL = 4;
	
	public JdbcTemplate getJdbcTemplate();

	public Object getObject(String className, Serializable id);

	public List findObjectListOfHQL(String queryString);

	public List findObjectListOfHQL(String queryString, Object value);

	public List findObjectListOfHQL(String queryString, Object... values);

	public void saveObject(Object object);
	
	public void mergeObject(Object object);
	
	public void updateObject(Object object);
	
	public int bulkUpdateObjectsOfHQL(String queryString);
	
	public int bulkUpdateObjectsOfHQL(String queryString, Object value);
	
	public int bulkUpdateObjectsOfHQL(String queryString, Object... values);
	
	public void deleteObject(Object object);

	// load the persistent instance by id and delete it if present.
	public void deleteObjectById(String className, Serializable id);

	public Query createQuery(String hql, Object value);

	public Query createQuery(String hql, Object[] values);
	
	public Query createQuery(String hql);
	
	public SQLQuery createSQLQuery(String sql);

	/**
	 * params holds property values, operators holds the operator name under the same key, and
	 * orders maps a property to 'asc' or 'desc'; the PageInfo receives the total match count.
	 */
	public List findObjectByRandomParam(String className, Map params,
			Map operators,Map orders, PageInfo pageInfo);
	
	public List findObjectByRandomParam(String className,Map params,Map operators,Map orders);

	public List findObjectByRandomParam(String className,Map params,Map operators);

	/**
	 * pageNo starts at 1, and values bind positionally to the HQL.
	 */
	public Page pagedQuery(String hql, final int pageNo, final int pageSize, Object[] values);

	public Session openSession();
	
	/**
	 * dataBaseType must be one of the DATABASE_TYPE_ codes above.
	 */
	public String getPageQuerySQL(final int dataBaseType,final String sql,final PageInfo pageInfo);
}
