/*
 * Answers schema questions against the Oracle data dictionary and supplies Oracle column type
 * names, using the connection handling inherited from its abstract parent. Each existence check
 * opens a connection with getConnection and runs one parameterised query against USER_TABLES,
 * USER_INDEXES or user_ind_columns, with the names upper-cased. It then releases the connection,
 * statement and result set in a finally block through releaseResource. The row count passes the
 * table name through qualifiedSqlName and then hands a COUNT query to the inherited executeQuery.
 */
package com.almeren.component.dbtool.persistence;

import com.almeren.utils.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DBToolPersistenceHibernateImplForORACLE extends AbstractDBToolPersistencImpl implements IDBToolPersistence {
	
	private static final Logger logger = Logger.getLogger(DBToolPersistenceHibernateImplForORACLE.class);
	
	/**
	 * The lookup is limited to USER_TABLES, the tables owned by the connected user, and binds only
	 * the table name. Unquoted Oracle names are stored upper-case, so "orders" is matched as
	 * "ORDERS". Any row returned means the table exists.
	 */
	public boolean ifTableExist(String schma, String tableName) throws Exception {
		Connection conn = null;
		PreparedStatement stat=null;
		ResultSet rs = null;
		try{
			conn = getConnection();
			StringBuilder sqlBuilder = new StringBuilder();
			sqlBuilder.append("Select table_name from USER_TABLES where table_name = ?");
			stat = conn.prepareStatement(sqlBuilder.toString());
			stat.setString(1, tableName.toUpperCase());
			logger.debug("----ifTableExist---sql--"+sqlBuilder.toString());
			rs = stat.executeQuery();
			if(rs.next()){
				return true;
			}else{
				return false ;
			}
		}finally{
			releaseResource(conn,stat,rs);
		}
	}
	
	/**
	 * Reports whether one index on schma's table covers every listed column. The query counts, per
	 * index, how many of the given columns it holds, and MAX keeps the largest count; the result
	 * is true when that equals cols.length. Example: cols {"A","B"} with an index on (A,B,C) gives
	 * 2, so true; an index on (A) alone gives 1, so false. Column order inside the index is not
	 * checked.
	 */
	public boolean ifIndexExist(String schma, String tableName, String[] cols) throws Exception {
		Connection conn = null;
		PreparedStatement stat=null;
		ResultSet rs = null;
		try{
			conn = getConnection();
			StringBuffer sql = new StringBuffer();
			sql.append("Select max(count(indCol.column_name)) as num from USER_INDEXES ind,user_ind_columns indCol ");
			sql.append("where ind.index_name=indCol.index_name and ind.table_name=? and ind.table_owner=? ");
			sql.append(" and column_name in (");
			for(int i=0;i<cols.length;i++){
				if(i>0){
					sql.append(",");
				}
				sql.append("?");
			}
			sql.append(")");
			sql.append("group by indCol.index_name");
			logger.debug("----ifIndexExist---sql--"+sql);
			stat = conn.prepareStatement(sql.toString());
			stat.setString(1, tableName.toUpperCase());
			stat.setString(2, schma.toUpperCase());
			// Positions 1 and 2 hold the table name and owner, so column i binds at position i+3.
			for(int i=0;i<cols.length;i++){
				stat.setString(i+3, cols[i].toUpperCase());
			}
			rs = stat.executeQuery();
			int num = 0;
			if(rs != null){
				while(rs.next()){
					// A NULL count reads as 0 through getInt, and the num > 0 test then rejects
					// it.
					num = rs.getInt("NUM");
					if( num > 0 ){
						if(cols.length == num ){
							logger.debug("----ifIndexExist-----true");
							return true;
						}
					}
				}
			}
			
			return false;
		}finally{
			releaseResource(conn,stat,rs);
		}
	}
	
	
	/**
	 * Checks by name only, within the connected user's USER_INDEXES, so it finds single-column and
	 * composite indexes alike; the name is upper-cased to match unquoted names.
	 */
	public boolean ifIndexExist(String indexName) throws Exception {
		Connection conn = null;
		PreparedStatement stat=null;
		ResultSet rs = null;
		try{
			conn = getConnection();
			StringBuilder sqlBuilder = new StringBuilder();
			sqlBuilder.append("Select include_column from USER_INDEXES where index_name = ?");
			logger.debug("----ifIndexExist---sql--"+sqlBuilder.toString());
			stat = conn.prepareStatement(sqlBuilder.toString());
			stat.setString(1, indexName.toUpperCase());
			rs = stat.executeQuery();
			if(rs.next()){
				return true;
			}else{
				return false ;
			}
		}finally{
			releaseResource(conn,stat,rs);
		}
	}
	
	/**
	 * Takes a comma-separated column list such as "a,b" and returns true when one index on the
	 * table contains all of them. Here no MAX is taken: the query returns one count per index and
	 * the loop looks for one equal to the number of columns. Example: IX1(A,B) and IX2(A) give
	 * counts 2 and 1, so for two columns IX1 matches. Only the connected user's indexes are seen.
	 */
	public boolean ifIndexExist(String tableName,String columns) throws Exception{
		Connection conn = null;
		PreparedStatement stat=null;
		ResultSet rs = null;
		try{
			conn = getConnection();
			String[] columnArray = StringUtil.split(columns, ",");
			StringBuilder sqlBuilder = new StringBuilder();
			sqlBuilder.append("Select count(*) as NUM");
			sqlBuilder.append(" from user_ind_columns where table_name = ?");
			sqlBuilder.append(" and column_name in (");
			for(int i=0;i<columnArray.length;i++){
				if(i>0){
					sqlBuilder.append(",");
				}
				sqlBuilder.append("?");
			}
			sqlBuilder.append(") ");
			sqlBuilder.append("group by index_name");
			logger.debug("----ifIndexExist---sql--" + sqlBuilder.toString());
			stat = conn.prepareStatement(sqlBuilder.toString());
			stat.setString(1, tableName.toUpperCase());
			// Position 1 is the table name, so column i binds at position i+2.
			for(int i=0;i<columnArray.length;i++){
				stat.setString(i+2, columnArray[i].toUpperCase());
			}
			rs = stat.executeQuery();
			int num = 0;
			if(rs != null){
				while(rs.next()){
					num = rs.getInt("NUM");
					if( num > 0 ){
						if(columnArray.length == num ){
							logger.debug("----ifIndexExist-----true");
							return true;
						}
					}
				}
			}
			return false;
		}finally{
			releaseResource(conn,stat,rs);
		}
	}
	
	
	/**
	 * The table name is validated through qualifiedSqlName before it is concatenated into the
	 * COUNT query. A null or empty result, or a missing count, gives 0.
	 */
	public int getTableRecordNum(String tableName)throws Exception {
		String sql="select count(*) as countNum from "+qualifiedSqlName(tableName);
		List result= executeQuery(sql);
		if(result==null || result.size() ==0){
			return 0;
		}else{
			Map map = (HashMap)result.get(0);
			// Oracle reports the unquoted alias upper-cased, and COUNT comes back as NUMBER
			// (BigDecimal on Oracle, Long on H2), read here as any Number.
			Object count = map.get("COUNTNUM");
			if(count == null) return 0;
			return ((Number)count).intValue();
		}
		
	}
	
	/**
	 * Asks Oracle's DBMS_ASSERT.QUALIFIED_SQL_NAME to check the name. The function returns the
	 * name when it is a valid, possibly dotted, SQL identifier and raises an error otherwise,
	 * which reaches the caller as an exception. The check uses its own connection, which is
	 * released before the count query runs.
	 */
	private String qualifiedSqlName(String name) throws Exception {
		Connection conn = null;
		PreparedStatement stat=null;
		ResultSet rs = null;
		try{
			conn = getConnection();
			stat = conn.prepareStatement("select sys.dbms_assert.qualified_sql_name(?) from dual");
			stat.setString(1, name);
			rs = stat.executeQuery();
			// A select from dual yields one row unless the function raises, so the result of
			// next() is not tested.
			rs.next();
			return rs.getString(1);
		}finally{
			releaseResource(conn,stat,rs);
		}
	}
	
	public String getDefStringTypeByBType(int length){
		// The length is inserted as given: 50 gives VARCHAR2(50).
		return "VARCHAR2(" + length + ")";
	}
	
	public String getDefDateTypeByBType(){
		return "DATE";
	}
	
	public String getDefNumberTypeByBType(){
		return "NUMBER";
	}
}
