/*
 * Gives static access to file-record operations by fetching the Spring bean named fileInfoService
 * on each call and passing the arguments straight to it, returning its result unchanged. No state
 * is kept between calls, so each method needs the Spring context to be up and the bean to be
 * registered under that name before it runs. Lookups, save, update and delete are one-line
 * delegations. Only deleteAttachment adds logic: it finds every record for a module and owner id
 * and deletes them one by one.
 */
package com.almeren.component.filemanagement.manager;

import com.almeren.component.filemanagement.app.pojo.FileInfo;
import com.almeren.component.filemanagement.app.service.IFileInfoService;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.spring.SpringUtil;
import com.almeren.utils.Validator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static; the class holds no fields and is used without creating an instance.
 */
public class FileInfoManager {
	public static FileInfo getFileInfoById(String id) {
		// The bean is fetched by name and cast on each call rather than cached, so a missing bean
		// or a bean of another type fails here, either in the lookup or in the cast.
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.getFileInfoById(id);
	}
	
	/**
	 * Generic query: params holds field values, operators maps the same field names to comparison
	 * words such as eq (as the upload controller passes), orders gives the sorting, and pageInfo
	 * selects the page; all four go to the service untouched.
	 */
	public static List<FileInfo> findFileInfoByRandomParam(Map params,
			Map operators, Map orders, PageInfo pageInfo) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByRandomParam(params, operators, orders, pageInfo);
	}
	
	/**
	 * Each single-field lookup from here down to findFileInfoByContent forwards one value to the
	 * matching service finder; the matching rules, and what a null value does, are left to the
	 * service.
	 */
	public static List<FileInfo> findFileInfoByName(String name) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByName(name);
	}
	
	public static List<FileInfo> findFileInfoByExtFix(String extFix) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByExtFix(extFix);
	}
	
	public static List<FileInfo> findFileInfoByFullName(String fullName) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByFullName(fullName);
	}
	
	public static List<FileInfo> findFileInfoBySize(Long size) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoBySize(size);
	}
	
	public static List<FileInfo> findFileInfoByType(String type) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByType(type);
	}
	
	public static List<FileInfo> findFileInfoByFoundDate(Date foundDate) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByFoundDate(foundDate);
	}
	
	public static List<FileInfo> findFileInfoByUpdateDate(Date updateDate) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByUpdateDate(updateDate);
	}
	
	public static List<FileInfo> findFileInfoByLastAcessDate(Date lastAcessDate) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByLastAcessDate(lastAcessDate);
	}
	
	public static List<FileInfo> findFileInfoByDescription(String description) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByDescription(description);
	}
	
	public static List<FileInfo> findFileInfoByBelongModule(String belongModule) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByBelongModule(belongModule);
	}
	
	public static List<FileInfo> findFileInfoByBelongId(String belongId) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByBelongId(belongId);
	}
	
	/**
	 * Takes a single Byte rather than a byte array; the value is forwarded as it is.
	 */
	public static List<FileInfo> findFileInfoByContent(Byte content) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfoByContent(content);
	}
	
	/**
	 * 简化版的按模块ID进行查询
	 * @param belongModule
	 * @param belongId
	 * @return
	 */
	public static List<FileInfo> findFileInfo(String belongModule, String belongId) {
		// Shorthand for a query on module and owner id together; the service decides how those two
		// values are matched.
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.findFileInfo(belongModule, belongId);
	}
	
	/**
	 * 更新附件的belongId
	 * @param belongId
	 * @param belongModule
	 * @param newBelongId
	 * @return
	 */
	public static int updateAttachment(String belongId, String belongModule, String newBelongId) {
		// Argument order matters: the current owner id comes first, the module second and the
		// replacement id last; the service's int result is returned unchanged.
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		return fileInfoService.updateAttachment(belongId, belongModule, newBelongId);
	}
	
	public static void saveFileInfo(FileInfo fileInfo) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		// Hands the given record to the service's save; FileUploadTool calls this both for new
		// records and for ones it found by query.
		fileInfoService.saveFileInfo(fileInfo);
	}
	
	public static void updateFileInfo(FileInfo fileInfo) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		fileInfoService.updateFileInfo(fileInfo);
	}
	
	public static void delFileInfo(FileInfo fileInfo) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		fileInfoService.delFileInfo(fileInfo);
	}
	
	public static void delFileInfoById(String id) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		// Deletes by id alone, so the record need not be loaded first, unlike delFileInfo above,
		// which takes the object.
		fileInfoService.delFileInfoById(id);
	}
	
	/**
	 * Removes every file record whose belongId and belongModule both match, and returns how many
	 * were removed.
	 */
	public static int deleteAttachment(String belongId, String belongModule) {
		IFileInfoService fileInfoService = (IFileInfoService)SpringUtil.getContext().getBean("fileInfoService");
		Map params = new HashMap();
		// Both keys must pass Validator.isNotNull; otherwise nothing is queried and 0 is returned,
		// so the query never runs with one of its two keys missing.
		if (Validator.isNotNull(belongId) && Validator.isNotNull(belongModule)) {
			params.put("belongId", belongId);
			params.put("belongModule", belongModule);
			// Uses the service's two-argument query with an empty operator map, so no paging or
			// sorting is passed; for example, belongId abc with module news yields every record
			// for that pair.
			List<FileInfo> fileInfos = fileInfoService.findFileInfoByRandomParam(params, new HashMap());
			for (FileInfo fileInfo : fileInfos) {
				// Records are deleted one service call at a time, in the order the query returned
				// them.
				fileInfoService.delFileInfo(fileInfo);
			}
			// The count is the number of records found, since every found record is passed to
			// delFileInfo; for example, three matches give 3.
			return fileInfos.size();
		} else {
			return 0;
		}
	}
	
}
