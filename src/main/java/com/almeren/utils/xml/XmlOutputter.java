/*
 * Serializes the dom4j document inside an XmlDocument to a stream.
 */
package com.almeren.utils.xml;

import java.io.IOException;
import java.io.OutputStream;

import org.dom4j.io.XMLWriter;

/**
 * Writes an {@link XmlDocument} to a stream.
 */
public class XmlOutputter {

	public void output(XmlDocument document, OutputStream out) throws IOException {
		XMLWriter writer = new XMLWriter(out);
		writer.write(document.getDocument());
		// Flushes without closing, so the caller still owns the stream.
		writer.flush();
	}
}
