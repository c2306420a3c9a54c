/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.framework.common.data;

/** A field of a data model. */
public interface Field {

	String getFieldName();

	MeasurementType getFieldMeasurement();

	StorageType getFieldStorage();
}
