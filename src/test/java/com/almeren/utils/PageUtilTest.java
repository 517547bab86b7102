/*
 * Checks how PageUtil turns request parameters or a whole list into a page described by PageInfo,
 * with QueryUtil giving the sort order.
 */
package com.almeren.utils;

import static org.junit.Assert.assertEquals;

import com.almeren.framework.dao.hibernateimpl.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class PageUtilTest {

	@Test
	public void bigPageInfoIsTheFirstPageOfTheConfiguredSize() {
		PageInfo page = PageUtil.getBigPageInfo();
		assertEquals(1, page.getPageIndex());
		assertEquals(99999999, page.getPageSize());
	}

	@Test
	public void requestParametersGiveThePageAndTheOrder() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("start", "20");
		request.addParameter("page", "10");
		request.addParameter("sort", "name");
		request.addParameter("dir", "desc");
		PageInfo page = PageUtil.getPageInfo(request);
		// The index is 1-based: skipping 20 rows at 10 a page lands on page 3.
		assertEquals(3, page.getPageIndex());
		assertEquals(10, page.getPageSize());
		assertEquals(Collections.singletonMap("name", "desc"), QueryUtil.buildOrders(request));
	}

	@Test
	public void pageForListCutsThePageAndCountsTheRecords() {
		List list = new ArrayList();
		for (int i = 0; i < 45; i++) {
			list.add(Integer.valueOf(i));
		}
		PageInfo page = new PageInfo();
		page.setPageIndex(2);
		// Without a set size a page holds 20 rows, so page 2 is elements 20 to 39, and 45 rows
		// make 3 pages, the last holding 5.
		assertEquals(list.subList(20, 40), PageUtil.pageForList(list, page));
		assertEquals(45, page.getTotalRecordCount());
		assertEquals(3, page.getTotalPageCount());
		assertEquals(2, page.getPageIndex());

		page.setPageIndex(3);
		assertEquals(list.subList(40, 45), PageUtil.pageForList(list, page));

		page = new PageInfo();
		// An empty list gives an empty page and a count of 0.
		assertEquals(0, PageUtil.pageForList(new ArrayList(), page).size());
		assertEquals(0, page.getTotalRecordCount());
	}
}
