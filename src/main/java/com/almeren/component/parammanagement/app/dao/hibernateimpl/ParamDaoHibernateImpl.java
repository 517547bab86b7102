/*
 * Hibernate Criteria queries over the Param entity. The multi-condition search walks six fixed
 * property names and adds a criterion for each one whose value in params passes
 * Validator.isNotNull. It then counts the matches, applies ordering and one page of paging,
 * returns that page and stores the total on the given PageInfo. The single-field finders each
 * build an equality Criteria on one property and return every matching row. Each query opens a
 * session through the inherited openSession, and the QUERY_PARAM constants serve both as map keys
 * and as entity property names.
 */
package com.almeren.component.parammanagement.app.dao.hibernateimpl;

import com.almeren.component.parammanagement.app.dao.IParamDao;
import com.almeren.component.parammanagement.app.pojo.Param;
import com.almeren.framework.dao.hibernateimpl.BaseDaoHibernateImpl;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.Validator;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class ParamDaoHibernateImpl extends BaseDaoHibernateImpl implements IParamDao {
	/**
	 * Logs each applied condition at debug level, together with its value.
	 */
	private Logger _log = Logger.getLogger(ParamDaoHibernateImpl.class);
	//名称
	public final static String QUERY_PARAM_NAME = "name";
	//描述
	public final static String QUERY_PARAM_DESCRIPTION = "description";
	//数据类型
	public final static String QUERY_PARAM_DATATYPE = "dataType";
	//值
	public final static String QUERY_PARAM_VALUE = "value";
	//类型
	public final static String QUERY_PARAM_TYPE = "type";
	//排序
	public final static String QUERY_PARAM_ORDER = "order";
	
	/**
	 * 根据除定义属性外的属性的条件查询
	 * 
	 * @param params
	 *            条件参数; key=表达式中对象属性名 value=表达式中属性对应值 允许值: 方法中指定的查询条件字符串常量参数,
	 *            同"义"开头的变量; 无效值: 其他方法中的本条件字符串常量
	 * @param operators
	 *            连接符集合; key=表达式中对象属性名 value=表达式中属性对应连接符 取值为null或
	 *            immunity为默认准确匹配; like模糊查询
	 * 
	 * @param orders
	 *            排序设置集合; key=表达式中对象属性名 value=排序方式字符常量："DESC"为倒序，其他为正序
	 *            无效属性将被忽略(如annotations中未定义的属性)
	 * @param pageInfo
	 *            分页类
	 * @return List 该方法不适合union's, not in, not null, not between之类的复合条件查询
	 */
	public List findParamByRandomParam(Map params, Map operators, Map orders,
			PageInfo pageInfo) {
		Criteria ca = openSession().createCriteria(Param.class);
		// Only these six keys are read from params, and any other key in the map is ignored. A
		// null params map throws NullPointerException here.
		String key = QUERY_PARAM_NAME;
		Object value = params.get(key);
		if (Validator.isNotNull(value)) {
			// How each value is matched is left to the inherited addCriterion, which receives the
			// operators map and this key; the Criteria it returns replaces ca.
			ca = addCriterion(operators, ca, key, value);
			_log.debug("####################query pojo name ["
					+ Param.class.getName() + "] param [field="
					+ key + ",value=" + value + "]####################");
		}
		key = QUERY_PARAM_DESCRIPTION;
		value = params.get(key);
		if (Validator.isNotNull(value)) {
			ca = addCriterion(operators, ca, key, value);
			_log.debug("####################query pojo name ["
					+ Param.class.getName() + "] param [field="
					+ key + ",value=" + value + "]####################");
		}
		key = QUERY_PARAM_DATATYPE;
		value = params.get(key);
		if (Validator.isNotNull(value)) {
			ca = addCriterion(operators, ca, key, value);
			_log.debug("####################query pojo name ["
					+ Param.class.getName() + "] param [field="
					+ key + ",value=" + value + "]####################");
		}
		key = QUERY_PARAM_VALUE;
		value = params.get(key);
		if (Validator.isNotNull(value)) {
			ca = addCriterion(operators, ca, key, value);
			_log.debug("####################query pojo name ["
					+ Param.class.getName() + "] param [field="
					+ key + ",value=" + value + "]####################");
		}
		key = QUERY_PARAM_TYPE;
		value = params.get(key);
		if (Validator.isNotNull(value)) {
			ca = addCriterion(operators, ca, key, value);
			_log.debug("####################query pojo name ["
					+ Param.class.getName() + "] param [field="
					+ key + ",value=" + value + "]####################");
		}
		key = QUERY_PARAM_ORDER;
		value = params.get(key);
		if (Validator.isNotNull(value)) {
			ca = addCriterion(operators, ca, key, value);
			_log.debug("####################query pojo name ["
					+ Param.class.getName() + "] param [field="
					+ key + ",value=" + value + "]####################");
		}
		// The count runs before orders and paging are set, so it covers all matching rows rather
		// than one page; the result is cast to Integer.
		int totalCount = (Integer) ca.setProjection(Projections.rowCount())
				.uniqueResult();
		// Clearing the projection makes the later list() return Param rows instead of the count.
		ca.setProjection(null);
		addOrders(orders, ca);
		ca.setMaxResults(pageInfo.getPageSize());
		// pageIndex is 1-based: with pageIndex 3 and pageSize 20 the first row offset is (3-1)*20
		// = 40, so rows 41 to 60 come back. A null pageInfo throws NullPointerException on the
		// line above.
		ca.setFirstResult((pageInfo.getPageIndex() - 1) * pageInfo.getPageSize());
		// The total is written onto the caller's PageInfo as a side effect, alongside the returned
		// page.
		pageInfo.setTotalRecordCount(totalCount);
		return ca.list();
	}
	/**
     * 根据描述信息查询
     * @param description 描述
     * @return List 
     */
	public List findParamByDescription(String description){
		Criteria ca = this.openSession().createCriteria(Param.class);
		// Exact equality only; unlike the paged search, no operators map applies here and no
		// paging limits the result.
		ca = ca.add(Restrictions.eq(QUERY_PARAM_DESCRIPTION, description));
		_log.debug("####################query pojo name ["
				+ Param.class.getName() + "] param [field="
				+ QUERY_PARAM_DESCRIPTION + ",value=" + description + "]####################");
		return ca.list();
	}
	/**
     * 根据数据类型信息查询
     * @param dataType 数据类型
     * @return List 
     */
	public List findParamByDataType(String dataType){
		Criteria ca = this.openSession().createCriteria(Param.class);
		ca = ca.add(Restrictions.eq(QUERY_PARAM_DATATYPE, dataType));
		_log.debug("####################query pojo name ["
				+ Param.class.getName() + "] param [field="
				+ QUERY_PARAM_DATATYPE + ",value=" + dataType + "]####################");
		return ca.list();
	}
	/**
     * 根据参数值查询
     * @param value 参数值
     * @return List 
     */
	public List findParamByValue(String value){
		Criteria ca = this.openSession().createCriteria(Param.class);
		ca = ca.add(Restrictions.eq(QUERY_PARAM_VALUE, value));
		_log.debug("####################query pojo name ["
				+ Param.class.getName() + "] param [field="
				+ QUERY_PARAM_VALUE + ",value=" + value + "]####################");
		return ca.list();
	}
	/**
     * 根据类型查询
     * @param type 类型
     * @return List 
     */
	public List findParamByType(String type){
		Criteria ca = this.openSession().createCriteria(Param.class);
		ca = ca.add(Restrictions.eq(QUERY_PARAM_TYPE, type));
		_log.debug("####################query pojo name ["
				+ Param.class.getName() + "] param [field="
				+ QUERY_PARAM_TYPE + ",value=" + type + "]####################");
		return ca.list();
	}
	/**
     * 根据排序查询
     * @param order 排序
     * @return List 
     */
	public List findParamByOrder(int order){
		Criteria ca = this.openSession().createCriteria(Param.class);
		// The int is boxed to Integer for the equality restriction.
		ca = ca.add(Restrictions.eq(QUERY_PARAM_ORDER, order));
		_log.debug("####################query pojo name ["
				+ Param.class.getName() + "] param [field="
				+ QUERY_PARAM_ORDER + ",value=" + order + "]####################");
		return ca.list();
	}

}
