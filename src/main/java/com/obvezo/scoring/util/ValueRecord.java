package com.obvezo.scoring.util;

import com.obvezo.scoring.copyright.Copyright;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Named values, kept in the order they were added.
 */
@Copyright()
public class ValueRecord {

	private LinkedHashMap<String, Value> fValues = new LinkedHashMap<String, Value>();

	/**
	 * Adds an empty value under a name once, and answers the value under that name.
	 */
	public Value Add(String name) {
		fValues.putIfAbsent(name, new Value());
		return fValues.get(name);
	}

	/**
	 * The value under a name, null when there is none.
	 */
	public Value Get(String name) {
		return fValues.get(name);
	}

	/**
	 * The value at an index of Names(true).
	 */
	public Value Get(int index) {
		return fValues.get(Names(true)[index]);
	}

	public boolean Contains(String name) {
		return fValues.containsKey(name);
	}

	/**
	 * The names, in the order they were added when ordered, else sorted.
	 */
	public String[] Names(boolean ordered) {
		String[] names = fValues.keySet().toArray(new String[0]);
		if (!ordered) {
			Arrays.sort(names);
		}
		return names;
	}
}
