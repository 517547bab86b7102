/*
 * Runs the default-package Test program with System.out captured and checks its second line: it
 * must parse as a date-time three whole days before now and format back to the same text.
 */
import static org.junit.Assert.assertEquals;

import com.almeren.utils.DateUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestTest {

	@org.junit.Test
	public void mainPrintsTheDateThreeDaysBackThenFormatted() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Test.main(new String[0]);
		} finally {
			// Restored in finally so a throwing main leaves System.out as it was.
			System.setOut(out);
		}
		String[] lines = buffer.toString().split("\\r?\\n");
		Date printed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lines[1]);
		long days = (System.currentTimeMillis() - printed.getTime()) / (24L * 3600 * 1000);
		assertEquals(3, days);
		assertEquals(lines[1], DateUtil.formatDateTime(printed));
	}
}
