package com.almeren.utils.collection;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @title ObjectCollection
 */
public interface ObjectCollection extends Cloneable,Serializable
{
	/**
	 * add object to list, if object exist,exception will throwing.
	 * @param key
	 * @param object
	 */
	public void add(Object key,Object object);
	/**
	 * add object to list ,if Object with key exists,the new Object will overwrite the old one.
	 * @param key
	 * @param object
	 */
	public void forceAdd(Object key,Object object);
	
	/**
	 * Inserts at a position. Entries from that position on move one place back.
	 */
	public void add(int index,Object key,Object object);
	
	/**
	 * Looks an entry up by key. The position-based overloads below address entries by order
	 * instead.
	 */
	public Object get(Object key);
	
	public Object get(int index);
	
	public void set(int index,Object object);
	
	public int indexOf(Object key);
	
	public Object getKey(int index);
	
	public Object remove(Object key);

	public Object remove(int index);
	
	public void removeAll();

	public int size();
	
	/**
	 * In ObjectList these are the keys in insertion order, not the values.
	 */
	public List keyList();
	/**
	 * In ObjectList this is the backing map itself, not a copy.
	 */
	public Map map();
	
	/**
	 * In ObjectList this walks keys, not values.
	 */
	public Iterator iterator();
	public Object clone() throws CloneNotSupportedException;
}
