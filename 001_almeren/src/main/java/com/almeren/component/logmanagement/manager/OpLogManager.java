package com.almeren.component.logmanagement.manager;

import com.almeren.component.logmanagement.app.service.OpLogService;
import com.almeren.component.logmanagement.logmachine.app.service.IWriteLogService;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.spring.SpringUtil;
import com.almeren.utils.ClassPathProperties;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class OpLogManager {
	private static Properties properties;
	static {
		properties = new Properties(); /* 操作日志记录的描述字段 */
		try {
			ClassPathProperties pathProperties = new ClassPathProperties();
			pathProperties.setProperteisFileName("META-INF/operation-log.properties");
			// If loading throws, properties keeps the empty instance, so every description lookup
			// returns null.
			properties = pathProperties.getProperties();

			for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				properties.setProperty(key, (String) properties.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static List findLogByParams(Map params, Map operators, PageInfo pageInfo) {
		// Each call looks up the opLogService bean, so the Spring context must be up before any
		// static method here runs.
		OpLogService opLogService = (OpLogService) SpringUtil.getContext().getBean("opLogService");
		return opLogService.findLogByParams(params, operators, pageInfo);
	}

	public static void log(String operator, String operatorName, String org, String group, String moduleName,
			String operation, String busniessName) throws Exception {
		OpLogService opLogService = (OpLogService) SpringUtil.getContext().getBean("opLogService");
		/* 获取记录的描述字段 */
		String description = null;
		// The key is moduleName + "." + operation. Without a business name the entry is used as
		// is, null if absent; with one, a missing entry becomes "null:" plus the name.
		if (busniessName == null || busniessName.equals(""))
			description = (String) properties.get(moduleName + "." + operation);
		else
			description = properties.get(moduleName + "." + operation) + ":" + busniessName;

		opLogService.log(operator, operatorName, org, group, moduleName, operation, description);
	}

	public static void logError(Exception exception) throws IOException {
		OpLogService opLogService = (OpLogService) SpringUtil.getContext().getBean("opLogService");
		opLogService.logError(exception);
	}

	public static void setErrorLogFilePath(String realPath) {
		OpLogService opLogService = (OpLogService) SpringUtil.getContext().getBean("opLogService");
		opLogService.setErrorLogFilePath(realPath);
	}

	public static boolean isUseCache() {
		OpLogService opLogService = (OpLogService) SpringUtil.getContext().getBean("opLogService");
		return opLogService.isUseCache();
	}

	/**
	 * Clears the shared writing flag, for example after a write that threw and left it set.
	 */
	public static void endWriteLog() {
		IWriteLogService writeLogService = (IWriteLogService) SpringUtil.getContext().getBean("writeLogService");
		writeLogService.endWriteLog();
	}

}
