/*
 * Static facade over the Spring beans opLogService and writeLogService, which are looked up in the
 * context on every call. A static initializer loads the operation descriptions from
 * META-INF/operation-log.properties once per class load. log turns a module and operation pair
 * into a description from that table and passes it to opLogService together with the caller's
 * details.
 */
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

/**
 * 操作日志Manager
 * 
 */
public class OpLogManager {
	/**
	 * Keys have the form module.operation and values are descriptions; the table is read once and
	 * never reloaded.
	 */
	private static Properties properties;
	static {
		properties = new Properties();
		try {
			ClassPathProperties pathProperties = new ClassPathProperties();
			pathProperties.setProperteisFileName("META-INF/operation-log.properties");
			properties = pathProperties.getProperties();

			Iterator it = properties.keySet().iterator();
			String key = null;
			while (it.hasNext()) {
				key = (String) it.next();
				// Properties are read as ISO-8859-1, so UTF-8 text arrives garbled; taking the
				// ISO-8859-1 bytes back and decoding them as UTF-8 restores it. Only values of
				// existing keys are replaced, so the key set being iterated does not change.
				properties.setProperty(key, new String(((String) properties.get(key)).getBytes("ISO-8859-1"), "UTF-8"));
			}

		} catch (Exception e) {
			// Failures are only printed and the class still loads; lookups for keys that were not
			// loaded then return null.
			e.printStackTrace();
		}
	}

	public static List findLogByParams(Map params, Map operators, PageInfo pageInfo) {
		OpLogService opLogService = (OpLogService) SpringUtil.getContext().getBean("opLogService");
		return opLogService.findLogByParams(params, operators, pageInfo);
	}

	/**
	 * 记录操作日志
	 * 
	 * @param operator
	 *            操作人ID
	 * @param org
	 *            组织
	 * @param group
	 *            组织下的小分组
	 * @param moduleName
	 *            模块名
	 * @param operation
	 *            操作名
	 * @param busniessName
	 *            业务名称
	 */
	public static void log(String operator, String operatorName, String org, String group, String moduleName,
			String operation, String busniessName) throws Exception {
		OpLogService opLogService = (OpLogService) SpringUtil.getContext().getBean("opLogService");
		String description = null;
		// Example: module "user", operation "add" and business name "order42" give the text stored
		// under user.add, then a colon, then order42. A missing key gives "null:order42" here but
		// plain null in the else branch.
		if (busniessName != null && !busniessName.equals("")) {
			description = properties.get(moduleName + "." + operation) + ":" + busniessName;
		} else {
			description = (String) properties.get(moduleName + "." + operation);
		}
		opLogService.log(operator, operatorName, org, group, moduleName, operation, description);
	}

	/**
	 * 错误写入日志
	 * 
	 * @param exception
	 *            需要写入日志的异常
	 * @throws IOException
	 */
	public static void logError(Exception exception) throws IOException {
		OpLogService opLogService = (OpLogService) SpringUtil.getContext().getBean("opLogService");
		opLogService.logError(exception);

	}

	/**
	 * 将错误日志文件路径传入OpLogService
	 * 
	 * @param realPath
	 *            错误日志文件路径
	 */
	public static void setErrorLogFilePath(String realPath) {
		OpLogService opLogService = (OpLogService) SpringUtil.getContext().getBean("opLogService");
		opLogService.setErrorLogFilePath(realPath);
	}

	public static boolean isUseCache() {
		OpLogService opLogService = (OpLogService) SpringUtil.getContext().getBean("opLogService");
		return opLogService.isUseCache();
	}

	public static void endWriteLog() {
		// Clears the database write flag no matter whether a write is running, so it can reset a
		// flag that was left set.
		IWriteLogService writeLogService = (IWriteLogService) SpringUtil.getContext().getBean("writeLogService");
		writeLogService.endWriteLog();
	}

}
