package com.almeren.framework.dao.hibernateimpl;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 分页结果：一页数据及其总记录数
 */
public class Page {

	private int start;
	private long totalCount;
	private int pageSize = 20;
	private List data = new ArrayList();

	public Page() {
	}

	public Page(int start, long totalCount, int pageSize, List data) {
		this.start = start;
		this.totalCount = totalCount;
		this.pageSize = pageSize;
		this.data = data;
	}

	/**
	 * Row offset of the first row of a 1-based page: page 3 of size 20 starts at row 40.
	 */
	public static int getStartOfPage(int pageNo, int pageSize) {
		return (pageNo - 1) * pageSize;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List getData() {
		return data;
	}

	public void setData(List data) {
		this.data = data;
	}

	/**
	 * The inverse of PageInfo.toPage: start is taken as the page index, as toPage stores it.
	 */
	public PageInfo toPageInfo() {
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPageSize(pageSize);
		pageInfo.setPageIndex(start);
		pageInfo.setTotalRecordCount((int) totalCount);
		return pageInfo;
	}
}
