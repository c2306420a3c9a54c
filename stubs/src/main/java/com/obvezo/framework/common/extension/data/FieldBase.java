/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.framework.common.extension.data;

import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.common.data.MeasurementType;
import com.obvezo.framework.common.data.ModelOutputDescriptor;
import com.obvezo.framework.common.data.RoleType;
import com.obvezo.framework.common.data.StorageType;
import com.obvezo.framework.common.data.ValidValueDescriptor;

/** A field and what the host knows of it. */
public class FieldBase implements Field {

	private String fName;
	private String fLabel;
	private MeasurementType fMeasurement = MeasurementType.unknown;
	private StorageType fStorage = StorageType.unknown;
	private RoleType fRole = RoleType.none;
	private ModelOutputDescriptor fModelOutputDescriptor;
	private ValidValueDescriptor fValidValueDescriptor;

	public void setFieldName(String name) {
		fName = name;
	}

	public void setFieldLabel(String label) {
		fLabel = label;
	}

	public void setMeasurementType(MeasurementType measurement) {
		fMeasurement = measurement;
	}

	public void setStorageType(StorageType storage) {
		fStorage = storage;
	}

	public void setRoleType(RoleType role) {
		fRole = role;
	}

	public void setModelOutputDescriptor(ModelOutputDescriptor descriptor) {
		fModelOutputDescriptor = descriptor;
	}

	public void setValidValueDescriptor(ValidValueDescriptor descriptor) {
		fValidValueDescriptor = descriptor;
	}

	@Override
	public String getFieldName() {
		return fName;
	}

	@Override
	public MeasurementType getFieldMeasurement() {
		return fMeasurement;
	}

	@Override
	public StorageType getFieldStorage() {
		return fStorage;
	}

	public ModelOutputDescriptor getModelOutputDescriptor() {
		return fModelOutputDescriptor;
	}

	public ValidValueDescriptor getValidValueDescriptor() {
		return fValidValueDescriptor;
	}
}
