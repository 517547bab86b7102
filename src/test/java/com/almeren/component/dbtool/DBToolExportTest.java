/*
 * Writes one table's rows out through DBToolUtil's export methods and reads the files back to
 * check them. The class fixture creates DT_EXP, with one full row and one row whose NAME and D are
 * null, and fills header labels, column types and formats that all the tests share. Excel files
 * are read back with POI's HSSFWorkbook, and the text file line by line as UTF-8.
 */
package com.almeren.component.dbtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.almeren.component.dbtool.exception.BeyondDataLimitException;
import com.almeren.utils.LocalTestUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DBToolUtil's exports, read back from the files they write.
 */
public class DBToolExportTest {

	/**
	 * The temporary folder lives for the whole class, and its files are deleted once all the tests
	 * have run.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The rows are ordered by ID, so sheet row 1 and the first text line after the header always
	 * hold ID 1.
	 */
	private static final String SQL = "select ID, NAME, AMT, D from DT_EXP order by ID";
	/**
	 * Header labels by column name; AMT and D have none, and the tests expect their column names
	 * as headers.
	 */
	private static final Map headers = new HashMap();
	/**
	 * Column types by name; ID and NAME are left out, and the tests expect them written as
	 * strings.
	 */
	private static final Map types = new HashMap();
	/**
	 * Number and date formats for the typed columns, applied both to Excel cell styles and to the
	 * text output.
	 */
	private static final Map formats = new HashMap();

	@BeforeClass
	public static void start() throws Exception {
		LocalTestUtil.getInstance();
		DBToolUtil.executeUpdate("create table DT_EXP (ID number(10), NAME varchar2(20), AMT number(10,2), D date)");
		DBToolUtil.executeUpdate("insert into DT_EXP values (1, 'one', 1234.5, DATE '2024-01-02')");
		// Row 2 has nulls, to show how empty values are written.
		DBToolUtil.executeUpdate("insert into DT_EXP values (2, null, 2, null)");
		headers.put("ID", "No.");
		headers.put("NAME", "Name");
		types.put("AMT", "number");
		types.put("D", "date");
		formats.put("AMT", "0.00");
		formats.put("D", "yyyy-MM-dd");
	}

	/**
	 * Opens a written workbook, closing the stream in finally even when parsing fails.
	 */
	private static HSSFWorkbook read(File file) throws Exception {
		FileInputStream in = new FileInputStream(file);
		try {
			return new HSSFWorkbook(in);
		} finally {
			in.close();
		}
	}

	@Test
	public void exportDataToExcelWritesHeaderAndTypedFormattedCells() throws Exception {
		File file = folder.newFile("data.xls");
		DBToolUtil.exportDataToExcel(SQL, file, headers, types, formats);
		HSSFSheet sheet = read(file).getSheetAt(0);
		HSSFRow header = sheet.getRow(0);
		// Header row: labels for ID and NAME, raw names for AMT and D.
		assertEquals("No.|Name|AMT|D", header.getCell(0) + "|" + header.getCell(1) + "|" + header.getCell(2) + "|" + header.getCell(3));
		HSSFRow row = sheet.getRow(1);
		// ID has no type entry, so even a numeric column is written as the string "1".
		assertEquals("1", row.getCell(0).getStringCellValue());
		assertEquals("one", row.getCell(1).getStringCellValue());
		// With type "number" the cell is numeric, and its style carries the 0.00 format.
		assertEquals(1234.5, row.getCell(2).getNumericCellValue(), 0);
		assertEquals("0.00", row.getCell(2).getCellStyle().getDataFormatString());
		assertEquals("2024-01-02", new SimpleDateFormat("yyyy-MM-dd").format(row.getCell(3).getDateCellValue()));
		assertEquals("yyyy-MM-dd", row.getCell(3).getCellStyle().getDataFormatString());
		// Last row index 2 is the header plus the two data rows.
		assertEquals(2, sheet.getLastRowNum());
	}

	@Test
	public void exportDataToExcelRefusesMoreThan20000Rows() throws Exception {
		// The file is not created in advance, so file.exists() shows whether the refused export
		// left a file behind.
		File file = new File(folder.getRoot(), "big.xls");
		try {
			// SYSTEM_RANGE is H2's row generator, here giving 20001 rows, one more than the limit.
			DBToolUtil.exportDataToExcel("select X from SYSTEM_RANGE(1, 20001)", file, null, null, null);
			fail();
		} catch (BeyondDataLimitException e) {
			assertFalse(file.exists());
		}
	}

	@Test
	public void exportDataToExcelSheetAddsSheetsToOneWorkbookAndCountsTheRows() throws Exception {
		File file = folder.newFile("sheets.xls");
		HSSFWorkbook workBook = new HSSFWorkbook();
		// Binds 2 to the placeholder and starts the running total at 0; one row matches, so the
		// total returned is 1.
		int total = DBToolUtil.exportDataToExcelSheet("select ID, NAME from DT_EXP where ID = ?", file, workBook, "first", Arrays.asList(2), headers, types, formats, 0);
		assertEquals(1, total);
		// Passing the previous total in, the two rows of SQL bring it to 3, and both sheets end up
		// in the same workbook and file.
		total = DBToolUtil.exportDataToExcelSheet(SQL, file, workBook, "second", null, headers, types, formats, total);
		assertEquals(3, total);
		HSSFWorkbook written = read(file);
		assertEquals(2, written.getNumberOfSheets());
		// The sheet "first" holds only the ID 2 row.
		assertEquals("2", written.getSheet("first").getRow(1).getCell(0).getStringCellValue());
		assertEquals(2, written.getSheet("second").getLastRowNum());
	}

	@Test
	public void exportDataToTxtWritesHeaderThenFormattedLines() throws Exception {
		File file = folder.newFile("data.txt");
		DBToolUtil.exportDataToTxt(SQL, file, headers, types, formats);
		// Fields are tab-separated: 1234.5 becomes 1234.50 and 2 becomes 2.00 under format 0.00,
		// the date uses yyyy-MM-dd, and nulls become empty fields.
		assertEquals(Arrays.asList("No.\tName\tAMT\tD", "1\tone\t1234.50\t2024-01-02", "2\t\t2.00\t"),
				Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
	}

	@Test
	public void exportToExcelBySqlMapWritesASheetPerQuery() throws Exception {
		File file = folder.newFile("map.xls");
		// LinkedHashMap keeps insertion order, which the test relies on for the sheet order all
		// then names.
		Map sqlMap = new LinkedHashMap();
		sqlMap.put("all", SQL);
		sqlMap.put("names", "select NAME from DT_EXP where NAME is not null");
		DBToolUtil.exportToExcelBySqlMap(sqlMap, file, headers, types, formats);
		HSSFWorkbook written = read(file);
		assertEquals("all", written.getSheetName(0));
		assertEquals(2, written.getSheetAt(0).getLastRowNum());
		assertEquals("names", written.getSheetName(1));
		// The names query skips the null NAME, so its sheet has a single data row.
		assertEquals("one", written.getSheetAt(1).getRow(1).getCell(0).getStringCellValue());
	}
}
