/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.framework.common.extension;

import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Properties;

import java.util.Map;

/** The host's object that an extension serves: its containers and settings. */
public class ExtensionObject {

	private final Map<String, Container> fContainers;
	private final Properties fProperties;

	public ExtensionObject(Map<String, Container> containers, Properties properties) {
		fContainers = containers;
		fProperties = properties;
	}

	public Container getContainer(String name) {
		return fContainers.get(name);
	}

	public Properties getProperties() {
		return fProperties;
	}
}
