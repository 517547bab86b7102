/*
 * Service for DownloadInfo records that hands each call to an injected DAO and returns the DAO's
 * result unchanged. Its only logic of its own is in saving, where it first stamps the object with
 * a key from a named counter. The DAO must be set through the setter before any other method runs.
 * Every method reads the DAO through the getter, so until it is injected, any call fails with a
 * NullPointerException.
 */
package com.almeren.component.downloadmanagement.app.service.impl;

import com.almeren.component.counter.CounterUtil;
import com.almeren.component.downloadmanagement.app.dao.IDownloadInfoDao;
import com.almeren.component.downloadmanagement.app.pojo.DownloadInfo;
import com.almeren.component.downloadmanagement.app.service.IDownloadInfoService;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DownloadInfoServiceImpl implements IDownloadInfoService {

  /**
   * Set only through setDownloadInfoDao and null until then; the class has no constructor that
   * fills it.
   */
  private IDownloadInfoDao downloadInfoDao;

  public IDownloadInfoDao getDownloadInfoDao() {
    return this.downloadInfoDao;
  }

  public void setDownloadInfoDao(IDownloadInfoDao downloadInfoDao) {
    this.downloadInfoDao = downloadInfoDao;
  }

  /**
   * Loads by the entity's fully qualified class name plus id and casts the result to DownloadInfo.
   */
  public DownloadInfo getDownloadInfoById(long id) {
    return (DownloadInfo) getDownloadInfoDao().getObject(
        DownloadInfo.class.getName(), id);
  }

  /**
   * Passes all four arguments through untouched; the DAO alone decides how params, operators,
   * orders and paging combine.
   */
  public List findDownloadInfoByRandomParam(Map params, Map operators,
      Map orders, PageInfo pageInfo) {
    return getDownloadInfoDao().findDownloadInfoByRandomParam(params,
        operators, orders, pageInfo);
  }

  public List findDownloadInfoByName(String name) {
    return getDownloadInfoDao().findDownloadInfoByName(name);
  }

  public List findDownloadInfoByDownloadPath(String downloadPath) {
    return getDownloadInfoDao().findDownloadInfoByDownloadPath(downloadPath);
  }

  public List findDownloadInfoByStoreFilePath(String storeFilePath) {
    return getDownloadInfoDao()
        .findDownloadInfoByStoreFilePath(storeFilePath);
  }

  public List findDownloadInfoByDownloadDate(Date downloadDate) {
    return getDownloadInfoDao().findDownloadInfoByDownloadDate(downloadDate);
  }

  public List findDownloadInfoBySize(long size) {
    return getDownloadInfoDao().findDownloadInfoBySize(size);
  }

  public List findDownloadInfoByExtFix(String extFix) {
    return getDownloadInfoDao().findDownloadInfoByExtFix(extFix);
  }

  public List findDownloadInfoByDownloadUserId(long downloadUserId) {
    return getDownloadInfoDao()
        .findDownloadInfoByDownloadUserId(downloadUserId);
  }

  public List findDownloadInfoByDownloadUserName(String downloadUserName) {
    return getDownloadInfoDao().findDownloadInfoByDownloadUserName(
        downloadUserName);
  }

  public void saveDownloadInfo(DownloadInfo downloadInfo) {
    // Replaces any id already on the object with the next key from the counter named
    // "CP_DOWNLOADINFO", before saveObject runs so the row is written with it. Saving the same
    // object twice therefore gives it two different ids.
    downloadInfo.setId(CounterUtil.nextKeyByName("CP_DOWNLOADINFO"));
    getDownloadInfoDao().saveObject(downloadInfo);
  }

  public void updateDownloadInfo(DownloadInfo downloadInfo) {
    // Unlike save, assigns no id, so the object must already carry the id it was saved or loaded
    // with.
    getDownloadInfoDao().updateObject(downloadInfo);
  }

  public void delDownloadInfo(DownloadInfo downloadInfo) {
    getDownloadInfoDao().deleteObject(downloadInfo);
  }

  public void delDownloadInfoById(long id) {
    // Deletes by the same class-name-and-id pair that getDownloadInfoById reads by, so the caller
    // needs no loaded object.
    getDownloadInfoDao().deleteObjectById(DownloadInfo.class.getName(), id);
  }
}
