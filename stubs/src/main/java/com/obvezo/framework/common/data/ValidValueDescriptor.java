/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.framework.common.data;

import java.util.List;

/** The valid values of a field. */
public interface ValidValueDescriptor {

	List<Object> getValidValues();
}
