package com.obvezo.scoring.util;

import com.obvezo.scoring.copyright.Copyright;

/**
 * Missing values: a missing real is NaN.
 */
@Copyright()
public class MCMV {

	public static boolean IsMissing(double value) {
		return Double.isNaN(value);
	}
}
