/*
 * Stores and queries dictionary entries through an injected BaseDao, naming the entity by class
 * name and building a parameter map per query, plus an operator map where a match is not exact.
 * Entries form a tree within each dictTypeId. Each save draws a sortNo from a counter keyed by
 * parent and level, stores the entry, then computes its seqNo path from the parent's seqNo and
 * writes it. Updates push status down the subtree found by that path, and transform uses one
 * type's entries as a dictId-to-dictName table. setBaseDao must be called before any other method.
 */
package com.almeren.component.metadata.app.service.impl;

import com.almeren.component.counter.CounterUtil;
import com.almeren.component.metadata.app.pojo.DictEntry;
import com.almeren.component.metadata.app.pojo.pk.DictPK;
import com.almeren.component.metadata.app.service.IDictEntryService;
import com.almeren.component.metadata.exception.MetaDataException;
import com.almeren.framework.dao.BaseDao;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.SeqNoUtils;
import com.almeren.utils.StringUtil;
import com.almeren.utils.Validator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictEntryServiceImpl implements IDictEntryService {
    private BaseDao baseDao;

    public BaseDao getBaseDao() {
        return baseDao;
    }

    public void setBaseDao(BaseDao baseDao) {
        this.baseDao = baseDao;
    }

    /**
     * Entity name for the DAO's lookup and query calls; saves, updates and deletes take the object
     * itself.
     */
    private String className = "com.almeren.component.metadata.app.pojo.DictEntry";

    public List findDictEntryById(String dictId) {
        Map params = new HashMap();
        // Matches the dictId inside the composite key, so entries of every dictTypeId with that
        // dictId are returned.
        params.put("primaryKey.dictId", dictId);
        return getBaseDao().findObjectByRandomParam(className, params, new HashMap());
    }

    public List<DictEntry> findDictEntryByRandomParam(Map params, Map operators, Map orders, PageInfo pageInfo) {

        return getBaseDao().findObjectByRandomParam(className, params, operators, orders, pageInfo);
    }

    public List<DictEntry> findDictEntryByRandomParam(Map params, Map operators, Map orders) {

        return getBaseDao().findObjectByRandomParam(className, params, operators, orders);
    }

    public List<DictEntry> findDictEntryByRandomParam(Map params, Map operators) {

        return getBaseDao().findObjectByRandomParam(className, params, operators);
    }

    public List<DictEntry> findDictEntryByDictName(String dictName) {
        Map params = new HashMap();
        params.put("dictName", dictName);
        return getBaseDao().findObjectByRandomParam(className, params, new HashMap());
    }

    public List<DictEntry> findDictEntryByDictTypeId(String dictTypeId) {
        // When Validator.isEmpty accepts the id, no query runs and an empty list is returned.
        if (Validator.isEmpty(dictTypeId)) {
            return new ArrayList();
        }
        Map params = new HashMap();
        params.put("primaryKey.dictTypeId", dictTypeId);
        return getBaseDao().findObjectByRandomParam(className, params, new HashMap());
    }

    public List<DictEntry> findDictEntryByStatus(Integer status) {
        Map params = new HashMap();
        params.put("status", status);
        return getBaseDao().findObjectByRandomParam(className, params, new HashMap());
    }

    public List<DictEntry> findDictEntryByLevel(Integer level) {
        Map params = new HashMap();
        params.put("level", level);
        return getBaseDao().findObjectByRandomParam(className, params, new HashMap());
    }

    public List<DictEntry> findDictEntryByParentId(String parentId) {
        Map params = new HashMap();
        params.put("parentId", parentId);
        return getBaseDao().findObjectByRandomParam(className, params, new HashMap());
    }

    /**
     * Builds a like pattern around the dictId's place in the seqNo path. For example, dictId "A01"
     * gives "%.A01.%", which matches ".A01." and every seqNo below it, such as ".P.A01.B.".
     */
    public List<DictEntry> findDictEntryBySeqNo(String dictId) {
        Map params = new HashMap();
        params.put("seqNo", "%." + dictId + ".%");
        Map operators = new HashMap();
        operators.put("seqNo", "like");
        return getBaseDao().findObjectByRandomParam(className, params, operators);
    }

    public List<DictEntry> findDictEntryBySortNo(String sortNo) {
        Map params = new HashMap();
        params.put("sortNo", sortNo);
        return getBaseDao().findObjectByRandomParam(className, params, new HashMap());
    }

    /**
     * parentId must be non-null, and "-1" marks a root. For any other parent, that parent must
     * already exist in the same dictTypeId, because it supplies the seqNo prefix.
     */
    public void saveDictEntry(DictEntry dictEntry) throws MetaDataException {
        // The counter name joins parent and level: parentId "-1" with level 1 gives "-1|1".
        // Entries with the same parent and level therefore draw their sortNo from the same counter
        // name.
        String sortKey = dictEntry.getParentId() + "|" + dictEntry.getLevel();
        String sortNo = CounterUtil.nextKeyByNameForString(sortKey);
        dictEntry.setSortNo(sortNo);

        // The entry is stored before its seqNo is set, so the update at the end is needed to
        // persist the path.
        getBaseDao().saveObject(dictEntry);
        String entityId = dictEntry.getDictId();
        String parentId = dictEntry.getParentId();

        String seqNo = "";
        if (parentId.equals("-1")) {
            // A root's path is built from its own dictId alone, with no parent prefix.
            seqNo = SeqNoUtils.generatorSeqNo(entityId, null);
        } else {
            // The parent is looked up within this entry's own dictTypeId, so a parent stored under
            // another type is not found.
            DictEntry parentDictEntry = (DictEntry) getBaseDao().getObject(className, new DictPK(dictEntry.getDictTypeId(), parentId));
            seqNo = SeqNoUtils.generatorSeqNo(entityId, parentDictEntry.getSeqNo());
        }
        dictEntry.setSeqNo(seqNo);

        getBaseDao().updateObject(dictEntry);
    }

    /**
     * Copies this entry's status to the entry and every entry below it in its dictTypeId, found by
     * the seqNo search, then merges the entry itself.
     */
    public void updateDictEntry(DictEntry dictEntry) throws MetaDataException {
        String dictId = dictEntry.getDictId();
        try {
            // The search also returns the entry itself, so its stored copy gets the new status
            // before the merge.
            List childrenList = findDictEntryBySeqNo(dictId);
            for (int i = 0; i < childrenList.size(); i++) {
                DictEntry childrenEntry = (DictEntry) childrenList.get(i);
                // The seqNo search ignores dictTypeId, so without this check, entries of other
                // types whose path holds the same dictId would also be updated.
                if (!childrenEntry.getDictTypeId().equals(dictEntry.getDictTypeId())) continue;
                childrenEntry.setStatus(dictEntry.getStatus());
                getBaseDao().updateObject(childrenEntry);
            }
        } catch (Exception e) {
            // Any failure in the loop passes on only its message, and the merge below does not
            // run.
            throw new MetaDataException(e.getMessage());
        }
        // Runs after the subtree loop, so the passed entry's own fields are written last.
        getBaseDao().mergeObject(dictEntry);
    }

    public void delDictEntry(DictEntry dictEntry) {
        getBaseDao().deleteObject(dictEntry);
    }

    /**
     * Deletes every entry with this dictId, whatever its dictTypeId.
     */
    public void delDictEntryById(String id) {
        List entries = findDictEntryById(id);
        for (int i = 0; i < entries.size(); i++) {
            getBaseDao().deleteObject(entries.get(i));
        }
    }

    /**
     * Builds a dictId-to-dictName map for the type, then reads each record's sourceField and
     * writes the matching name into targefieldName. A value with no matching entry yields null.
     */
    public List transform(List result, String dictTypeId, String sourceField, String targefieldName) {
        // An empty result skips the type query, and a type with no entries leaves the records
        // untouched; both cases return the list as given.
        if (result.size() > 0) {
            List dictEnryList = findDictEntryByDictTypeId(dictTypeId);
            if (dictEnryList.size() > 0) {
                Map keyValue = new HashMap();
                for (int i = 0; i < dictEnryList.size(); i++) {
                    DictEntry dictEnry = (DictEntry) dictEnryList.get(i);
                    keyValue.put(dictEnry.getDictId(), dictEnry.getDictName());
                }
                for (int i = 0; i < result.size(); i++) {
                    Object object = result.get(i);
                    if (object instanceof Map) {
                        Map objectMap = (Map) object;
                        // Map records get the name put under targefieldName. Keys are String
                        // dictIds, so a source value of another type, such as the Integer 1, finds
                        // no entry and puts null.
                        objectMap.put(targefieldName, keyValue.get(objectMap.get(sourceField)));
                    } else {
                        Class clazz = object.getClass();
                        try {
                            // Bean records are read through "get" plus the capitalised sourceField
                            // (sourceField "status" calls getStatus()) and written through a
                            // setter that takes a String.
                            Method getMethod = clazz.getMethod("get" + StringUtil.capFirst(sourceField));
                            Method setMethod = clazz.getMethod("set" + StringUtil.capFirst(targefieldName), String.class);
                            setMethod.invoke(object, keyValue.get(getMethod.invoke(object)));
                        } catch (Exception e) {
                            // A missing getter or setter, or a failing call, is printed and leaves
                            // that record as it was, and the loop continues.
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                return result;
            }
        } else {
            return result;
        }
        return result;
    }
}
