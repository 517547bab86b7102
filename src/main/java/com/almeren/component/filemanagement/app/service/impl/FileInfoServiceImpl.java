/*
 * Reads and writes FileInfo records through an injected BaseDao, which must be set before any
 * method is called. Single-property finders wrap one value in a parameter map for the DAO, while
 * the map-driven query builds a Hibernate Criteria itself. That query applies filters through
 * addCriterion, counts the rows, then adds ordering through addOrders, paging and a bean
 * projection. Reads by id and updates stamp access and update dates before persisting.
 */
package com.almeren.component.filemanagement.app.service.impl;

import com.almeren.component.filemanagement.app.pojo.FileInfo;
import com.almeren.component.filemanagement.app.service.IFileInfoService;
import com.almeren.framework.dao.BaseDao;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.PageUtil;
import com.almeren.utils.SystemProperties;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class FileInfoServiceImpl implements IFileInfoService {

	private Logger _log = Logger.getLogger(FileInfoServiceImpl.class);
	
	private BaseDao baseDao;
	
	public BaseDao getBaseDao(){
		return baseDao;
	}
	
	public void setBaseDao(BaseDao baseDao){
		this.baseDao = baseDao;
	}

	/**
	 * Entity name used for DAO lookups, the Criteria root and the class loaded for the result
	 * transformer.
	 */
	private String className = "com.almeren.component.filemanagement.app.pojo.FileInfo";



	/**
	 * Every successful lookup also writes back a new last-access time, so each read costs an
	 * update; a missing id returns null without any write.
	 */
	public FileInfo getFileInfoById(String id) {
		FileInfo fileInfo = (FileInfo)getBaseDao().getObject(className,id);
		if (fileInfo != null) {
            fileInfo.setLastAcessDate(new Date(System.currentTimeMillis()));
            getBaseDao().updateObject(fileInfo);
        }
        return fileInfo;
	}

	/**
	 * The page window is computed from the 1-based pageIndex, and pageInfo is also used as an
	 * output, receiving the total row count before any paging is applied.
	 */
	public List<FileInfo> findFileInfoByRandomParam(Map pojo,Map operator,Map order, PageInfo pageInfo){
		Criteria ca = baseDao.openSession().createCriteria(className, "p");

		Set paramKeySet = pojo.keySet();
		//add parameter to the Criteria,for where condition
		Iterator it = paramKeySet.iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			Object value = pojo.get(key);
			// Null or empty-string values are skipped, so a key whose operator is isNull or
			// isNotNull still needs a non-empty placeholder value to reach addCriterion.
			if (value != null && !value.equals("")) {
				// The key is prefixed before addCriterion looks it up in operator, so operator
				// entries must use the prefixed form, e.g. "p.name" -> "like" for the pojo key
				// "name".
				key = "p." + key;
				ca = addCriterion(operator, ca, key, value);
			}
		}

		// Counts matching rows with the filters only, before ordering and paging are added.
		int totalCount = (Integer) ca.setProjection(Projections.rowCount()).uniqueResult();
		
		// Clears the count projection so the same Criteria can be reused for the row query.
		ca.setProjection(null);

		addOrders(order, ca);

		ca.setMaxResults(pageInfo.getPageSize());

		// 记录的开始位置
		ca.setFirstResult((pageInfo.getPageIndex() - 1) * pageInfo.getPageSize());

		pageInfo.setTotalRecordCount(totalCount);

		// Only these columns are loaded, so the returned beans have content and authorName left
		// null.
		ca.setProjection(
				Projections.projectionList()
					.add(Projections.property("p.id"), "id")
					.add(Projections.property("p.name"), "name")
					.add(Projections.property("p.extFix"), "extFix")
					.add(Projections.property("p.fullName"), "fullName")
					.add(Projections.property("p.size"), "size")
					.add(Projections.property("p.type"), "type")
					.add(Projections.property("p.foundDate"), "foundDate")
					.add(Projections.property("p.updateDate"), "updateDate")
					.add(Projections.property("p.lastAcessDate"), "lastAcessDate")
					.add(Projections.property("p.description"), "description")
                    .add(Projections.property("p.belongModule"), "belongModule")
                    .add(Projections.property("p.belongId"), "belongId")
                    .add(Projections.property("p.authorId"),"authorId")
		);
		
		try {
			// Fills each row into a new FileInfo through setters matching the aliases above; if
			// the class lookup fails, the stack trace is printed and no transformer is set.
			ca.setResultTransformer(new AliasToBeanResultTransformer(Class.forName(className)));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return (List<FileInfo>) ca.list();

	}
	
	public List<FileInfo> findFileInfoByRandomParam(Map pojo,Map operator,Map order){
		// Delegates with the page settings from PageUtil.getBigPageInfo().
		return findFileInfoByRandomParam(pojo,operator,order,PageUtil.getBigPageInfo());
	}
	
	public List<FileInfo> findFileInfoByRandomParam(Map pojo,Map operator){
		// An empty order map means no ordering is added.
		return findFileInfoByRandomParam(pojo,operator,new HashMap());
	}

	public List<FileInfo> findFileInfoByName(String name) {
		Map params = new HashMap();
		params.put("name",name);
		return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
	}
	
	public List<FileInfo> findFileInfoByExtFix(String extFix) {
		Map params = new HashMap();
		params.put("extFix",extFix);
		return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
	}
	
	public List<FileInfo> findFileInfoByFullName(String fullName) {
		Map params = new HashMap();
		params.put("fullName",fullName);
		return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
	}
	
	public List<FileInfo> findFileInfoBySize(Long size) {
		Map params = new HashMap();
		params.put("size",size);
		return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
	}
	
	public List<FileInfo> findFileInfoByType(String type) {
		Map params = new HashMap();
		params.put("type",type);
		return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
	}
	
	public List<FileInfo> findFileInfoByFoundDate(Date foundDate) {
		Map params = new HashMap();
		params.put("foundDate",foundDate);
		return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
	}
	
	public List<FileInfo> findFileInfoByUpdateDate(Date updateDate) {
		Map params = new HashMap();
		params.put("updateDate",updateDate);
		return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
	}
	
	public List<FileInfo> findFileInfoByLastAcessDate(Date lastAcessDate) {
		Map params = new HashMap();
		params.put("lastAcessDate",lastAcessDate);
		return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
	}
	
	public List<FileInfo> findFileInfoByDescription(String description) {
		Map params = new HashMap();
		params.put("description",description);
		return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
	}
	
	public List<FileInfo> findFileInfoByBelongModule(String belongModule) {
		Map params = new HashMap();
		params.put("belongModule",belongModule);
		return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
	}
	
	public List<FileInfo> findFileInfoByBelongId(String belongId) {
		Map params = new HashMap();
		params.put("belongId",belongId);
		return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
	}

    /**
     * Wraps the single value under "content" and passes it to the DAO like the other finders.
     */
    public List<FileInfo> findFileInfoByContent(Byte content) {
        Map params = new HashMap();
        params.put("content",content);
        return getBaseDao().findObjectByRandomParam(className,params,new HashMap());
    }
	
	/**
	 * Persists the record as given; unlike update, no date field is stamped here.
	 */
	public void saveFileInfo(FileInfo fileInfo) {
		getBaseDao().saveObject(fileInfo);
	}

	public void updateFileInfo(FileInfo fileInfo) {
        // Stamps the update time on the caller's object before it is persisted.
        fileInfo.setUpdateDate(new Date(System.currentTimeMillis()));
		getBaseDao().updateObject(fileInfo);
	}

    public int updateAttachment(String belongId, String belongModule, String newBelongId) {
        // Only rows still under the module named by the file.upload.tempmodule property are moved;
        // each gets newBelongId and the given belongModule, so files already attached elsewhere
        // are left unchanged.
        return getBaseDao().getJdbcTemplate().update("update CP_FILEINFO  set BELONG_ID = ? , BELONG_MODULE = ? "
                + "where BELONG_ID=? and belong_module=?",
                new Object[]{newBelongId, belongModule, belongId, SystemProperties.getString("file.upload.tempmodule")});
    }
	
	public void delFileInfo(FileInfo fileInfo) {
		getBaseDao().deleteObject(fileInfo);
	}
	
	public void delFileInfoById(String id) {
		getBaseDao().deleteObjectById(className,id);
	}



	/**
	 * Maps the operator name for key to a Restriction; an absent or unknown operator name falls
	 * back to equality.
	 */
	protected Criteria addCriterion(Map operator, Criteria ca, String key, Object value) {
		// equal
		if (operator.get(key) == null) {

			ca = ca.add(Restrictions.eq(key, value));
			// like
		} else if (operator.get(key).equals("like")) {

			// Wraps the value in % on both sides, so "abc" matches any text containing abc.
			ca = ca.add(Restrictions.like(key, "%" + value + "%"));
			// less than
		} else if (operator.get(key).equals("lt")) {

			ca = ca.add(Restrictions.lt(key, value));

			// less and equal than

		} else if (operator.get(key).equals("le")) {

			ca = ca.add(Restrictions.le(key, value));

			// greater and equal than
		} else if (operator.get(key).equals("ge")) {

			ca = ca.add(Restrictions.ge(key, value));

			// greater than
		} else if (operator.get(key).equals("gt")) {

			ca = ca.add(Restrictions.gt(key, value));

			// is null
		} else if (operator.get(key).equals("isNull")) {

			ca = ca.add(Restrictions.isNull(key));

			// is not null
		} else if (operator.get(key).equals("isNotNull")) {

			ca = ca.add(Restrictions.isNotNull(key));

			// is empty
		} else if (operator.get(key).equals("isEmpty")) {

			ca = ca.add(Restrictions.isEmpty(key));

			// is not empty
		} else if (operator.get(key).equals("isNotEmpty")) {

			ca = ca.add(Restrictions.isNotEmpty(key));

			// in
		} else if (operator.get(key).equals("in")) {

			// An empty array or collection, or a value of any other type, adds no restriction at
			// all, so the filter for this key is dropped.
			if (value instanceof Object[] && ((Object[]) value).length > 0) {

				ca = ca.add(Restrictions.in(key, (Object[]) value));

			} else if (value instanceof Collection && ((Collection) value).size() > 0) {

				ca = ca.add(Restrictions.in(key, (Collection) value));

			}
			// between
		} else if (operator.get(key).equals("between")) {

			Object lowerBound = null;
			Object upperBound = null;

			// Elements 0 and 1 of an array become the bounds, e.g. {10, 20} gives between 10 and
			// 20; a value that is neither array nor collection leaves both bounds null.
			if (value instanceof Object[]) {

				lowerBound = ((Object[]) value)[0];
				upperBound = ((Object[]) value)[1];

			} else if (value instanceof Collection) {

				Collection c = (Collection) value;

				int index = 0;
				Iterator it = c.iterator();
				// Reads at most the first two elements in iteration order, the first as the lower
				// bound and the second as the upper.
				while (it.hasNext() && index <= 1) {

					if (index == 0) {
						lowerBound = it.next();
						index++;
						continue;
					}

					upperBound = it.next();
					index++;
				}

			}

			ca = ca.add(Restrictions.between(key, lowerBound, upperBound));

			// all equal

		} else if (operator.get(key).equals("allEq") && value instanceof Map) {

			ca = ca.add(Restrictions.allEq((Map) value));

			// not equal

		} else if (operator.get(key).equals("ne")) {

			ca = ca.add(Restrictions.ne(key, value));

		} else {

			ca = ca.add(Restrictions.eq(key, value));

		}

		return ca;
	}

	/**
	 * Order names are passed unchanged, without the "p." prefix used for filter keys; each value
	 * must be non-null, and values other than "asc" or "desc" add no ordering.
	 */
	protected void addOrders(Map orders, Criteria ca) {
		Iterator iterOrders = orders.keySet().iterator();
		while (iterOrders.hasNext()) {
			String name = (String) iterOrders.next();
			String order = (String) orders.get(name);
			if (order.equals("asc")) {
				ca.addOrder(Order.asc(name));
			}

			if (order.equals("desc")) {
				ca.addOrder(Order.desc(name));
			}

		}

	}

    /**
     * Binds belongModule and belongId to the two positional parameters in that order.
     */
    public List<FileInfo> findFileInfo(String belongModule, String belongId) {
        return getBaseDao().findObjectListOfHQL(" from FileInfo where belongModule=? and belongId=? ",belongModule,belongId);
    }
}
