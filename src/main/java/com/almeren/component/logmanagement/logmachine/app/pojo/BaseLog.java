/*
 * Empty serializable base type for the records that pass through the log queue.
 */
package com.almeren.component.logmanagement.logmachine.app.pojo;

import java.io.Serializable;

public class BaseLog implements Serializable {

}
