package com.obvezo.scoring.metadata;

import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.util.MCCommon;
import com.obvezo.scoring.util.MCMV;
import com.obvezo.scoring.util.Value;

/**
 * Encoder of a string categorical variable.
 */
@Copyright
public class MCStringEncoder extends MCEncoder {

	public MCStringEncoder() {
		super(EncoderType.kStringCategorical);
	}

	/**
	 * The index of a category, added when it is new; -1 for a missing value.
	 */
	@Override
	public double Encode(String value) {
		return IsMissing(value) ? MCCommon.kMissingValue : EncodeCategory(value);
	}

	/**
	 * Encodes a number's string form.
	 */
	@Override
	public double Encode(double value) {
		return MCMV.IsMissing(value) ? MCCommon.kMissingValue : Encode(new Value(value).GetString());
	}
}
