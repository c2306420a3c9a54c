package com.obvezo.scoring.provider.name;

import com.obvezo.scoring.copyright.Copyright;

/**
 * Plain text of an output name pattern.
 */
@Copyright()
public class ScoringNameText extends ScoringNameInfo
{
	private String fText;

	/**
	 * Constructor.
	 * @param text The text.
	 */
	public ScoringNameText(String text)
	{
		super(SCORING_NAME.kSN_TEXT);
		fText = text;
	}

	@Override
	public String GetValue(ScoringNameField f)
	{
		return fText;
	}
}
