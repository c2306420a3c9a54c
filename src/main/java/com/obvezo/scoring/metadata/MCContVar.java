/*
 * Describes a continuous variable and picks its encoder once, at construction. When binning is
 * asked for, it is an MCBinningEncoder built either from a range and a bin count or from explicit
 * cut points. Otherwise it is a plain continuous MCEncoder, which passes values through. The
 * minimum and maximum are stored apart from the encoder and default to the full double range.
 */
package com.obvezo.scoring.metadata;

import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCEncoder.EncoderType;

/**
 * Continuous variable, binned through an MCBinningEncoder when asked.
 */
@Copyright
public class MCContVar extends MCVariable {

	private double fMin;
	private double fMax;

	/**
	 * No range given: the full double range, binning off and zero bins.
	 */
	public MCContVar(String varName, String varLabel, VariableRole varRole) {
		this(varName, varLabel, -Double.MAX_VALUE, Double.MAX_VALUE, varRole, false, 0);
	}

	/**
	 * Zero categories go up to MCVariable, which takes the binning encoder's own count once it has
	 * any.
	 */
	public MCContVar(String varName, String varLabel, double minValue, double maxValue, VariableRole varRole, boolean isBinned, int nBins) {
		super(varName, varLabel, MeasureLevel.kContinuous, varRole, 0,
				isBinned ? new MCBinningEncoder(minValue, maxValue, nBins) : new MCEncoder(EncoderType.kContinuous));
		fMin = minValue;
		fMax = maxValue;
	}

	/**
	 * In the cut-point form the bins come from cutPoints alone; minValue and maxValue are only
	 * recorded.
	 */
	public MCContVar(String varName, String varLabel, double[] cutPoints, boolean isBinned, VariableRole varRole) {
		this(varName, varLabel, -Double.MAX_VALUE, Double.MAX_VALUE, cutPoints, isBinned, varRole);
	}

	public MCContVar(String varName, String varLabel, double minValue, double maxValue, double[] cutPoints, boolean isBinned, VariableRole varRole) {
		super(varName, varLabel, MeasureLevel.kContinuous, varRole, 0,
				isBinned ? new MCBinningEncoder(cutPoints) : new MCEncoder(EncoderType.kContinuous));
		fMin = minValue;
		fMax = maxValue;
	}

	public double GetMin() {
		return fMin;
	}

	public double GetMax() {
		return fMax;
	}
}
