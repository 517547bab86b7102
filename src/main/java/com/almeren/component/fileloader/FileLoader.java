package com.almeren.component.fileloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Reads and writes a file found by its name on the classpath.
 */
public class FileLoader {

	private String file;

	public void setFile(String file) {
		this.file = file;
	}

	private URL getURL() throws FileNotFoundException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		URL url = loader == null ? null : loader.getResource(file);
		if (url == null) {
			url = FileLoader.class.getClassLoader().getResource(file);
		}
		if (url == null) {
			throw new FileNotFoundException("classpath:" + file);
		}
		return url;
	}

	public InputStream getInputStream() throws IOException {
		return getURL().openStream();
	}

	/**
	 * Writes over the file that getInputStream reads; it must lie in a folder, not in a jar.
	 */
	public OutputStream getOutputStream() throws IOException {
		return new FileOutputStream(getFilePath());
	}

	public String getFilePath() throws IOException {
		try {
			return new File(getURL().toURI()).getPath();
		} catch (URISyntaxException e) {
			throw new IOException(e.getMessage());
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}
}
