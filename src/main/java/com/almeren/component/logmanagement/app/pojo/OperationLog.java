/*
 * Holds one operation-log entry: who acted (operator id and name), in which organisation and
 * group, in which module, which operation, a free-text description and when. It extends BaseLog,
 * so the same object can either be saved through OpLogDao or be queued via SystemLogger. The
 * seven-argument constructor leaves group and operatorName null, whereas OpLogService fills every
 * field through setters.
 */
package com.almeren.component.logmanagement.app.pojo;

import com.almeren.component.logmanagement.logmachine.app.pojo.BaseLog;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * This is used for Operation log POJO class
 */
public class OperationLog extends BaseLog implements Serializable
{
    /**
     * Primary key, a string that OpLogService.log takes from the counter named OPERATIONLOG;
     * getOpLogById looks entries up by this value.
     */
    private String id;

    /**
     * Time of the operation; searches can filter on it and sort on it, newest first.
     */
    private Timestamp opdate;

    private String operator;

    private String moduleName;

    private String operation;

    private String description;

    /**
     * Unlike org, group is not among the search filters in OpLogDaoImpl.
     */
    private String group;

    /**
     * A search filter and the secondary sort key after opdate.
     */
    private String org;

    private String operatorName;

    public OperationLog()
    {
    }

    public OperationLog(String id, Timestamp opdate, String operator, String moduleName, String operation, String description,
            String org){
        this.id = id;
        this.opdate = opdate;
        this.operator = operator;
        this.moduleName = moduleName;
        this.operation = operation;
        this.description = description;
        this.org = org;
    }

    public String getId()
    {
        return id;
    }

    public Timestamp getOpdate()
    {
        return opdate;
    }

    public String getOperator()
    {
        return operator;
    }

    public String getModuleName()
    {
        return moduleName;
    }

    public String getOperation()
    {
        return operation;
    }

    public String getDescription()
    {
        return description;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setOpdate(Timestamp opdate)
    {
        this.opdate = opdate;
    }

    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    public void setOperation(String operation)
    {
        this.operation = operation;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    /**
     * @return the operatorName
     */
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * @param operatorName the operatorName to set
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
