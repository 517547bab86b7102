/*
 * Stores and queries OperationLog records through Hibernate sessions obtained from the base DAO.
 * The four single-record methods hand the entity straight to the session. The search builds one
 * Criteria from up to seven optional filters. It runs that Criteria as a row count to fill
 * PageInfo's total, then clears the projection and runs it again for a single page, newest
 * operation date first.
 */
package com.almeren.component.logmanagement.app.dao.impl;

import com.almeren.component.logmanagement.app.dao.OpLogDao;
import com.almeren.component.logmanagement.app.pojo.OperationLog;
import com.almeren.framework.dao.hibernateimpl.BaseDaoHibernateImpl;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;

public class OpLogDaoImpl extends BaseDaoHibernateImpl implements OpLogDao
{
    private static final Logger logger = Logger.getLogger(OpLogDaoImpl.class);

    /**
     * Keys looked up in the params map; each key is also passed as the name argument to
     * addCriterion, and opdate and org double as sort properties.
     */
    public static final String QUERY_PARAM_ID = "id";
    public static final String QUERY_PARAM_ORG = "org";
    public static final String QUERY_PARAM_OPDATE = "opdate";
    public static final String QUERY_PARAM_OPERATOR = "operator";
    public static final String QUERY_PARAM_MODULENAME = "moduleName";
    public static final String QUERY_PARAM_OPERATION = "operation";
    public static final String QUERY_PARAM_DESCRIPTION = "description";

    public void saveOpLog(OperationLog log)
    {
        this.openSession().save(log);
    }

    public void delOpLog(OperationLog log)
    {
        this.openSession().delete(log);
    }

    public void updateOpLog(OperationLog log)
    {
        // Hibernate inserts the entity if it is not yet persistent and updates it otherwise.
        this.openSession().saveOrUpdate(log);
    }

    public OperationLog getOpLogById(String id)
    {
        // Hibernate's get returns null when no row has this id.
        return (OperationLog) this.openSession().get(OperationLog.class, id);
    }

    public List findByRandomParam(Map params, Map operators, PageInfo pageInfo)
    {
        // The same Criteria serves both the count and the page query, so every filter must be
        // added before the count runs.
        Criteria ca = this.openSession().createCriteria(OperationLog.class);

        // A filter is skipped when its value is null or an empty string, so a blank form field
        // does not narrow the search; filters are added in the fixed order id, opdate, operator,
        // operation, moduleName, description, org.
        String lastParamName = QUERY_PARAM_ID;
        Object lastParam = params.get(QUERY_PARAM_ID);
        if (lastParam != null && !lastParam.equals(""))
            ca = addCriterion(operators, ca, lastParamName, lastParam);

        lastParamName = QUERY_PARAM_OPDATE;
        lastParam = params.get(QUERY_PARAM_OPDATE);
        if (lastParam != null && !lastParam.equals(""))
            ca = addCriterion(operators, ca, lastParamName, lastParam);

        lastParamName = QUERY_PARAM_OPERATOR;
        lastParam = params.get(QUERY_PARAM_OPERATOR);
        if (lastParam != null && !lastParam.equals(""))
            ca = addCriterion(operators, ca, lastParamName, lastParam);

        lastParamName = QUERY_PARAM_OPERATION;
        lastParam = params.get(QUERY_PARAM_OPERATION);
        if (lastParam != null && !lastParam.equals(""))
            ca = addCriterion(operators, ca, lastParamName, lastParam);

        lastParamName = QUERY_PARAM_MODULENAME;
        lastParam = params.get(QUERY_PARAM_MODULENAME);
        if (lastParam != null && !lastParam.equals(""))
            ca = addCriterion(operators, ca, lastParamName, lastParam);

        lastParamName = QUERY_PARAM_DESCRIPTION;
        lastParam = params.get(QUERY_PARAM_DESCRIPTION);
        if (lastParam != null && !lastParam.equals(""))
            ca = addCriterion(operators, ca, lastParamName, lastParam);

        lastParamName = QUERY_PARAM_ORG;
        lastParam = params.get(QUERY_PARAM_ORG);
        if (lastParam != null && !lastParam.equals(""))
            ca = addCriterion(operators, ca, lastParamName, lastParam);

        // get the total record cnt as filter
        int totalCount =
                ((Integer) ca.setProjection(Projections.rowCount()).uniqueResult())
                        .intValue();

        // retrieve the result of certain page
        ca.setProjection(null);
        // pageIndex is 1-based: with pageSize 20 and pageIndex 3, the first result is (3-1)*20 =
        // 40, so rows 40 to 59 are returned.
        ca.setMaxResults(pageInfo.getPageSize());
        ca.setFirstResult((pageInfo.getPageIndex() - 1) * pageInfo.getPageSize());
        // The count was taken before paging limits were set, so it covers every matching row, not
        // just this page.
        pageInfo.setTotalRecordCount(totalCount);
        // Newest entries come first; entries with the same date are ordered by org ascending.
        ca.addOrder(Order.desc(OpLogDaoImpl.QUERY_PARAM_OPDATE));
		ca.addOrder(Order.asc(OpLogDaoImpl.QUERY_PARAM_ORG));

        return ca.list();
    }
}
