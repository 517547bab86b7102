/*
 * Declares persistence for OperationLog records: save, delete, update, lookup by id, and a
 * filtered, paged search.
 */
package com.almeren.component.logmanagement.app.dao;

import com.almeren.component.logmanagement.app.pojo.OperationLog;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.List;
import java.util.Map;

public interface OpLogDao
{
    public void saveOpLog(OperationLog log);

    public void delOpLog(OperationLog log);

    public void updateOpLog(OperationLog log);

    public OperationLog getOpLogById(String id);

    /**
     * params maps field keys to filter values; operators is handed on to the implementation
     * together with each filter, and pageInfo selects the page.
     */
    public List findByRandomParam(Map params, Map operators, PageInfo pageInfo);
}
