/*
 * Implements the database tool's JDBC work on top of the Hibernate DAO's connection: catalog
 * checks for tables and indexes against the SYSIBM tables, stored-procedure calls, plain and
 * parameterized queries returned as lists of column-name maps, updates and batches, DDL drops, and
 * exports of a query's rows to an Excel sheet or a tab-separated UTF-8 text file. Each method that
 * opens a connection hands connection, statement and result set to releaseResource in a finally
 * block, except executeQueryProcedure, which leaves them open on success. The exports share
 * getColumns, getTitle, getFormat and getMapValue, so headerMap, typeMap and fmtMap are all
 * optional.
 */
package com.almeren.component.dbtool.persistence;

import com.almeren.component.dbtool.DBToolUtil;
import com.almeren.framework.dao.hibernateimpl.BaseDaoHibernateImpl;
import com.almeren.utils.DateUtil;
import com.almeren.utils.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * DBTool持久化类
 * 
 *
 */
public class AbstractDBToolPersistencImpl extends BaseDaoHibernateImpl implements IDBToolPersistence {

    private static final Logger logger = Logger.getLogger(AbstractDBToolPersistencImpl.class);

    /** typeMap value for a column exported as numbers */
    public static final String TYPE_NUMBER = "number";

    /** typeMap value for a column exported as dates */
    public static final String TYPE_DATE = "date";

    /** separator of the values of a line of the text export */
    public static final String TXT_SEPARATOR = "\t";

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
            // Both names are bound as parameters and upper-cased first, because the comparison is
            // exact: ("app", "orders") looks for NAME 'ORDERS' with CREATOR 'APP'.
            String sql = "Select name from SYSIBM.SYSTABLES where name =? and creator=?";
            stat = conn.prepareStatement(sql);
            stat.setString(1, tableName.toUpperCase());
            stat.setString(2, schma.toUpperCase());
            rs = stat.executeQuery();
            // One matching row is enough; its value is never read.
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
            String sql = "Select colnames from SYSIBM.SYSINDEXES where creator=? and tbname=?";
            stat = conn.prepareStatement(sql);
            stat.setString(1, schma.toUpperCase());
            stat.setString(2, tableName.toUpperCase());
            rs = stat.executeQuery();
            // Tests each index of the table until one holds every requested column. colIndexs gets
            // a trailing '+' so that each name in colnames, which the test expects to be preceded
            // by '+', is also followed by one. Example: '+ID+NAME' becomes '+ID+NAME+' and matches
            // cols {"name","id"} in any order, but not {"na"}, since '+NA+' is absent.
            nextRow : while (rs.next()) {
                String colIndexs = rs.getString("colnames") + "+";
                for (int i = 0; i < cols.length; i++) {
                    if (colIndexs.toUpperCase().indexOf("+" + cols[i].toUpperCase() + "+") == -1) {
                        // A missing column abandons this index and moves on to the next row.
                        continue nextRow;
                    }
                }
                // Reached only when no column was missing; an empty cols array makes the table's
                // first index qualify.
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
            // Matches on the index name alone, so an index of that name under any creator counts.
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

            // Turns "id,name" into "+id+name". With the trailing "+%", the pattern '+ID+NAME+%'
            // matches an index whose colnames start with exactly these columns in this order. An
            // index on (ID, NAME, X) counts, but one on (NAME, ID) does not. Unlike the
            // three-argument version, this filters by table name only.
            String colsStr = "+" + StringUtil.replace(columns, ",", "+");
            stat = conn.prepareStatement("Select * from SYSIBM.SYSINDEXES " + "where tbName =? and colnames || '+' like ?");
            stat.setString(1, tableName.toUpperCase());
            stat.setString(2, colsStr.toUpperCase() + "+%");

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
     * Length 20 gives "VARCHAR(20)".
     */
    public String getDefStringTypeByBType(int length) {
        return "VARCHAR(" + length + ")";
    }

    public String getDefDateTypeByBType() {
        return "DATE";
    }

    /**
     * Number columns are declared with 22 digits, 4 of them after the point.
     */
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
     * @return 更新成功或失败的标志: "0" on success, the SQLException's error code on failure
     */
    public String executeUpdateProcedure(String procName, List procPrts) throws Exception {
        Connection conn = null;
        CallableStatement stat = null;
        try {
            conn = this.getConnection();
            // An outCount of 0 makes the call text hold exactly one placeholder per input value.
            stat = prepareProcedure(conn, procName, procPrts, 0);
            stat.execute();
            return "0";
        } catch (SQLException e) {
            // Only SQL failures are turned into an error-code string; any other exception still
            // reaches the caller.
            logger.error("procedure " + procName + " failed", e);
            return String.valueOf(e.getErrorCode());
        } finally {
            releaseResource(conn, stat, null);
        }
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
        List result = new ArrayList();
        Connection conn = null;
        CallableStatement stat = null;
        try {
            conn = this.getConnection();
            // the output parameters follow the input ones, one per java.sql.Types code
            int outCount = returnTypeList == null ? 0 : returnTypeList.size();
            // Output indexes start right after the inputs. Two inputs and one return type give
            // "{call p(?,?,?)}", with the output registered and read at index 3.
            int first = (procPrts == null ? 0 : procPrts.size()) + 1;
            stat = prepareProcedure(conn, procName, procPrts, outCount);
            for (int i = 0; i < outCount; i++) {
                // Each returnTypeList entry must be an Integer java.sql.Types code, or the cast
                // fails.
                stat.registerOutParameter(first + i, ((Integer) returnTypeList.get(i)).intValue());
            }
            stat.execute();
            // Outputs are read back in registration order, so result lines up with returnTypeList.
            for (int i = 0; i < outCount; i++) {
                result.add(stat.getObject(first + i));
            }
        } finally {
            releaseResource(conn, stat, null);
        }
        return result;
    }

    /**
     * 执行存储过程
     * 
     * @param procName
     * 存储过程名
     * @param procPrts
     * 存储过程参数值列表
     * @return 存储过程的结果集, still open: the caller closes it, its statement and its connection
     * (rs.getStatement().getConnection())
     */
    public ResultSet executeQueryProcedure(String procName, List procPrts) throws Exception {
        Connection conn = null;
        CallableStatement stat = null;
        try {
            conn = this.getConnection();
            stat = prepareProcedure(conn, procName, procPrts, 0);
            return stat.executeQuery();
        } catch (Exception e) {
            // Resources are released here only on failure, and then the same exception is
            // rethrown.
            releaseResource(conn, stat, null);
            throw e;
        }
    }

    /**
     * Prepares {call procName(?,...)} with one placeholder per input value and per output
     * parameter, and sets the input values in order.
     */
    private CallableStatement prepareProcedure(Connection conn, String procName, List procPrts, int outCount) throws SQLException {
        // A null list counts as having no inputs.
        int inCount = procPrts == null ? 0 : procPrts.size();
        StringBuilder sql = new StringBuilder("{call ").append(procName).append("(");
        // Procedure "P" with no inputs and no outputs yields "{call P()}".
        for (int i = 0; i < inCount + outCount; i++) {
            if (i > 0) {
                sql.append(",");
            }
            sql.append("?");
        }
        sql.append(")}");
        logger.debug(sql);
        CallableStatement stat = conn.prepareCall(sql.toString());
        for (int i = 0; i < inCount; i++) {
            // JDBC indexes start at 1, so list element i binds placeholder i+1; setObject leaves
            // the type mapping to the driver.
            stat.setObject(i + 1, procPrts.get(i));
        }
        return stat;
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
            // Column names are read once from the metadata and reused for every row.
            String[] columns = getColumns(rs);
            while (rs.next()) {
                // A LinkedHashMap keeps the select-list order; two columns reported under the same
                // name collapse into one key.
                Map<String, Object> rsMap = new LinkedHashMap<String, Object>();
                for (int i = 0; i < columns.length; i++) {
                    // Looked up by name, so a repeated name yields the first column with that
                    // name.
                    Object colObj = rs.getObject(columns[i]);
                    rsMap.put(columns[i], colObj);
                }
                result.add(rsMap);
            }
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
            // Params bind in order to the ? placeholders; with none, the SQL runs as written.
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
            // Checked failures are wrapped in an unchecked exception, which is why this overload
            // declares none.
            throw new RuntimeException(ex);
        } finally {
            try {
                // releaseResource already drops SQLExceptions; this catch also drops anything else
                // it throws, so the result or the wrapped failure is what leaves the method.
                releaseResource(conn, stat, rs);
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Closes the result set, then the statement, then the connection, each in its own try so a
     * failure closing one still lets the rest close. Null arguments are skipped, and close errors
     * are dropped.
     */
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
            // Returns the driver's count of affected rows.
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
            // A null list runs the SQL without binding anything.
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
            // Statements are queued on one Statement in list order and sent together; the returned
            // counts follow the same order. Each entry must be a String.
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
            // The query really runs, so an invalid SQL surfaces here as an exception; only the
            // metadata is used and no row is read.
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
            // Metadata columns are 1-based and array slots 0-based.
            columns[i] = rsmd.getColumnName(i + 1);
        }
        return columns;
    }

    private List getColumnsInfo(ResultSet result) throws SQLException {
        ResultSetMetaData rsmd = result.getMetaData();
        int colNum = rsmd.getColumnCount();
        List columns = null;
        // With no columns the result stays null rather than an empty list.
        if (colNum > 0) {
            columns = new ArrayList();
            for (int i = 0; i < colNum; i++) {
                Map colInfo = new HashMap();

                String colName = rsmd.getColumnName(i + 1);
                String colType = rsmd.getColumnTypeName(i + 1);
                // The label, which is the AS alias when one is given, is stored as the remark.
                String colRemark = rsmd.getColumnLabel(i + 1);

                colInfo.put(DBToolUtil.COL_COLNAME, colName);
                colInfo.put(DBToolUtil.COL_COLTYPE, colType);
                colInfo.put(DBToolUtil.COL_COLREMARK, colRemark);

                columns.add(colInfo);
            }
        }
        return columns;
    }

    public void dropTable(String table) throws Exception {
        Connection conn = null;
        PreparedStatement stat = null;
        // The name goes straight into the DDL text, because identifiers cannot be bound as
        // parameters.
        String sql = "Drop table " + table;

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
        // Built the same way as in dropTable; the statement runs through executeUpdate.
        String sql = "Drop INDEX " + indexName;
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
        // Starts a fresh workbook with one unnamed sheet, no parameters and a running total of 0.
        exportDataToExcelSheet(sql, file, new HSSFWorkbook(), null, null, headerMap, typeMap, fmtMap, 0);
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
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        int rowNum = 0;
        try {
            conn = this.getConnection();
            stat = conn.prepareStatement(sql);
            if (paramList != null) {
                for (int i = 0; i < paramList.size(); i++) {
                    stat.setObject(i + 1, paramList.get(i));
                }
            }
            rs = stat.executeQuery();
            String[] columns = getColumns(rs);
            // A null target name lets POI pick its default sheet name.
            HSSFSheet sheet = sheetTargetName == null ? workBook.createSheet() : workBook.createSheet(sheetTargetName);
            // Row 0 holds the titles, so data rows start at 1.
            HSSFRow row = sheet.createRow(0);
            String[] types = new String[columns.length];
            HSSFCellStyle[] styles = new HSSFCellStyle[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row.createCell(i).setCellValue(getTitle(headerMap, columns[i]));
                types[i] = (String) getMapValue(typeMap, columns[i]);
                // Type and format are worked out once per column. A style is made only when there
                // is a format, and date columns always get one from getFormat.
                String fmt = getFormat(fmtMap, columns[i], types[i]);
                if (fmt != null) {
                    styles[i] = workBook.createCellStyle();
                    styles[i].setDataFormat(workBook.createDataFormat().getFormat(fmt));
                }
            }
            while (rs.next()) {
                rowNum++;
                row = sheet.createRow(rowNum);
                for (int i = 0; i < columns.length; i++) {
                    HSSFCell cell = row.createCell(i);
                    Object value = rs.getObject(i + 1);
                    // A typed cell is written only when the value really has that Java type.
                    // Otherwise a non-null value is written as text, and null leaves the cell
                    // empty but still styled.
                    if (TYPE_NUMBER.equalsIgnoreCase(types[i]) && value instanceof Number) {
                        cell.setCellValue(((Number) value).doubleValue());
                    } else if (TYPE_DATE.equalsIgnoreCase(types[i]) && value instanceof Date) {
                        cell.setCellValue((Date) value);
                    } else if (value != null) {
                        cell.setCellValue(value.toString());
                    }
                    if (styles[i] != null) {
                        cell.setCellStyle(styles[i]);
                    }
                }
            }
        } finally {
            releaseResource(conn, stat, rs);
        }
        // The file is written after the database resources are released. The whole workbook goes
        // out, so sheets added by earlier calls on the same workbook are written again.
        FileOutputStream out = new FileOutputStream(file);
        try {
            workBook.write(out);
        } finally {
            out.close();
        }
        // Adds this sheet's data rows to the running total: 100 earlier plus 25 here returns 125.
        // The title row is not counted.
        return totalRowNum + rowNum;
    }

    /**
     * 根据查询的sql语句将数据导出到txt文件.
     * 
     * @param sql
     * 查询的sql语句
     * @param file
     * txt文件, UTF-8: the header line, then one line per row, values separated by TXT_SEPARATOR
     */
    public void exportDataToTxt(String sql, File file, Map headerMap, Map typeMap, Map fmtMap) throws Exception {
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        BufferedWriter writer = null;
        try {
            conn = this.getConnection();
            stat = conn.prepareStatement(sql);
            rs = stat.executeQuery();
            String[] columns = getColumns(rs);
            // The file is opened only after the query has run, so a query that fails creates no
            // file.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            // One array is reused for every line; each slot is overwritten per row, so no value
            // carries over.
            String[] line = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                line[i] = getTitle(headerMap, columns[i]);
            }
            writeTxtLine(writer, line);
            while (rs.next()) {
                for (int i = 0; i < columns.length; i++) {
                    // Type and format are looked up again for each cell.
                    String type = (String) getMapValue(typeMap, columns[i]);
                    String fmt = getFormat(fmtMap, columns[i], type);
                    Object value = rs.getObject(i + 1);
                    // Null becomes an empty field. A number or date is formatted only when a
                    // pattern exists and the type matches, so fmt "0.00" turns 3.5 into "3.50".
                    // Everything else falls back to toString.
                    if (value == null) {
                        line[i] = "";
                    } else if (fmt != null && TYPE_NUMBER.equalsIgnoreCase(type) && value instanceof Number) {
                        line[i] = new DecimalFormat(fmt).format(value);
                    } else if (fmt != null && TYPE_DATE.equalsIgnoreCase(type) && value instanceof Date) {
                        line[i] = new SimpleDateFormat(fmt).format((Date) value);
                    } else {
                        line[i] = value.toString();
                    }
                }
                writeTxtLine(writer, line);
            }
        } finally {
            // Closing the writer flushes the buffered lines to the file.
            if (writer != null) {
                writer.close();
            }
            releaseResource(conn, stat, rs);
        }
    }

    /** Writes one line of the text export: the values separated by tabs. */
    private void writeTxtLine(BufferedWriter writer, String[] values) throws IOException {
        // The separator goes only between values: n values give n-1 tabs and no trailing one.
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                writer.write(TXT_SEPARATOR);
            }
            writer.write(values[i]);
        }
        writer.newLine();
    }

    /** The title headerMap gives a column, or the column name when it gives none. */
    private String getTitle(Map headerMap, String column) {
        Object title = getMapValue(headerMap, column);
        // A missing map or key falls back to the column name reported by the metadata.
        return title == null ? column : title.toString();
    }

    /** The pattern fmtMap gives a column; a date column without one takes DateUtil.DATETIME_PATTERN. */
    private String getFormat(Map fmtMap, String column, String type) {
        String fmt = (String) getMapValue(fmtMap, column);
        // Only dates get a default pattern; a number column without a pattern gets null and is
        // written unformatted.
        if (fmt == null && TYPE_DATE.equalsIgnoreCase(type)) {
            fmt = DateUtil.DATETIME_PATTERN;
        }
        return fmt;
    }

    private Object getMapValue(Map map, String key) {
        // A null map behaves as an empty one, which is what makes every mapping optional.
        return map == null ? null : map.get(key);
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
            // The cast holds because executeQuery fills LinkedHashMaps, which extend HashMap.
            Map map = (HashMap) result.get(0);
            // Looked up by the upper-case alias, since the map keys are the names the metadata
            // reports.
            Object count = map.get("COUNTNUM");
            if (count == null) {
                return 0;
            }
            // Read through Number, so any numeric type the driver returns for count(*) works.
            return ((Number) count).intValue();
        }
    }

}
