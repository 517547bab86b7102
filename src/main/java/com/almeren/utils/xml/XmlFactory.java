package com.almeren.utils.xml;

/**
 * Creates the XML readers and writers.
 */
public class XmlFactory {

	public static XmlBuilder createXmlBuilder() {
		return new XmlBuilder();
	}

	public static XmlOutputter createXmlOutputter() {
		return new XmlOutputter();
	}
}
