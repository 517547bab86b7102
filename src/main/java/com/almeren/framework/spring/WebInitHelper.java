package com.almeren.framework.spring;

import com.almeren.framework.web.common.Setting;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.log4j.Logger;

/**
 * WebInitHelper is a helper servlet loads the 
 * {@link SpringUtil} context and {@link Setting} in
 * {@link #init()}
 *
 */
public class WebInitHelper extends GenericServlet {

	private Logger _log = Logger.getLogger(WebInitHelper.class);

    /**
     * Initialize config loading
     *
     * @exception ServletException servlet违例
     */
    public void init() throws ServletException {
        // Caches the Spring context first, then loads framework-setting.xml. Both run once, when
        // the container initialises this servlet.
        SpringUtil.setServletContext(getServletContext());
        Setting.load();
    }

    /**
     * 服务设置
     *
     * @param servletRequest servletRequest
     * @param servletResponse servletResponse
     *
     * @exception ServletException servlet违例
     */
    public void service(ServletRequest servletRequest,
                        ServletResponse servletResponse)
            throws ServletException, IOException {
    }
}
