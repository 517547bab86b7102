/*
 * Turns the request's sort and dir parameters into a single-entry map that gives the ordering
 * field and its direction.
 */
package com.almeren.utils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class QueryUtil {

	/**
	 * 构建排序Map，键为排序字段，值为排序方向
	 * 
	 * HttpServletRequest 中必须有sort, dir参数。
	 * 
	 * @param request
	 */
	public static Map buildOrders(HttpServletRequest request) {

		String field = request.getParameter("sort");
		String dir = request.getParameter("dir");

		Map orders = new HashMap();
		// A missing parameter still adds an entry with a null key or value, since HashMap accepts
		// both.
		orders.put(field, dir);

		return orders;
	}

}
