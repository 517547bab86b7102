/*
 * Declares the service operations on DownloadInfo. They cover loading by id, the same search and
 * exact-match finders as IDownloadInfoDao with identical parameters, and saving, updating and
 * deleting, either by entity or by id.
 */
package com.almeren.component.downloadmanagement.app.service;

import com.almeren.component.downloadmanagement.app.pojo.DownloadInfo;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IDownloadInfoService {
    public DownloadInfo getDownloadInfoById(long id);

    /**
     * pageInfo carries the requested page in; in the DAO search with the same signature, it comes
     * back holding the total match count.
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

    public void saveDownloadInfo(DownloadInfo downloadInfo);

    public void updateDownloadInfo(DownloadInfo downloadInfo);

    public void delDownloadInfo(DownloadInfo downloadInfo);

    public void delDownloadInfoById(long id);

}
