package com.almeren.component.dbtool.persistence;

import java.io.File;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * One implementation per database. Callers cast each row from executeQuery(String) to HashMap and
 * look columns up by the label the database reports, such as "COUNT" on Oracle, so implementations
 * must keep that row shape.
 */
public interface IDBToolPersistence {
	
	/**
	 * 检查表是否存在
	 * @param schma
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	public boolean ifTableExist(String schma, String tableName) throws Exception;

	
	/**
	 * 检查索引是否存在
	 * @param schma
	 * @param tableName
	 * @param cols
	 * @return
	 * @throws Exception
	 */
	public boolean ifIndexExist(String schma, String tableName, String[] cols)throws Exception;
	
	
	/**
	 * 检查索引是否存在
	 * @param tableName
	 * @param columns
	 * @return
	 * @throws Exception
	 */
	public boolean ifIndexExist(String tableName,String columns)throws Exception;
	
	
	/**
	 * 检查索引是否存在(包括联合索引、普通索引)
	 * @param indexName
	 * @return
	 * @throws Exception
	 */
	public boolean ifIndexExist(String indexName) throws Exception; 
	
	
	/**
	 * 执行有更新操作的存储过程,比如新增、修改、删除操作
	 * @param procName 存储过程名称
	 * @param procPrts 存储过程参数列表
	 * @return 0 表示执行成功；错误响应码 表示执行失败
	 * @throws Exception
	 */
	public String executeUpdateProcedure(String procName,List procPrts) throws Exception;
	
	
	/**
	 * 执行通用的存储过程
	 * @param procName 存储过程名称
	 * @param procPrts 存储过程参数列表
	 * @return
	 * @throws Exception
	 */
	public List executeCommonProcedure(String procName,List procPrts,List returnTypeList) throws Exception;
	
	
	/**
	 * 执行查询类存储过程，返回结果集
	 * @param procName
	 * @param procPrts
	 * @return
	 * @throws Exception
	 */
	public ResultSet executeQueryProcedure(String procName,List procPrts) throws Exception;
	
	
	/**
	 * 执行有结果集的sql(如查询等)
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public List executeQuery(String sql) throws Exception;
	
	
	/**
	 * 执行更新操作，比如新增、修改、删除操作
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public int executeUpdate(String sql) throws Exception;
	
	public int executeUpdate(String sql, List paramList)throws Exception;
	
	public int[] executeUpdateForBatch(List sqlList) throws Exception;
	
	
	public List getColumnsBySql(String sql)throws Exception;
	
	public void dropTable(String table)throws Exception;
	
	
	public void dropIndex(String indexName)throws Exception;
	/**
	 * 导出数据到Excel
	 * @param sql
	 * @param file
	 * @param headerMap
	 * @param typeMap
	 * @param fmtMap
	 * @throws Exception
	 */
	public void exportDataToExcel(String sql, File file, Map headerMap, Map typeMap, Map fmtMap) throws Exception;
	
	/**
     * 有外部输入参数的多SHEET页导出方法
     * 
     * @param sql
     * @param file
     * @param workBook
     * @param sheetTargetName
     * @param paramList
     * @param headerMap
     * @param typeMap
     * @param formatMap
     * @param totalRowNum
     * @return
     * @throws Exception
     */
    public int exportDataToExcelSheet(String sql, File file, HSSFWorkbook workBook, String sheetTargetName, List paramList, Map headerMap, Map typeMap, Map formatMap, int totalRowNum) throws Exception;
	
	/**
	 * 带类型设置的文本导出
	 * @param sql
	 * @param file
	 * @param headerMap
	 * @param typeMap
	 * @param fmtMap
	 * @throws Exception
	 */
	public void exportDataToTxt(String sql, File file, Map headerMap, Map typeMap, Map fmtMap) throws Exception;
	
	/**
	 * 取出指定表的行数记录数
	 * @return
	 * @throws Exception
	 */
	public int getTableRecordNum(String tableName)throws Exception;
	
	/**
	 * 
	 * @param length
	 * @return
	 */
	public String getDefStringTypeByBType(int length);

	/**
	 * Column type text for DDL on this database. The Oracle version returns "DATE", "NUMBER", and
	 * "VARCHAR2(n)" for the string type.
	 */
	public String getDefDateTypeByBType();
	
	public String getDefNumberTypeByBType();
	
	/**
	 * Declares no checked exception, so implementations must report failures as unchecked ones.
	 */
	public List<Map> executeQuery(String sql, Object... params);
	
}
