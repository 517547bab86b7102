/*
 * Stand-in for the Dorado web framework's Controller (not served by any registry here): the base
 * class of controllers whose do<Action> methods FilterHandle calls.
 */
package com.bstek.dorado.action;

public abstract class Controller {
}
