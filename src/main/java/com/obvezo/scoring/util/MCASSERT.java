package com.obvezo.scoring.util;

import com.obvezo.scoring.copyright.Copyright;

/**
 * Assertion that fails with an MCException.
 */
@Copyright()
public class MCASSERT {

	/** Code of the exception thrown by a failed assertion. */
	public static final int kAssertFailed = -1;

	public static void Assert(boolean condition, String message) throws MCException {
		if (!condition) {
			throw new MCException(kAssertFailed, message);
		}
	}
}
