/*
 * Implements the parameter service by passing every query and write to an injected IParamDao, with
 * added logic in only two methods. getValueByParamKey treats the key as a record id and converts
 * the value with VariableHelper, using SystemProperties when no record exists. saveParam stamps an
 * order number from a named counter before storing.
 */
package com.almeren.component.parammanagement.app.service.impl;

import com.almeren.component.counter.CounterUtil;
import com.almeren.component.parammanagement.app.dao.IParamDao;
import com.almeren.component.parammanagement.app.pojo.Param;
import com.almeren.component.parammanagement.app.service.IParamService;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.SystemProperties;
import com.almeren.utils.variable.VariableHelper;

import java.util.List;
import java.util.Map;

public class ParamServiceImpl implements IParamService {

	/**
	 * Set through setParamDao; until then every service call fails with a NullPointerException,
	 * since each one reads this field through getParamDao.
	 */
	private IParamDao paramDao;
	/**
	 * @return the paramDao
	 */
	public IParamDao getParamDao() {
		return paramDao;
	}
	/**
	 * @param paramDao the paramDao to set
	 */
	public void setParamDao(IParamDao paramDao) {
		this.paramDao = paramDao;
	}
	public Object getValueByParamKey(String paramKey,String defaultValue,int dataType) {
		Object value = null;
		// A key is found only if a Param exists whose id is exactly that key.
		Param param = getParamById(paramKey);
		if(param!=null){
			value = VariableHelper.translate(dataType,param.getValue());
		}
		else{
			
			value = VariableHelper.translate(dataType,SystemProperties.getString(paramKey, defaultValue));
		}
			
		// A null from either conversion becomes an empty string, so callers never receive null but
		// may receive a String whatever dataType requested.
		return value == null ? "" : value;
	}
	/**
	 * 根据参数ID获取参数
	 */
	public Param getParamById(String id) {
		return (Param)(getParamDao().getObject(Param.class.getName(), id));
		
	}
	/**
	 * 根据不定参数数量来模糊查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public List findParamByRandomParam(Map params, Map operators,Map orders,PageInfo pageInfo) {
		return getParamDao().findParamByRandomParam(params, operators, orders, pageInfo);
	}
	/**
	 * 按参数描述来模糊查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public List findParamByDescription(String description) {
		return getParamDao().findParamByDescription(description);
	}
	/**
	 * 按数据类型来模糊查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public List findParamByDataType(String dataType) {
		return getParamDao().findParamByDataType(dataType);
	}
	/**
	 * 按参数值来模糊查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public List findParamByValue(String value) {
		return getParamDao().findParamByValue(value);
	}
	/**
	 * 按参数类型来模糊查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public List findParamByType(String type) {
		return getParamDao().findParamByType(type);
	}
	/**
	 * 按参数排序查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public List findParamByOrder(int order) {
		return getParamDao().findParamByOrder(order);
	}
	/**
	 * 保存参数
	 */
	public void saveParam(Param param) {
		// Any order the caller set is overwritten with the next value of the counter named PARAM,
		// cast to int.
		param.setOrder((int)CounterUtil.nextKeyByName("PARAM"));
		getParamDao().saveObject(param);
	}
	/**
	 * 更新参数
	 */
	public void updateParam(Param param) {
		getParamDao().updateObject(param);
	}
	/**
	 * 删除参数
	 */
	public void delParam(Param param) {
		getParamDao().deleteObject(param);
	}
	/**
	 * 按id删除参数
	 */
	public void delParamById(String id) {
		getParamDao().deleteObjectById(Param.class.getName(),id);
	}
	
}
