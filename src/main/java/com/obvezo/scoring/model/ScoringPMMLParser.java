package com.obvezo.scoring.model;

import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCEncoder;
import com.obvezo.scoring.metadata.MCVariable;
import com.obvezo.scoring.metadata.MCVariable.MeasureLevel;
import com.obvezo.scoring.util.MCException;
import com.obvezo.scoring.util.Value;

import java.util.ArrayList;

/**
 * Reads values out of the parsed PMML metadata.
 */
@Copyright
public class ScoringPMMLParser {

	/**
	 * The categories of a categorical variable in encoder order: strings for
	 * string categories, reals for numeric ones; none for other variables.
	 */
	public static Value[] GetValues(MCVariable var) {
		ArrayList<Value> values = new ArrayList<Value>();
		MeasureLevel level = var.GetMeasureLevel();
		MCEncoder encoder = var.GetEncoder();
		if (encoder != null && (level == MeasureLevel.kStringCategorical || level == MeasureLevel.kNumericCategorical)) {
			for (int i = 0; i < encoder.GetNumberOfCategories(); i++) {
				try {
					values.add((level == MeasureLevel.kStringCategorical) ? new Value(encoder.Decode(i)) : new Value(encoder.DecodeNum(i)));
				} catch (MCException e) {
					e.printStackTrace();
				}
			}
		}
		return values.toArray(new Value[0]);
	}
}
