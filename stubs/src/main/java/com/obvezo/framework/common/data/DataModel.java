/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.framework.common.data;

import java.util.LinkedHashMap;

/** The fields of the data, by name. */
public class DataModel {

	private final LinkedHashMap<String, Field> fFields = new LinkedHashMap<String, Field>();

	public void addField(Field field) {
		fFields.put(field.getFieldName(), field);
	}

	public Field getField(String name) {
		return fFields.get(name);
	}
}
