/*
 * Parses a stream with dom4j's SAXReader into an XmlDocument and reports any failure as
 * XmlParseException carrying only the message.
 */
package com.almeren.utils.xml;

import java.io.InputStream;

import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Parses an XML stream into an {@link XmlDocument}.
 */
public class XmlBuilder {

	public XmlDocument buildDocument(InputStream in) throws XmlParseException {
		try {
			SAXReader reader = new SAXReader();
			// external entities are not resolved
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			return new XmlDocument(reader.read(in));
		} catch (DocumentException e) {
			throw new XmlParseException(e.getMessage());
		} catch (SAXException e) {
			throw new XmlParseException(e.getMessage());
		}
	}
}
