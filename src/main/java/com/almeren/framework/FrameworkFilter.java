package com.almeren.framework;

import com.bstek.dorado.common.cache.CacheUtils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

/**
 * @Description 请求过滤，委托给动态加载的具体过滤器
 */
public class FrameworkFilter extends HttpServlet implements Filter {
	private Filter concreteFilter;

	/**
	 * The delegate is created by class name only while the field is null, so repeated init calls
	 * reuse it. Reflection failures are printed and thrown as a ServletException.
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
	    initSystemProperties();
	    try {
			if (concreteFilter == null) {
			  Class cl = CacheUtils.getClass("com.bstek.dorado.core.FilterHandle");
			  this.concreteFilter = (Filter) cl.newInstance();
			}
			this.concreteFilter.init(filterConfig);
		} catch (IllegalAccessException ex) {
		    ex.printStackTrace();
		    throw new ServletException(ex);
		} catch (InstantiationException ex) {
		    ex.printStackTrace();
		    throw new ServletException(ex);
		}
	  }

	private void initSystemProperties()
	  {
	  }

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain)
			throws ServletException, IOException {
		// Every request is passed unchanged to the delegate, so init must have completed first.
		concreteFilter.doFilter(request,response,filterChain);
	}

	
	public void destroy() {
	    concreteFilter.destroy();

	}
}
