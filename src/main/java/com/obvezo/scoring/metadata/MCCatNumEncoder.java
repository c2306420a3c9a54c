package com.obvezo.scoring.metadata;

import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.util.MCCommon;

/**
 * Encoder of a numeric categorical variable.
 */
@Copyright
public class MCCatNumEncoder extends MCEncoder {

	public MCCatNumEncoder() {
		super(EncoderType.kNumericCategorical);
	}

	/**
	 * The index of a category, added when it is new; -1 for a missing value.
	 */
	@Override
	public double Encode(double value) {
		return IsMissing(value) ? MCCommon.kMissingValue : EncodeCategory(value);
	}
}
