/*
 * Names of configuration parameters, not their values, used as lookup keys for download temp
 * storage, cleanup delays, page size and logging settings.
 */
package com.almeren.component.parammanagement;

/**
 * 参数管理常量
 *
 */
public class ParamConstants {
	//zip输出路径
	public static final String DOWNLOAD_TEMPZIP_STOREPATH = "download.tempzip.storepath";
	//temp文件输出路径
	public static final String DOWNLOAD_TEMPFILE_STOREPATH = "download.tempfile.storepath";
	//zip删除延迟时间
	public static final String DOWNLOAD_TMPZIP_DELTIME = "download.tmpzip.deltime";
	//temp文件删除延迟时间
	public static final String DOWNLOAD_TMPFILE_DELTIME = "download.tmpfile.deltime";
	//大分页参数
	public static final String PAGEINFO_BIGPAGESIZE = "pageInfo.bigpagesize";
	
	/**
	 * Key for the storage path of the error log.
	 */
	public static final String ERROR_LOG_PATH = "error.log.path";
	
	/**
	 * Key for the file name of the error log.
	 */
	public static final String ERROR_LOG_NAME = "error.log.name";
	
	/**
	 * Key for the size setting of the error log.
	 */
	public static final String ERROR_LOG_SIZE = "error.log.size";
	//日志提交条数
	public static final String LOG_COMMIT_SIZE = "log.commit.size";
	//日志清空间隔
	public static final String LOG_CLEAR_DAYS = "log.clear.days";
}
