package com.almeren.utils.xml;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * A parsed XML document.
 */
public class XmlDocument {

	private Document document;

	public XmlDocument(Document document) {
		this.document = document;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * The elements the XPath selects, in document order.
	 */
	public XmlNode[] getNodesByXPath(String xpath) {
		List elements = document.selectNodes(xpath);
		XmlNode[] nodes = new XmlNode[elements.size()];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new XmlNode((Element) elements.get(i));
		}
		return nodes;
	}
}
