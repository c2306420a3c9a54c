/*
 * Resolves its pattern part to the output field's sequence, written as text.
 */
package com.obvezo.scoring.provider.name;

import com.obvezo.scoring.copyright.Copyright;

/**
 * {S}: the output field's sequence number.
 */
@Copyright()
public class ScoringNameSequence extends ScoringNameInfo
{
	public ScoringNameSequence()
	{
		super(SCORING_NAME.kSN_SEQUENCE);
	}

	@Override
	public String GetValue(ScoringNameField f)
	{
		// Concatenating with "" turns GetSequence's value into text.
		return "" + f.GetSequence();
	}
}
