/*
 * Static access point for dictionary types that works the same way as the entry manager. Each
 * method fetches the "dictTypeService" bean from the application context through SpringUtil on
 * every call, casts it to IDictTypeService and passes its arguments straight through. Nothing is
 * cached or held between calls, so the context must be ready before first use. A bean of a
 * different type under that name fails the cast with ClassCastException.
 */
package com.almeren.component.metadata.manager;

import com.almeren.component.metadata.app.pojo.DictType;
import com.almeren.component.metadata.app.service.IDictTypeService;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.spring.SpringUtil;

import java.util.List;
import java.util.Map;

/**
 * 字典类型表
 * 
 */
public class DictTypeManager {
	/**
	 * 根据ID获取数据字典类型项
	 * @param id
	 * @return
	 */
	public static DictType getDictTypeById(String id) {
		// Unlike the finder methods below, lookup by id returns one DictType rather than a list;
		// what comes back for an unknown id is decided by the service.
		IDictTypeService dictTypeService = (IDictTypeService)SpringUtil.getContext().getBean("dictTypeService");
		return dictTypeService.getDictTypeById( id);
	}
	/**
	 * 根据非指定对象条件查询数据字典类型信息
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
	public static List<DictType> findDictTypeByRandomParam(Map params, Map operators,
			Map orders, PageInfo pageInfo) {
		// The maps and the PageInfo object go to the service as given, so paging values it sets on
		// pageInfo reach the caller.
		IDictTypeService dictTypeService = (IDictTypeService)SpringUtil.getContext().getBean("dictTypeService");
		return dictTypeService.findDictTypeByRandomParam( params,  operators,
				 orders,  pageInfo);
	}

	/**
	 * 根据字典类型名称查询字典类型表信息
	 * 
	 * @param dictTypeName
	 *            字典类型名称（中文）
	 * @return
	 */
	public static List<DictType> findDictTypeByDictTypeName(String dictTypeName) {
		IDictTypeService dictTypeService = (IDictTypeService)SpringUtil.getContext().getBean("dictTypeService");
		return dictTypeService.findDictTypeByDictTypeName( dictTypeName);
	}

	/**
	 * 根据父节点查询字典类型表
	 * 
	 * @param parentId
	 *            父节点ID
	 * @return
	 */
	public static List<DictType> findDictTypeByParentId(String parentId) {
		IDictTypeService dictTypeService = (IDictTypeService)SpringUtil.getContext().getBean("dictTypeService");
		return dictTypeService.findDictTypeByParentId( parentId);
	}

	/**
	 * 根据级次查询字典类型表
	 * 
	 * @param level
	 *            级次
	 * @return
	 */
	public static List<DictType> findDictTypeByLevel(Integer level) {
		IDictTypeService dictTypeService = (IDictTypeService)SpringUtil.getContext().getBean("dictTypeService");
		return dictTypeService.findDictTypeByLevel( level);
	}

	/**
	 * 根据顺序号查询字典类型表
	 * 
	 * @param seqNo
	 *            顺序号
	 * @return
	 */
	public static List<DictType> findDictTypeBySeqNo(String seqNo) {
		IDictTypeService dictTypeService = (IDictTypeService)SpringUtil.getContext().getBean("dictTypeService");
		return dictTypeService.findDictTypeBySeqNo( seqNo);
	}

	/**
	 * 保存数据字典类型
	 * 
	 * @param dictType
	 */
	public static void saveDictType(DictType dictType) {
		// None of the write methods here declare a checked exception, so the service's save,
		// update and delete can only fail with unchecked exceptions.
		IDictTypeService dictTypeService = (IDictTypeService)SpringUtil.getContext().getBean("dictTypeService");
		dictTypeService.saveDictType( dictType);
	}

	/**
	 * 更新数据字典类型
	 * 
	 * @param dictType
	 */
	public static void updateDictType(DictType dictType) {
		IDictTypeService dictTypeService = (IDictTypeService)SpringUtil.getContext().getBean("dictTypeService");
		dictTypeService.updateDictType( dictType);
	}

	/**
	 * 删除数据字典类型
	 * 
	 * @param dictType
	 */
	public static void delDictType(DictType dictType) {
		IDictTypeService dictTypeService = (IDictTypeService)SpringUtil.getContext().getBean("dictTypeService");
		dictTypeService.delDictType( dictType);
	}

	/**
	 * 根据ID删除数据字典类型
	 * 
	 * @param id
	 *            业务ID
	 */
	public static void delDictTypeById(String id) {
		// Deletes a type by its id alone, without the caller loading the DictType first.
		IDictTypeService dictTypeService = (IDictTypeService)SpringUtil.getContext().getBean("dictTypeService");
		dictTypeService.delDictTypeById( id);
	}

}
