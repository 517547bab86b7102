package com.almeren.utils.xml;

import com.almeren.framework.exception.FrameworkException;

/**
 * Settings in an XML document that can not be read as properties.
 */
public class LoadXmlPropertyException extends FrameworkException {

	public LoadXmlPropertyException(String message) {
		super(message);
	}
}
