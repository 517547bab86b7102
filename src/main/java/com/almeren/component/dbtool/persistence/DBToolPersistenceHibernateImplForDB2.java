/*
 * Supplies the DB2 variant of the catalog checks and column type names. Each override repeats the
 * inherited logic: the same SYSIBM.SYSTABLES and SYSIBM.SYSINDEXES queries with upper-cased bound
 * names, the same '+'-delimited colnames matching, and the same VARCHAR, DATE and DECIMAL(22,4)
 * strings. The results therefore match the base class's. Connections come from getConnection and
 * are closed through the inherited releaseResource.
 */
package com.almeren.component.dbtool.persistence;

import com.almeren.utils.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * DB2数据库DBToolPersistence实现
 * 
 *
 */
public class DBToolPersistenceHibernateImplForDB2 extends AbstractDBToolPersistencImpl implements IDBToolPersistence {

    private static final Logger logger = Logger.getLogger(DBToolPersistenceHibernateImplForDB2.class);

    /**
     * 判断表是否存在<br>
     * 
     * @param tableName
     */
    @Override
    public boolean ifTableExist(String schma, String tableName) throws Exception {
        boolean flag = false;
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            String sql = "Select name from SYSIBM.SYSTABLES where name =? and creator=?";
            stat = conn.prepareStatement(sql);
            // Names are upper-cased before the exact catalog comparison: "orders" is searched as
            // 'ORDERS'.
            stat.setString(1, tableName.toUpperCase());
            stat.setString(2, schma.toUpperCase());
            rs = stat.executeQuery();
            if (rs.next()) {
                flag = true;
            }
        } finally {
            // Runs in the finally block, so the connection is closed even when the query throws.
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
    @Override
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
            // Stops at the first index of the table whose colnames contain every requested column.
            // '+A+B' is padded to '+A+B+', so a search for "b" finds '+B+'.
            nextRow : while (rs.next()) {
                String colIndexs = rs.getString("colnames") + "+";
                for (int i = 0; i < cols.length; i++) {
                    if (colIndexs.toUpperCase().indexOf("+" + cols[i].toUpperCase() + "+") == -1) {
                        continue nextRow;
                    }
                }
                flag = true;
                // With an empty cols array, the table's first index already qualifies.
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
    @Override
    public boolean ifIndexExist(String indexName) throws Exception {
        boolean flag = false;
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();
            // Matches the index name across all creators.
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
    @Override
    public boolean ifIndexExist(String tableName, String columns) throws Exception {
        boolean flag = false;
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            conn = this.getConnection();

            // "a,b" becomes the pattern '+A+B+%', which holds for an index whose leading columns
            // are A then B; there is no creator filter.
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
     * Length 50 yields "VARCHAR(50)".
     */
    @Override
    public String getDefStringTypeByBType(int length) {
        return "VARCHAR(" + length + ")";
    }

    @Override
    public String getDefDateTypeByBType() {
        return "DATE";
    }

    /**
     * 22 digits in total, 4 of them after the point.
     */
    @Override
    public String getDefNumberTypeByBType() {
        return "DECIMAL(22,4)";
    }

}
