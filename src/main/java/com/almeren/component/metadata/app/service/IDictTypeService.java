/*
 * Declares the operations on dictionary types: a single lookup by id, list searches by name,
 * parent, level or seqNo, a general field query, and save, update and delete.
 */
package com.almeren.component.metadata.app.service;

import com.almeren.component.metadata.app.pojo.DictType;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.List;
import java.util.Map;

public interface IDictTypeService {
    /**
     * Single lookup by id. The find methods below return lists.
     */
    public DictType getDictTypeById(String id);

    /**
     * operators maps a field name to its comparison, as "like" in the entry seqNo search, and a
     * field with no entry uses baseDao's default comparison.
     */
    public List<DictType> findDictTypeByRandomParam(Map params, Map operators, Map orders, PageInfo pageInfo);

    public List<DictType> findDictTypeByRandomParam(Map params, Map operators, Map orders);

    public List<DictType> findDictTypeByRandomParam(Map params, Map operators);

    public List<DictType> findDictTypeByDictTypeName(String dictTypeName);

    public List<DictType> findDictTypeByParentId(String parentId);

    public List<DictType> findDictTypeByLevel(Integer level);

    /**
     * Exact match on seqNo, unlike the seqNo path search on dictionary entries.
     */
    public List<DictType> findDictTypeBySeqNo(String seqNo);

    public void saveDictType(DictType dictType);

    public void updateDictType(DictType dictType);

    public void delDictType(DictType dictType);

    /**
     * Removes the one type with this id, unlike the entry service's delete by id, which removes
     * entries of every type that share the id.
     */
    public void delDictTypeById(String id);

}
