/*
 * Stand-in for the Marmot view framework's DataSet (not served by any registry here): the
 * parameters a view receives and the records it hands back, each kept with its state.
 */
package org.marmot.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSet {

	public static final int STATE_NONE = 0;
	public static final int STATE_NEW = 100;
	public static final int STATE_MODIFIED = 200;
	public static final int STATE_DELETED = 300;

	private Map parameters = new HashMap();

	private List records = new ArrayList();

	private List states = new ArrayList();

	public Map getParameters() {
		return parameters;
	}

	/**
	 * Adds loaded records, in the state STATE_NONE.
	 */
	public void addRecords(List list) {
		for (int i = 0; i < list.size(); i++) {
			addRecord(list.get(i), STATE_NONE);
		}
	}

	public void addRecord(Object record, int state) {
		records.add(record);
		states.add(Integer.valueOf(state));
	}

	public Collection getRecords(int state) {
		List result = new ArrayList();
		for (int i = 0; i < records.size(); i++) {
			if (((Integer) states.get(i)).intValue() == state) {
				result.add(records.get(i));
			}
		}
		return result;
	}
}
