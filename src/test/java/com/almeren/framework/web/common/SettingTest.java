/*
 * Each test copies framework-setting.xml from the test classpath into a fresh temporary folder and
 * makes a loader that sees only that folder the thread's context loader, so Setting.load() reads
 * the copy and save() writes it. The previous loader is put back after each test.
 */
package com.almeren.framework.web.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.almeren.framework.exception.FrameworkRuntimeException;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs Setting on a copy of framework-setting.xml, found first through the thread's context
 * class loader.
 */
public class SettingTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private ClassLoader contextLoader;

	private File copy;

	@Before
	public void loadTheCopy() throws Exception {
		File folder = temp.newFolder();
		copy = new File(folder, "framework-setting.xml");
		Files.copy(new File(getClass().getResource("/framework-setting.xml").toURI()).toPath(), copy.toPath());
		contextLoader = Thread.currentThread().getContextClassLoader();
		// The null parent keeps the real file on the classpath out of sight, so only the copy can
		// be found.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {folder.toURI().toURL()}, null));
		// Loaded after the loader swap, so the values come from the copy.
		Setting.load();
	}

	@After
	public void restoreTheContextLoader() {
		Thread.currentThread().setContextClassLoader(contextLoader);
	}

	@Test
	public void typedGettersReadTheFileAndDefaultsApplyOnlyToMissingKeys() {
		assertEquals("almeren", Setting.getString("system.name"));
		assertEquals("almeren", Setting.getString("system.name", "other"));
		// Without a default, a missing key gives null here, and further down false, 0, 0.0, null
		// or an empty array.
		assertNull(Setting.getString("missing"));
		assertEquals("other", Setting.getString("missing", "other"));

		assertTrue(Setting.getBoolean("log.enable"));
		assertTrue(Setting.getBoolean("log.enable", false));
		assertFalse(Setting.getBoolean("missing"));
		assertTrue(Setting.getBoolean("missing", true));

		assertEquals(30, Setting.getInteger("session.timeout"));
		assertEquals(30, Setting.getInteger("session.timeout", 5));
		assertEquals(0, Setting.getInteger("missing"));
		assertEquals(5, Setting.getInteger("missing", 5));
		assertEquals(30L, Setting.getLong("session.timeout"));
		assertEquals(5L, Setting.getLong("missing", 5L));
		assertEquals(1.0f, Setting.getFloat("system.version"), 0f);
		assertEquals(5f, Setting.getFloat("missing", 5f), 0f);
		assertEquals(1.0, Setting.getDouble("system.version"), 0);
		assertEquals(0.0, Setting.getDouble("missing"), 0);
		assertEquals(5.0, Setting.getDouble("missing", 5.0), 0);
		assertNull(Setting.getDate("missing"));
		Date now = new Date();
		assertEquals(now, Setting.getDate("missing", now));

		assertArrayEquals(new String[] {"doc", "xls", "pdf", "jpg"}, Setting.getArray("upload.types"));
		// The separator is taken literally: "1.0" split at "." gives "1" and "0", not the empty
		// result a regular expression "." would give.
		assertArrayEquals(new String[] {"1", "0"}, Setting.getArray("system.version", "."));
		assertEquals(0, Setting.getArray("missing").length);
		assertEquals(0, Setting.getArray("missing", ";").length);
	}

	@Test(expected = FrameworkRuntimeException.class)
	public void aMalformedFileFailsTheLoad() throws Exception {
		// An unclosed root element makes load() throw FrameworkRuntimeException.
		Files.write(copy.toPath(), "<properties>".getBytes("UTF-8"));
		Setting.load();
	}

	@Test
	public void settersKeepTheValuesAndSaveWritesThemIntoTheFileLoadRead() throws Exception {
		Date day = new Date(1700000000000L);
		Setting.setString("system.name", "demo");
		Setting.setDouble("system.version", 2.5);
		Setting.setInt("session.timeout", 45);
		Setting.setBoolean("log.enable", false);
		// Setters overwrite a key whatever it held before: the list in upload.types becomes a
		// date.
		Setting.setDate("upload.types", day);
		Setting.setLong("x.long", 7000000000L);
		Setting.setFloat("x.float", 1.5f);
		assertEquals(7000000000L, Setting.getLong("x.long"));
		assertEquals(1.5f, Setting.getFloat("x.float"), 0f);
		assertEquals(day, Setting.getDate("upload.types"));

		Setting.save();
		// Changed after save(), so only memory holds these, and the load() below replaces them
		// with the saved values.
		Setting.setString("system.name", "changed");
		Setting.setInt("session.timeout", 1);
		Setting.load();
		assertEquals("demo", Setting.getString("system.name"));
		assertEquals(2.5, Setting.getDouble("system.version"), 0);
		assertEquals(45, Setting.getInteger("session.timeout"));
		assertFalse(Setting.getBoolean("log.enable", true));
		assertEquals(day, Setting.getDate("upload.types"));
		// Saved entries are property elements with name and value attributes.
		assertTrue(new String(Files.readAllBytes(copy.toPath()), "UTF-8").contains("<property name=\"system.name\" value=\"demo\"/>"));
	}
}
