/*
 * Holds what every variable shares: name, label, measure level, role, storage kind and encoder.
 * Each subclass chooses the encoder at construction. The category count starts from the
 * constructor's value and is overwritten by the encoder's count whenever the encoder holds at
 * least one category. So a count learned while encoding wins over the declared one.
 */
package com.obvezo.scoring.metadata;

import com.obvezo.scoring.copyright.Copyright;

/**
 * Base of the variables: name, label, measure level, role, storage and encoder.
 */
@Copyright
public abstract class MCVariable {

	public enum MeasureLevel {
		kUnknown,
		kContinuous,
		kNumericCategorical,
		kStringCategorical,
		kFreqWeightML
	}

	public enum VariableRole {
		kUndefinedVRole,
		kInputVar,
		kTargetVar,
		kOutputVar,
		kPossibleInputVar
	}

	public enum VariableStorage {
		kUnknownStorage,
		kInteger,
		kReal,
		kString,
		kDate,
		kTime,
		kTimestamp
	}

	/** How frequency weights are rounded. */
	public enum WRoundingOption {
		kNoRounding,
		kRounding
	}

	/**
	 * Protected so that subclasses can reassign state, as MCCatVar.ChangeEncoder does with the
	 * encoder and measure level.
	 */
	protected String fVariableName;
	protected String fVariableLabel;
	protected MeasureLevel fMeasureLevel;
	protected VariableRole fVariableRole;
	/**
	 * Stays unknown until SetVariableStorage is called; no constructor sets it.
	 */
	protected VariableStorage fVariableStorage = VariableStorage.kUnknownStorage;
	protected MCEncoder fEncoder;
	protected int fNumberOfCategories;
	protected String fMissingValueReplacement;

	protected MCVariable(String varName, String varLabel, MeasureLevel mLevel, VariableRole varRole, int numCategories, MCEncoder encoder) {
		fVariableName = varName;
		fVariableLabel = varLabel;
		fMeasureLevel = mLevel;
		fVariableRole = varRole;
		fNumberOfCategories = numCategories;
		fEncoder = encoder;
	}

	public String GetVariableName() {
		return fVariableName;
	}

	public String GetVariableLabel() {
		return fVariableLabel;
	}

	public MeasureLevel GetMeasureLevel() {
		return fMeasureLevel;
	}

	public VariableRole GetVariableRole() {
		return fVariableRole;
	}

	public void SetVariableRole(VariableRole varRole) {
		fVariableRole = varRole;
	}

	public VariableStorage GetVariableStorage() {
		return fVariableStorage;
	}

	public void SetVariableStorage(VariableStorage storage) {
		fVariableStorage = storage;
	}

	public MCEncoder GetEncoder() {
		return fEncoder;
	}

	public void SetMissingValueReplacement(String value) {
		fMissingValueReplacement = value;
	}

	/**
	 * Not a plain getter: each call may overwrite the stored count through
	 * UpdateNumberOfCategories.
	 */
	public int GetNumberOfCategories() {
		return UpdateNumberOfCategories();
	}

	/**
	 * Takes the number of categories from the encoder once it has any.
	 * @return the number of categories
	 */
	public int UpdateNumberOfCategories() {
		// A null encoder, or one with no categories yet, keeps the declared count. For example, a
		// variable declared with 3 categories reports 3 until encoding adds categories, then the
		// encoder's count, even if smaller.
		if (fEncoder != null && fEncoder.GetNumberOfCategories() > 0) {
			fNumberOfCategories = fEncoder.GetNumberOfCategories();
		}
		return fNumberOfCategories;
	}
}
