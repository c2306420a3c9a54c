/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.core.property.descriptor;

import java.util.ArrayList;
import java.util.List;

/** A setting made of named attributes. */
public class DefaultStructure {

	private final List<String> fNames = new ArrayList<String>();
	private final List<Object> fValues = new ArrayList<Object>();

	public void addAttribute(String name, Object value) {
		fNames.add(name);
		fValues.add(value);
	}

	public int getAttributeCount() {
		return fNames.size();
	}

	public String getAttributeName(int index) {
		return fNames.get(index);
	}

	public Object getAttributeValue(int index) {
		return fValues.get(index);
	}
}
