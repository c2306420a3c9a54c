/*
 * Gives a base ScoringModel that keeps model metadata in protected fields: the settings and
 * variable list given to the constructor, and the type, identifier, name, sub-type, version and
 * adjusted-propensity flag set later through setters. The constructor starts every string field as
 * an empty string and the type as kMT_UNKNOWN, so getters return non-null defaults until a setter
 * replaces them. Both scorable and score return null here, so any real output must come from an
 * override.
 */
package com.obvezo.scoring.model;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCVarList;
import com.obvezo.scoring.util.MCException;
import com.obvezo.scoring.util.ValueRecord;

/**
 *
 * Base score model class, which could be extended
 *
 */
@Copyright
public class ScoringAbsModel implements ScoringModel {

	protected MCVarList fVarList;

	protected Properties fSettings;

	protected ScoringConsts.ModelType fModelType;

	protected String fModelId;

	protected String fModelName;

	protected String fSubType;

	protected String fVersion;
	
	/**
	 * Not set in the constructor, so it starts as false until SetAdjustedPropensity is called.
	 */
	protected boolean fbAdjustedPropensity;

	/**
	 * Being protected, only subclasses and classes in this package can construct one; settings and
	 * varList are stored as given, with no null check.
	 */
	protected ScoringAbsModel(Properties settings, MCVarList varList) {
		fModelType = ScoringConsts.ModelType.kMT_UNKNOWN;
		fSubType = "";
		fVersion = "";
		fModelId = "";
		fModelName="";
		fSettings = settings;
		fVarList = varList;
	}

	/*
	 * (non-Javadoc)
	 * @see com.obvezo.scoring.model.ScoringModel#getSettings()
	 */
	@Override
	public Properties getSettings() {
		return fSettings;
	}

	/*
	 * (non-Javadoc)
	 * @see com.obvezo.scoring.model.ScoringModel#getType()
	 */
	@Override
	public ScoringConsts.ModelType getType() {
		return fModelType;
	}

	@Override
	public MCVarList getVarList() {
		return fVarList;
	}

	@Override
	public String getVersion() {
		return fVersion;
	}

	/*
	 * (non-Javadoc)
	 * @see com.obvezo.scoring.model.ScoringModel#scorable()
	 */
	@Override
	public ValueRecord scorable() throws MCException {
		// Returns null, not an empty record, so callers of the base implementation must handle
		// null.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.obvezo.scoring.model.ScoringModel#score(com.obvezo.scoring.util.ValueRecord)
	 */
	@Override
	public ValueRecord score(ValueRecord outputKeys) throws MCException {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.obvezo.scoring.model.ScoringModel#setType(com.obvezo.scoring.model.
	 * ScoringConsts.ModelType)
	 */
	@Override
	public void setType(ScoringConsts.ModelType modelType) {
		fModelType = modelType;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.obvezo.scoring.model.ScoringModel#setVersion(java.lang.String)
	 */
	@Override
	public void setVersion(String modelVersion) {
		fVersion = modelVersion;
	}

	@Override
	public String getModelID() {
		return fModelId;
	}

	@Override
	public void setModelID(String modelID) {
		// Setters store whatever they receive, so passing null replaces the empty-string default
		// and the getter then returns null.
		fModelId = modelID;
	}

	@Override
	public String GetSubType() {
		return fSubType;
	}

	@Override
	public void SetSubType(String strSubType) {
		fSubType = strSubType;
	}

	@Override
	public boolean IsAdjustedPropensity() {
		return fbAdjustedPropensity;
	}

	@Override
	public void SetAdjustedPropensity(boolean bAdjustedPropensity) {
		fbAdjustedPropensity = bAdjustedPropensity;
	}

	@Override
	public String getModelName() {
		return fModelName;
	}

	@Override
	public void setModelName(String strName) {
		fModelName = strName;
	}

}
