/*
 * Wraps one MCScore and hands both calls straight to it. The settings and variable list go to
 * ScoringAbsModel.
 */
package com.obvezo.scoring.model;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCVarList;
import com.obvezo.scoring.util.MCException;
import com.obvezo.scoring.util.MCScore;
import com.obvezo.scoring.util.ValueRecord;

/**
 * A model made of one scorer.
 */
@Copyright
public class ScoringSoloModel extends ScoringAbsModel {

	/**
	 * Set only in the constructor; a null scorer is accepted there, and the first call would then
	 * throw NullPointerException.
	 */
	private MCScore fScorer;

	public ScoringSoloModel(Properties settings, MCVarList varList, MCScore scorer) {
		super(settings, varList);
		fScorer = scorer;
	}

	@Override
	public ValueRecord scorable() throws MCException {
		// Any MCException from the scorer passes through unchanged.
		return fScorer.scorable();
	}

	@Override
	public ValueRecord score(ValueRecord values) throws MCException {
		return fScorer.score(values);
	}
}
