package com.almeren.component.dbtool;

import com.almeren.component.dbtool.service.IDBToolService;
import com.almeren.framework.dao.hibernateimpl.Page;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.spring.SpringUtil;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**********************************************************************
 * 数据库工具类
  <p>TITLE:DBToolUtil</p>
 ********************************************************************/
public class DBToolUtil {
    /**
     * 接口名称查询
     */
    public static final String COL_COLNAME = "colName";
    /**
     * 接口类型查询
     */
    public static final String COL_COLTYPE = "colType";
    /**
     * 接口接口说明查询
     */
    public static final String COL_COLREMARK = "colRemark";
	/**
	 * Database type names the service can compare against when choosing SQL.
	 */
	public static final String DB_TYPE_DB2 = "DB2";
	public static final String DB_TYPE_ORACLE = "ORACLE";
	
	public static IDBToolService getService(){		
		// Looked up from the Spring context on every call. Every static method here depends on the
		// "dbToolService" bean existing.
		return (IDBToolService)SpringUtil.getBean("dbToolService");
	}

	private final static Logger logger = Logger.getLogger(DBToolUtil.class);

	/**
	 * 判断某表在当前用户下某schma下是否存在
	 * @param schma
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	public static boolean ifTableExist(String schma, String tableName) throws Exception {
		// The message string is built by concatenation even when debug logging is off.
		logger.debug("-- to judge if the table " + tableName
				+ " in " + schma
				+ " is existed--");
		try {
			boolean exist = getService().ifTableExist(schma, tableName);
			logger.debug("--Is the table " + tableName + " in " + schma
					+ " existed ?" + exist + "--");

			return exist;
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown as a plain Exception with only the message, so the original type and stack
			// are lost to callers.
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 判断某表在当前用户下某schma下是否存在指定列上的索引
	 * @param schma 用户所属的Schema
	 * @param tableName 要判断的表名
	 * @param cols 索引所在的列
	 * @Return
	 * @throws Exception
	 */
	public static boolean ifIndexExist(String schma, String tableName, String[] cols) throws Exception {
		try {
			return getService().ifIndexExist(schma, tableName, cols);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Overload that takes the index columns as a single String instead of an array.
	 */
	public static boolean ifIndexExist(String tableName, String cols)throws Exception {
		try {
			return getService().ifIndexExist(tableName, cols);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Checks by index name alone, without schema or table.
	 */
	public static boolean ifIndexExist(String indexName)throws Exception {
		try {
			return getService().ifIndexExist(indexName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 执行没有返回值的存储过程
	 * @param procName 存储过程名字
	 * @param procPrts 存储过程参数
	 * @return 执行结果
	 * @throws Exception
	 */	
	public static String executeUpdateProcedure(String procName, List procPrts) throws Exception {
		try {
			return getService().executeUpdateProcedure(procName, procPrts);
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrows the same exception object, so callers keep the original type.
			throw e;
		}		
	}

	/**
	 * 执行有返回值的存储过程
	 * @param procName 存储过程名字
	 * @param procPrts 存储过程参数
	 * @param returnTypeList 返回值的类型
	 * @return 存储过程返回值
	 * @throws Exception
	 */
	public static List executeCommonProcedure(String procName, List procPrts, List returnTypeList) throws Exception {
		try {
			return getService().executeCommonProcedure(procName, procPrts, returnTypeList);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}	
	}
	
	
	/**
	 * 执行返回结果集的存储过程
	 * @param procName 存储过程名字
	 * @param procPrts 存储过程参数
	 * @return 存储过程返回值
	 * @throws Exception
	 */
	public static ResultSet executeQueryProcedure(String procName, List procPrts) throws Exception {
		try {
			return getService().executeQueryProcedure(procName, procPrts);
		} catch (Exception e) {
			// Rethrown unchanged and without printing a stack trace.
			throw e;
		}	
	}
	
	/**
	 * 删除某张表
	 * @param table
	 * @throws Exception
	 */
	public static void dropTable(String table) throws Exception {
		logger.debug("To drop table:" + table);
		try {
			getService().dropTable(table);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}	
	}
	
	public static void dropIndex(String indexName) throws Exception {
		logger.debug("To drop index:" + indexName);
		try {
			getService().dropIndex(indexName);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}	
	}
	
	/**
	 * 更新数据库
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public static int executeUpdate(String sql) throws Exception {		
		try {
			return getService().executeUpdate(sql);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * 更新数据库
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public static int executeUpdate(String sql, List paramList) throws Exception {		
		try {
			return getService().executeUpdate(sql, paramList);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**	 * 更新数据库（可变参数多个键值）
	 * @param sql
	 * @param params
	 * @return
	 */
	public static int executeUpdate(String sql, Object ... params) {	
		
		// A failure reaches the caller as an unchecked exception, since this method declares none.
		int updatedRows = 0;
		try {
			List list = new ArrayList();
			// Values are copied in call order into the list passed as the parameter list.
			for(Object object : params){
				list.add(object);
			}
			updatedRows = getService().executeUpdate(sql, list);			
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return updatedRows;
	}	
	
	public static int [] executeUpdateForBatch(List sqlList) throws Exception{
		try {
			return getService().executeUpdateForBatch(sqlList);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 查询结果集
	 * @param sql
	 * @return 查询结果
	 * @throws Exception
	 */
	public static List executeQuery(String sql) throws Exception {		
		// No catch here: exceptions reach the caller without being printed.
		return getService().executeQuery(sql);
	}
	
	/**	 * 查询数据库	（可变参数）
	 * @param sql
	 * @param params
	 * @return
	 */
	public static List<Map> executeQuery(String sql, Object ... params) {
		// The varargs array is passed straight through. Any failure surfaces as an unchecked
		// exception, since this method declares none.
		return getService().executeQuery(sql, params);
	}
	
	/**
	 * 分页 查询结果集
	 * @param sql
	 * @param pageInfo 分页信息
	 * @return 查询结果
	 * @throws Exception
	 */
	public static List executeQuery(String sql, PageInfo pageInfo) throws Exception {		
		return getService().executeQuery(sql, pageInfo);
	}
	
	public static Page executeQueryForPage(String sql, Page page) throws Exception {		
		return getService().executeQueryForPage(sql, page);
	}

	/**
	 * 根据sql和参数去数据库上查，返回结果和类型
	 * @param sql
	 * @param pageInfo 分页信息
	 * @param typeMap 栏位类型的map组成
	 * @param fmtMap 栏位格式
	 * @return 查询结果
	 */
	public static List executeQueryForDisplay(String sql, PageInfo pageInfo, Map typeMap, Map fmtMap) throws Exception {
		logger.debug("To excute query for display by the sql:" + sql);
		List result = null;
		try {
			result = getService().executeQueryForDisplay(sql, pageInfo, typeMap, fmtMap);
		} catch (Exception e) {
			// Rethrown unchanged, so the debug log above is the only local trace of the SQL.
			throw e;
		}
		return result;
	}
	
	/**
	 * 通过sql获得该sql对应的Column
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public static List getColumnsBySql(String sql) throws Exception{
		try {
			return getService().getColumnsBySql(sql);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
    public static int getTableRecordNum(String tableName) throws Exception{
		try {
			return getService().getTableRecordNum(tableName);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
    }
	
	/**
	 * 查询表数据导出到Excel
	 * @param sql
	 * @param headerMap
	 * @throws Exception
	 */	
	public static void exportDataToExcel(String sql, File file, Map headerMap, Map typeMap, Map fmtMap) throws Exception {
		try {					
			getService().exportDataToExcel(sql, file, headerMap, typeMap, fmtMap);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
    /**
	 * 查询表数据导出到Excel Sheet
     * 定义此方法之前，请先判断，workBook是否为同一workBook，
     * 如果是某个已创建的workBook有新的需求额外使用页导出，请缓存该HSSFWorkbook对象，并在此入参传入
	 * @param sql
	 * @param headerMap
	 * @return
	 * @throws Exception
	 */	
	 
	public static int exportDataToExcelSheet(String sql, File file, HSSFWorkbook workBook, String sheetTargetName, List paramList,
			Map headerMap, Map typeMap, Map fmtMap, int totalRowNum) throws Exception {
		// Pass the same HSSFWorkbook on repeated calls to add sheets to one workbook. All
		// arguments go to the service unchanged.
		try {
			return getService().exportDataToExcelSheet(sql, file, workBook,
					sheetTargetName, paramList, headerMap, typeMap, fmtMap,
					totalRowNum);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	
	/**
	 * 查询表数据导出到txt
	 * @param sql
	 * @param headerMap
	 * @throws Exception
	 */	
	public static void exportDataToTxt(String sql, File file, Map headerMap, Map typeMap, Map fmtMap) throws Exception {
		try {					
			getService().exportDataToTxt(sql, file, headerMap, typeMap, fmtMap);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * 查询表数据导出到Excel
	 * @param sqlMap
	 * @param headMap
	 * @throws Exception
	 */	
	public static void exportToExcelBySqlMap(Map sqlMap, File file, Map headMap, Map typeMap, Map fmtMap) throws Exception {
		try {					
			getService().exportToExcelBySqlMap(sqlMap, file, headMap, typeMap, fmtMap);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	public static int getResultNumOfSQL(String sql) throws Exception {
		try {					
			return getService().getResultNumOfSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	
    public static DataSource getDataSource() {
        // Uses the bean named "DataSource" directly, bypassing the dbToolService bean.
        return (DataSource)SpringUtil.getContext().getBean("DataSource");
    }
	
	/**
	 * 根据入参转换成对应的该数据库下的存储一个String内容的字段类型
	 * @param length 要定义的字段长度
	 * @return 根据数据库转换的字段类型
	 */	
	public static String getDefStringTypeByBType(int length) {
		
		// The service picks the type for the current database; length is passed through unchanged.
		return getService().getDefStringTypeByBType(length);
	}
	
	/**
	 * 获取该数据库下的存储日期内容的字段类型
	 * @return 根据数据库转换的字段类型
	 */	
	public static String getDefDateTypeByBType() {
		
		return getService().getDefDateTypeByBType();
	}
	
	/**
	 * 获取该数据库下的存储数字内容的字段类型
	 * @return 根据数据库转换的字段类型
	 */	
	public static String getDefNumberTypeByBType() {
		
		return getService().getDefNumberTypeByBType();
	}
	

}
