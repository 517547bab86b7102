/*
 * Tests CounterUtil's named counters against the context that LocalTestUtil starts. nextKeyByName
 * steps a name by one or by a given increment, the keyGenerator bean can restart a name, and a key
 * asked for while another transaction holds the counter waits until that transaction ends.
 * CounterDao lists and renames counters inside a transaction. Each test uses its own counter
 * names, so the tests don't depend on each other's order.
 */
package com.almeren.component.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almeren.component.counter.app.dao.CounterDao;
import com.almeren.component.counter.app.generator.impl.KeyGeneratorImpl;
import com.almeren.framework.spring.SpringUtil;
import com.almeren.utils.LocalTestUtil;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class CounterTest {

	@BeforeClass
	public static void context() {
		LocalTestUtil.getInstance();
	}

	@Test
	public void keysStepByOneOrTheIncrementAndRestartAfterAReset() {
		// A name never used before starts at 1.
		assertEquals(1, CounterUtil.nextKeyByName("ORDER"));
		assertEquals(2, CounterUtil.nextKeyByName("ORDER"));
		// An increment of 10 takes ORDER from 2 to 12, and an increment of 0 still gives 13, one
		// more than 12.
		assertEquals(12, CounterUtil.nextKeyByName("ORDER", 10));
		assertEquals(13, CounterUtil.nextKeyByName("ORDER", 0));
		// The string form gives the next key as text, here 14.
		assertEquals("14", CounterUtil.nextKeyByNameForString("ORDER"));
		// A new name with increment 5 starts at 5, which is 0 plus 5.
		assertEquals(5, CounterUtil.nextKeyByName("BATCH", 5));

		((KeyGeneratorImpl) SpringUtil.getBean("keyGenerator")).restKeyByName("ORDER");
		// After the reset ORDER starts again at 1, and the reset that follows, on a name never
		// used, is expected to pass without an exception.
		assertEquals(1, CounterUtil.nextKeyByName("ORDER"));
		((KeyGeneratorImpl) SpringUtil.getBean("keyGenerator")).restKeyByName("NEVER_USED");
	}

	@Test
	public void aKeyAskedForWhileAnotherTransactionHoldsTheCounterComesAfterIt() throws Exception {
		// Makes SHARED exist and stand at 1, so that the transaction below gets 2.
		CounterUtil.nextKeyByName("SHARED");
		final long[] other = new long[1];
		// The thread asks for a SHARED key outside the transaction and is started while that
		// transaction still holds the counter.
		final Thread thread = new Thread() {
			public void run() {
				other[0] = CounterUtil.nextKeyByName("SHARED");
			}
		};
		// The transaction takes key 2, starts the thread and sleeps 300 ms before it commits, so
		// the thread's request has to wait and gets 3 instead of a second 2.
		long first = (Long) new TransactionTemplate((PlatformTransactionManager) SpringUtil.getBean("transactionManager"))
				.execute(new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						long key = CounterUtil.nextKeyByName("SHARED");
						thread.start();
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							throw new IllegalStateException(e);
						}
						return key;
					}
				});
		// join makes sure the thread has written other[0] before the assertions read it.
		thread.join();
		assertEquals(2, first);
		assertEquals(3, other[0]);
	}

	@Test
	public void daoListsNamesSortedAndRenamesKeepingTheValue() {
		// ZETA starts at 4 and ALPHA at 1.
		CounterUtil.nextKeyByName("ZETA", 4);
		CounterUtil.nextKeyByName("ALPHA");
		final CounterDao dao = (CounterDao) SpringUtil.getBean("counterDao");
		// The DAO is called directly, so the rename and the listing run in a transaction from the
		// transactionManager bean.
		List names = (List) new TransactionTemplate((PlatformTransactionManager) SpringUtil.getBean("transactionManager"))
				.execute(new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						dao.rename("ZETA", "OMEGA");
						return dao.getNames();
					}
				});
		// getNames is expected sorted, with ALPHA before OMEGA and no ZETA left after the rename.
		assertTrue(names.indexOf("ALPHA") < names.indexOf("OMEGA"));
		assertEquals(-1, names.indexOf("ZETA"));
		// OMEGA keeps ZETA's value of 4, so its next key is 5.
		assertEquals(5, CounterUtil.nextKeyByName("OMEGA"));
	}
}
