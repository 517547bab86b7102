/*
 * Defines the database tool service: table and index existence checks, stored procedure and SQL
 * execution, paged queries, Excel and text export, row counting and database-specific column type
 * names. Callers work through this interface while an implementation supplies the database access.
 * DBToolServiceSpringImpl passes most of these calls on to an IDBToolPersistence.
 */
package com.almeren.component.dbtool.service;

import com.almeren.framework.dao.hibernateimpl.Page;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.io.File;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public interface IDBToolService {
	
	/**
	 * The Oracle persistence implementation matches only tables owned by the connected user.
	 */
	public boolean ifTableExist(String schma, String tableName) throws Exception;

	
	public boolean ifIndexExist(String schma, String tableName, String[] cols)throws Exception;
	
	
	/**
	 * cols is one comma-separated string of column names such as "A,B", not an array.
	 */
	public boolean ifIndexExist(String tableName,String cols) throws Exception;
	
	
	public boolean ifIndexExist(String indexName) throws Exception;
	
	/**
	 * 执行有更新操作的存储过程,比如新增、修改、删除操作
	 * @param procName
	 * @param procPrts
	 * @return 0 表示执行成功；错误响应码 表示执行失败
	 * @throws Exception
	 */
	public String executeUpdateProcedure(String procName,List procPrts) throws Exception;


	public List executeCommonProcedure(String procName, List procPrts,List returnTypeList) throws Exception;


	public ResultSet executeQueryProcedure(String procName,List procPrts) throws Exception;

	public List executeQuery(String sql) throws Exception;

	/**
	 * In DBToolServiceSpringImpl, a null pageInfo returns the unpaged result.
	 */
	public List executeQuery(String sql, PageInfo pageInfo) throws Exception;
	
	public List executeQueryForDisplay(String sql,PageInfo pageInfo,Map typeMap,Map fmtMap)throws Exception;
	
	public int executeUpdate(String sql)throws Exception;
	
	public int executeUpdate(String sql, List paramList)throws Exception;
	
	public int[] executeUpdateForBatch(List sqlList)throws Exception;

	public List getColumnsBySql(String sql) throws Exception;

	public void dropTable(String table)throws Exception;
	
	public void dropIndex(String indexName)throws Exception;

	public void exportDataToExcel(String sql, File file,Map headerMap, Map typeMap,Map fmtMap)throws Exception;
	
	// sheet 级别的导出
    public int exportDataToExcelSheet(String sql, File file, HSSFWorkbook workBook, String sheetTargetName, List paramList, Map headerMap, Map typeMap, Map fmtMap, int totalRowNum) throws Exception;


	public void exportDataToTxt(String sql, File file,Map headerMap, Map typeMap,Map fmtMap)throws Exception;
	
	/**
	 * Writes one sheet per map entry, using the key as the sheet name and the value as the SQL.
	 */
	public void exportToExcelBySqlMap(Map sqlMap, File file,Map headMap, Map typeMap, Map fmtMap)throws Exception;

	/**
	 * 查询数据集的个数
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public int getResultNumOfSQL(String sql)throws Exception ;
	
	/**
	 * Counts the rows of a named table, whereas getResultNumOfSQL counts the rows of any query.
	 */
	public int getTableRecordNum(String tableName)throws Exception;
	
	/**
	 * Returns the database's string column type for the given length, such as VARCHAR2(50) on
	 * Oracle.
	 */
	public String getDefStringTypeByBType(int length);

	public String getDefDateTypeByBType();
	
	public String getDefNumberTypeByBType();
	
	
	public List<Map> executeQuery(String sql, Object... params);
	
	/**
	 * Returns a new Page rather than filling the one passed in; a null page yields an empty Page
	 * and runs no query.
	 */
	public Page executeQueryForPage(String sql, Page page)throws Exception; 
	
}
