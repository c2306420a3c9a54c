/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.framework.common.data;

/** What a model's output field holds. */
public interface ModelOutputDescriptor {

	ModelOutputRole getModelOutputRole();

	RuleFeatureType getRuleFeatureType();

	String getTargetFieldName();

	Object getCategoryValue();

	String getDescription();

	String getDescriptorKey();
}
