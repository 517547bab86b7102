/*
 * Checks InquiryUtils on plain maps, with no database. sutupFilters reads a parameter map and
 * fills a filter map and an operator map under the same keys, taking the operator from a key's
 * suffix and removing that suffix. keyToLower rewrites the row maps of a list so that their keys
 * are lower case.
 */
package com.almeren.component.codevalue.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class InquiryUtilsTest {

	@Test
	public void suffixesChooseTheOperatorAndEmptyValuesAreDropped() throws Exception {
		// One key per case: _l gives like, _i gives in, _b and _e give ge and le, both together
		// give between, and a key with no suffix gives "=".
		Map parms = new HashMap();
		parms.put("codevalueDesc_l", "abc");
		parms.put("code_id_i", "A,B");
		parms.put("orderID_b", Integer.valueOf(1));
		parms.put("orderID_e", Integer.valueOf(9));
		// A Date is expected back as a yyyy-MM-dd string, and since createDate has no _e partner
		// its operator is ge.
		parms.put("createDate_b", new GregorianCalendar(2024, 0, 2).getTime());
		parms.put("valid_end_e", "2024-02-01");
		parms.put("parentIDCN", "root");
		parms.put("value", "v");
		// The empty string here and the null below are both expected to be dropped, with no filter
		// and no operator.
		parms.put("flag", "");
		parms.put("parentID", null);
		// filterMap already holds parentIDCN before the call, and the test expects that key to be
		// gone afterwards.
		Map filterMap = new HashMap();
		filterMap.put("parentIDCN", "root");
		Map operators = new HashMap();
		InquiryUtils.INTANCE.sutupFilters(parms, filterMap, operators);

		assertEquals("%abc%", filterMap.get("codevalueDesc"));
		assertEquals("like", operators.get("codevalueDesc"));
		assertEquals(Arrays.asList("A", "B"), filterMap.get("code_id"));
		assertEquals("in", operators.get("code_id"));
		// orderID_b and orderID_e merge into one two-element array under orderID, holding the
		// begin value and then the end value.
		assertArrayEquals(new Object[] {Integer.valueOf(1), Integer.valueOf(9)}, (Object[]) filterMap.get("orderID"));
		assertEquals("between", operators.get("orderID"));
		assertEquals("2024-01-02", filterMap.get("createDate"));
		assertEquals("ge", operators.get("createDate"));
		assertEquals("2024-02-01", filterMap.get("valid_end"));
		assertEquals("le", operators.get("valid_end"));
		assertEquals("v", filterMap.get("value"));
		assertEquals("=", operators.get("value"));
		assertFalse(filterMap.containsKey("parentIDCN"));
		// Ten parameters, less flag, parentID and parentIDCN, leaves seven; merging orderID's two
		// bounds into one gives six.
		assertEquals(6, filterMap.size());
		assertEquals(6, operators.size());
	}

	@Test
	public void keyToLowerPutsRowsWithLowerCaseKeys() {
		Map row = new HashMap();
		row.put("CODE_ID", "A");
		List datas = new ArrayList();
		datas.add(row);
		// The list is changed in place, so datas.get(0) afterwards is a map whose only key is the
		// lower-case one.
		InquiryUtils.INTANCE.keyToLower(datas);
		assertEquals(Collections.singletonMap("code_id", "A"), datas.get(0));
	}
}
