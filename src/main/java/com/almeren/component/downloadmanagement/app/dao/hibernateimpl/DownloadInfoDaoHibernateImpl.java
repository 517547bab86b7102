/*
 * Runs Hibernate Criteria queries against DownloadInfo. The paged search walks a fixed set of
 * property names and adds a restriction for each one present in the params map. It then counts the
 * matches and reuses the same Criteria for ordering and one page of results, writing the total
 * into the caller's PageInfo. Each other finder builds a new Criteria, adds a single equality
 * restriction on one property, logs it at debug level and lists the matches. The QUERY_PARAM
 * constants serve both as params-map keys and as Criteria property names.
 */
package com.almeren.component.downloadmanagement.app.dao.hibernateimpl;

import com.almeren.component.downloadmanagement.app.dao.IDownloadInfoDao;
import com.almeren.component.downloadmanagement.app.pojo.DownloadInfo;
import com.almeren.framework.dao.hibernateimpl.BaseDaoHibernateImpl;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.Validator;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Session access, addCriterion and addOrders come from BaseDaoHibernateImpl; this class chooses
 * which DownloadInfo properties are restricted and how.
 */
public class DownloadInfoDaoHibernateImpl extends BaseDaoHibernateImpl implements IDownloadInfoDao {
    private Logger _log = Logger.getLogger(DownloadInfoDaoHibernateImpl.class);

	/**
	 * Each constant goes straight into the Criteria, so it must equal a DownloadInfo property
	 * name; it is also the key looked up in params, so callers must use these exact strings. id
	 * has no single-field finder here and is reachable only through the paged search.
	 */
	public static final String QUERY_PARAM_ID = "id";
	public static final String QUERY_PARAM_NAME = "name";
	public static final String QUERY_PARAM_DOWNLOADPATH = "downloadPath";
	public static final String QUERY_PARAM_STOREFILEPATH = "storeFilePath";
	public static final String QUERY_PARAM_DOWNLOADDATE = "downloadDate";
	public static final String QUERY_PARAM_SIZE = "size";
	public static final String QUERY_PARAM_EXTFIX = "extFix";
	public static final String QUERY_PARAM_DOWNLOADUSERID = "downloadUserId";
	public static final String QUERY_PARAM_DOWNLOADUSERNAME = "downloadUserName";

    /**
     * Restrictions from params are added first; the Criteria then runs once as a row count and
     * again as a page of entities. The count is taken before addOrders, setMaxResults and
     * setFirstResult, so it covers every match, not just one page. Page index counts from 1:
     * pageIndex 3 with pageSize 20 skips 40 rows and returns at most 20. params and pageInfo are
     * dereferenced without checks, so neither may be null.
     */
    public List findDownloadInfoByRandomParam(Map params, Map operators, Map orders, PageInfo pageInfo) {
        // 初始化,统计总记录数使用
        Criteria ca = this.openSession().createCriteria(DownloadInfo.class);

		// field and value are reused by nine identical blocks, one per constant. Keys in params
		// outside these nine are ignored, so a new searchable property needs both a constant and a
		// block here.
		String field = QUERY_PARAM_ID;
		Object value = params.get(field);
		// A key missing from params, or whose value fails Validator.isNotNull, adds no
		// restriction; an empty params map therefore counts and pages every DownloadInfo row.
		if (Validator.isNotNull(value)) {
			// The whole operators map is passed with the field name, and the returned Criteria
			// replaces ca, so restrictions accumulate across the blocks.
			ca = this.addCriterion(operators, ca, field, value);
			_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + field + ",value=" + value + "]####################");
		}
		field = QUERY_PARAM_NAME;
		value = params.get(field);
		if (Validator.isNotNull(value)) {
			ca = this.addCriterion(operators, ca, field, value);
			_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + field + ",value=" + value + "]####################");
		}
		field = QUERY_PARAM_DOWNLOADPATH;
		value = params.get(field);
		if (Validator.isNotNull(value)) {
			ca = this.addCriterion(operators, ca, field, value);
			_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + field + ",value=" + value + "]####################");
		}
		field = QUERY_PARAM_STOREFILEPATH;
		value = params.get(field);
		if (Validator.isNotNull(value)) {
			ca = this.addCriterion(operators, ca, field, value);
			_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + field + ",value=" + value + "]####################");
		}
		field = QUERY_PARAM_DOWNLOADDATE;
		value = params.get(field);
		if (Validator.isNotNull(value)) {
			ca = this.addCriterion(operators, ca, field, value);
			_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + field + ",value=" + value + "]####################");
		}
		field = QUERY_PARAM_SIZE;
		value = params.get(field);
		if (Validator.isNotNull(value)) {
			ca = this.addCriterion(operators, ca, field, value);
			_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + field + ",value=" + value + "]####################");
		}
		field = QUERY_PARAM_EXTFIX;
		value = params.get(field);
		if (Validator.isNotNull(value)) {
			ca = this.addCriterion(operators, ca, field, value);
			_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + field + ",value=" + value + "]####################");
		}
		field = QUERY_PARAM_DOWNLOADUSERID;
		value = params.get(field);
		if (Validator.isNotNull(value)) {
			ca = this.addCriterion(operators, ca, field, value);
			_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + field + ",value=" + value + "]####################");
		}
		field = QUERY_PARAM_DOWNLOADUSERNAME;
		value = params.get(field);
		if (Validator.isNotNull(value)) {
			ca = this.addCriterion(operators, ca, field, value);
			_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + field + ",value=" + value + "]####################");
		}


        // 初始化总记录数，获取总记录数
        int totalCount = ((Integer) ca.setProjection(
                Projections.rowCount()).uniqueResult()).intValue();
        // 去除统计项，以进行记录显示
        ca.setProjection(null);

        // 加入排序，以保证显示顺序
        this.addOrders(orders, ca);

        // 加入分页设置，每页显示多少记录项
        ca.setMaxResults(pageInfo.getPageSize());
        // 显示页从第几项开始
        ca
                .setFirstResult((pageInfo.getPageIndex() - 1)
                        * pageInfo.getPageSize());

        // 将总记录数放入返回摸型中，用于计算共多少页
        pageInfo.setTotalRecordCount(totalCount);

        // 获取查询结果
        return ca.list();
    }

    /**
     * Restrictions.eq gives an exact match, so the list holds every DownloadInfo whose name equals
     * the argument and is empty if none does. The finders below follow the same shape, each
     * starting from a new Criteria.
     */
    public List findDownloadInfoByName(String name) {
        // 创建查询参数
        Criteria ca = this.openSession().createCriteria(DownloadInfo.class);
        // 查询参数
		ca = ca.add(Restrictions.eq(QUERY_PARAM_NAME, name));
		_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + QUERY_PARAM_NAME + ",value=" + name + "]####################");
        // 获取查询结果
        return ca.list();
    }

    public List findDownloadInfoByDownloadPath(String downloadPath) {
        // 创建查询参数
        Criteria ca = this.openSession().createCriteria(DownloadInfo.class);
        // 查询参数
		ca = ca.add(Restrictions.eq(QUERY_PARAM_DOWNLOADPATH, downloadPath));
		_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + QUERY_PARAM_DOWNLOADPATH + ",value=" + downloadPath + "]####################");
        // 获取查询结果
        return ca.list();
    }

    public List findDownloadInfoByStoreFilePath(String storeFilePath) {
        // 创建查询参数
        Criteria ca = this.openSession().createCriteria(DownloadInfo.class);
        // 查询参数
		ca = ca.add(Restrictions.eq(QUERY_PARAM_STOREFILEPATH, storeFilePath));
		_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + QUERY_PARAM_STOREFILEPATH + ",value=" + storeFilePath + "]####################");
        // 获取查询结果
        return ca.list();
    }

    /**
     * Matching is by equality on the whole Date value passed in, so a range of dates cannot be
     * found through this method.
     */
    public List findDownloadInfoByDownloadDate(Date downloadDate) {
        // 创建查询参数
        Criteria ca = this.openSession().createCriteria(DownloadInfo.class);
        // 查询参数
		ca = ca.add(Restrictions.eq(QUERY_PARAM_DOWNLOADDATE, downloadDate));
		_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + QUERY_PARAM_DOWNLOADDATE + ",value=" + downloadDate + "]####################");
        // 获取查询结果
        return ca.list();
    }

    /**
     * The long is autoboxed for Restrictions.eq, so a size of 0 still restricts the results to
     * records of size 0.
     */
    public List findDownloadInfoBySize(long size) {
        // 创建查询参数
        Criteria ca = this.openSession().createCriteria(DownloadInfo.class);
        // 查询参数
		ca = ca.add(Restrictions.eq(QUERY_PARAM_SIZE, size));
		_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + QUERY_PARAM_SIZE + ",value=" + size + "]####################");
        // 获取查询结果
        return ca.list();
    }

    public List findDownloadInfoByExtFix(String extFix) {
        // 创建查询参数
        Criteria ca = this.openSession().createCriteria(DownloadInfo.class);
        // 查询参数
		ca = ca.add(Restrictions.eq(QUERY_PARAM_EXTFIX, extFix));
		_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + QUERY_PARAM_EXTFIX + ",value=" + extFix + "]####################");
        // 获取查询结果
        return ca.list();
    }

    /**
     * The id is autoboxed the same way; to match by the user's name instead, use
     * findDownloadInfoByDownloadUserName.
     */
    public List findDownloadInfoByDownloadUserId(long downloadUserId) {
        // 创建查询参数
        Criteria ca = this.openSession().createCriteria(DownloadInfo.class);
        // 查询参数
		ca = ca.add(Restrictions.eq(QUERY_PARAM_DOWNLOADUSERID, downloadUserId));
		_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + QUERY_PARAM_DOWNLOADUSERID + ",value=" + downloadUserId + "]####################");
        // 获取查询结果
        return ca.list();
    }

    public List findDownloadInfoByDownloadUserName(String downloadUserName) {
        // 创建查询参数
        Criteria ca = this.openSession().createCriteria(DownloadInfo.class);
        // 查询参数
		ca = ca.add(Restrictions.eq(QUERY_PARAM_DOWNLOADUSERNAME, downloadUserName));
		_log.debug("####################query pojo name [" + DownloadInfo.class.getName() +"] param [field=" + QUERY_PARAM_DOWNLOADUSERNAME + ",value=" + downloadUserName + "]####################");
        // 获取查询结果
        return ca.list();
    }

}
