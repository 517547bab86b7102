/*
 * Saves two DownloadInfo records through DownloadInfoManager's static methods against the context
 * LocalTestUtil starts. It then checks each finder, a filtered and sorted paged search, an update
 * and the two ways of deleting. All of this is one test, because every step depends on the records
 * saved at its start, and the deletes at the end leave no zip records behind.
 */
package com.almeren.component.downloadmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.almeren.component.downloadmanagement.app.pojo.DownloadInfo;
import com.almeren.component.downloadmanagement.manager.DownloadInfoManager;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.LocalTestUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class DownloadInfoManagerTest {

	@BeforeClass
	public static void context() {
		LocalTestUtil.getInstance();
	}

	/**
	 * Saves a record with its store path, download path and user name built from name and user,
	 * and returns it.
	 */
	private static DownloadInfo download(String name, long user, long size) {
		DownloadInfo info = new DownloadInfo(99L, name, "f1,f2", "/store/" + name, new Date(), size, "zip", "P1", "user" + user);
		info.setDownloadPath("/get/" + name);
		info.setDownloadUserId(user);
		DownloadInfoManager.saveDownloadInfo(info);
		return info;
	}

	@Test
	public void savedDownloadsGetCounterIdsAndAreFoundByEachField() {
		DownloadInfo first = download("pack1", 5L, 100L);
		DownloadInfo second = download("pack2", 6L, 200L);
		// Saving is expected to assign ids, one apart across the two saves.
		assertEquals(first.getId() + 1, second.getId());

		assertEquals("pack1", DownloadInfoManager.getDownloadInfoById(first.getId()).getName());
		assertEquals(second.getId(), ((DownloadInfo) DownloadInfoManager.findDownloadInfoByName("pack2").get(0)).getId());
		assertEquals(1, DownloadInfoManager.findDownloadInfoByDownloadPath("/get/pack1").size());
		assertEquals(1, DownloadInfoManager.findDownloadInfoByStoreFilePath("/store/pack2").size());
		assertEquals(1, DownloadInfoManager.findDownloadInfoByDownloadUserId(6L).size());
		assertEquals(1, DownloadInfoManager.findDownloadInfoByDownloadUserName("user5").size());
		assertEquals(1, DownloadInfoManager.findDownloadInfoBySize(200L).size());
		// A date search matches exactly, so only the first record is found, even though both were
		// saved close together.
		assertEquals(1, DownloadInfoManager.findDownloadInfoByDownloadDate(first.getDownloadDate()).size());
		// Both records use the extension zip.
		assertEquals(2, DownloadInfoManager.findDownloadInfoByExtFix("zip").size());

		// like "pack" matches both names, and ge 5 matches users 5 and 6, so the total is 2;
		// sorting by size descending with one row per page puts pack2, size 200, first.
		Map params = new HashMap();
		params.put("name", "pack");
		params.put("downloadUserId", Long.valueOf(5L));
		Map operators = new HashMap();
		operators.put("name", "like");
		operators.put("downloadUserId", "ge");
		Map orders = new HashMap();
		orders.put("size", "desc");
		PageInfo page = new PageInfo();
		page.setPageSize(1);
		List found = DownloadInfoManager.findDownloadInfoByRandomParam(params, operators, orders, page);
		assertEquals(2, page.getTotalRecordCount());
		assertEquals("pack2", ((DownloadInfo) found.get(0)).getName());

		first.setName("renamed");
		DownloadInfoManager.updateDownloadInfo(first);
		assertEquals("renamed", DownloadInfoManager.getDownloadInfoById(first.getId()).getName());

		// One record is deleted as an object and the other by id; afterwards neither id is found
		// and no zip records remain.
		DownloadInfoManager.delDownloadInfo(first);
		DownloadInfoManager.delDownloadInfoById(second.getId());
		assertNull(DownloadInfoManager.getDownloadInfoById(first.getId()));
		assertEquals(0, DownloadInfoManager.findDownloadInfoByExtFix("zip").size());
	}
}
