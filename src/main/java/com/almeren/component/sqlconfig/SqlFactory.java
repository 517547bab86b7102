package com.almeren.component.sqlconfig;

import com.almeren.utils.StringUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class SqlFactory {
	private static final Logger logger = Logger.getLogger(SqlFactory.class);

	private static final String PARAM_DBTYPE = "$dbType";
	// files already loaded into the shared SqlDefineContext, by any factory
	private static Set loadedFiles = new HashSet();
	private String dbType = "db2";
	private List sqlDefFile;
	private boolean loaded = false;

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public List getSqlDefFile() {
		return sqlDefFile;
	}

	public void setSqlDefFile(List sqlDefFile) {
		this.sqlDefFile = sqlDefFile;
	}

	private void init(List sqlDefFile) throws Exception {
		if(sqlDefFile == null) return;
		for (int i = 0; i < sqlDefFile.size(); i++) {
			String fileName = (String) sqlDefFile.get(i);

			fileName = StringUtil.replace(fileName, PARAM_DBTYPE, dbType);
			if (loadedFiles.contains(fileName)) continue;
			logger.debug("---loading sql config file-------" + fileName);
			SqlDefineReader reader = new SqlDefineReader(fileName);
			reader.loadContext();
			loadedFiles.add(fileName);
		}
	}

	/**
	 * get the sql according to the sqlId , <br>
	 * The sql in the config file will be return directly, without add any conditional clause, and without the parameter value in the sql, <br>
	 * example:get module model, get the product owner employee id <br>
	 * select product_owner_id from ocems_product_model where id=#id# and dbType=#dbType#; <br>
	 * @param moduleId
	 * @param sqlId
	 * @return
	 * @throws Exception
	 */
	private synchronized String getSql(String moduleId, String sqlId) throws Exception {
		if (!loaded) {
			init(sqlDefFile);
			loaded = true;
		}
		return SqlDefineContext.get(moduleId, sqlId);
	}

	/**
	 * get the sql according to the sqlId, The sql in the config file will be return directly,
	 * without add any conditional clause
	 * and replaced the parameters after process, fill the parameter value as required from the parameter
	 * parameter name will be replaced with "#" symbol , replace them with value directly
	 * @param moduleId
	 * @param sqlId
	 * @param param <key, value>
	 * @return
	 * @throws Exception
	 */
	public String getFormatSql(String moduleId, String sqlId, Map param) throws Exception {
		String sql = getSql(moduleId, sqlId);
		if (sql != null && param != null) {
			// replace the parameter name with value
			Iterator keys = param.keySet().iterator();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				String value = String.valueOf(param.get(key));
				sql = sql.replace("#" + key + "#", value);
			}
		}
		return sql;
	}

	
	

}
