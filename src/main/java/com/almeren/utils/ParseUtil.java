/*
 * Declares an empty public class with no fields or methods.
 */
package com.almeren.utils;

public class ParseUtil {

}
