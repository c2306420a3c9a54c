/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.core.property;

import com.obvezo.framework.common.core.Properties;

import java.util.LinkedHashMap;
import java.util.Set;

/** Named settings in the order added. */
public class DefaultProperties implements Properties {

	private final LinkedHashMap<String, Object> fProperties = new LinkedHashMap<String, Object>();

	public void addProperty(String name, Object value) {
		fProperties.put(name, value);
	}

	@Override
	public Object getProperty(String name) {
		return fProperties.get(name);
	}

	@Override
	public Set<String> propertyNames() {
		return fProperties.keySet();
	}
}
