/*
 * Implements BaseDao on Spring's HibernateDaoSupport: single-object reads and writes go through
 * the HibernateTemplate, while query builders and criteria searches work on the Hibernate session.
 * findObjectByRandomParam turns three maps (field values, operator names, sort directions) into a
 * Criteria via addCriterion and addOrders, counts all matches first and then fetches one page,
 * writing the count back into the caller's PageInfo. pagedQuery derives a count query from the HQL
 * by stripping its order by and select parts with removeOrders and removeSelect. A separately
 * injected JdbcTemplate backs raw JDBC access, and getPageQuerySQL picks a database-specific
 * paging dialect by type code.
 */
package com.almeren.framework.dao.hibernateimpl;

import com.almeren.framework.dao.BaseDao;
import com.almeren.framework.exception.FrameworkRuntimeException;
import com.almeren.framework.jdbc.sql.DB2PageSql;
import com.almeren.framework.jdbc.sql.MySQLPageSql;
import com.almeren.framework.jdbc.sql.OraclePageSql;
import com.almeren.framework.jdbc.sql.PageDialect;
import com.almeren.framework.jdbc.sql.PostgrePageSql;
import com.almeren.utils.PageUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.util.Assert;

/**
 * <p>Title: 基于Hibernate的数据实现</p>
 * Description: 数据访问，实现与Hibernate的交互
 */
public class BaseDaoHibernateImpl extends HibernateDaoSupport implements
		BaseDao {

	/**
	 * Receives the debug traces of the write methods and of criteria searches.
	 */
	private Logger _log = Logger.getLogger(BaseDaoHibernateImpl.class);
	/**
	 * Set only through setJdbcTemplate, not by HibernateDaoSupport; getJdbcTemplate and
	 * getConnection depend on it being injected first.
	 */
	protected JdbcTemplate jdbcTemplate;
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
	
	//	Get entity class name according to <code>className</code> and id,
	//	retrieve an entity of the specified entity class name with the specified id. If the entity class name with the specified id
	//	is not present, null is returned; a class name that cannot be loaded throws FrameworkRuntimeException.
	public Object getObject(String className, Serializable id) {
		Class entityClass = null;
		try {
			entityClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new FrameworkRuntimeException(e.getMessage());
		}
		return getHibernateTemplate().get(entityClass, id);
	}

	//	executing the given HQL query String. Should not be used if you need
	//	to apply query parameters, fixed or bind; use #find(String, Object[]) instead.
	public List findObjectListOfHQL(String queryString) {
		return getHibernateTemplate().find(queryString);
	}

	//	to return persistent instances from the underlying table. 	
	public List findObjectListOfHQL(String queryString, Object value) {
		return  getHibernateTemplate().find(queryString, value);
	}

	/**
	 * Binds each value to positional parameter 0, 1, ... in order; a single non-array argument
	 * resolves to the one-value overload instead.
	 */
	public List findObjectListOfHQL(String queryString, Object... values) {
		return getHibernateTemplate().find(queryString, values);
	}
	
	
	public Query createQuery(String hql) {
		Assert.hasText(hql);
		// Uses the session from getSession() directly; a null, empty or blank HQL string has
		// already failed Assert.hasText with IllegalArgumentException.
		return getSession().createQuery(hql);

	}
	
	public SQLQuery createSQLQuery(String sql){
		Assert.hasText(sql);
		return getSession().createSQLQuery(sql);
	}
	
	/**
	 * Runs a dynamic Criteria search for the named entity class: each usable params entry becomes
	 * a restriction, orders adds sorting, and page both sets the row window and receives the total
	 * count. Keys of params and orders must be Strings naming mapped properties.
	 */
	public List findObjectByRandomParam(String className, Map params,
			Map operators, Map orders,PageInfo page) {
		Class queryClass = null;
		try {
			queryClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new FrameworkRuntimeException(e.getMessage());
		}
		// The Criteria is built on the session returned by openSession, so a current session must
		// exist for the calling context.
		Criteria ca = openSession().createCriteria(queryClass);
		Set paramKeySet = params.keySet();
		Iterator it = paramKeySet.iterator();
		while(it.hasNext()){
			String key = (String)it.next();
			Object value = params.get(key);
			// A key is applied only when its value is neither null nor the empty string, so even
			// value-less operators such as isNull need some non-empty value to take effect.
			if(value == null || value.equals("")) continue;
			ca = addCriterion(operators, ca, key, value);
			if(operators.get(key) == null){
				_log.debug("####################query entity name ["+className+"] param [field="+key+",value="+value+",operation= eq ]####################");
			}else{
				_log.debug("####################query entity name ["+className+"] param [field="+key+",value="+value+",operation= "+operators.get(key)+" ]####################");
			}
		}
		// Counts every match before ordering and paging are set, so the total is not capped by the
		// page size; clearing the projection afterwards makes the same criteria return entities
		// again.
		int totalCount = ((Integer) ca.setProjection(Projections.rowCount())
				.uniqueResult()).intValue();
		ca.setProjection(null);
		addOrders(orders, ca);
		ca.setMaxResults(page.getPageSize());
		// Pages are 1-based: pageIndex 3 with pageSize 20 skips 40 rows and returns rows 41 to 60.
		ca.setFirstResult((page.getPageIndex() - 1) * page.getPageSize());
		// Writing the count into the caller's PageInfo is how callers learn the total and the page
		// count.
		page.setTotalRecordCount(totalCount);
		return ca.list();
	}
	
	
	public List findObjectByRandomParam(String className,Map params,Map operators,Map orders){
		// The PageInfo from PageUtil.getBigPageInfo() is not returned, so the caller cannot read
		// its total count.
		return findObjectByRandomParam(className, params, operators, orders, PageUtil.getBigPageInfo());	
	}
	
	public List findObjectByRandomParam(String className,Map params,Map operators){
		// An empty order map means no sorting is applied.
		return findObjectByRandomParam(className, params, operators, new HashMap(), PageUtil.getBigPageInfo());
	}
	
	/**
	 * Counts matches with a derived HQL, then fetches one page of the original query; values are
	 * bound the same way to both queries.
	 */
	public Page pagedQuery(final String hql, final int pageNo, final int pageSize,
			Object[] values) {

		Assert.hasText(hql);
		Assert.isTrue(pageNo >= 1, "pageNo should start from 1");
		// For 'select u from User u where u.age > ? order by u.name' the count query becomes '
		// select count (*) from User u where u.age > ? '.
		String countQueryString = " select count (*) "
				+ removeSelect(removeOrders(hql));
		List countlist = getHibernateTemplate().find(countQueryString, values);
		// The first row holds the count; parsing its text accepts whichever numeric type Hibernate
		// returns for count.
		long totalCount = Long.parseLong(countlist.get(0).toString());

		// With no matches an empty Page is returned and the page query never runs.
		if (totalCount < 1)
			return new Page();
		// 实际查询返回分页对象
		int startIndex = Page.getStartOfPage(pageNo, pageSize);
		Query query = createQuery(hql, values);
		List list = query.setFirstResult(startIndex)
				.setMaxResults(pageSize).list();
		return new Page(startIndex, totalCount, pageSize, list);
	}
	
	/**
	 * Cuts everything from the first 'order by' (any case, any spacing between the two words) to
	 * the end, since the character class matches every character; 'from A a order by a.x' becomes
	 * 'from A a '.
	 */
	private static String removeOrders(String hql) {
		Assert.hasText(hql);
		Pattern p = Pattern.compile("order\\s*by[\\w|\\W|\\s|\\S]*",
				Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(hql);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, "");
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Binds the single value to positional parameter 0.
	 */
	public Query createQuery(String hql, Object value) {
		Assert.hasText(hql);
		Query query = getSession().createQuery(hql);
		query.setParameter(0, value);

		return query;
	}
	
	/**
	 * Binds values[i] to position i; values must not be null, and an empty array leaves the query
	 * unbound.
	 */
	public Query createQuery(String hql, Object[] values) {
		Assert.hasText(hql);
		Query query = getSession().createQuery(hql);
		for (int i = 0; i < values.length; i++) {
			query.setParameter(i, values[i]);
		}
		return query;
	}
	
	/**
	 * saveOrUpdate inserts a transient object and updates a detached one; updateObject makes the
	 * same call.
	 */
	public void saveObject(Object object) {
		getHibernateTemplate().saveOrUpdate(object);
		if (_log.isDebugEnabled()) {
			_log.debug("########################################**object save["
					+ object + "]########################################**");
		}
	}
	
	public void mergeObject(Object object) {
		getHibernateTemplate().merge(object);
		if (_log.isDebugEnabled()) {
			_log.debug("########################################**object merge["
					+ object + "]########################################**");
		}
	}
	
	public void updateObject(Object object) {
		getHibernateTemplate().saveOrUpdate(object);
		if (_log.isDebugEnabled()) {
			_log.debug("########################################**object update["
					+ object + "]####################***********");
		}
	}
	
	/**
	 * Executes an HQL update or delete and returns the number of affected rows.
	 */
	public int bulkUpdateObjectsOfHQL(String queryString) {
		return getHibernateTemplate().bulkUpdate(queryString);
	}
	
	public int bulkUpdateObjectsOfHQL(String queryString, Object value) {
		return getHibernateTemplate().bulkUpdate(queryString, value);
	}
	
	public int bulkUpdateObjectsOfHQL(String queryString, Object... values) {
		return getHibernateTemplate().bulkUpdate(queryString, values);
	}

	public void deleteObject(Object object) {
		getHibernateTemplate().delete(object);
		if (_log.isDebugEnabled()) {
			_log.debug("########################################**object delete["
					+ object + "]####################************");
		}
	}

	/**
	 * Loads through getObject first, so an unknown class name throws FrameworkRuntimeException and
	 * a missing row deletes nothing; the debug line is written either way, showing null when
	 * nothing was found.
	 */
	public void deleteObjectById(String className, Serializable id) {
		Object object = getObject(className, id);
		if (object != null) {
			deleteObject(object);
		}
		if (_log.isDebugEnabled()) {
			_log.debug("########################################**object delete["
					+ object + "]####################***************");
		}

	}

	/**
	 * Handles only the four BaseDao type codes; any other value leaves pageDialect null, and the
	 * getLimitSql call then throws NullPointerException.
	 */
	public String getPageQuerySQL(final int dataBaseType,final String sql,final PageInfo pageInfo){
		PageDialect pageDialect = null;
		switch (dataBaseType) {
			//	db2数据库
			case DATABASE_TYPE_DB2:
				pageDialect = new DB2PageSql();
				break;
			// orcale数据库
			case DATABASE_TYPE_ORACLE:
				pageDialect = new OraclePageSql();
				break;
			// postgre数据库
			case DATABASE_TYPE_POSTGRE:
				pageDialect = new PostgrePageSql();
				break;
			// mysql数据库
			case DATABASE_TYPE_MYSQL:
				pageDialect = new MySQLPageSql();
				break;
		}
		return pageDialect.getLimitSql(sql, pageInfo);
	}
	
	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}
	
	/**
	 * Despite the name, returns the session bound to the current context through getCurrentSession
	 * rather than opening a new one.
	 */
	public Session openSession() {
		return getHibernateTemplate().getSessionFactory().getCurrentSession();
	}
	
	/**
	 * 取得底层的Jdbc Connection用于查询操作.
	 * @throws SQLException 
	 */
	protected Connection getConnection() throws SQLException {
		// Each call takes a new connection from the DataSource behind jdbcTemplate; the caller
		// owns it and must close it.
		return jdbcTemplate.getDataSource().getConnection();
	}

	/**
	 * Translates one params entry into a restriction using the operator name stored under the same
	 * key, matched case-sensitively; a missing or unrecognised operator gives equality. The value
	 * is used as given, so it must suit the property's mapped type.
	 */
	protected Criteria addCriterion(Map operators, Criteria ca, String key,
			Object value) {
		if(operators.get(key) == null){
			ca = ca.add(Restrictions.eq(key, value));
		}else{
			if (operators.get(key).equals("like")) {
				String strValue = value.toString();
				// A value that already contains % is used as the pattern unchanged; otherwise it
				// is wrapped, so 'abc' becomes '%abc%' and matches anywhere in the field.
				if (strValue.indexOf("%") > -1) {
					ca = ca.add(Restrictions.like(key, value));
				} else {
					ca = ca.add(Restrictions.like(key, "%" + value + "%"));
				}
			} else if (operators.get(key).equals("lt")) {
				ca = ca.add(Restrictions.lt(key, value));
			} else if (operators.get(key).equals("ne")) {
				ca = ca.add(Restrictions.ne(key, value));
			} else if (operators.get(key).equals("le")) {
				ca = ca.add(Restrictions.le(key, value));
			} else if (operators.get(key).equals("ge")) {
				ca = ca.add(Restrictions.ge(key, value));
			} else if (operators.get(key).equals("gt")) {
				ca = ca.add(Restrictions.gt(key, value));
			} else if (operators.get(key).equals("isNull")) {
				// This and the next three operators ignore value, though it still had to be
				// non-empty to reach here.
				ca = ca.add(Restrictions.isNull(key));
			} else if (operators.get(key).equals("isNotNull")) {
				ca = ca.add(Restrictions.isNotNull(key));
			} else if (operators.get(key).equals("isEmpty")) {
				ca = ca.add(Restrictions.isEmpty(key));
			} else if (operators.get(key).equals("isNotEmpty")) {
				ca = ca.add(Restrictions.isNotEmpty(key));
			} else if (operators.get(key).equals("in")) {
				// Only a non-empty array or collection adds an in restriction; an empty one or any
				// other type adds nothing, so the key does not filter at all.
				if(value instanceof Object[] && ((Object[])value).length > 0){
					ca = ca.add(Restrictions.in(key, (Object[])value));
				}else if(value instanceof Collection && ((Collection)value).size() > 0){
					ca = ca.add(Restrictions.in(key, (Collection) value));
				}
			} else if (operators.get(key).equals("between")) {
				Object lowerBound = null;
				Object upperBound = null;
				// An array needs at least two elements. For a collection, the first two elements are
				// the lower and upper bounds.
				if(value instanceof Object[]){
					lowerBound = ((Object[])value)[0];
					upperBound = ((Object[])value)[1];
				}else if(value instanceof Collection){
					Collection c = (Collection) value;
					int index = 0;
					Iterator it = c.iterator();
					while(it.hasNext() && index <= 1){
						if(index == 0){
							lowerBound = it.next();
							index = index + 1;
						}else{
							upperBound = it.next();
							index = index + 1;
						}
					}
				}
				// A missing bound makes the range one-sided: a collection [5] gives ge 5, an array
				// {null, 9} gives le 9, and with both bounds null nothing is added.
				if(lowerBound != null && upperBound != null){
					ca = ca.add(Restrictions.between(key, lowerBound, upperBound));
				}else if(lowerBound != null){
					ca = ca.add(Restrictions.ge(key, lowerBound));
				}else if(upperBound != null){
					ca = ca.add(Restrictions.le(key, upperBound));
				}
			} else if (operators.get(key).equals("allEq") && value instanceof Map) {
				// Adds equality for every entry of the Map and ignores key; a non-Map value under
				// allEq falls to the final else and becomes equality on key.
				ca = ca.add(Restrictions.allEq((Map) value));
			} else if (operators.get(key).equals("ne") && value instanceof Map) {
				ca = ca.add(Restrictions.ne(key, value));
			} else {
				ca = ca.add(Restrictions.eq(key, value));
			}
		}
		return ca;
	}
	
	/**
	 * Each entry maps a property name to exactly 'asc' or 'desc' (case-sensitive); other values
	 * are skipped. Sort priority follows the map's iteration order, so a LinkedHashMap keeps the
	 * caller's sequence and a HashMap does not.
	 */
	protected void addOrders(Map orders, Criteria ca) {
		Iterator iterOrders = orders.keySet().iterator();
		while (iterOrders.hasNext()) {
			String name = (String) iterOrders.next();
			String order = (String) orders.get(name);
			if (order.equals("asc")) {
				ca.addOrder(Order.asc(name));
			}
			if (order.equals("desc")) {
				ca.addOrder(Order.desc(name));
			}
		}
	}
	
	//	 去除select子句。
	private static String removeSelect(String hql) {
		Assert.hasText(hql);
		int Pos = 0;
		// 替换from(from)括号中的内容，排除由于用户子查询中出现FROM而导致错误
		while (true) {
			// Returns hql from its first top-level 'from' onward. A 'from' inside a bracketed
			// subquery of the select list shows up as an unclosed '(' left in the prefix once
			// removeKuohao drops balanced pairs; that bracket through the first ')' after the
			// 'from' is cut, and the search repeats. For 'select u.id, (select count(*) from Order
			// o) from User u', the first pass removes the subquery and the second pass returns
			// 'from User u'.
			Pos = hql.toLowerCase().indexOf("from");
			String firstStr = "";
			String secondStr = "";
			if (Pos == -1)
				break;
			firstStr = removeKuohao(hql.substring(0, Pos));
			secondStr = hql.substring(Pos);
			int beginpos = firstStr.lastIndexOf("(");
			if (beginpos < 0) {
				return hql.substring(Pos);
			}
			int endpos = secondStr.indexOf(")");
			hql = firstStr.substring(0, beginpos) + secondStr.substring( endpos + 1);
		}

		// Reached only after the loop breaks on a missing 'from', so this assertion always fails
		// here with an IllegalArgumentException naming the hql.
		Assert.isTrue(Pos != -1, " hql : " + hql
				+ " must has a keyword 'from'");
		return hql.substring(Pos);
	}

	// 去除成对的()内容
	private static String removeKuohao(String input) {
		// Deletes innermost bracket pairs one by one, each time removing the span from the first
		// ')' back to the nearest '(' before it: 'count(*) + max(a)' becomes 'count + max'. A ')'
		// with no '(' before it stops the loop and returns the text as it stands.
		int Pos = 0;
		while (true) {
			Pos = input.toLowerCase().indexOf(")");
			String firstStr = "";
			String secondStr = "";
			if (Pos == -1)
				return input;
			firstStr = input.substring(0, Pos);
			secondStr = input.substring(Pos);
			int beginpos = firstStr.lastIndexOf("(");
			if (beginpos < 0) {
				break;
			}
			// When ')' is the last character there is nothing after it to keep.
			if (secondStr.length() > 1) {
				input = firstStr.substring(0, beginpos) + secondStr.substring(1);
			} else {
				input = firstStr.substring(0, beginpos);
			}
		}
		return input;
	}

}
