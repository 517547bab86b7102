/*
 * Exercises FileInfoManager against the shared test database, starting from files stored through
 * the file() helper. It reads them back through each single-field finder, the map-driven query
 * with operators, ordering and paging, the attachment move and delete, and deletion by object or
 * id. The context is started once in @BeforeClass so the static manager calls have their beans.
 * Tests share one database, so finders whose values every test uses (extension, type) are checked
 * with has() instead of exact counts.
 */
package com.almeren.component.filemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.almeren.component.filemanagement.app.pojo.FileInfo;
import com.almeren.component.filemanagement.manager.FileInfoManager;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.utils.LocalTestUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class FileInfoManagerTest {

	@BeforeClass
	public static void context() {
		// Called only for its side effect of starting the shared context that every static
		// FileInfoManager call relies on.
		LocalTestUtil.getInstance();
	}

	/**
	 * The id is left null so the save assigns one, which callers read back through getId().
	 * Extension "txt" and type "upload" are the same for every file, the description is "about " +
	 * name and the content is the name's bytes. For "alpha" the full name is "alpha.txt" and the
	 * content is the bytes of "alpha".
	 */
	private static FileInfo file(String name, String module, String record, long size) {
		FileInfo file = new FileInfo(null, name, "txt", name + ".txt", size, "upload", new Date(), null, null,
				"about " + name, module, record, name.getBytes());
		FileInfoManager.saveFileInfo(file);
		return file;
	}

	/**
	 * Linear scan by id, for finders that may also return rows saved by other tests, where only
	 * membership can be asserted.
	 */
	private static boolean has(List<FileInfo> files, String id) {
		for (FileInfo file : files) {
			if (file.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void savedFilesAreFoundByEachField() {
		FileInfo file = file("alpha", "mod", "rec1", 11L);
		assertNotNull(file.getId());
		// The object handed to save has no last access date, while the copy read by id below has
		// one, so reading by id is what stamps it.
		assertNull(file.getLastAcessDate());

		FileInfo read = FileInfoManager.getFileInfoById(file.getId());
		assertNotNull(read.getLastAcessDate());
		assertEquals("alpha", new String(read.getContent()));
		assertEquals(1, FileInfoManager.findFileInfoByLastAcessDate(read.getLastAcessDate()).size());
		assertEquals(1, FileInfoManager.findFileInfoByFoundDate(file.getFoundDate()).size());

		assertEquals(file.getId(), FileInfoManager.findFileInfoByName("alpha").get(0).getId());
		assertEquals(file.getId(), FileInfoManager.findFileInfoByFullName("alpha.txt").get(0).getId());
		assertEquals(file.getId(), FileInfoManager.findFileInfoBySize(11L).get(0).getId());
		assertEquals(file.getId(), FileInfoManager.findFileInfoByDescription("about alpha").get(0).getId());
		assertEquals(file.getId(), FileInfoManager.findFileInfoByBelongId("rec1").get(0).getId());
		assertEquals(1, FileInfoManager.findFileInfoByBelongModule("mod").size());
		// Every file saved in this class has extension "txt" and type "upload", so an exact count
		// would depend on which tests ran first.
		assertTrue(has(FileInfoManager.findFileInfoByExtFix("txt"), file.getId()));
		assertTrue(has(FileInfoManager.findFileInfoByType("upload"), file.getId()));
		assertEquals(file.getId(), FileInfoManager.findFileInfo("mod", "rec1").get(0).getId());
		// The arguments are module then record id; swapped, they match nothing.
		assertEquals(0, FileInfoManager.findFileInfo("rec1", "mod").size());

		file.setDescription("changed");
		FileInfoManager.updateFileInfo(file);
		// The update sets the update date on the object passed in, which the next lookup then
		// matches exactly.
		assertNotNull(file.getUpdateDate());
		assertEquals(1, FileInfoManager.findFileInfoByUpdateDate(file.getUpdateDate()).size());
		assertEquals("changed", FileInfoManager.getFileInfoById(file.getId()).getDescription());
	}

	@Test
	public void randomParamQueryTakesPrefixedOperatorsOrdersAndPagesWithoutContent() {
		for (int i = 1; i <= 5; i++) {
			file("page" + i, "paged", "r", i);
		}
		file("other", "paged", "r", 9);
		Map params = new HashMap();
		params.put("name", "page");
		params.put("belongModule", "paged");
		// An empty value adds no restriction; all five "page" rows still match.
		params.put("description", "");
		Map operators = new HashMap();
		// Operator keys carry the "p." alias while parameter keys do not.
		operators.put("p.name", "like");
		Map orders = new HashMap();
		orders.put("size", "desc");
		PageInfo page = new PageInfo();
		page.setPageSize(2);
		page.setPageIndex(1);

		List<FileInfo> found = FileInfoManager.findFileInfoByRandomParam(params, operators, orders, page);
		// "other" fails the like on "page", leaving 5 rows; sorted by size descending, page 1 of
		// size 2 holds page5 and page4, and content is not loaded by this query.
		assertEquals(5, page.getTotalRecordCount());
		assertEquals(2, found.size());
		assertEquals("page5", found.get(0).getName());
		assertEquals("page4", found.get(1).getName());
		assertNull(found.get(0).getContent());

		operators.put("p.size", "between");
		// Sizes 2 to 3 match page2 and page3.
		params.put("size", new Object[] { 2L, 3L });
		assertEquals(2, FileInfoManager.findFileInfoByRandomParam(params, operators, orders, new PageInfo()).size());
		// A three-element list still gives 2 rows, so only its first two values act as the bounds.
		params.put("size", Arrays.asList(2L, 3L, 5L));
		assertEquals(2, FileInfoManager.findFileInfoByRandomParam(params, operators, orders, new PageInfo()).size());

		params.remove("size");
		// With "ne page1" the rows page2 to page5 plus "other" remain, 5 in all.
		operators.put("p.name", "ne");
		params.put("name", "page1");
		// isNotNull ignores the supplied value "x"; every saved description is non-null.
		operators.put("p.description", "isNotNull");
		params.put("description", "x");
		assertEquals(5, FileInfoManager.findFileInfoByRandomParam(params, operators, orders, new PageInfo()).size());
	}

	@Test
	public void attachmentsMoveFromTheTempModuleAndAreDeletedByRecord() {
		file("draft1", "temp", "tmp-1", 1);
		file("draft2", "temp", "tmp-1", 2);
		file("elsewhere", "kept", "tmp-1", 3);

		// Only the two files in module "temp" with record tmp-1 move; the one in module "kept"
		// shares the record id but stays, and the return value is the number moved.
		assertEquals(2, FileInfoManager.updateAttachment("tmp-1", "contract", "C-7"));
		assertEquals(2, FileInfoManager.findFileInfo("contract", "C-7").size());
		assertEquals(1, FileInfoManager.findFileInfo("kept", "tmp-1").size());

		// A null record id deletes nothing and returns 0.
		assertEquals(0, FileInfoManager.deleteAttachment(null, "contract"));
		assertEquals(2, FileInfoManager.deleteAttachment("C-7", "contract"));
		assertEquals(0, FileInfoManager.findFileInfo("contract", "C-7").size());
	}

	@Test
	public void deleteByObjectAndById() {
		FileInfo a = file("gone1", "del", "r", 1);
		FileInfo b = file("gone2", "del", "r", 1);
		FileInfoManager.delFileInfo(a);
		FileInfoManager.delFileInfoById(b.getId());
		// An unknown id is expected to pass without an exception.
		FileInfoManager.delFileInfoById("no-such-id");
		assertEquals(0, FileInfoManager.findFileInfoByBelongModule("del").size());
	}
}
