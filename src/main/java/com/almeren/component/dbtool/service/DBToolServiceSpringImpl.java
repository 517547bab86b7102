/*
 * Service layer for SQL work. Most methods hand straight off to the injected IDBToolPersistence,
 * which must be set through setPersistence before use. This class adds paging, an export limit and
 * multi-sheet export. Paged queries get a database-specific IQuery from PageQueryFactory for the
 * configured database type. Excel export first counts the query's rows and rejects more than
 * 20000. exportToExcelBySqlMap fills one workbook sheet by sheet.
 */
package com.almeren.component.dbtool.service;

import com.almeren.component.dbtool.DBToolUtil;
import com.almeren.component.dbtool.exception.BeyondDataLimitException;
import com.almeren.component.dbtool.pagequery.IQuery;
import com.almeren.component.dbtool.pagequery.PageQueryFactory;
import com.almeren.component.dbtool.persistence.IDBToolPersistence;
import com.almeren.framework.dao.hibernateimpl.Page;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.SystemProperties;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class DBToolServiceSpringImpl implements IDBToolService {
	
	static Logger logger = Logger.getLogger(DBToolServiceSpringImpl.class);
	
	/**
	 * Performs all database access. Any call made through getPersistence fails with a
	 * NullPointerException while this field is unset.
	 */
	private IDBToolPersistence persistence ;
	
	
	public String executeUpdateProcedure(String procName,List procPrts) throws Exception{
		return getPersistence().executeUpdateProcedure(procName, procPrts);
	}
	
	
	public boolean ifTableExist(String schma, String tableName) throws Exception{
		return getPersistence().ifTableExist(schma, tableName);
	}
	
	
	public boolean ifIndexExist(String schma, String tableName, String[] cols) throws Exception{
		return getPersistence().ifIndexExist(schma, tableName, cols);
	}
	
	public boolean ifIndexExist(String tableName, String cols) throws Exception{
		return getPersistence().ifIndexExist(tableName, cols);
	}
	
	
	public boolean ifIndexExist(String indexName) throws Exception {
		return getPersistence().ifIndexExist(indexName);
	}
	
	
	public List executeCommonProcedure(String procName,List procPrts,List returnTypeList) throws Exception {
		return getPersistence().executeCommonProcedure(procName, procPrts, returnTypeList);
	}


	public ResultSet executeQueryProcedure(String procName, List procPrts) throws Exception{
		return getPersistence().executeQueryProcedure(procName, procPrts);
	}


	public List executeQuery(String sql) throws Exception {
		return getPersistence().executeQuery(sql);
	}
	
	/**
	 * 分页查询支持
	 */
	public List executeQuery(String sql, PageInfo pageInfo) throws Exception {
		// A null pageInfo means no paging, and the whole result comes from the persistence layer.
		// Otherwise the paging query is built for the type given by getDBType, so the configured
		// type must match the real database.
		if(pageInfo ==null ){
			return executeQuery(sql);
		}else{
			String dbType = getDBType();
			IQuery query = PageQueryFactory.getPageQuery(sql, pageInfo, dbType);
			return query.executeQuery();
		}
		
	}
	
	/**
	 * Without a page, no query runs and a new, empty Page is returned. With a page, it is turned
	 * into a PageInfo and the paged query runs. The returned Page is then made from that PageInfo
	 * and carries the query result, so callers must use the return value.
	 */
	public Page executeQueryForPage(String sql, Page page) throws Exception{
		List queryResult = new ArrayList();
		if(page == null){
			page = new Page();
		}else{
			PageInfo pageInfo = page.toPageInfo();
			String dbType = getDBType();
			IQuery query = PageQueryFactory.getPageQuery(sql, pageInfo, dbType);
			queryResult = query.executeQuery();
			page = pageInfo.toPage();
			page.setData(queryResult);
		}
		return page;
	}
	
	public List executeQueryForDisplay(String sql,PageInfo pageInfo,Map typeMap,Map fmtMap)throws Exception{
		return executeQuery(sql,pageInfo);
	}

	public int executeUpdate(String sql)throws Exception {
		return getPersistence().executeUpdate(sql);
	}
	
	public int executeUpdate(String sql, List paramList)throws Exception{
		return getPersistence().executeUpdate(sql, paramList);
	}
	
	public int[] executeUpdateForBatch(List sqlList) throws Exception{
		return getPersistence().executeUpdateForBatch(sqlList);
		
	}


	public List getColumnsBySql(String sql) throws Exception{
		return getPersistence().getColumnsBySql(sql);
	}
	
	public void dropTable(String table)throws Exception{
		getPersistence().dropTable(table);
	}
	
	public void dropIndex(String indexName)throws Exception{
		getPersistence().dropIndex(indexName);
	}
	
	public void exportDataToExcel(String sql, File file, Map headerMap, Map typeMap, Map fmtMap)throws Exception {
		
		// The count check runs first, so an export over the limit throws BeyondDataLimitException
		// before the persistence export is called.
		checkDataLimitForExport(sql);
		getPersistence().exportDataToExcel(sql, file, headerMap, typeMap,fmtMap);
		
	}
	// sheet 级别的导出
    public int exportDataToExcelSheet(String sql, File file, HSSFWorkbook workBook, String sheetTargetName,
                                      List paramList, Map headerMap, Map typeMap, Map fmtMap, int totalRowNum)
            throws Exception {
         // No row limit is checked on this path. The returned running row total is what
         // exportToExcelBySqlMap passes back in as totalRowNum for the next sheet.
         return getPersistence().exportDataToExcelSheet(sql, file, workBook, sheetTargetName, paramList, headerMap,
                                                       typeMap, fmtMap, totalRowNum);
        
    }
	public void exportDataToTxt(String sql, File file, Map headerMap, Map typeMap, Map fmtMap)throws Exception{
		getPersistence().exportDataToTxt(sql, file, headerMap, typeMap, fmtMap);
	}
	
	public void exportToExcelBySqlMap(Map sqlMap, File file, Map headMap, Map typeMap, Map fmtMap)throws Exception{
		// One sheet per entry, named by its key, all in one workbook written to file.
		HSSFWorkbook workBook = new HSSFWorkbook();
		int totalRowNum = 0;
		Iterator it = sqlMap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry entry = (Map.Entry)it.next();
			// Each call gets the total returned by the previous one, so totalRowNum adds up across
			// sheets. paramList is null, so each sheet's SQL runs without bound parameters, and
			// sheets follow the map's iteration order.
			totalRowNum = getPersistence().exportDataToExcelSheet((String)entry.getValue(), file, workBook,
					(String)entry.getKey(), null, headMap, typeMap, fmtMap, totalRowNum);
		}
	}
	
	/**
	 * Throws BeyondDataLimitException, with a message giving the count and the limit, only when
	 * the row count exceeds 20000. Example: 20001 rows fails and 20000 passes.
	 */
	private void checkDataLimitForExport(String sql)throws Exception{
		
		int count = getResultNumOfSQL(sql);
		String limitStr = "20000";
		int countLimit = Integer.parseInt(limitStr);
		if (count > countLimit) {
			StringBuilder sb = new StringBuilder();
			sb.append("导出数据量为");
			sb.append(count);
			sb.append("条记录，它超过了导出限制");
			sb.append(limitStr);
			sb.append("条记录!");

			throw new BeyondDataLimitException(sb.toString());
		}
	}
	
	
	/**
	 * 查询数据集的个数
	 * @param sql
	 * @return
	 * @throws Exception
	 */
	public int getResultNumOfSQL(String sql) throws Exception{
		// Wraps the query as a subquery aliased A, so the SQL must be a plain SELECT that can
		// stand inside parentheses. The count is read under the upper-cased key COUNT through
		// toString, so any numeric type works: a BigDecimal 125 becomes "125" and then 125.
		String countSQL = "select count(*) as count from (" + sql + ") A";
		List countResult = getPersistence().executeQuery(countSQL);
		Map countMap = (HashMap)countResult.get(0);
		String countStr = countMap.get("COUNT").toString();
		return Integer.parseInt(countStr);
	}
	
	public int getTableRecordNum(String tableName)throws Exception{
		return getPersistence().getTableRecordNum(tableName);
	}
	
	public  String getDBType(){
		// Reads System.dbType from SystemProperties, defaulting to DBToolUtil.DB_TYPE_ORACLE, and
		// upper-cases it so callers see one spelling whatever case is configured.
		return SystemProperties.getString("System.dbType", DBToolUtil.DB_TYPE_ORACLE).toUpperCase();
	}


	public String getDefStringTypeByBType(int length) {
		return getPersistence().getDefStringTypeByBType(length);
	}


	public String getDefDateTypeByBType() {
		return getPersistence().getDefDateTypeByBType();
	}


	public String getDefNumberTypeByBType() {
		return getPersistence().getDefNumberTypeByBType();
	}

	public IDBToolPersistence getPersistence() {
		return persistence;
	}


	public void setPersistence(IDBToolPersistence persistence) {
		this.persistence = persistence;
	}


	@Override
	public List<Map> executeQuery(String sql, Object... params) {
		return persistence.executeQuery(sql, params);
	}


	
	
}
