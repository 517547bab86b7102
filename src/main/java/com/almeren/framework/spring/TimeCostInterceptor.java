package com.almeren.framework.spring;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;

/**
 * This class is a method interceptor to intercept
 * user invocation to a method, and to log the time
 * cost of the method's execution.
 *
 */
public class TimeCostInterceptor implements MethodInterceptor {
    
	/**
	 * Loggger for this class and subclasses
	 */
	Logger logger = Logger.getLogger(TimeCostInterceptor.class);

	/**
	 * <p>Calculte the time cost for user call to a method execution.</p>
	 * 
	 * @param	methodInvocation operation on method
	 * @return 	the return result after methodInvocation.proceed
	 * @see 	org.aopalliance.intercept.MethodInterceptor#invoke(org.aopalliance.intercept.MethodInvocation)
	 */
    public Object invoke(MethodInvocation methodInvocation) throws Throwable {
        // Measures elapsed wall-clock time in milliseconds.
        long start = System.currentTimeMillis();
        
        // If the call throws, the exception passes straight through and no time is logged.
        Object obj = methodInvocation.proceed();

        long end = System.currentTimeMillis();
        
        // The message is built only when debug is enabled; the timing is taken either way.
        if (logger.isDebugEnabled()) {
	        logger.debug("calling method [" + methodInvocation.getMethod().getName()
	                + "] on [" + methodInvocation.getThis() + "] used " + (end - start));
        }
        return obj;
    }

}
