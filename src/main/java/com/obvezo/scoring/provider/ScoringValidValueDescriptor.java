package com.obvezo.scoring.provider;

import com.obvezo.framework.common.data.ValidValueDescriptor;
import com.obvezo.scoring.copyright.Copyright;

import java.util.List;

/**
 * The valid values of an output field: its categories, or its minimum and maximum.
 */
@Copyright
public class ScoringValidValueDescriptor implements ValidValueDescriptor {

    private List<Object> fValues;

    public ScoringValidValueDescriptor(List<Object> values) {
        fValues = values;
    }

    @Override
    public List<Object> getValidValues() {
        return fValues;
    }
}
