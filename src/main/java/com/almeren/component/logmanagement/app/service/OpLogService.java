/*
 * Records and queries operation logs, and forwards error logging to the SystemLogger singleton.
 * log builds a fully populated OperationLog with a counter-generated id and the current time. It
 * then either queues the entry through SystemLogger when the log.use.cache property is true, or
 * writes it at once through the injected OpLogDao. The DAO must be set before log or
 * findLogByParams is called.
 */
package com.almeren.component.logmanagement.app.service;

import com.almeren.component.counter.CounterUtil;
import com.almeren.component.logmanagement.app.dao.OpLogDao;
import com.almeren.component.logmanagement.app.pojo.OperationLog;
import com.almeren.component.logmanagement.logmachine.SystemLogger;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.SystemProperties;

import org.apache.log4j.Logger;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public class OpLogService
{
    private Logger _log = Logger.getLogger(OpLogService.class);

    private OpLogDao opLogDao;

    public OpLogDao getOpLogDao()
    {
        return opLogDao;
    }

    public void setOpLogDao(OpLogDao opLogDao)
    {
        this.opLogDao = opLogDao;
    }

    public List findLogByParams(Map params, Map operators, PageInfo pageInfo)
    {
        return opLogDao.findByRandomParam(params, operators, pageInfo);
    }

    public void log(String operator, String operatorName, String org, String group, String moduleName, String operation, String description)
    		throws Exception
    {
        OperationLog opLog = new OperationLog();
        // Each entry gets its id from the counter named OPERATIONLOG before any other field is
        // set.
        opLog.setId(CounterUtil.nextKeyByNameForString("OPERATIONLOG"));
        opLog.setOperator(operator);
        opLog.setOperatorName(operatorName);
        opLog.setModuleName(moduleName);
        opLog.setOperation(operation);
        opLog.setDescription(description);

        Timestamp now = new Timestamp(System.currentTimeMillis());
        opLog.setOpdate(now);
        opLog.setGroup(group);

        opLog.setOrg(org);

        // Queued entries are handed to LogQueue instead of being written here, so they are not yet
        // in the table when this method returns.
        if (isUseCache())
        {
            SystemLogger log = SystemLogger.getLogger();
            log.log(opLog);
        }
        else
        {
            opLogDao.saveOpLog(opLog);
        }

    }

    public boolean isUseCache()
    {
        // Only a value of "true" in any letter case enables the queue; any other value makes log
        // save directly.
        return SystemProperties.getString("log.use.cache").equalsIgnoreCase("true");
    }

    public void logError(Exception exception)
            throws IOException
    {
        SystemLogger log = SystemLogger.getLogger();
        log.logError(exception);
    }

    /**
     * Replaces the path on the shared SystemLogger instance, so it affects every later logError
     * call in the process, not just this service's calls.
     */
    public void setErrorLogFilePath(String errorLogFilePath)
    {
        SystemLogger log = SystemLogger.getLogger();
        log.setErrorLogFilePath(errorLogFilePath);
    }
}
