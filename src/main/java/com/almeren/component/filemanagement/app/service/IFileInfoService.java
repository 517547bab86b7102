/*
 * Declares the service for stored file records: fetching one by id, filtered and paged queries
 * built from maps, one finder per single property, lookup by owning module and record, and save,
 * update, delete and reassignment of files to a new owner record.
 */
package com.almeren.component.filemanagement.app.service;

import com.almeren.component.filemanagement.app.pojo.FileInfo;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IFileInfoService{

	public FileInfo getFileInfoById(String id);

	/**
	 * pojo maps property names to filter values, operator maps keys to comparison names, order
	 * maps property names to "asc" or "desc"; the shorter overloads below fall back to default
	 * paging and then to no ordering.
	 */
	public List<FileInfo> findFileInfoByRandomParam(Map pojo,Map operator,Map order, PageInfo pageInfo);
	
	public List<FileInfo> findFileInfoByRandomParam(Map pojo, Map operator, Map order);
	
	public List<FileInfo> findFileInfoByRandomParam(Map pojo, Map operator);
	
	public List<FileInfo> findFileInfoByName(String name);
	
	public List<FileInfo> findFileInfoByExtFix(String extFix);
	
	public List<FileInfo> findFileInfoByFullName(String fullName);
	
	public List<FileInfo> findFileInfoBySize(Long size);
	
	public List<FileInfo> findFileInfoByType(String type);
	
	public List<FileInfo> findFileInfoByFoundDate(Date foundDate);
	
	public List<FileInfo> findFileInfoByUpdateDate(Date updateDate);
	
	public List<FileInfo> findFileInfoByLastAcessDate(Date lastAcessDate);
	
	public List<FileInfo> findFileInfoByDescription(String description);
	
	public List<FileInfo> findFileInfoByBelongModule(String belongModule);
	
	public List<FileInfo> findFileInfoByBelongId(String belongId);
	
	public List<FileInfo> findFileInfoByContent(Byte content);
	
	public void saveFileInfo(FileInfo fileInfo);
	
	public void updateFileInfo(FileInfo fileInfo);
	
	/**
	 * Moves files from one owning record to another and returns the number of rows changed.
	 */
	public int updateAttachment(String belongId,String belongModule,String newBelongId);
	
	public void delFileInfo(FileInfo fileInfo);
	
	public void delFileInfoById(String id);

	public List<FileInfo> findFileInfo(String belongModule,String belongId);
}
