package com.almeren.component.dbtool.pagequery;

/** DB2代理 */
public class PageQueryDBToolProxyForDB2 extends AbstractPageQueryDBToolProxy {

    /** 按照 DB2要求,格式化SQL语句: 使用rownumber() over()的分页SQL
     * <code>
     * SELECT * FROM 
     * 	( SELECT AA.*, rownumber() over() AS rowNumber from (原SQL) as AA )
     * AS rownumberTable
     * WHERE rownumberTable.rowNumber BETWEEN fromInd AND toInd
     * </code>
     * 
     * @see com.almeren.component.dbtool.pagequery.AbstractPageQueryDBToolProxy#formatPageSQL(java.lang.String, int, int)
     *      */
    @Override
    protected String formatPageSQL(String nativeQuerySql, int fromInd, int toInd) throws Exception {

        StringBuffer sqlSB = new StringBuffer();
        sqlSB.append("SELECT * FROM ( ");
        sqlSB.append("SELECT AA.*,rownumber() over(");
        sqlSB.append(")   AS   rowNumber");
        sqlSB.append(" from (" + nativeQuerySql + " ) as AA");
        sqlSB.append(") AS rownumberTable WHERE rownumberTable.rowNumber BETWEEN " + fromInd + " AND " + toInd);

        return sqlSB.toString();

    }

}
