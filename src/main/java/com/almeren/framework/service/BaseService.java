package com.almeren.framework.service;

import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:<br>
 * Service的基类接口
 *
 */
public interface BaseService {

   
    /**
     * 功能描述:<br>
     * 根据ID获取对象
     *
     * @param clazz 对象的类
     * @param id 主键
     * @return 获取的对象
     */
    public <T> T getObject(Class<T> clazz, Serializable id);


    /**
     * 功能描述:<br>
     * 保存对象
     *
     * @param object 需要save的对象
     */
    public void saveObject(Object object);

    /**
     * 一般的更新对象
     *
     * @param object
     */
    public void updateObject(Object object);

    /**
     * 功能描述:<br>
     * 一般的删除对象
     *
     * @param object
     */
    public void deleteObject(Object object);


    /**
     * Returns the next value of the named sequence; any database failure propagates as Exception.
     */
    public Long getSequence(String seqName) throws Exception;
    
    /**
     * 根据参数进行查询
     * @param className		对象对应数据库
     * @param paramMap		参数
     * @param operatorMap	操作符
     * @param orderMap		排序
     * @param pageInfo		分页对象
     * @return	List<Object>
     */
    public List findObjectByRandomParam(String className,Map paramMap, Map operatorMap, Map orderMap,PageInfo pageInfo);
    
    /**
     * Same query as the paged form, but without a PageInfo.
     */
    public List findObjectByRandomParam(String className, Map paramMap, Map operatorMap, Map orderMap);
    
    /**
     * Overload that takes no order map and no PageInfo.
     */
    public List findObjectByRandomParam(String className,Map paramMap,Map operatorMap);
    
}
