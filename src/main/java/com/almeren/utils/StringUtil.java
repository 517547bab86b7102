package com.almeren.utils;

import org.apache.commons.lang.StringUtils;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * Splits a comma separated list; empty items are dropped.
	 */
	public static String[] split(String str) {
		return split(str, ",");
	}

	public static String[] split(String str, String separator) {
		return StringUtils.splitByWholeSeparator(str, separator);
	}

	public static String replace(String text, String repl, String with) {
		return StringUtils.replace(text, repl, with);
	}

	/**
	 * Upper-cases the first letter: "dictName" gives "DictName".
	 */
	public static String capFirst(String str) {
		return StringUtils.capitalize(str);
	}
}
