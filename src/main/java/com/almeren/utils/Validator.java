package com.almeren.utils;

/**
 * Value checks.
 */
public class Validator {

	/**
	 * True for null and for the empty string.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * False for null and for the empty string, true for any other value.
	 */
	public static boolean isNotNull(Object obj) {
		return obj != null && !"".equals(obj);
	}
}
