package com.almeren.component.fileloader;

/**
 * Creates file loaders.
 */
public class FileLoaderFactory {

	/**
	 * A loader for configuration files, read from the classpath.
	 */
	public static FileLoader createConfigFileLoader() {
		return new FileLoader();
	}

	/**
	 * A loader that reads and writes back a file on the classpath.
	 */
	public static FileLoader createFileLoader() {
		return new FileLoader();
	}
}
