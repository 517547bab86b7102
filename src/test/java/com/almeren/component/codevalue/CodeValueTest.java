/*
 * Exercises the code value service and view against beans from LocalTestUtil. The first test adds
 * rows under COLOR, reads them through each finder and checks existence. It then updates through
 * the service, reads back through the view and deletes. The second checks the node and flag
 * queries on parents 999 and P. The third fills DataSets from their parameters and stores a
 * DataSet of new, modified and deleted records through the view.
 */
package com.almeren.component.codevalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.almeren.component.codevalue.pojo.ASCodeValueModel;
import com.almeren.component.codevalue.service.ASCodeValueService;
import com.almeren.component.codevalue.view.CodeValueView;
import com.almeren.utils.LocalTestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.marmot.view.DataSet;

public class CodeValueTest {

	private static ASCodeValueService service;
	private static CodeValueView view;

	@BeforeClass
	public static void context() {
		// Both beans are fetched once for the class and shared by every test through static
		// fields.
		service = (ASCodeValueService) LocalTestUtil.getInstance().getBean("asCodeValueService");
		view = (CodeValueView) LocalTestUtil.getInstance().getBean("codeValueView");
	}

	/**
	 * Stores a row with codeID "C-" plus value and orderID 1; the service sets codevalueID on this
	 * same model, which callers then read.
	 */
	private static ASCodeValueModel add(String parent, String value, String desc, String flag) {
		ASCodeValueModel model = new ASCodeValueModel();
		model.setParentID(parent);
		model.setValue(value);
		model.setCodeID("C-" + value);
		model.setCodevalueDesc(desc);
		model.setFlag(flag);
		model.setOrderID(1);
		service.add(model);
		return model;
	}

	/**
	 * Builds a DataSet record by hand, including codevalueID as parent plus value, so the modified
	 * and deleted records name rows that add created.
	 */
	private static Map record(String parent, String value, String desc) {
		Map record = new HashMap();
		record.put("parentID", parent);
		record.put("value", value);
		record.put("codevalueID", parent + value);
		record.put("codeID", "C-" + value);
		record.put("codevalueDesc", desc);
		record.put("flag", "1");
		record.put("orderID", 2);
		return record;
	}

	@Test
	public void codeValuesAreAddedFoundUpdatedAndDeleted() {
		ASCodeValueModel red = add("COLOR", "01", "red", "1");
		add("COLOR", "02", "green", "0");
		assertEquals("COLOR01", red.getCodevalueID());

		assertEquals(2, service.getByParentId("COLOR").size());
		assertEquals("COLOR01", ((ASCodeValueModel) service.getByCodeId("C-01").get(0)).getCodevalueID());
		assertEquals("green", ((ASCodeValueModel) service.getByValue("02").get(0)).getCodevalueDesc());
		assertEquals(1, service.getByCodeValue_Desc("red").size());
		assertEquals(1, service.getByCodeValueId("COLOR02").size());
		Map params = new HashMap();
		params.put("codevalueDesc", "re");
		Map operators = new HashMap();
		operators.put("codevalueDesc", "like");
		// A like match on "re" expects both rows, since "red" and "green" each contain it.
		assertEquals(2, service.getByRandomParam(params, operators).size());

		ASCodeValueModel probe = new ASCodeValueModel();
		probe.setParentID("COLOR");
		probe.setCodevalueDesc("red");
		assertTrue(service.checkCodeValueModeIsExist(probe));
		probe.setValue("01");
		assertTrue(service.checkCodeValueModeIsExist(probe));
		probe.setValue("red");
		// With a value set the check also compares it, so parent COLOR, description red and value
		// red is expected to match no row.
		assertFalse(service.checkCodeValueModeIsExist(probe));

		red.setCodevalueDesc("crimson");
		service.updateCodeValueModel(red);
		assertEquals("crimson", view.getCodeValueDescByParentId_value("COLOR", "01"));
		// A value with no row gives null instead of throwing.
		assertNull(view.getCodeValueDescByParentId_value("COLOR", "09"));

		service.delCodeValueModel(red);
		service.deleteCodeValueModelById("COLOR02");
		// Removing one row by model and the other by id leaves COLOR empty.
		assertEquals(0, service.getByParentId("COLOR").size());
	}

	@Test
	public void nodesAreTheFlaggedChildrenOfAParentOr999() {
		add("999", "A", "top", "1");
		add("999", "B", "hidden top", "0");
		add("P", "A", "child", "10");
		Map params = new HashMap();
		// With no parentID the first node expected is 999A, a child of 999.
		assertEquals("999A", ((ASCodeValueModel) service.getCodeValueNodes(params).get(0)).getCodevalueID());
		params.put("parentID", "P");
		assertEquals("PA", ((ASCodeValueModel) service.getCodeValueNodes(params).get(0)).getCodevalueID());
		Map filter = new HashMap();
		filter.put("flag", "0");
		// Filtering on flag 0 expects 999B first.
		assertEquals("999B", ((ASCodeValueModel) service.getCodeValueByFlag(filter, new HashMap()).get(0)).getCodevalueID());
	}

	@Test
	public void viewFillsDataSetsFromTheirParametersAndStoresEditedRecords() throws Exception {
		add("V", "1", "one", "1");
		add("V", "2", "two", "0");

		DataSet available = new DataSet();
		available.getParameters().put("parentID", "V");
		available.getParameters().put("codeID", "C-1");
		available.getParameters().put("codevalueDesc_l", "on");
		available.getParameters().put("value_i", "1,2");
		available.getParameters().put("orderID_b", 0);
		view.getAvalibleCodeValue(available);
		List loaded = (List) available.getRecords(DataSet.STATE_NONE);
		assertEquals(1, loaded.size());
		// Of V1 and V2 only V1 has codeID C-1, so exactly one record, V1, is expected.
		assertEquals("V1", ((ASCodeValueModel) loaded.get(0)).getCodevalueID());

		DataSet sub = new DataSet();
		sub.getParameters().put("parentID", "V");
		view.getCodeValueSubNode(sub);
		// Both children of V come back, including V2 with flag 0.
		assertEquals(2, sub.getRecords(DataSet.STATE_NONE).size());

		DataSet edited = new DataSet();
		edited.addRecord(record("V", "3", "three"), DataSet.STATE_NEW);
		edited.addRecord(record("V", "1", "uno"), DataSet.STATE_MODIFIED);
		edited.addRecord(record("V", "2", "two"), DataSet.STATE_DELETED);
		Map datasets = new HashMap();
		datasets.put("datasetCodeValueNode", edited);
		// Stored under datasetCodeValueNode, the new, modified and deleted records should add V3,
		// rename V1 to uno and remove V2, as the checks below expect.
		view.updateCodeValuesNode(datasets, null);

		assertEquals("three", view.getCodeValueDescByParentId_value("V", "3"));
		assertEquals("uno", view.getCodeValueDescByParentId_value("V", "1"));
		assertEquals(0, service.getByCodeValueId("V2").size());
	}
}
