/*
 * Resolves its pattern part to the string the output field's GetTargetField returns.
 */
package com.obvezo.scoring.provider.name;

import com.obvezo.scoring.copyright.Copyright;

/**
 * {T}: the output field's target field.
 */
@Copyright()
public class ScoringNameTarget extends ScoringNameInfo
{
	public ScoringNameTarget()
	{
		super(SCORING_NAME.kSN_TARGET);
	}

	@Override
	public String GetValue(ScoringNameField f)
	{
		return f.GetTargetField();
	}
}
