/*
 * Tests ObjectList, which keeps keyed values in insertion order and reaches them by key or by
 * position.
 */
package com.almeren.utils.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

public class ObjectListTest {

	private static ObjectList abc() {
		ObjectList list = new ObjectList();
		list.add("a", "1");
		list.add("b", "2");
		list.add("c", "3");
		return list;
	}

	@Test
	public void addRefusesADuplicateKeyAndForceAddReplacesInPlace() {
		ObjectList list = abc();
		try {
			list.add("b", "x");
			fail();
		} catch (DuplicateKeyException e) {
			// A refused add leaves the old value in place.
			assertEquals("2", list.get("b"));
		}
		list.forceAdd("b", "two");
		list.forceAdd("d", "4");
		// forceAdd replaces an existing key's value at its position and appends a new key at the
		// end.
		assertEquals(Arrays.asList("a", "b", "c", "d"), list.keyList());
		assertEquals("two", list.get(1));
	}

	@Test
	public void addAtAnIndexMovesTheRestBack() {
		ObjectList list = abc();
		list.add(1, "x", "9");
		list.add(0, "y", "8");
		// Index 5 equals the size at this point, so z goes at the end.
		list.add(5, "z", "7");
		assertEquals(Arrays.asList("y", "a", "x", "b", "c", "z"), list.keyList());
		assertEquals("9", list.get("x"));
		try {
			list.add(2, "a", "0");
			fail();
		} catch (DuplicateKeyException e) {
			// The duplicate is refused before anything is inserted.
			assertEquals(6, list.size());
		}
	}

	@Test
	public void getSetAndRemoveByKeyAndIndexAndIterateTheKeys() {
		ObjectList list = abc();
		list.set(1, "two");
		assertEquals("two", list.get("b"));
		assertEquals("3", list.get(2));
		assertEquals(2, list.indexOf("c"));
		assertEquals("c", list.getKey(2));

		assertEquals("1", list.remove("a"));
		// With "a" gone, index 0 holds "b", set to "two" above.
		assertEquals("two", list.remove(0));
		Iterator keys = list.iterator();
		// The iterator walks the keys, not the values.
		assertEquals("c", keys.next());
		assertFalse(keys.hasNext());
		list.removeAll();
		assertEquals(0, list.size());
	}

	@Test
	public void equalsComparesEntriesAndACloneIsACopy() throws Exception {
		ObjectList list = abc();
		ObjectList copy = (ObjectList) list.clone();
		assertEquals(list, copy);
		copy.forceAdd("c", "three");
		assertFalse(list.equals(copy));
		copy.remove("c");
		// The clone has its own entries, so changing it leaves the original untouched.
		assertEquals(Arrays.asList("a", "b", "c"), list.keyList());
		assertEquals("3", list.get("c"));
		// The list is not equal to the map of its own entries.
		assertFalse(list.equals(list.map()));
	}
}
