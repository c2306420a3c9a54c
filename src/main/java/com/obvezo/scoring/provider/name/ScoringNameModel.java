/*
 * Resolves its pattern part to the string the output field's GetModel returns.
 */
package com.obvezo.scoring.provider.name;

import com.obvezo.scoring.copyright.Copyright;

/**
 * {M}: the output field's model.
 */
@Copyright()
public class ScoringNameModel extends ScoringNameInfo
{
	public ScoringNameModel()
	{
		super(SCORING_NAME.kSN_MODEL);
	}

	@Override
	public String GetValue(ScoringNameField f)
	{
		return f.GetModel();
	}
}
