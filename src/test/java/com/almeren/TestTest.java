/*
 * Runs com.almeren.Test's main with System.out captured and expects 0 as its last line. It then
 * checks that the context main started is the one SpringUtil hands out: counter START yields 1
 * then 2, and getBean agrees with the context.
 */
package com.almeren;

import static org.junit.Assert.assertEquals;

import com.almeren.component.counter.CounterUtil;
import com.almeren.framework.spring.SpringUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TestTest {

	@Test
	public void mainStartsSpringAndCountsTheFilesOfARecord() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			com.almeren.Test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// trim drops the trailing newline, so the last element is the last printed line.
		String[] lines = buffer.toString().trim().split("\\r?\\n");
		assertEquals("0", lines[lines.length - 1]);

		// the context it started is the one the Managers reach
		assertEquals(1, CounterUtil.nextKeyByName("START"));
		assertEquals(2, CounterUtil.nextKeyByName("START"));
		assertEquals(SpringUtil.getBean("counterService"), SpringUtil.getContext().getBean("counterService"));
	}
}
