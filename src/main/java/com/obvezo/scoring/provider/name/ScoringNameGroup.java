/*
 * Reports a field's group as text for the group kind of scoring name.
 */
package com.obvezo.scoring.provider.name;

public class ScoringNameGroup extends ScoringNameInfo
{


	/**
	 * Constructor.
	 */
	public ScoringNameGroup()
   {
		super(SCORING_NAME.kSN_GROUP);
   }
	
	@Override
	public String GetValue(ScoringNameField f) {
		String retVal = "" + f.getGroup();
		return retVal;
	}

}
