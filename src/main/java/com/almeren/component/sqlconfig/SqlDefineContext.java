/*
 * Holds SQL text in one static map shared by all callers, keyed by module id and SQL id. put
 * rejects a pair that already has a value, and get returns null for an unknown pair.
 */
package com.almeren.component.sqlconfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class SqlDefineContext {
	private static final Logger logger = Logger.getLogger(SqlDefineContext.class);
	private static Map ctx = new HashMap();

	public static boolean isEmpty() {
		return ctx.isEmpty();
	}

	// in case that different module has same sqlId
	private static String getKey(String moduleId, String sqlId) {
		// Example: module orders and SQL id list give the key $orders_list.
		return "$" + moduleId + "_" + sqlId;
	}

	public static void put(String moduleId, String sqlId, String value) throws SqlIdExistedException {
		String key = getKey(moduleId, sqlId);
		if (ctx.get(key) != null) {
			throw new SqlIdExistedException(moduleId, sqlId);
		}
		ctx.put(key, value);
	}

	public static String get(String moduleId, String sqlId) {
		String key = getKey(moduleId, sqlId);
		return (String) ctx.get(key);
	}
}
