/*
 * Declares the dictionary entry operations: lookups by a single field or by free-form parameter
 * maps, a subtree lookup over the seqNo path, saving, updating and deleting entries, and a
 * transform that writes entry names into other records.
 */
package com.almeren.component.metadata.app.service;

import com.almeren.component.metadata.app.pojo.DictEntry;
import com.almeren.component.metadata.exception.MetaDataException;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.List;
import java.util.Map;

public interface IDictEntryService {
    /**
     * Returns a list rather than one entry because the same dictId can exist under several
     * dictTypeIds.
     */
    public List findDictEntryById(String dictId);

    public List<DictEntry> findDictEntryByRandomParam(Map params, Map operators, Map orders, PageInfo pageInfo);

    public List<DictEntry> findDictEntryByRandomParam(Map params, Map operators, Map orders);

    public List<DictEntry> findDictEntryByRandomParam(Map params, Map operators);

    public List<DictEntry> findDictEntryByDictName(String dictName);

    public List<DictEntry> findDictEntryByDictTypeId(String dictTypeId);

    public List<DictEntry> findDictEntryByStatus(Integer status);

    public List<DictEntry> findDictEntryByLevel(Integer level);

    public List<DictEntry> findDictEntryByParentId(String parentId);

    /**
     * Takes a dictId, not a seqNo, and returns the entry with that dictId and every entry below it
     * at any depth, the entries whose seqNo contains "." + dictId + ".".
     */
    public List<DictEntry> findDictEntryBySeqNo(String dictId);

    public List<DictEntry> findDictEntryBySortNo(String sortNo);

    public void saveDictEntry(DictEntry dictEntry) throws MetaDataException;

    public void updateDictEntry(DictEntry dictEntry) throws MetaDataException;

    public void delDictEntry(DictEntry dictEntry);

    public void delDictEntryById(String id);

    /**
     * Fills targefieldName on each record in result with the dictName of the entry in dictTypeId
     * whose dictId equals the record's sourceField value, and returns that same list.
     */
    public List transform(List result, String dictTypeId, String sourceField, String targefieldName);

}
