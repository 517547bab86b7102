/*
 * Exposes the parameter service through static methods, so code without Spring injection can read
 * and change parameters. On every call, each method fetches the bean named paramService from the
 * application context, casts it to IParamService, passes its arguments on unchanged and returns
 * the result as is. The class keeps no state of its own, so the Spring context must already be
 * available before any method is called.
 */
package com.almeren.component.parammanagement.manager;

import com.almeren.component.parammanagement.app.pojo.Param;
import com.almeren.component.parammanagement.app.service.IParamService;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.spring.SpringUtil;

import java.util.List;
import java.util.Map;

public class ParamManager{
	/**
	 * 按参数key值获取参数 若在data_dictionary无时，则判断是否存在于system property中，若存在，取property属性值 
	 * 若此时system property 也为空, 返回""
	 * 
	 * @param paramKey
	 * @param defaultValue
	 * @param dataType
	 */
	public static Object getValueByParamKey(String paramKey, String defaultValue,int dataType) {
		// The bean is looked up on each call rather than cached, so whatever the context holds at
		// that moment is used. A bean of this name that is not an IParamService makes the cast
		// throw ClassCastException.
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		// With ParamServiceImpl behind the bean, a key with no record falls back to system
		// properties, and the result is never null.
		return paramService.getValueByParamKey(paramKey, defaultValue, dataType);
	}
	/**
	 * 根据参数ID获取参数
	 */
	public static Param getParamById(String id) {
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		return paramService.getParamById(id);
	}
	/**
	 * 根据不定参数数量来模糊查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public static List findParamByRandomParam(Map params, Map operators,Map orders,PageInfo pageInfo) {
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		return paramService.findParamByRandomParam(params, operators, orders, pageInfo);
	}
	/**
	 * 按参数描述来模糊查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public static List findParamByDescription(String description) {
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		return paramService.findParamByDescription(description);
	}
	/**
	 * 按数据类型来模糊查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public static List findParamByDataType(String dataType) {
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		return paramService.findParamByDataType(dataType);
	}
	/**
	 * 按参数值来模糊查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public static List findParamByValue(String value) {
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		return paramService.findParamByValue(value);
	}
	/**
	 * 按参数类型来模糊查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public static List findParamByType(String type) {
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		return paramService.findParamByType(type);
	}
	/**
	 * 按参数排序查询参数信息
	 */
	@SuppressWarnings("unchecked")
	public static List findParamByOrder(int order) {
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		return paramService.findParamByOrder(order);
	}
	/**
	 * 保存参数
	 */
	public static void saveParam(Param param) {
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		// With ParamServiceImpl behind the bean, the order the caller set on param is replaced by
		// a counter value before saving.
		paramService.saveParam(param);
	}
	/**
	 * 更新参数
	 */
	public static void updateParam(Param param) {
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		paramService.updateParam(param);
	}
	/**
	 * 删除参数
	 */
	public static void delParam(Param param) {
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		paramService.delParam(param);
	}
	/**
	 * 按id删除参数
	 */
	public static void delParamById(String id) {
		IParamService paramService=(IParamService)SpringUtil.getContext().getBean("paramService");
		paramService.delParamById(id);
	}
	
}
