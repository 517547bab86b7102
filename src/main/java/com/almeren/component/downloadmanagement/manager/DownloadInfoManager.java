/*
 * Static entry point to the download-info service for code that does not get beans injected. Each
 * method fetches the bean named "downloadInfoService" from the context returned by
 * SpringUtil.getContext(), casts it to IDownloadInfoService and forwards its arguments unchanged.
 * It then returns whatever the service gives back. The lookup repeats on every call and nothing is
 * cached, so the class holds no state. The Spring context must be available before the first call.
 * If no bean has that name, or the bean is of another type, the call fails at lookup or at the
 * cast rather than reaching the service.
 */
package com.almeren.component.downloadmanagement.manager;

import com.almeren.component.downloadmanagement.app.pojo.DownloadInfo;
import com.almeren.component.downloadmanagement.app.service.IDownloadInfoService;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.spring.SpringUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DownloadInfoManager {

  public static DownloadInfo getDownloadInfoById(long id) {
    // The cast throws ClassCastException if the bean under this name does not implement
    // IDownloadInfoService.
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    return downloadInfoService.getDownloadInfoById(id);
  }

  /**
   * The maps and the PageInfo reach the service as given; any paging state kept in pageInfo
   * belongs to the caller's object.
   */
  public static List findDownloadInfoByRandomParam(Map params, Map operators,
      Map orders, PageInfo pageInfo) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    return downloadInfoService.findDownloadInfoByRandomParam(params,
        operators, orders, pageInfo);
  }

  public static List findDownloadInfoByName(String name) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    return downloadInfoService.findDownloadInfoByName(name);
  }

  /**
   * Each finder from here on follows the same pattern: one lookup, then one delegated call with
   * the single criterion.
   */
  public static List findDownloadInfoByDownloadPath(String downloadPath) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    return downloadInfoService.findDownloadInfoByDownloadPath(downloadPath);
  }

  public static List findDownloadInfoByStoreFilePath(String storeFilePath) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    return downloadInfoService.findDownloadInfoByStoreFilePath(storeFilePath);
  }

  public static List findDownloadInfoByDownloadDate(Date downloadDate) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    return downloadInfoService.findDownloadInfoByDownloadDate(downloadDate);
  }

  public static List findDownloadInfoBySize(long size) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    return downloadInfoService.findDownloadInfoBySize(size);
  }

  public static List findDownloadInfoByExtFix(String extFix) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    return downloadInfoService.findDownloadInfoByExtFix(extFix);
  }

  /**
   * The user id is a primitive long, so a null id cannot be passed here, unlike the name-based
   * finders.
   */
  public static List findDownloadInfoByDownloadUserId(long downloadUserId) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    return downloadInfoService.findDownloadInfoByDownloadUserId(downloadUserId);
  }

  public static List findDownloadInfoByDownloadUserName(String downloadUserName) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    return downloadInfoService.findDownloadInfoByDownloadUserName(downloadUserName);
  }

  /**
   * The service writes a new counter key into the passed object, so the caller's object carries
   * the new id once this returns.
   */
  public static void saveDownloadInfo(DownloadInfo downloadInfo) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    downloadInfoService.saveDownloadInfo(downloadInfo);
  }

  /**
   * No id is assigned on this path, so the object should come from an earlier save or load.
   */
  public static void updateDownloadInfo(DownloadInfo downloadInfo) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    downloadInfoService.updateDownloadInfo(downloadInfo);
  }

  public static void delDownloadInfo(DownloadInfo downloadInfo) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    downloadInfoService.delDownloadInfo(downloadInfo);
  }

  /**
   * Deletes by id alone, with no object needed, and is the counterpart of delDownloadInfo, which
   * takes the whole object.
   */
  public static void delDownloadInfoById(long id) {
    IDownloadInfoService downloadInfoService = (IDownloadInfoService) SpringUtil
        .getContext().getBean("downloadInfoService");
    downloadInfoService.delDownloadInfoById(id);
  }
}
