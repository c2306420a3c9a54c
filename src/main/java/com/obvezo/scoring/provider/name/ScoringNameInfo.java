package com.obvezo.scoring.provider.name;

import com.obvezo.scoring.copyright.Copyright;

/**
 * One part of an output name pattern: plain text or a template such as {S}.
 */
@Copyright()
public abstract class ScoringNameInfo
{
	public enum SCORING_NAME
	{
		kSN_TEXT,
		kSN_SEQUENCE,
		kSN_MODEL,
		kSN_TARGET,
		kSN_RESULT,
		kSN_CATEGORY,
		kSN_GROUP
	}

	private SCORING_NAME fType;

	/**
	 * Constructor.
	 * @param type Kind of the part.
	 */
	public ScoringNameInfo(SCORING_NAME type)
	{
		fType = type;
	}

	public SCORING_NAME GetType()
	{
		return fType;
	}

	/**
	 * The text this part gives for an output field.
	 * @param f Output field.
	 * @return Text of the part.
	 */
	public abstract String GetValue(ScoringNameField f);
}
