package com.almeren.framework.spring;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 *
 * 功能描述:<br>
 * Spring相关的接口
 *
 */
public class SpringUtil {
    private static final Logger _log = Logger.getLogger(SpringUtil.class);
    static ServletContext servletContext = null;
    private static ApplicationContext _ctx;

    /**
     * Tries to get the {@link ApplicationContext} from the application server
     * servlets context. Then assigns the context to a static variable. On
     * consecutive calls, it will return the same context
     *
     * @return context
     */
    public static ApplicationContext getContext() {
        // Once a context is cached, it is returned without consulting the servlet context again.
        if (_ctx != null) {
            return _ctx;
        }
        if (servletContext != null) {
            // The lookup returns null when no root web context is registered; _ctx then stays null
            // and the next call tries again.
            _ctx = WebApplicationContextUtils
                    .getWebApplicationContext(servletContext);
            return _ctx;
        }
        return WebApplicationContextUtils
                .getWebApplicationContext(servletContext);
    }

    /**
     * Sets the servlet context
     *
     * @param sc
     */
    public static void setServletContext(ServletContext sc) {
        servletContext = sc;
        if (servletContext != null) {
            // A new servlet context replaces any cached application context.
            _ctx = WebApplicationContextUtils
                    .getWebApplicationContext(servletContext);
        }
    }

    /**
     * returns the bean with the given name
     *
     * @param bean
     *
     * @return object
     */
    public static Object getBean(String bean) {
        // Throws NullPointerException if no context has been found or set.
        return getContext().getBean(bean);
    }

    public static void setContext(ApplicationContext ctx) {
        // Replaces the cached context until setServletContext is next called with a non-null
        // context.
        _ctx = ctx;
    }

}
