package com.obvezo.scoring.metadata;

import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCEncoder.EncoderType;

/**
 * Categorical variable, numeric or string, with its flag and ordinal marks.
 */
@Copyright
public class MCCatVar extends MCVariable {

	private boolean fOrdinalFlag;
	private boolean fBinaryFlag = false;
	private int fFlagTrueIndex = -1;
	private double[] fCatSumFreqWts = null;

	public MCCatVar(String varName, String varLabel, int numCategories, MeasureLevel mLevel, VariableRole varRole, boolean isOrdinal) {
		super(varName, varLabel, mLevel, varRole, numCategories,
				(mLevel == MeasureLevel.kStringCategorical) ? new MCStringEncoder() : new MCCatNumEncoder());
		fOrdinalFlag = isOrdinal;
	}

	public MCCatVar(String varName, String varLabel, double[] catSumFreqWts, int numCategories, MeasureLevel mLevel, VariableRole varRole, boolean isOrdinal) {
		this(varName, varLabel, numCategories, mLevel, varRole, isOrdinal);
		fCatSumFreqWts = catSumFreqWts;
	}

	/**
	 * Replaces the encoder; the measure level follows its kind.
	 */
	public void ChangeEncoder(MCEncoder encoder) {
		fEncoder = encoder;
		fMeasureLevel = (encoder.GetEncoderType() == EncoderType.kStringCategorical) ? MeasureLevel.kStringCategorical : MeasureLevel.kNumericCategorical;
	}

	/**
	 * Marks the variable as a flag whose true value is the category at trueIndex.
	 */
	public void SetBinaryFlag(boolean isFlag, int trueIndex) {
		fBinaryFlag = isFlag;
		fFlagTrueIndex = trueIndex;
	}

	public boolean GetBinaryFlag() {
		return fBinaryFlag;
	}

	public void SetOrdinalFlag(boolean isOrdinal) {
		fOrdinalFlag = isOrdinal;
	}

	public boolean GetOrdinalFlag() {
		return fOrdinalFlag;
	}
}
