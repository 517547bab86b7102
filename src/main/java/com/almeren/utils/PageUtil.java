/*
 * Builds PageInfo objects holding a 1-based page number and a page size, taken either from
 * configuration or from the request's start and page parameters. It also applies a PageInfo to
 * slice an in-memory list and records the list's total size on it.
 */
package com.almeren.utils;

import com.almeren.component.parammanagement.ParamConstants;
import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class PageUtil {

	/**
	 * 翻页的page类 ； pageindex:默认1 pagesize: 配置文件里面设置
	 */
	public static PageInfo getBigPageInfo() {

		PageInfo pageInfo = new PageInfo();

		pageInfo.setPageIndex(1);
		// When the property is absent the size is 99999999, so in effect one page holds every row.
		pageInfo.setPageSize(SystemProperties.getInteger(ParamConstants.PAGEINFO_BIGPAGESIZE, 99999999));

		return pageInfo;
	}

	/**
	 * easyui datagrid 根据前台的page，start参数。
	 * 计算pageSize，pageIndex
	 * 
	 * @param request
	 *            : 需要有start, page参数
	 */
	public static PageInfo getPageInfo(HttpServletRequest request) {

		String start = request.getParameter("start");
		String page = request.getParameter("page");

		PageInfo pageInfo = new PageInfo();

		// For example, start=40 and page=20 give 40/20+1 = 3. A missing or non-numeric parameter
		// throws NumberFormatException, and page=0 throws ArithmeticException.
		Integer pageIndex = Integer.valueOf(start) / Integer.valueOf(page) + 1;
		pageInfo.setPageIndex(pageIndex);
		pageInfo.setPageSize(Integer.valueOf(page));

		return pageInfo;
	}

	/**
	 * 根据实际总纪录数和需要取的页码和分页大小 从list中取相应的子列表(pageNO:第1页为1，即从0开始)
	 * 
	 * @param list
	 *            记录列表
	 * @param page
	 *            分页信息(页序号, 分页大小)
	 * @return 相应的子列表
	 */
	public static List pageForList(List list, PageInfo page) {
		int pageNO = page.getPageNO();
		int pageSize = page.getPageSize();
		int countRecord = list.size();
		page.setTotalRecordNo(countRecord);

		// For example, pageNO=3 and pageSize=10 over 25 items give fromIndex 20, and toIndex is
		// clamped from 30 to 25. fromIndex is not clamped, so a page past the end makes subList
		// throw.
		int fromIndex = (pageNO - 1) * pageSize;
		int toIndex = pageNO * pageSize;

		if (list.size() == 0) {
			toIndex = list.size();
		} else {
			if (toIndex > list.size()) {
				toIndex = list.size();
			}
		}

		return list.subList(fromIndex, toIndex);
	}

}
