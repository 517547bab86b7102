/*
 * Stand-in for the Dorado web framework's request filter (not served by any registry here).
 * A request for /<controller>/<action>.do calls do<Action>(Action, HttpServletRequest,
 * HttpServletResponse) on the controller registered under that name; every other request goes
 * down the chain. Controllers are named in the filter's init-param "controllers" as
 * name=class pairs separated by commas.
 */
package com.bstek.dorado.core;

import com.bstek.dorado.action.Action;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FilterHandle implements Filter {

	private static final Pattern ACTION_PATH = Pattern.compile("/(\\w+)/(\\w+)\\.do");

	private Map controllers = new HashMap();

	public void init(FilterConfig filterConfig) throws ServletException {
		String param = filterConfig.getInitParameter("controllers");
		if (param == null) {
			return;
		}
		String[] entries = param.trim().split("\\s*,\\s*");
		for (int i = 0; i < entries.length; i++) {
			String[] pair = entries[i].split("\\s*=\\s*");
			try {
				controllers.put(pair[0], Class.forName(pair[1], true, Thread.currentThread().getContextClassLoader()).newInstance());
			} catch (Exception e) {
				throw new ServletException("can not create controller " + entries[i], e);
			}
		}
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		String path = httpRequest.getRequestURI().substring(httpRequest.getContextPath().length());
		Matcher matcher = ACTION_PATH.matcher(path);
		Object controller = matcher.matches() ? controllers.get(matcher.group(1)) : null;
		if (controller == null) {
			chain.doFilter(request, response);
			return;
		}
		String action = matcher.group(2);
		Method method;
		try {
			method = controller.getClass().getMethod("do" + Character.toUpperCase(action.charAt(0)) + action.substring(1),
					Action.class, HttpServletRequest.class, HttpServletResponse.class);
		} catch (NoSuchMethodException e) {
			((HttpServletResponse) response).sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		try {
			method.invoke(controller, new Action(action), httpRequest, response);
		} catch (InvocationTargetException e) {
			throw new ServletException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new ServletException(e);
		}
	}

	public void destroy() {
		controllers.clear();
	}
}
