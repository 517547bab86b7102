package com.almeren.component.parammanagement.app.dao;

import com.almeren.framework.dao.BaseDao;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 参数表
 *
 */
public interface IParamDao extends BaseDao{
   
	 /**
     * 根据除定义属性外的属性的条件查询
     * @param params 条件参数;
     * key=表达式中对象属性名 
     * value=表达式中属性对应值
     * 允许值: 方法中指定的查询条件字符串常量参数, 同"义"开头的变量; 
     * 无效值: 其他方法中的本条件字符串常量
     * @param operators 连接符集合;
     * key=表达式中对象属性名 
     * value=表达式中属性对应连接符
     * 取值为null或 like为默认准确匹配; like模糊查询
     * 
     * @param orders 排序设置集合;
     * key=表达式中对象属性名 
     * value=排序方式字符常量："DESC"为倒序，其他为正序
     * 无效属性将被忽略(如annotations中未定义的属性) 
     * @param pageInfo 分页类
     * @see BaseDao
     * @return List 
     * 该方法不适合union's, not in, not null, not between之类的复合条件查询
     */
    public List findParamByRandomParam(Map params, Map operators, Map orders, PageInfo pageInfo);
     /**
     * 根据描述信息查询
     * @param description 描述
     * @return List 
     */
    public List findParamByDescription(String description);
     /**
     * 根据数据类型信息查询
     * @param dataType 数据类型
     * @return List 
     */
    public List findParamByDataType(String dataType);
     /**
     * 根据参数值查询
     * @param value 参数值
     * @return List 
     */
    public List findParamByValue(String value);
     /**
     * 根据类型查询
     * @param type 类型
     * @return List 
     */
    public List findParamByType(String type);
     /**
     * 根据排序查询
     * @param order 排序
     * @return List 
     */
    public List findParamByOrder(int order);
}
