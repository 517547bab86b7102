package com.almeren.component.dbtool.pagequery;

/** ORACLE代理 */
public class PageQueryDBToolProxyForORACLE extends AbstractPageQueryDBToolProxy {

    /** 按照ORACLE 要求, 格式化SQL语句: 使用rownum抽取子集分页。
     * 
     * <code>
     * SELECT BB.*
     * from   
     * ( SELECT rownum AS rownumber, AA.*
     * from ( 原SQL ) AA
     * ) BB
     * WHERE rownumber BETWEEN fromInd AND toInd
     * </code>
     * 
     * @see com.almeren.component.dbtool.pagequery.AbstractPageQueryDBToolProxy#formatPageSQL(java.lang.String, int, int)
     *      */
    @Override
    protected String formatPageSQL(String nativeQuerySql, int fromInd, int toInd) throws Exception {

        StringBuffer sqlSB = new StringBuffer();
        sqlSB.append("SELECT BB.*  from (");
        sqlSB.append("SELECT rownum AS rownumber,AA.* ");
        sqlSB.append(" from (" + nativeQuerySql + " ) AA");
        sqlSB.append(" ) BB");
        sqlSB.append(" WHERE rownumber BETWEEN " + fromInd + " AND " + toInd);

        return sqlSB.toString();

    }

}
