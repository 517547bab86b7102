package com.almeren.utils.collection;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * @title ObjectList
 */
public class ObjectList implements ObjectCollection, Serializable
{
	/**
	 * Keeps insertion order and gives both key and index access. Every method below reads or
	 * changes this one map.
	 */
	private LinkedMap objects = new LinkedMap();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.almeren.utils.collection.ObjectCollection#add(java.lang.Object,
	 *      java.lang.Object)
	 */
	public void add(Object key, Object object)
	{
		// A duplicate key throws before the map is touched, so the list stays unchanged.
		if (objects.containsKey(key))
			throw new DuplicateKeyException(key);

		objects.put(key, object);
	}

	public void forceAdd(Object key, Object object)
	{
		// An existing key keeps its position and only its value is replaced. A new key is
		// appended.
		objects.put(key, object);
	}

	public void add(int index, Object key, Object object)
	{
		// append, move the tail from index on aside, re-add the entry and put the tail back behind it
		add(key, object);
		// Example: a,b,c with add(1,x). The append gives a,b,c,x. Moving indexes 3..1 aside gives
		// temp x,c,b, leaving a. Re-adding x gives a,x. Walking temp backwards puts back b, c, and
		// x, which keeps its place: a,x,b,c.
		LinkedMap tempMap = new LinkedMap();
		int size = objects.size();
		// Removal runs from the tail, so the temp map holds the moved entries in reverse order.
		for (int i = size - 1; i >= index; i--)
		{
			Object k = objects.get(i);
			tempMap.put(k, objects.remove(i));
		}
		add(key, object);
		size = tempMap.size();
		// Walk backwards to restore the original order of the moved entries.
		for (int i = size - 1; i >= 0; i--)
		{
			Object k = tempMap.get(i);
			objects.put(k, tempMap.get(k));
		}
	}

	public Object get(Object key)
	{
		return objects.get(key);
	}

	public Object get(int index)
	{
		return objects.getValue(index);
	}

	public void set(int index, Object object)
	{
		// A put on an existing key replaces the value without moving the entry.
		Object key = objects.get(index);
		if (key != null)
			objects.put(key, object);
		else
			throw new ArrayIndexOutOfBoundsException(index);
	}

	public int indexOf(Object key)
	{
		return objects.indexOf(key);
	}

	public Object getKey(int index)
	{
		return objects.get(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.almeren.utils.collection.ObjectCollection#remove(java.lang.Object)
	 */
	public Object remove(Object key)
	{
		return objects.remove(key);
	}

	public Object remove(int index)
	{
		return objects.remove(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.almeren.utils.collection.ObjectCollection#removeAll()
	 */
	public void removeAll()
	{
		objects.clear();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.almeren.utils.collection.ObjectCollection#size()
	 */
	public int size()
	{
		return objects.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.almeren.utils.collection.ObjectCollection#keyList()
	 */
	public List keyList()
	{
		return objects.asList();
	}

	public Map map()
	{
		// Writes through this map change the list directly.
		return objects;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.almeren.utils.collection.ObjectCollection#iterator()
	 */
	public Iterator iterator()
	{
		// Iterates the keys, not the stored objects.
		return objects.asList().iterator();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.almeren.utils.collection.ObjectCollection#clone()
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// A shallow copy: the stored objects are shared, the map of entries is the copy's own.
		ObjectList list = (ObjectList) super.clone();
		list.objects = (LinkedMap) objects.clone();
		return list;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		// The map comparison matches entries only, so the same entries in a different order are
		// equal.
		if (obj instanceof ObjectList)
			return objects.equals(((ObjectList) obj).objects);
		else
			return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// An empty list hashes to 0, the same as any other empty list.
		if (objects.isEmpty())
			return 0;

		return objects.hashCode();
	}
	
	public String toString()
	{
		return objects.toString();
	}
}
