package com.almeren.framework.web.common;

import com.almeren.utils.DateUtil;

import java.util.Date;

/**
 * A Console for framework.
 *
 */
public class Console {
	
	/**
	 * Internal message buffer.
	 */
	private static StringBuffer buffer = new StringBuffer();
	
	/**
	 * Used to perfix message to use with framework.
	 */
	private static final String PREFIX = "[framework]: ";

	/**
	 *  Output a message string to framework console.
	 *  
	 *  @param message message to output, can be null.
	 */
	public static void println(String message) {
		// Builds one line from the current time, " [INFO] ", PREFIX and the message, and prints
		// it to standard output; a null message is appended as the text null.
		buffer.append(DateUtil.formatDateTime(new Date()) + " [INFO] " + PREFIX + message);
		System.out.println(buffer.toString());
		buffer.delete(0, buffer.length());
	}
	
}
