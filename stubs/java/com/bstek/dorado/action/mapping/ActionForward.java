/*
 * Stand-in for the Dorado web framework's ActionForward (not served by any registry here): what a
 * controller method may return; the stand-in forwards nowhere.
 */
package com.bstek.dorado.action.mapping;

public class ActionForward {
}
