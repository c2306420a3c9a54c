/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.framework.common.core;

import java.util.Set;

/** Named settings. */
public interface Properties {

	Object getProperty(String name);

	Set<String> propertyNames();
}
