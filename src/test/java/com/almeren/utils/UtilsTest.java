/*
 * Covers TemplateUtil building a FreeMarker configuration over a folder, SeqNoUtils building
 * dotted sequence paths, and PropertiesUtil reading system.properties.
 */
package com.almeren.utils;

import static org.junit.Assert.assertEquals;

import com.almeren.utils.el.PropertiesUtil;

import freemarker.template.Configuration;

import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {

	/**
	 * Non-ASCII text, so reading it back in the wrong encoding would not compare equal.
	 */
	private static final String GBK_TEXT = "\u6587\u4ef6";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void templateConfigurationReadsTheFolderInTheGivenEncoding() throws Exception {
		File folder = temp.newFolder();
		Files.write(new File(folder, "hello.ftl").toPath(), ("${name}:" + GBK_TEXT).getBytes("GBK"));
		// The template was written in GBK, so it renders correctly only if the configuration
		// decodes the folder in the given encoding.
		Configuration cfg = TemplateUtil.getInstance().getConfiguration(folder.getPath(), "GBK");
		StringWriter out = new StringWriter();
		cfg.getTemplate("hello.ftl").process(Collections.singletonMap("name", "a"), out);
		assertEquals("a:" + GBK_TEXT, out.toString());
	}

	@Test
	public void seqNoStartsAtTheRootOrFollowsTheParent() {
		assertEquals(".7.", SeqNoUtils.generatorSeqNo("7", null));
		assertEquals(".7.", SeqNoUtils.generatorSeqNo("7", ""));
		// The id is wrapped in dots and appended to the parent's path; null and empty parents both
		// start at the root.
		assertEquals(".7.8.", SeqNoUtils.generatorSeqNo("8", ".7."));
	}

	@Test
	public void propertiesUtilDecodesGbkTextOfSystemProperties() throws Exception {
		assertEquals("ORACLE", PropertiesUtil.getInstance().get("System.dbType"));
		// A missing key gives an empty string, not null.
		assertEquals("", PropertiesUtil.getInstance().get("missing"));

		// a system.properties holding GBK bytes, ahead of the project's classes in a loader of their own
		File folder = temp.newFolder();
		Files.write(new File(folder, "system.properties").toPath(), ("title=" + GBK_TEXT).getBytes("GBK"));
		// With a null parent, this loader finds the temporary system.properties first, then the
		// project's classes and log4j.
		URL[] path = {folder.toURI().toURL(), PropertiesUtil.class.getProtectionDomain().getCodeSource().getLocation(),
				Logger.class.getProtectionDomain().getCodeSource().getLocation()};
		ClassLoader loader = new URLClassLoader(path, null);
		ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(loader);
		try {
			// Loaded anew in that loader so it reads the temporary file, and called by reflection
			// because this class is not the one the test was compiled against.
			Class util = loader.loadClass(PropertiesUtil.class.getName());
			Method get = util.getMethod("get", String.class);
			assertEquals(GBK_TEXT, get.invoke(util.newInstance(), "title"));
		} finally {
			Thread.currentThread().setContextClassLoader(contextLoader);
		}
	}
}
