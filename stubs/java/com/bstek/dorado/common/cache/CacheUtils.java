/*
 * Stand-in for the Dorado web framework's CacheUtils (not served by any registry here):
 * only the class lookup that FrameworkFilter calls.
 */
package com.bstek.dorado.common.cache;

public class CacheUtils {

	/**
	 * Loads a class by name; a missing class is an unchecked error.
	 */
	public static Class getClass(String className) {
		try {
			return Class.forName(className, true, Thread.currentThread().getContextClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("class not found: " + className, e);
		}
	}
}
