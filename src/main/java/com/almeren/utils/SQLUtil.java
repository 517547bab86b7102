/*
 * Fetches the sqlFactory bean from the Spring context on each call, asks it for the formatted SQL
 * of a module's statement id with the given parameters, and logs the result at debug level.
 */
package com.almeren.utils;

import com.almeren.component.sqlconfig.SqlFactory;
import com.almeren.framework.spring.SpringUtil;

import java.util.Map;

import org.apache.log4j.Logger;

public class SQLUtil {
	
	public static Logger _log = Logger.getLogger(SQLUtil.class);
	
	public static String getFormatSql(String moduleName, String sqlId, Map paramMap) throws Exception {
		SqlFactory sqlFactory = (SqlFactory) SpringUtil.getContext().getBean("sqlFactory");
		String sql = sqlFactory.getFormatSql(moduleName, sqlId, paramMap);
		_log.debug("-----the sql in " + moduleName + " is : " + sql);
		return sql;
	}
}
