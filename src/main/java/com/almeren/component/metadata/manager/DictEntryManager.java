/*
 * Static entry point for reading and changing dictionary entries without holding a service
 * reference. Every method fetches the bean named "dictEntryService" from the application context
 * through SpringUtil at call time, casts it to IDictEntryService and forwards its arguments
 * unchanged, returning the service's result as it comes. No state is kept between calls, so each
 * call sees whatever bean the context holds at that moment. The context must be set up before any
 * method runs, and a bean of another type under that name makes the cast throw ClassCastException.
 */
package com.almeren.component.metadata.manager;

import com.almeren.component.metadata.app.pojo.DictEntry;
import com.almeren.component.metadata.app.service.IDictEntryService;
import com.almeren.component.metadata.exception.MetaDataException;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.spring.SpringUtil;

import java.util.List;
import java.util.Map;

/**
 * 字典表
 * 
 */
public class DictEntryManager {
	/**
	 * 转换字典
	 * 
	 * @param result
	 *            结果集
	 * @param dictTypeId
	 *            字典类型
	 * @param sourceField
	 *            源字段名称， 待转换字段
	 * @param targefieldName
	 *            目标字段名称 转换后字段
	 * @return
	 */
	public static List transform(List result, String dictTypeId, String sourceField,
			String targefieldName){
		// The bean is looked up afresh here rather than kept in a field, so this static method
		// works without any instance or injection. The list, type id and both field names reach
		// the service untouched, and the returned list comes from the service.
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		return dictEntryService.transform( result,  dictTypeId,  sourceField,
				 targefieldName);
	}
	
	
	/**
	 * 根据id获取数据字典项
	 * @param id
	 * @return
	 */
	public static List findDictEntryById(String id){
		// Returns a List even though a single id is given; how many entries it holds is up to the
		// service.
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		return dictEntryService.findDictEntryById( id);
	}
	
	/**
	 * 根据非指定对象条件查询数据字典信息
	 * 
	 * @param params
	 *            条件参数; key=表达式中对象属性名 value=表达式中属性对应值
	 * @param operators
	 *            连接符集合; 取值为null或 immunity为默认准确匹配; like模糊查询
	 * @param orders
	 *            排序设置集合
	 * @param pageInfo
	 *            分页类
	 */
	public static List<DictEntry> findDictEntryByRandomParam(Map params, Map operators, Map orders,
			PageInfo pageInfo){
		// The same PageInfo instance is passed on, so any paging values the service sets on it are
		// visible to the caller afterwards.
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		return dictEntryService.findDictEntryByRandomParam( params,  operators,  orders,
				 pageInfo);
	}

	
	/**
	 * 根据字典名称查询字典表信息
	 * 
	 * @param dictName
	 *            字典名称（中文）
	 * @return
	 */
	public static List<DictEntry> findDictEntryByDictName(String dictName) {
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		return dictEntryService.findDictEntryByDictName( dictName);
	}
	
	/**
	 * 根据字典类型ID查询字典表信息
	 * 
	 * @param dictTypeId
	 *            字典类型ID （字典UUID标识）
	 * @return
	 */
	public static List<DictEntry> findDictEntryByDictTypeId(String dictTypeId) {
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		return dictEntryService.findDictEntryByDictTypeId(dictTypeId);
	}

	/**
	 * 根据字典状态查询字典表
	 * 
	 * @param status
	 *            字典状态
	 * @return
	 */
	public static List<DictEntry> findDictEntryByStatus(Integer status) {
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		return dictEntryService.findDictEntryByStatus( status);
	}

	/**
	 * 根据级次查询字典表
	 * 
	 * @param level
	 *            级次
	 * @return
	 */
	public static List<DictEntry> findDictEntryByLevel(Integer level) {
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		return dictEntryService.findDictEntryByLevel(level);
	}

	/**
	 * 根据父节点查询字典表
	 * 
	 * @param parentId
	 *            父节点ID
	 * @return
	 */
	public static List<DictEntry> findDictEntryByParentId(String parentId) {
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		return dictEntryService.findDictEntryByParentId( parentId);
	}

	/**
	 * 根据顺序号查询字典表
	 * 
	 * @param seqNo
	 *            顺序号
	 * @return
	 */
	public static List<DictEntry> findDictEntryBySeqNo(String seqNo) {
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		return dictEntryService.findDictEntryBySeqNo( seqNo);
	}

	/**
	 * 根据排序序号查询字典表
	 * 
	 * @param sortNo
	 *            排序序号
	 * @return
	 */
	public static List<DictEntry> findDictEntryBySortNo(String sortNo) {
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		return dictEntryService.findDictEntryBySortNo( sortNo);
	}

	/**
	 * 保存数据字典
	 * 
	 * @param dictEntry
	 * @throws MetaDataException
	 */
	public static void saveDictEntry(DictEntry dictEntry) throws MetaDataException {
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		// Save and update declare MetaDataException, and the service call is the only statement,
		// so any such exception reaches the caller unchanged.
		dictEntryService.saveDictEntry( dictEntry);
	}

	/**
	 * 更新数据字典
	 * 
	 * @param dictEntry
	 * @throws MetaDataException
	 */
	public static void updateDictEntry(DictEntry dictEntry)
			throws MetaDataException {
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		dictEntryService.updateDictEntry( dictEntry);
	}

	/**
	 * 删除数据字典
	 * 
	 * @param dictEntry
	 */
	public static void delDictEntry(DictEntry dictEntry) {
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		// Delete declares no checked exception, unlike save and update, so failures here can only
		// come back unchecked.
		dictEntryService.delDictEntry( dictEntry);
	}

	/**
	 * 根据ID删除数据字典
	 * 
	 * @param id
	 *            业务ID
	 */
	public static void delDictEntryById(String id) {
		IDictEntryService dictEntryService = (IDictEntryService)SpringUtil.getContext().getBean("dictEntryService");
		// Removes an entry by its id alone, so the caller does not need to load the DictEntry
		// first.
		dictEntryService.delDictEntryById( id);
	}
}
