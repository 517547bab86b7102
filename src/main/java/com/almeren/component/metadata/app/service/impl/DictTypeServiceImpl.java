/*
 * Stores and queries dictionary types through an injected BaseDao, naming the entity by class name
 * for lookups and queries and passing the object itself for saves, updates and deletes. Unlike
 * entries, types are addressed by a single id. Saving writes the object as given, with no sortNo
 * or seqNo computed here. setBaseDao must be called before any other method.
 */
package com.almeren.component.metadata.app.service.impl;

import com.almeren.component.metadata.app.pojo.DictType;
import com.almeren.component.metadata.app.service.IDictTypeService;
import com.almeren.framework.dao.BaseDao;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictTypeServiceImpl implements IDictTypeService {
    private BaseDao baseDao;

    public BaseDao getBaseDao() {
        return baseDao;
    }

    public void setBaseDao(BaseDao baseDao) {
        this.baseDao = baseDao;
    }

    private String className = "com.almeren.component.metadata.app.pojo.DictType";

    public DictType getDictTypeById(String id) {
        // Looks up by the plain id, and the cast assumes the DAO returns a DictType for this class
        // name.
        return (DictType) (getBaseDao().getObject(className, id));
    }

    public List<DictType> findDictTypeByRandomParam(Map params, Map operators, Map orders, PageInfo pageInfo) {
        return getBaseDao().findObjectByRandomParam(className, params, operators, orders, pageInfo);
    }

    public List<DictType> findDictTypeByRandomParam(Map params, Map operators, Map orders) {
        return getBaseDao().findObjectByRandomParam(className, params, operators, orders);
    }

    public List<DictType> findDictTypeByRandomParam(Map params, Map operators) {
        return getBaseDao().findObjectByRandomParam(className, params, operators);
    }

    public List<DictType> findDictTypeByDictTypeName(String dictTypeName) {
        Map params = new HashMap();
        params.put("dictTypeName", dictTypeName);
        return getBaseDao().findObjectByRandomParam(className, params, new HashMap());
    }

    public List<DictType> findDictTypeByParentId(String parentId) {
        Map params = new HashMap();
        params.put("parentId", parentId);
        return getBaseDao().findObjectByRandomParam(className, params, new HashMap());
    }

    public List<DictType> findDictTypeByLevel(Integer level) {
        Map params = new HashMap();
        params.put("level", level);
        return getBaseDao().findObjectByRandomParam(className, params, new HashMap());
    }

    /**
     * Exact match, unlike the seqNo path search in the entry service.
     */
    public List<DictType> findDictTypeBySeqNo(String seqNo) {
        Map params = new HashMap();
        params.put("seqNo", seqNo);
        return getBaseDao().findObjectByRandomParam(className, params, new HashMap());
    }

    public void saveDictType(DictType dictType) {
        // seqNo is stored as the caller set it, so anyone relying on findDictTypeBySeqNo must fill
        // it in before saving.
        getBaseDao().saveObject(dictType);
    }

    public void updateDictType(DictType dictType) {
        getBaseDao().updateObject(dictType);
    }

    public void delDictType(DictType dictType) {
        getBaseDao().deleteObject(dictType);
    }

    public void delDictTypeById(String id) {
        // Deletes by id through the DAO in one call, unlike delDictEntryById, which queries first
        // and deletes each match.
        getBaseDao().deleteObjectById(className, id);
    }
}
