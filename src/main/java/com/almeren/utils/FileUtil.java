/*
 * Static java.io.File wrappers for paths.
 */
package com.almeren.utils;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtil {

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/**
	 * False also when the folder already exists.
	 */
	public static boolean mkdirs(String path) {
		return new File(path).mkdirs();
	}
}
