/*
 * Stores one uploaded part as a FileInfo database record. The last backslash-separated segment of
 * the client path becomes the full name, which is split into a name and an extension. It then
 * looks for an existing record with the same module, owner id, full name and type, and reuses the
 * first one or makes a new one. Its fields are set, the whole content is read into memory, and the
 * record is saved through FileInfoManager, whose id is returned.
 */
package com.almeren.component.fileuploadmanagement;

import com.almeren.component.filemanagement.app.pojo.FileInfo;
import com.almeren.component.filemanagement.manager.FileInfoManager;
import com.almeren.component.logmanagement.logmachine.SystemLogger;
import com.almeren.utils.PageUtil;
import com.almeren.utils.SystemProperties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.lang.StringUtils;

public class FileUploadTool {
	private static final long serialVersionUID = -2759484714143932993L;

	/**
	 * The property is in megabytes with a default of 100, giving 100*1024*1024 = 104857600 bytes.
	 */
	private int maxFileSize = SystemProperties.getInteger("file.upload.filemaxsize", 100)*1024*1024;
	
	private String tmpImagePath; 	
				

	public String getTmpImagePath() {
		return tmpImagePath;
	}

	public int getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(int maxFileSize) {
		this.maxFileSize = maxFileSize;
	}
	
	public String uploadForDataBase(FileItem item,Map params)
	        throws FileUploadException, IOException {
	    return uploadFileItem(item,params);
	}
	
	@SuppressWarnings("unchecked")
	private String uploadFileItem(FileItem item,Map params)
	        throws FileUploadException, IOException {   
		String filePath = (String)params.get("filePath");
		// fileSize must be a Long in params, as the controller puts it, or this cast fails.
		Long fileSize = (Long)params.get("fileSize");
		String belongModule = (String)params.get("belongModule");
		String belongId = (String)params.get("belongId");
		String type = (String)params.get("type");
		String authorId = (String)params.get("authorId");
		
		// Only backslashes separate segments: C:\docs\report.v2.pdf gives report.v2.pdf, while a
		// path written with / stays whole.
		String[] splitResult = StringUtils.split(filePath, "\\");
		String fileFullName = splitResult[splitResult.length-1];
		// The name drops only the text from the last dot on: report.v2.pdf gives report.v2, and
		// README stays README.
		String fileName = fileFullName.lastIndexOf(".") == -1 ? fileFullName : fileFullName.substring(0, fileFullName.lastIndexOf("."));
		String extFix = getFileFormat(fileFullName);
		
		Map queryParams = new HashMap();
		queryParams.put("belongModule", belongModule);
		queryParams.put("belongId", belongId);
		queryParams.put("fullName", fileFullName);
		queryParams.put("type", type);
		List queryResult = FileInfoManager.findFileInfoByRandomParam(queryParams, new HashMap(), new HashMap(), PageUtil.getBigPageInfo());
		
		FileInfo fileInfo = null;
		
		// Reusing the first match means a repeat upload of the same name works on that record
		// rather than on a new FileInfo.
		if (queryResult.size()>0) {
			fileInfo = (FileInfo)queryResult.get(0);
		} else {
			fileInfo = new FileInfo();
		}		
		
		fileInfo.setAuthorId(authorId);
		fileInfo.setBelongModule(belongModule);
		fileInfo.setBelongId(belongId);
		fileInfo.setExtFix(extFix);
		fileInfo.setName(fileName);
		fileInfo.setFullName(fileFullName);
		// foundDate is set to the current time even for a reused record.
		fileInfo.setFoundDate(new Date());
		fileInfo.setSize(fileSize);
		fileInfo.setType(type);
	    	    
	    byte[] buffer = new byte[1024];
	    ByteArrayOutputStream outStream = null;
	    InputStream inStream=null;
	    try {		    
		    inStream = item.getInputStream();
		    outStream = new ByteArrayOutputStream();
		    int read = -1;
		    // Copies 1024 bytes at a time until read returns -1, so the whole file ends up in one
		    // in-memory array.
		    while ((read = inStream.read(buffer)) > 0){
				outStream.write(buffer,0,read);
			}
		    inStream.close();
	    } catch(Exception e) {
	    	FileUploadException fileUploadException=new FileUploadException(e.getMessage());
	    	SystemLogger.getLogger().logError(fileUploadException);
	    	throw fileUploadException;
	    } finally{
	    	if(inStream!=null)
	    		inStream.close();
	    }
	    
	    fileInfo.setContent(outStream.toByteArray());
	    FileInfoManager.saveFileInfo(fileInfo);
	    
		// Read after saveFileInfo, so an id assigned while saving is what the caller receives.
		return fileInfo.getId();
	}
	
	/**
	 * Returns the text after the last dot: a.tar.gz gives gz, file. gives an empty string, and
	 * README gives null.
	 */
	private String getFileFormat(String fileName){
		int dotIndex = fileName.lastIndexOf('.');
		return (dotIndex == -1) ? null : fileName.substring(dotIndex + 1);
	}	
}
