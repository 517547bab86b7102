/*
 * Handles the browser side of file attachments: each doX method reads request parameters, works
 * through FileUploadTool or FileInfoManager, writes a small text reply and returns null, so no
 * forward follows. Uploads parse the multipart body with commons-fileupload and store each
 * non-empty file as a database record. Queries build equality filters on module, owner id and type
 * and send one page of records with a total count. Deletes remove one record by id, and doCheck
 * reports whether an upload with the same name already exists. The image methods mirror the
 * attachment ones, but set the module and type from the image constants instead of from request
 * parameters.
 */
package com.almeren.component.fileuploadmanagement;

import com.bstek.dorado.action.Action;
import com.bstek.dorado.action.Controller;
import com.bstek.dorado.action.mapping.ActionForward;
import com.almeren.component.filemanagement.FileManagementConstants;
import com.almeren.component.filemanagement.manager.FileInfoManager;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.JSONUtil;
import com.almeren.utils.PageUtil;
import com.almeren.utils.QueryUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

public class FileUploadController extends Controller {
	Logger _log = Logger.getLogger(FileUploadController.class);

	@SuppressWarnings("unchecked")
	public ActionForward doUpload(Action action, HttpServletRequest request, HttpServletResponse response) throws IOException {
		FileUploadTool uploadTool = new FileUploadTool();
		// The content type is set before getWriter so that the writer uses UTF-8 for the reply.
		response.setContentType("text/plain; charset=UTF-8");
		PrintWriter pw = response.getWriter();	
		//基于commons-fileupload组件分析客户端上传的请求
		//初始化一个工厂方法
		DiskFileItemFactory factory = new DiskFileItemFactory();
		ServletFileUpload servletUpload = new ServletFileUpload(factory);			  
		// UTF-8 header encoding lets client file names with non-ASCII characters arrive intact in
		// item.getName().
		servletUpload.setHeaderEncoding("UTF-8");			    
		
		// Owner fields come from request parameters, not from the multipart form fields, which the
		// loop below skips.
		String belongModule = request.getParameter("belongModule");
		String belongId = request.getParameter("belongId");
		String authorId = request.getParameter("authorId");
		
		// Stays empty if no file qualifies; when several files are sent, only the id of the last
		// one stored is reported.
		String uploadId = "";
		
		try {
			List<FileItem> items = servletUpload.parseRequest(request);
			Iterator<FileItem> iterator = items.iterator();
			while(iterator.hasNext()) {
				FileItem item = iterator.next();
				if(!item.isFormField()) {
					String filePath = item.getName();
					long fileSize = item.getSize();
					// A part is stored only when it has a name and at least one byte, so an empty
					// file input or a zero-length file is skipped without error.
					if(filePath!=null && !(filePath.equals("")) && (fileSize > 0)) {
						Map params = new HashMap();
						params.put("belongModule", belongModule);
						params.put("belongId", belongId);
						params.put("filePath", filePath);
						// fileSize is boxed to a Long here, which is the type FileUploadTool casts
						// it back to.
						params.put("fileSize", fileSize);
						params.put("authorId", authorId);
						params.put("type", FileManagementConstants.FILE_TYPE_UPLOAD);
						// An IOException from storing leaves the method uncaught, because only
						// FileUploadException is handled below.
						uploadId = uploadTool.uploadForDataBase(item, params);
					}
				}
			}			
		} catch (FileUploadException e) {
			// Parse errors and storage errors (FileUploadTool rethrows copy failures as
			// FileUploadException) end here with success false and the escaped message; files
			// stored before the failure stay saved.
			pw.println("{success:false,error:'"+StringEscapeUtils.escapeJavaScript(e.getMessage())+"'}");
			return null;
		}
		// belongId and belongModule are escaped for the single-quoted script literal; uploadId is
		// written as the tool returned it.
		pw.println("{success:true,uploadId:'"+uploadId+"',belongId:'"+StringEscapeUtils.escapeJavaScript(belongId)+"',belongModule:'"+StringEscapeUtils.escapeJavaScript(belongModule)+"'}");			
		return null;
	}
	
	public ActionForward doAttachmentQuery(Action action, 
			HttpServletRequest request, HttpServletResponse response) throws Throwable {
		String belongModule = request.getParameter("belongModule");
		String belongId = request.getParameter("belongId");

		PageInfo pageInfo = PageUtil.getPageInfo(request);
		Map params = new HashMap();
		params.put("belongModule", belongModule);
		params.put("belongId", belongId);	
		params.put("type", FileManagementConstants.FILE_TYPE_UPLOAD);
		
		Map operators = new HashMap();
		// Every filter uses eq, so only records with exactly this module, owner id and upload type
		// are listed.
		operators.put("belongModule", "eq");
		operators.put("belongId", "eq");
		operators.put("type", "eq");
		
		Map orders = QueryUtil.buildOrders(request);
		
		List fileInfoList = FileInfoManager.findFileInfoByRandomParam(params, operators, orders, pageInfo);
		Map resultInfo = new HashMap();
		resultInfo.put("rows", fileInfoList);
		// The total is read after the query call that received pageInfo, so it belongs to that
		// query.
		resultInfo.put("totalRecordCount", pageInfo.getTotalRecordCount());
		String records = JSONUtil.transformObjectToJsonArray(resultInfo);
		// Drops the first and last character of the serialized text, for example a wrapping [ and
		// ] around the single map, so the reply is the bare object holding rows and
		// totalRecordCount.
		records = records.substring(1, records.length()-1);
		response.setContentType("text/plain; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.print(records);
		out.flush();
		
		return null;
	}
	
	public ActionForward doDeleteAttachment(Action action, 
			HttpServletRequest request, HttpServletResponse response) throws IOException {
		String id = request.getParameter("id");
		// Deletes by id with no check of module or owner, and sends no reply body.
		FileInfoManager.delFileInfoById(id);		
		return null;
	}
	
	/**
	 * 上传图片
	 */
	@SuppressWarnings("unchecked")
	public ActionForward doUploadImage(Action action, HttpServletRequest request, HttpServletResponse response) throws IOException {
		FileUploadTool uploadTool = new FileUploadTool();
		response.setContentType("text/plain; charset=UTF-8");
		PrintWriter pw = response.getWriter();	
		//基于commons-fileupload组件分析客户端上传的请求
		//初始化一个工厂方法
		DiskFileItemFactory factory = new DiskFileItemFactory();
		ServletFileUpload servletUpload = new ServletFileUpload(factory);			  
		servletUpload.setHeaderEncoding("UTF-8");			    
		
		String belongId = request.getParameter("belongId");
		
		String uploadId = "";
		
		try {
			List<FileItem> items = servletUpload.parseRequest(request);
			Iterator<FileItem> iterator = items.iterator();
			while(iterator.hasNext()) {
				FileItem item = iterator.next();
				if(!item.isFormField()) {
					String filePath = item.getName();
					long fileSize = item.getSize();
					if(filePath!=null && !(filePath.equals("")) && (fileSize > 0)) {
						Map params = new HashMap();
						// Module and type come from the image constants and no authorId is added,
						// so the stored record gets a null author.
						params.put("belongModule", FileManagementConstants.FILE_MODULE_IMAGE_UPLOAD);
						params.put("belongId", belongId);
						params.put("filePath", filePath);
						params.put("fileSize", fileSize);
						params.put("type", FileManagementConstants.FILE_TYPE_IMAGEUPLOAD);
						uploadId = uploadTool.uploadForDataBase(item, params);
					}
				}
			}			
		} catch (Exception e) {
			pw.println("{success:false,error:'"+StringEscapeUtils.escapeJavaScript(e.getMessage())+"'}");
			return null;
		}
		pw.println("{success:true,uploadId:'"+uploadId+"',belongId:'"+StringEscapeUtils.escapeJavaScript(belongId)+"',belongModule:'"+FileManagementConstants.FILE_MODULE_IMAGE_UPLOAD+"'}");	
		return null;
	}
	
	public ActionForward doImageQuery(Action action, HttpServletRequest request, HttpServletResponse response) throws Throwable {
		String belongId = request.getParameter("belongId");		
		PageInfo pageInfo = PageUtil.getPageInfo(request);
		Map params = new HashMap();
		// Same query as doAttachmentQuery, with the image module and image type fixed instead of
		// read from the request.
		params.put("belongModule", FileManagementConstants.FILE_MODULE_IMAGE_UPLOAD);
		params.put("belongId", belongId);	
		params.put("type", FileManagementConstants.FILE_TYPE_IMAGEUPLOAD);		
		Map operators = new HashMap();
		operators.put("belongModule", "eq");
		operators.put("belongId", "eq");
		operators.put("type", "eq");		
		Map orders = QueryUtil.buildOrders(request);		
		List fileInfoList = FileInfoManager.findFileInfoByRandomParam(params, operators, orders, pageInfo);
		Map resultInfo = new HashMap();
		resultInfo.put("rows", fileInfoList);
		resultInfo.put("totalRecordCount", pageInfo.getTotalRecordCount());
		String records = JSONUtil.transformObjectToJsonArray(resultInfo);
		records = records.substring(1, records.length()-1);
		response.setContentType("text/plain; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.print(records);
		out.flush();
		return null;
	}
	
	/**
	 * 删除图片
	 */
	public ActionForward doDeleteImage(Action action, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String id = request.getParameter("id");
		// Deletes the image record by id only, with no reply body, the same as doDeleteAttachment.
		FileInfoManager.delFileInfoById(id);
		return null;
	}
	
	/**
	 * 检查同名的文件是否已经存在于当前模块的当前业务ID
	 * @param action
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 */
	public ActionForward doCheck(Action action, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The reply goes out without a content type being set, unlike the upload and query
		// handlers.
		PrintWriter pw = response.getWriter();
		String belongModule = request.getParameter("belongModule");
		String belongId = request.getParameter("belongId");
		String fileName = request.getParameter("fileName");
		Map params = new HashMap();
		params.put("belongModule", belongModule);
		params.put("belongId", belongId);	
		// fullName is the stored name with its extension, so fileName must be the bare name as
		// FileUploadTool derives it, for example report.pdf rather than a full client path.
		params.put("fullName", fileName);
		params.put("type", FileManagementConstants.FILE_TYPE_UPLOAD);
		// Empty operator and order maps leave matching and sorting to the service; the page info
		// from PageUtil.getBigPageInfo is used instead of one built from the request.
		List fileInfoList = FileInfoManager.findFileInfoByRandomParam(params, new HashMap(), new HashMap(), PageUtil.getBigPageInfo());
		// Any match means the name is taken: success false tells the client that a file named
		// fileName already exists for this module and owner, and an upload of it would reuse that
		// record.
		if (fileInfoList.size()>0) {
			pw.println("{success:false}");
			return null;
		}
		pw.println("{success:true}");
		return null;
	}
}
