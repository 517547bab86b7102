/*
 * Declares the query contract for DownloadInfo records: one paged search over several fields plus
 * one exact-match finder per stored property, each returning a raw List, with other data access
 * inherited from BaseDao.
 */
package com.almeren.component.downloadmanagement.app.dao;

import com.almeren.framework.dao.BaseDao;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IDownloadInfoDao extends BaseDao {
    /**
     * pageInfo is both input and output: the Hibernate implementation reads the requested page
     * from it and writes the total match count back.
     */
    public List findDownloadInfoByRandomParam(Map params, Map operators, Map orders, PageInfo pageInfo);

    public List findDownloadInfoByName(String name);

    public List findDownloadInfoByDownloadPath(String downloadPath);

    public List findDownloadInfoByStoreFilePath(String storeFilePath);

    public List findDownloadInfoByDownloadDate(Date downloadDate);

    public List findDownloadInfoBySize(long size);

    public List findDownloadInfoByExtFix(String extFix);

    public List findDownloadInfoByDownloadUserId(long downloadUserId);

    public List findDownloadInfoByDownloadUserName(String downloadUserName);

}
