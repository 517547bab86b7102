/*
 * Declares the parameter operations: a typed value lookup by key, fetch by id, searches that
 * return untyped lists, and save, update and delete by object or id. Callers reach it through
 * ParamManager or by injection; ParamServiceImpl below is the implementation shown.
 */
package com.almeren.component.parammanagement.app.service;

import com.almeren.component.parammanagement.app.pojo.Param;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * ParamManager looks up an implementation of this interface as the Spring bean named paramService.
 */
public interface IParamService{
	/**
	 * 按参数key值获取参数 	若在data_dictionary无时，则判断是否存在于system property中，若存在，取property属性值 
	 * 											若此时system property 也为空, 返回""
	 * @param paramKey
	 */
	public Object getValueByParamKey(String paramKey, String defaultValue,int dataType);
	/**
	 * 根据id获取参数
	 */
	public Param getParamById(String id);
	/**
	 * 根据随机参数获取参数信息
	 */
	@SuppressWarnings("unchecked")
	public List findParamByRandomParam(Map params,Map operators,Map orders,PageInfo pageInfo);
	/**
	 * 根据参数描述、模糊匹配参数信息（默认方法）
	 */
	@SuppressWarnings("unchecked")
	public List findParamByDescription(String description);
	/**
	 * 根据参数数据类型、模糊匹配参数信息（默认方法）
	 */
	@SuppressWarnings("unchecked")
	public List findParamByDataType(String dataType);
	/**
	 * 根据参数值、模糊匹配参数信息（默认方法）
	 */
	@SuppressWarnings("unchecked")
	public List findParamByValue(String value);
	/**
	 * 根据参数类型、模糊匹配参数信息（默认方法）
	 */
	@SuppressWarnings("unchecked")
	public List findParamByType(String type);
	/**
	 * 根据参数排序、精确查找（默认方法）
	 */
	@SuppressWarnings("unchecked")
	public List findParamByOrder(int order);
	/**
	 * 保存参数
	 */
	public void saveParam(Param param);
	/**
	 * 更新参数
	 */
	public void updateParam(Param param);
	/**
	 * 删除参数
	 */
	public void delParam(Param param);
	/**
	 * 根据id删除参数
	 */
	public void delParamById(String id);
}
