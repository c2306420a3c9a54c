package com.obvezo.scoring.metadata;

import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.util.MCASSERT;
import com.obvezo.scoring.util.MCException;
import com.obvezo.scoring.util.MCMV;
import com.obvezo.scoring.util.Value;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the encoders, and itself the encoder of a continuous variable:
 * it keeps the variable's user-missing values and, for the categorical
 * encoders, the categories in the order first encoded.
 */
@Copyright
public class MCEncoder {

	public enum EncoderType {
		kContinuous,
		kBinning,
		kNumericCategorical,
		kStringCategorical
	}

	private EncoderType fEncoderType;
	private ArrayList<Object> fCategories = new ArrayList<Object>();
	private ArrayList<String> fValueLabels = new ArrayList<String>();
	private HashMap<Object, String> fUserMissing = new HashMap<Object, String>();
	private double fMissingLower = Double.NaN;
	private double fMissingUpper = Double.NaN;

	public MCEncoder(EncoderType encoderType) {
		fEncoderType = encoderType;
	}

	public EncoderType GetEncoderType() {
		return fEncoderType;
	}

	public int GetNumberOfCategories() {
		return fCategories.size();
	}

	/**
	 * Encodes a continuous value: the value itself, or NaN when it is missing.
	 */
	public double Encode(double value) {
		return IsMissing(value) ? Double.NaN : value;
	}

	/**
	 * Encodes the number a string holds; a string holding none is missing.
	 */
	public double Encode(String value) {
		double number = Double.NaN;
		try {
			number = Double.parseDouble(value);
		} catch (RuntimeException e) {
			// not a number: missing
		}
		return Encode(number);
	}

	/**
	 * The category at an index, a number in its string form.
	 */
	public String Decode(int category) throws MCException {
		MCASSERT.Assert(category >= 0 && category < fCategories.size(), "MCEncoder.Decode: category >= 0 && category < GetNumberOfCategories()");
		Object value = fCategories.get(category);
		return (value instanceof Double) ? new Value((Double) value).GetString() : (String) value;
	}

	/**
	 * The category at an index as a number, NaN when it is none.
	 */
	public double DecodeNum(int category) {
		try {
			return Double.parseDouble(Decode(category));
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	public void SetValueLabels(ArrayList<String> labels) {
		fValueLabels = new ArrayList<String>(labels);
	}

	public void AddDiscreteUserMissing(double value, String label) {
		fUserMissing.put(value, label);
	}

	public void AddDiscreteUserMissing(String value, String label) {
		fUserMissing.put(value, label);
	}

	public void SetMissingInterval(double lower, double upper) {
		fMissingLower = lower;
		fMissingUpper = upper;
	}

	protected boolean IsMissing(double value) {
		return MCMV.IsMissing(value) || fUserMissing.containsKey(value) || (value >= fMissingLower && value <= fMissingUpper);
	}

	protected boolean IsMissing(String value) {
		return value == null || fUserMissing.containsKey(value);
	}

	/**
	 * The index of a category, added when it is new.
	 */
	protected double EncodeCategory(Object category) {
		int index = fCategories.indexOf(category);
		if (index < 0) {
			fCategories.add(category);
			index = fCategories.size() - 1;
		}
		return index;
	}
}
