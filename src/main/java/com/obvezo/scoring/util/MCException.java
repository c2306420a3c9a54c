package com.obvezo.scoring.util;

import com.obvezo.scoring.copyright.Copyright;

/**
 * Exception of the scoring library, carrying a result code.
 */
@Copyright()
public class MCException extends Exception {

	private static final long serialVersionUID = 1L;

	private int fCode;

	public MCException(int code, String message) {
		super(message);
		fCode = code;
	}

	public int GetCode() {
		return fCode;
	}
}
