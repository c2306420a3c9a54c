/*
 * Resolves its pattern part to the string that the output field's GetValue returns, with the kind
 * fixed at kSN_CATEGORY.
 */
package com.obvezo.scoring.provider.name;

import com.obvezo.scoring.copyright.Copyright;

/**
 * {C}: the output field's category value.
 */
@Copyright()
public class ScoringNameCategory extends ScoringNameInfo
{
	public ScoringNameCategory()
	{
		super(SCORING_NAME.kSN_CATEGORY);
	}

	@Override
	public String GetValue(ScoringNameField f)
	{
		return f.GetValue();
	}
}
