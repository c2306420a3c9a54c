package com.obvezo.scoring.util;

import com.obvezo.scoring.copyright.Copyright;

/**
 * A scorer: the outputs it can produce and the scoring of a record.
 */
@Copyright()
public interface MCScore {

	boolean IsReady();

	ValueRecord scorable() throws MCException;

	ValueRecord score(ValueRecord values) throws MCException;
}
