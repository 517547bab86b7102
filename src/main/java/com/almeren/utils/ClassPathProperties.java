package com.almeren.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads a .properties file from the classpath. As with Properties.load, the values are read as
 * ISO-8859-1.
 */
public class ClassPathProperties {

	private String properteisFileName;

	public void setProperteisFileName(String properteisFileName) {
		this.properteisFileName = properteisFileName;
	}

	public Properties getProperties() throws IOException {
		InputStream in = ClassPathProperties.class.getClassLoader().getResourceAsStream(properteisFileName);
		if (in == null) {
			throw new FileNotFoundException("classpath:" + properteisFileName);
		}
		Properties properties = new Properties();
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		return properties;
	}
}
