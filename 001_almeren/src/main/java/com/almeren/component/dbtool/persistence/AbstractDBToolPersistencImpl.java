package com.almeren.component.dbtool.persistence;

import com.almeren.framework.dao.hibernateimpl.BaseDaoHibernateImpl;
import com.almeren.utils.StringUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * DBTool持久化类
 * 
 *
 */
public class AbstractDBToolPersistencImpl extends BaseDaoHibernateImpl implements IDBToolPersistence {

    private static final Logger logger = Logger.getLogger(AbstractDBToolPersistencImpl.class);

    /**
     * 判断表是否存在<br>
     * 
     * @param tableName
     */
    public boolean ifTableExist(String schma, String tableName) throws Exception {
        boolean flag = false;
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            String sql = new StringBuilder("Select name ").append("from SYSIBM.SYSTABLES ").append("where name =").append(
                    "?").append(" and ").append("creator").append("=").append("?").toString();
            stat = conn.prepareStatement(sql);
            stat.setString(1, tableName.toUpperCase());
            stat.setString(2, schma.toUpperCase());
            rs = stat.executeQuery();
            if (rs.next()) {
                flag = true;
            }
        } finally {
            releaseResource(conn, stat, rs);
        }
        return flag;
    }

    /**
     * 判断索引是否存在 <br>
     * 
     * 
     * @param cols
     * 要判断的索引的列
     */
    public boolean ifIndexExist(String schma, String tableName, String[] cols) throws Exception {
        boolean flag = false;
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            String sql = new StringBuilder("Select colnames ").append("from SYSIBM.SYSINDEXES ").append("where creator").append(
                    "=").append("?").append(" and ").append("tbname").append("=").append("?").toString();
            stat = conn.prepareStatement(sql);
            stat.setString(1, schma.toUpperCase());
            stat.setString(2, tableName.toUpperCase());
            rs = stat.executeQuery();
            r : while (rs.next()) {
                String colIndexs = rs.getString("colnames") + "+";
                for (int i = 0; i < cols.length; i++) {
                    if (colIndexs.toUpperCase().indexOf("+" + cols[i] + "+") == -1) {
                        continue r;
                    }
                }
                flag = true;
                break;
            }
        } finally {
            releaseResource(conn, stat, rs);
        }
        return flag;
    }

    /**
     * 判断索引是否存在 <br>
     * 
     * 
     * @param indexName
     */
    public boolean ifIndexExist(String indexName) throws Exception {
        boolean flag = false;
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            stat = conn.prepareStatement("Select colnames from SYSIBM.SYSINDEXES " + "where name =?");
            stat.setString(1, indexName.toUpperCase());
            rs = stat.executeQuery();
            if (rs.next()) {
                flag = true;
            }
        } finally {
            releaseResource(conn, stat, rs);
        }
        return flag;
    }

    /**
     * 判断索引是否存在 <br>
     * 
     * 
     * @param tableName
     * @param columns
     * 
     * @return true--有索引存在 false --无索引存在
     */
    public boolean ifIndexExist(String tableName, String columns) throws Exception {
        boolean flag = false;
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();

            String colsStr = "+" + StringUtil.replace(columns, ",", "+");
            stat = conn.prepareStatement("Select * from SYSIBM.SYSINDEXES " + "where tbName =? and colnames like ?");
            stat.setString(1, tableName.toUpperCase());
            stat.setString(2, colsStr.toUpperCase() + "%");

            rs = stat.executeQuery();
            if (rs.next()) {
                flag = true;
            }
        } finally {
            releaseResource(conn, stat, rs);
        }
        return flag;
    }

    public String getDefStringTypeByBType(int length) {
        String strType = "VARCHAR(" + length + ")";
        return strType;
    }

    public String getDefDateTypeByBType() {
        return "DATE";
    }

    public String getDefNumberTypeByBType() {
        return "DECIMAL(22,4)";
    }

    /**
     * 执行存储过程
     * 
     * @param procName
     * 存储过程名
     * @param procPrts
     * 存储过程参数值列表
     * @return 更新成功或失败的标志
     */
    public String executeUpdateProcedure(String procName, List procPrts) throws Exception {
        return null;
    }

    /**
     * 执行存储过程
     * 
     * @param procName
     * 存储过程名
     * @param procPrts
     * 存储过程参数值列表
     * @param returnTypeList
     * 存储过程返回值的参数类型列表
     * @return 存储过程的返回参数列表
     */
    public List executeCommonProcedure(String procName, List procPrts, List returnTypeList) throws Exception {
        return null;
    }

    /**
     * 执行存储过程
     * 
     * @param procName
     * 存储过程名
     * @param procPrts
     * 存储过程参数值列表
     * @return 存储过程的结果集
     */
    public ResultSet executeQueryProcedure(String procName, List procPrts) throws Exception {
        return null;
    }

    /**
     * 执行sql查询
     * 
     * @param sql
     * sql
     * @return list<map>
     */
    public List executeQuery(String sql) throws Exception {
        logger.debug(sql);
        List<Map> result = new ArrayList<Map>();
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            stat = conn.prepareStatement(sql);
            rs = stat.executeQuery();
            String[] columns = getColumns(rs);
            while (rs.next()) {
                Map<String, Object> rsMap = new LinkedHashMap<String, Object>();
                for (int i = 0; i < columns.length; i++) {
                    Object colObj = rs.getObject(columns[i]);
                    rsMap.put(columns[i], colObj);
                }
                result.add(rsMap);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            releaseResource(conn, stat, rs);
        }

        return result;
    }

    /**
     * 执行带参数的sql查询
     * 
     * @param sql
     * sql
     * @return list<map>
     */
    public List<Map> executeQuery(String sql, Object... params) {
        logger.debug(sql);
        List<Map> result = new ArrayList<Map>();
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            stat = conn.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                stat.setObject(i + 1, params[i]);
            }
            rs = stat.executeQuery();
            String[] columns = getColumns(rs);
            while (rs.next()) {
                Map<String, Object> rsMap = new LinkedHashMap<String, Object>();
                for (int i = 0; i < columns.length; i++) {
                    Object colObj = rs.getObject(columns[i]);
                    rsMap.put(columns[i], colObj);
                }
                result.add(rsMap);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                releaseResource(conn, stat, rs);
            } catch (Exception e) {
            }
        }

        return result;
    }

    protected void releaseResource(Connection conn, Statement stat, ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException e) {
        }
        try {
            if (stat != null) {
                stat.close();
            }
        } catch (SQLException e) {
        }
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
        }
    }

    /**
     * 执行sql更新
     * 
     * @param sql
     * sql
     * @return 更新成功的行数
     */
    public int executeUpdate(String sql) throws Exception {
        logger.debug("To excute  the sql:" + sql);
        int result = 0;
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            stat = conn.prepareStatement(sql);
            result = stat.executeUpdate();
        } finally {
            releaseResource(conn, stat, rs);
        }

        return result;
    }

    /**
     * 执行sql更新
     * 
     * @param sql
     * sql
     * @param paramList
     * 参数列表
     * @return 更新成功的行数
     */
    public int executeUpdate(String sql, List paramList) throws Exception {
        logger.debug("To excute  the sql:" + sql);
        int result = 0;
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            stat = conn.prepareStatement(sql);
            if (paramList != null) {
                for (int i = 0; i < paramList.size(); i++) {
                    stat.setObject(i + 1, paramList.get(i));
                }
            }
            result = stat.executeUpdate();
        } finally {
            releaseResource(conn, stat, rs);
        }

        return result;
    }

    /**
     * 批量执行sql更新
     * 
     * @param sqlList
     * 要执行的sql语句列表
     * @return 各个语句的执行结果 int[]
     */
    public int[] executeUpdateForBatch(List sqlList) throws Exception {
        Connection conn = null;
        String sql = null;
        Statement stat = null;
        ResultSet rs = null;
        int[] result = null;
        try {
            conn = this.getConnection();
            stat = conn.createStatement();
            for (int i = 0; i < sqlList.size(); i++) {
                sql = (String) sqlList.get(i);
                logger.debug("To excute  the sql:" + sql);
                stat.addBatch(sql);
            }
            result = stat.executeBatch();
        } finally {
            releaseResource(conn, stat, rs);
        }
        return result;
    }

    /**
     * 取得SQL的字段的名字与字段类型,验证的目的的SQL可以执行
     * 
     * @param sql
     * sql
     * @return 字段信息列表
     */

    public List getColumnsBySql(String sql) throws Exception {
        List result = null;
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            stat = conn.prepareStatement(sql);
            rs = stat.executeQuery();
            result = getColumnsInfo(rs);
        } finally {
            releaseResource(conn, stat, rs);
        }
        return result;
    }

    private String[] getColumns(ResultSet result) throws SQLException {
        ResultSetMetaData rsmd = result.getMetaData();
        int colNum = rsmd.getColumnCount();
        String[] columns = new String[colNum];
        for (int i = 0; i < colNum; i++) {
            columns[i] = rsmd.getColumnName(i + 1);
        }
        return columns;
    }

    private List getColumnsInfo(ResultSet result) throws SQLException {
        ResultSetMetaData rsmd = result.getMetaData();
        int colNum = rsmd.getColumnCount();
        List columns = null;
        if (colNum > 0) {
            columns = new ArrayList();
            for (int i = 0; i < colNum; i++) {
                Map colInfo = new HashMap();

                String colName = rsmd.getColumnName(i + 1);
                String colType = rsmd.getColumnTypeName(i + 1);
                String colRemark = rsmd.getColumnLabel(i + 1);

                colInfo.put("colName", colName);
                colInfo.put("colType", colType);
                colInfo.put("colRemark", colRemark);

                columns.add(colInfo);
            }
            return columns;
        }
        return columns;
    }

    public void dropTable(String table) throws Exception {
        Connection conn = null;
        PreparedStatement stat = null;
        String sql = new StringBuilder("Drop table ").append(table).toString();

        try {
            conn = this.getConnection();
            stat = conn.prepareStatement(sql);
            stat.executeUpdate();

        } finally {
            releaseResource(conn, stat, null);
        }
    }

    public void dropIndex(String indexName) throws Exception {
        Connection conn = null;
        PreparedStatement stat = null;
        String sql = new StringBuilder("Drop INDEX ").append(indexName).toString();
        try {
            conn = this.getConnection();
            stat = conn.prepareStatement(sql);
            stat.executeUpdate();
        } finally {
            releaseResource(conn, stat, null);
        }
    }

    /**
     * 根据查询的sql语句将数据导出到excel文件.
     * 
     * @param sql
     * 查询的sql语句
     * @param file
     * excel文件
     */
    public void exportDataToExcel(String sql, File file, Map headerMap, Map typeMap, Map fmtMap) throws Exception {

    }

    /**
     * 根据查询的sql语句将数据导出到excel文件.
     * 
     * @param sql
     * 查询的sql语句
     * @param file
     * excel文件
     * @param workBook
     * excel工作簿对象
     * @param sheetTargetName
     * 目标sheet名称
     * @param paramList
     * sql查询参数
     * @param headerMap
     * 表头对应名称 sql查询字段名称<--->中文标题
     * @param typeMap
     * 类型对应关系 sql查询字段名称<--->字段类型
     * @param fmtMap
     * 类型格式 sql查询字段名称<--->字段格式
     * @param totalRowNum
     * 总行数
     * @return 数据的总行数
     */
    public int exportDataToExcelSheet(String sql, File file, HSSFWorkbook workBook, String sheetTargetName, List paramList, Map headerMap,
            Map typeMap, Map fmtMap, int totalRowNum) throws Exception {
        return 0;
    }

    /**
     * 根据查询的sql语句将数据导出到txt文件.
     * 
     * @param sql
     * 查询的sql语句
     * @param file
     * txt文件
     */
    public void exportDataToTxt(String sql, File file, Map headerMap, Map typeMap, Map fmtMap) throws Exception {

    }

    /**
     * 计算表里数据有多少行
     * 
     * @param tableName
     * @return 表里数据有多少行
     * @exception Exception
     */
    public int getTableRecordNum(String tableName) throws Exception {
        String sql = "select count(*) as countNum from " + tableName;
        List result = executeQuery(sql);
        if (result == null || result.size() == 0) {
            return 0;
        } else {
            Map map = (HashMap) result.get(0);
            Object countStr = map.get("COUNTNUM");
            if (countStr == null) {
                return 0;
            }
            return (Integer) countStr;
        }
    }

}
