/*
 * Covers DictEntryManager and DictTypeManager. Saving an entry numbers it among its siblings and
 * chains a dotted seqNo path from its parent's; the finders and the map-driven query return
 * entries. Updating an entry copies its status down its subtree within the same type. transform
 * fills display names from a type's entries, and deletion works by object or by id. Entries are
 * keyed by type plus id, so one id can exist in several types, which the update and delete tests
 * rely on.
 */
package com.almeren.component.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.almeren.component.metadata.app.pojo.DictEntry;
import com.almeren.component.metadata.app.pojo.DictType;
import com.almeren.component.metadata.manager.DictEntryManager;
import com.almeren.component.metadata.manager.DictTypeManager;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.LocalTestUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class DictionaryTest {

	@BeforeClass
	public static void context() {
		LocalTestUtil.getInstance();
	}

	/**
	 * Builds an active entry; parent "-1" marks a root. seqNo and sortNo are left for the save to
	 * assign.
	 */
	private static DictEntry entry(String type, String id, String name, String parent, int level) throws Exception {
		DictEntry entry = new DictEntry(id, name, type, MetaDataConstants.DICT_ENTRY_ACTIVE, level, parent, null, null);
		DictEntryManager.saveDictEntry(entry);
		return entry;
	}

	@Test
	public void saveNumbersSiblingsAndChainsSeqNoFromTheParent() throws Exception {
		entry("area", "CN", "China", "-1", 1);
		entry("area", "US", "States", "-1", 1);
		entry("area", "BJ", "Beijing", "CN", 2);
		entry("area", "SH", "Shanghai", "CN", 2);

		DictEntry sh = (DictEntry) DictEntryManager.findDictEntryById("SH").get(0);
		// SH is CN's second child, so its path is ".CN.SH." and its sortNo "2".
		assertEquals(".CN.SH.", sh.getSeqNo());
		assertEquals("2", sh.getSortNo());
		DictEntry cn = (DictEntry) DictEntryManager.findDictEntryById("CN").get(0);
		DictEntry us = (DictEntry) DictEntryManager.findDictEntryById("US").get(0);
		assertEquals(".US.", us.getSeqNo());
		// Roots are numbered in one sequence too: US, saved after CN, sorts one above it.
		assertEquals(Integer.parseInt(cn.getSortNo()) + 1, Integer.parseInt(us.getSortNo()));
		assertEquals("SH", DictEntryManager.findDictEntryBySortNo("2").get(0).getDictId());

		// The seqNo lookup matches by containment: CN, BJ and SH all have "CN" in their path.
		assertEquals(3, DictEntryManager.findDictEntryBySeqNo("CN").size());
		assertEquals(2, DictEntryManager.findDictEntryByParentId("CN").size());
		assertEquals(2, DictEntryManager.findDictEntryByLevel(2).size());
		assertEquals(4, DictEntryManager.findDictEntryByDictTypeId("area").size());
		// An empty type id matches nothing rather than everything.
		assertEquals(0, DictEntryManager.findDictEntryByDictTypeId("").size());
		assertEquals("BJ", DictEntryManager.findDictEntryByDictName("Beijing").get(0).getDictId());
	}

	@Test
	public void randomParamQueryFiltersOrdersPagesAndCounts() throws Exception {
		for (int i = 1; i <= 5; i++) {
			entry("color", "C" + i, "color " + i, "-1", 1);
		}
		Map params = new HashMap();
		// The type id sits inside the composite primary key, hence the dotted property path.
		params.put("primaryKey.dictTypeId", "color");
		params.put("dictName", "color");
		// An empty value adds no restriction.
		params.put("sortNo", "");
		Map operators = new HashMap();
		operators.put("dictName", "like");
		Map orders = new LinkedHashMap();
		orders.put("dictName", "desc");
		PageInfo page = new PageInfo();
		page.setPageSize(2);
		// Names descending run color 5 to color 1; page 2 of size 2 holds C3 and C2.
		page.setPageIndex(2);

		List<DictEntry> found = DictEntryManager.findDictEntryByRandomParam(params, operators, orders, page);
		assertEquals(5, page.getTotalRecordCount());
		assertEquals(2, found.size());
		assertEquals("C3", found.get(0).getDictId());
		assertEquals("C2", found.get(1).getDictId());
	}

	private static Integer status(String dictId) {
		return ((DictEntry) DictEntryManager.findDictEntryById(dictId).get(0)).getStatus();
	}

	@Test
	public void updateCopiesTheStatusToTheEntryAndEveryEntryBelowIt() throws Exception {
		DictEntry root = entry("org", "HQ", "Head office", "-1", 1);
		entry("org", "HQB", "Branch office", "-1", 1);
		DictEntry dept = entry("org", "D1", "Dept one", "HQ", 2);
		entry("org", "T1", "Team one", "D1", 3);
		Integer active = MetaDataConstants.DICT_ENTRY_ACTIVE;
		Integer invalid = MetaDataConstants.DICT_ENTRY_INVALIDATE;

		root.setStatus(invalid);
		root.setDictName("Head office (closed)");
		DictEntryManager.updateDictEntry(root);
		// Invalidating HQ also invalidates D1 and T1 below it but not the sibling root HQB; the
		// name change is saved in the same update.
		assertEquals(Arrays.asList(invalid, invalid, invalid, active), Arrays.asList(status("HQ"), status("D1"), status("T1"), status("HQB")));
		assertEquals("Head office (closed)", ((DictEntry) DictEntryManager.findDictEntryById("HQ").get(0)).getDictName());

		dept.setStatus(active);
		DictEntryManager.updateDictEntry(dept);
		// Reactivating D1 cascades down to T1 but not up to HQ.
		assertEquals(Arrays.asList(invalid, active, active), Arrays.asList(status("HQ"), status("D1"), status("T1")));

		// Type "site" reuses id D1; its child's path is built from the site entry.
		DictEntry site = entry("site", "D1", "Site one", "-1", 1);
		entry("site", "S1", "Shop one", "D1", 2);
		assertEquals(".D1.S1.", ((DictEntry) DictEntryManager.findDictEntryById("S1").get(0)).getSeqNo());
		site.setStatus(invalid);
		DictEntryManager.updateDictEntry(site);
		// Invalid entries are HQ plus the site's D1 and S1; the org D1 subtree stays active, so
		// the cascade stays within one type.
		assertEquals(3, DictEntryManager.findDictEntryByStatus(invalid).size());
	}

	@Test
	public void transformFillsTheTargetFieldOnMapsAndBeans() throws Exception {
		entry("sex", "1", "male", "-1", 1);
		entry("sex", "2", "female", "-1", 1);

		List rows = new ArrayList();
		Map row = new HashMap();
		row.put("sex", "2");
		rows.add(row);
		Map unknown = new HashMap();
		unknown.put("sex", "9");
		rows.add(unknown);
		DictEntry bean = new DictEntry();
		bean.setParentId("1");
		rows.add(bean);

		// transform returns the same list. The map with code "2" gets "female" under the target
		// key.
		assertEquals(rows, DictEntryManager.transform(rows, "sex", "sex", "sexName"));
		assertEquals("female", row.get("sexName"));
		assertTrue(unknown.containsKey("sexName"));
		// An unknown code still adds the target key, with null.
		assertNull(unknown.get("sexName"));
		// Beans work too: here the source field is parentId and the target dictName, so code "1"
		// becomes "male".
		DictEntryManager.transform(rows.subList(2, 3), "sex", "parentId", "dictName");
		assertEquals("male", bean.getDictName());
	}

	@Test
	public void deleteByObjectAndByIdAloneInEveryType() throws Exception {
		DictEntry a = entry("t1", "K", "k in t1", "-1", 1);
		entry("t2", "K", "k in t2", "-1", 1);
		entry("t1", "L", "l in t1", "-1", 1);

		DictEntryManager.delDictEntry(a);
		// Deleting the object removes only t1's K; t2's K remains.
		assertEquals(1, DictEntryManager.findDictEntryById("K").size());
		entry("t1", "K", "k again", "-1", 1);
		DictEntryManager.delDictEntryById("K");
		// Deleting by id removes K from every type while L stays.
		assertEquals(0, DictEntryManager.findDictEntryById("K").size());
		assertEquals(1, DictEntryManager.findDictEntryById("L").size());
	}

	@Test
	public void dictTypesAreSavedFoundUpdatedAndDeleted() {
		DictType type = new DictType();
		type.setId("T1");
		type.setDictTypeName("regions");
		type.setParentId("-1");
		type.setLevel(1);
		// Unlike entries, types take a seqNo set by the caller.
		type.setSeqNo(".T1.");
		DictTypeManager.saveDictType(type);
		DictType child = new DictType();
		child.setId("T2");
		child.setDictTypeName("cities");
		child.setParentId("T1");
		child.setLevel(2);
		child.setSeqNo(".T1.T2.");
		DictTypeManager.saveDictType(child);

		assertEquals("regions", DictTypeManager.getDictTypeById("T1").getDictTypeName());
		assertEquals("T2", DictTypeManager.findDictTypeByParentId("T1").get(0).getId());
		assertEquals("T2", DictTypeManager.findDictTypeByLevel(2).get(0).getId());
		assertEquals("T2", DictTypeManager.findDictTypeBySeqNo(".T1.T2.").get(0).getId());
		// The type seqNo lookup is exact: ".T1." finds only T1, not T2 whose path merely contains
		// it.
		assertEquals(0, DictTypeManager.findDictTypeBySeqNo(".T1.").size() - 1);

		Map params = new HashMap();
		params.put("dictTypeName", "ions");
		Map operators = new HashMap();
		operators.put("dictTypeName", "like");
		PageInfo page = new PageInfo();
		// The like on "ions" matches "regions" only; the page receives the count 1.
		assertEquals("T1", DictTypeManager.findDictTypeByRandomParam(params, operators, new HashMap(), page).get(0).getId());
		assertEquals(1, page.getTotalRecordCount());

		child.setDictTypeName("towns");
		DictTypeManager.updateDictType(child);
		assertEquals("T2", DictTypeManager.findDictTypeByDictTypeName("towns").get(0).getId());

		DictTypeManager.delDictType(child);
		DictTypeManager.delDictTypeById("T1");
		// After deletion the by-id lookup returns null rather than throwing.
		assertNull(DictTypeManager.getDictTypeById("T1"));
		assertNull(DictTypeManager.getDictTypeById("T2"));
	}
}
