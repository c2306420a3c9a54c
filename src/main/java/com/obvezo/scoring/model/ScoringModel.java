/*
 * Defines the scoring-model contract. It declares score and scorable, both able to throw
 * MCException, read access to settings and variable list, and getter/setter pairs for type,
 * version, ID, sub-type, name and adjusted-propensity flag. ScoringFactory sets these after
 * construction, and ScoringAbsModel keeps them in fields.
 */
package com.obvezo.scoring.model;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCVarList;
import com.obvezo.scoring.util.MCException;
import com.obvezo.scoring.util.ValueRecord;

@Copyright
public interface ScoringModel {

	ValueRecord score(ValueRecord values) throws MCException;

	ValueRecord scorable() throws MCException;

	Properties getSettings();

	MCVarList getVarList();

	ScoringConsts.ModelType getType();

	void setType(ScoringConsts.ModelType modelType);

	String getVersion();

	void setVersion(String modelVersion);

	String getModelID();

	void setModelID(String modelID);

	String GetSubType();

	void SetSubType(String strSubType);

	boolean IsAdjustedPropensity();

	void SetAdjustedPropensity(boolean bAdjustedPropensity);

	String getModelName();

	void setModelName(String strName);
}
