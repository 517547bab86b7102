package com.almeren.utils.xml;

import com.almeren.framework.exception.FrameworkException;

/**
 * A stream that is not well-formed XML.
 */
public class XmlParseException extends FrameworkException {

	public XmlParseException(String message) {
		super(message);
	}
}
