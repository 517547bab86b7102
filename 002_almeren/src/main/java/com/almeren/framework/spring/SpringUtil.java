package com.almeren.framework.spring;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SpringUtil {

    private static final Logger _log = Logger.getLogger(SpringUtil.class);

    static ServletContext servletContext = null;

    private static ApplicationContext _ctx;

    public static ApplicationContext getContext() {

        // Once a context is found it is cached for all later calls.
        if (_ctx != null) {
            return _ctx;
        }

        if (servletContext != null) {
            // If the root context is not started yet this stays null, so a later call tries again.
            _ctx = WebApplicationContextUtils.getWebApplicationContext(servletContext);
            return _ctx;
        }

        return WebApplicationContextUtils.getWebApplicationContext(servletContext);
    }

    public static void setServletContext(ServletContext sc) {

        servletContext = sc;
        if (servletContext != null) {
            // A new servlet context replaces any cached application context.
            _ctx = WebApplicationContextUtils.getWebApplicationContext(servletContext);
        }
    }

    public static Object getBean(String bean) {
        return getContext().getBean(bean);
    }
}
