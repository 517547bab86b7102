/*
 * Unchecked exception whose constructors only build a message and hand it to
 * FrameworkRuntimeException.
 */
package com.almeren.framework.exception;

/**
 * A runtime exception for illegal property value.
 *
 */
public class InvalidPropertyValueException extends FrameworkRuntimeException {

    public InvalidPropertyValueException() {
        super();
    }
    
    public InvalidPropertyValueException(String message) {
        super(message);
    }
    
	/**
	 * For example, name "port" with value "x" gives: The value "x" of "port" is illegal!
	 */
	public InvalidPropertyValueException(String propertyName, String value) {
		super("The value \"" + value + "\" of \"" + propertyName + "\" is illegal!");
	}
}
