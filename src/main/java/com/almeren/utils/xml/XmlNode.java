package com.almeren.utils.xml;

import org.dom4j.Element;

/**
 * One element of an {@link XmlDocument}; changes write through to the document.
 */
public class XmlNode {

	private Element element;

	public XmlNode(Element element) {
		this.element = element;
	}

	/**
	 * null when the attribute is missing.
	 */
	public String getAttributeString(String name) {
		return element.attributeValue(name);
	}

	/**
	 * A null value removes the attribute.
	 */
	public void setAttribute(String name, String value) {
		element.addAttribute(name, value);
	}
}
