/*
 * Implements the framework's ModelOutputDescriptor as a plain holder. The constructor stores six
 * values, there are no setters, and each getter returns its value as passed.
 */
package com.obvezo.scoring.provider;

import com.obvezo.framework.common.data.ModelOutputDescriptor;
import com.obvezo.framework.common.data.ModelOutputRole;
import com.obvezo.framework.common.data.RuleFeatureType;
import com.obvezo.scoring.copyright.Copyright;

/**
 * What an output field holds: its model output role, target, category value and description.
 */
@Copyright
public class ScoringModelOutputDescriptor implements ModelOutputDescriptor {

    /**
     * Nothing is checked; a null argument comes back as null from its getter.
     */
    private ModelOutputRole fRole;
    private RuleFeatureType fRuleFeatureType;
    private String fTarget;
    /**
     * Kept as Object, so a string or numeric category is returned in whatever form it was given.
     */
    private Object fValue;
    private String fDescription;
    private String fDescriptorKey;

    /**
     * Arguments map in order: role, rule feature type, target field name, category value,
     * description, descriptor key.
     */
    public ScoringModelOutputDescriptor(ModelOutputRole role, RuleFeatureType ruleFeatureType, String target, Object value, String desc, String descKey) {
        fRole = role;
        fRuleFeatureType = ruleFeatureType;
        fTarget = target;
        fValue = value;
        fDescription = desc;
        fDescriptorKey = descKey;
    }

    @Override
    public ModelOutputRole getModelOutputRole() {
        return fRole;
    }

    @Override
    public RuleFeatureType getRuleFeatureType() {
        return fRuleFeatureType;
    }

    @Override
    public String getTargetFieldName() {
        return fTarget;
    }

    @Override
    public Object getCategoryValue() {
        return fValue;
    }

    @Override
    public String getDescription() {
        return fDescription;
    }

    @Override
    public String getDescriptorKey() {
        return fDescriptorKey;
    }
}
