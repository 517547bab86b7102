package com.almeren.utils;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * System settings read once from system.properties on the classpath; a JVM system property of the
 * same name overrides one, as it does for the Spring settings read from the same file.
 */
public class SystemProperties {

	private static final Logger _log = Logger.getLogger(SystemProperties.class);

	public static final String FILE_NAME = "system.properties";

	private static Properties properties = new Properties();

	static {
		ClassPathProperties pathProperties = new ClassPathProperties();
		pathProperties.setProperteisFileName(FILE_NAME);
		try {
			properties = pathProperties.getProperties();
		} catch (Exception e) {
			_log.error("can not load " + FILE_NAME, e);
		}
	}

	/**
	 * null when the key is missing.
	 */
	public static String getString(String key) {
		return System.getProperty(key, properties.getProperty(key));
	}

	public static String getString(String key, String defaultValue) {
		return System.getProperty(key, properties.getProperty(key, defaultValue));
	}

	public static int getInteger(String key, int defaultValue) {
		String value = getString(key);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		String value = getString(key);
		return value == null ? defaultValue : Boolean.valueOf(value.trim()).booleanValue();
	}
}
