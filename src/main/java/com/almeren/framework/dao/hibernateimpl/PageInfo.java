/*
 * Holds one page request and its result size. pageSize and the 1-based pageIndex feed a query, and
 * totalRecordCount is written back after counting. The page count is derived from those two values
 * on each call rather than stored. The NO-named methods are aliases of the index and record-count
 * accessors, and toPage copies the values into a Page.
 */
package com.almeren.framework.dao.hibernateimpl;

/**
 * @Description 分页
 */
public class PageInfo {
		public static final String PAGE_INDEX= "pageIndex";
		public static final String PAGE_INFO= "pageInfo";

	    /**
	     * With nothing set, this requests the first page of 20 rows.
	     */
	    private int pageSize = 20;
	    private int pageIndex = 1;
	    private int totalPageCount;
	    private int totalRecordCount;

	    public PageInfo() {
	    }

	    public int getPageSize() {
	        return pageSize;
	    }

	    public void setPageSize(int pageSize) {
	        this.pageSize = pageSize;
	    }

	    public int getPageIndex() {
	        return pageIndex;
	    }

	    public void setPageIndex(int pageIndex) {
	        this.pageIndex = pageIndex;
	    }

	    /**
	     * Rounds up: 45 records at 20 per page gives 45/20 = 2, plus 1 for the remaining 5, so 3;
	     * 40 records gives exactly 2. pageSize must be non-zero whenever there are records, or the
	     * division throws ArithmeticException.
	     */
	    public int getTotalPageCount() {
	    	if(this.totalRecordCount == 0){
	    		return 0;
	    	}
	        if (totalRecordCount % pageSize == 0) {
	            return totalRecordCount / pageSize;
	        } else {
	            return totalRecordCount / pageSize + 1;
	        }
	    }

	    public int getTotalRecordCount() {
	        return totalRecordCount;
	    }

	    public void setTotalRecordCount(int totalRecordCount) {
	        this.totalRecordCount = totalRecordCount;
	    }

	    public String toString() {
	        return "PageInfo{ pageSize = ".concat(String.valueOf(pageSize)).concat(", ").concat("pageIndex=").concat(String.valueOf(pageIndex)).concat(", ").concat("totalPageCount=").concat(String.valueOf(getTotalPageCount())).concat(", ").concat("totalRecordCount=").concat(String.valueOf(totalRecordCount)).concat("}");
	    }

	    public int getPageNO()
	    {
	        return getPageIndex();
	    }

	    public void setTotalRecordNo(int count)
	    {
	        setTotalRecordCount(count);
	    }

	    public void setPageNO(int pageNo)
	    {
	        setPageIndex(pageNo);
	    }

	    public int getTotalRecordNo()
	    {
	        return getTotalRecordCount();
	    }

	    public int getTotalPageNo()
	    {
	        return getTotalPageCount();
	    }

	    public Page toPage()
	    {
	        Page page = new Page();
	        page.setPageSize(pageSize);
	        // The 1-based pageIndex is passed as the Page's start.
	        page.setStart(pageIndex);
	        page.setTotalCount(totalRecordCount);
	        return page;
	    }

	}
