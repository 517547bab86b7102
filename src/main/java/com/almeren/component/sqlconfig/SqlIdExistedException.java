package com.almeren.component.sqlconfig;

import com.almeren.framework.exception.FrameworkException;

/**
 * A sql id defined twice in one module.
 */
public class SqlIdExistedException extends FrameworkException {

	public SqlIdExistedException(String moduleId, String sqlId) {
		super("sql id \"" + sqlId + "\" already exists in module \"" + moduleId + "\"");
	}
}
