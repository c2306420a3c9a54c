/*
 * Resolves its pattern part to the string the output field's GetResult returns.
 */
package com.obvezo.scoring.provider.name;

import com.obvezo.scoring.copyright.Copyright;

/**
 * {R}: the output field's result.
 */
@Copyright()
public class ScoringNameResult extends ScoringNameInfo
{
	public ScoringNameResult()
	{
		super(SCORING_NAME.kSN_RESULT);
	}

	@Override
	public String GetValue(ScoringNameField f)
	{
		return f.GetResult();
	}
}
