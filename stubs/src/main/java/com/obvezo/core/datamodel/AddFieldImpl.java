/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.core.datamodel;

import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.framework.common.extension.data.FieldBase;

/** Adds a field to the data model. */
public class AddFieldImpl implements DataModelOperation {

	private final String fName;
	private final FieldBase fField;

	public AddFieldImpl(String name, FieldBase field) {
		fName = name;
		fField = field;
	}

	public String getFieldName() {
		return fName;
	}

	public FieldBase getField() {
		return fField;
	}
}
