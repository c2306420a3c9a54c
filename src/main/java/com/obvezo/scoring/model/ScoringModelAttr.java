/*
 * Holds the attributes the PMML parser reads about one model: its strings, the model element and
 * the type derived from it, two flags, the variable list, and target, predictor and derived field
 * names. Each string setter passes its argument through NotNull, so those getters give "" rather
 * than null. SetModel is the only setter that also changes another field: it maps the element name
 * onto a ModelType.
 */
package com.obvezo.scoring.model;

import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCVarList;
import com.obvezo.scoring.model.ScoringConsts.ModelType;
import com.obvezo.scoring.util.MCPMMLTags;

import java.util.ArrayList;

/**
 * What the PMML parser reads about a model. An absent PMML attribute reads as "".
 */
@Copyright
public class ScoringModelAttr {

	/**
	 * Every string starts as "", the same as an absent attribute.
	 */
	private String fVersion = "";
	private String fModel = "";
	private ModelType fModelType = ModelType.kMT_UNKNOWN;
	private String fModelTypeAttr = "";
	private String fModelName = "";
	private String fFuncName = "";
	private String fAlgName = "";
	private String fRefModelName = "";
	private String fModelID = "";
	/**
	 * Both flags are false until set.
	 */
	private boolean fbAdjustedPropensity = false;
	private boolean fbTransDict = false;
	/**
	 * Starts empty; SetVarList swaps in the caller's own object, since it assigns the reference
	 * without copying.
	 */
	private MCVarList fVarList = new MCVarList();
	/**
	 * These lists only grow; Add methods append without checking for repeated names.
	 */
	private ArrayList<String> fTargets = new ArrayList<String>();
	private ArrayList<String> fPredictors = new ArrayList<String>();
	private ArrayList<String> fDerivedFields = new ArrayList<String>();

	/**
	 * Gives null and an absent attribute the same reading, "".
	 */
	private static String NotNull(String value) {
		return (value == null) ? "" : value;
	}

	public String GetVersion() {
		return fVersion;
	}

	public void SetVersion(String version) {
		fVersion = NotNull(version);
	}

	/**
	 * Sets the model element and the model type it stands for.
	 */
	public void SetModel(String model) {
		// Null becomes "" before the switch, because switching on a null String throws
		// NullPointerException; "" then reaches default.
		fModel = NotNull(model);
		// Matching is exact and case-sensitive. The tree element gives kMT_TREE; any name outside
		// the fifteen tags, an empty one included, gives kMT_UNKNOWN and replaces any earlier
		// type.
		switch (fModel) {
		case MCPMMLTags.XML_ELE_ASSOCIATIONMODEL:				fModelType = ModelType.kMT_ASSOCIATION; break;
		case MCPMMLTags.XML_ELE_BAYESNETMODEL:					fModelType = ModelType.KMT_BAYESNET; break;
		case MCPMMLTags.XML_ELE_CLUSTERINGMODEL:				fModelType = ModelType.kMT_CLUSTERING; break;
		case MCPMMLTags.XML_ELE_GENERALREGRESSIONMODEL:			fModelType = ModelType.KMT_GENERALREGRESSION; break;
		case MCPMMLTags.XML_ELE_MININGMODEL:					fModelType = ModelType.KMT_MINING; break;
		case MCPMMLTags.XML_ELE_NAIVEBAYESMODEL:				fModelType = ModelType.kMT_NAIVEBAYES; break;
		case MCPMMLTags.XML_ELE_NEARESTNEIGHBORMODEL:			fModelType = ModelType.KMT_NEARESTNEIGHBOR; break;
		case MCPMMLTags.XML_ELE_NEURALNETWORK:					fModelType = ModelType.kMT_NEURALNETWORK; break;
		case MCPMMLTags.XML_ELE_REGRESSIONMODEL:				fModelType = ModelType.kMT_REGRESSION; break;
		case MCPMMLTags.XML_ELE_RULESETMODEL:					fModelType = ModelType.kMT_RULESET; break;
		case MCPMMLTags.XML_ELE_SEQUENCEMODEL:					fModelType = ModelType.KMT_SEQUENCE; break;
		case MCPMMLTags.XML_ELE_SUPPORTVECTORMACHINEMODEL:		fModelType = ModelType.kMT_SVM; break;
		case MCPMMLTags.XML_ELE_TEXTMODEL:						fModelType = ModelType.kMT_TEXT; break;
		case MCPMMLTags.XML_ELE_TIMESERIESMODEL:				fModelType = ModelType.kMT_TIMESERIES; break;
		case MCPMMLTags.XML_ELE_TREEMODEL:						fModelType = ModelType.kMT_TREE; break;
		default:												fModelType = ModelType.kMT_UNKNOWN; break;
		}
	}

	public ModelType GetModelType() {
		return fModelType;
	}

	/**
	 * The model element's modelType attribute, such as a general regression model's "CoxRegression".
	 */
	public String GetModelTypeAttr() {
		return fModelTypeAttr;
	}

	/**
	 * Stored apart from fModelType; setting it leaves GetModelType unchanged.
	 */
	public void SetModelTypeAttr(String modelType) {
		fModelTypeAttr = NotNull(modelType);
	}

	public String GetModelName() {
		return fModelName;
	}

	public void SetModelName(String modelName) {
		fModelName = NotNull(modelName);
	}

	public String GetFuncName() {
		return fFuncName;
	}

	public void SetFuncName(String funcName) {
		fFuncName = NotNull(funcName);
	}

	public String GetAlgName() {
		return fAlgName;
	}

	public void SetAlgName(String algName) {
		fAlgName = NotNull(algName);
	}

	public String GetRefModelName() {
		return fRefModelName;
	}

	public void SetRefModelName(String refModelName) {
		fRefModelName = NotNull(refModelName);
	}

	public String GetModelID() {
		return fModelID;
	}

	public void SetModelID(String modelID) {
		fModelID = NotNull(modelID);
	}

	public boolean IsAdjustedPropensity() {
		return fbAdjustedPropensity;
	}

	public void SetAdjustedPropensity(boolean bAdjustedPropensity) {
		fbAdjustedPropensity = bAdjustedPropensity;
	}

	public void SetTransDict(boolean bTransDict) {
		fbTransDict = bTransDict;
	}

	public MCVarList GetVarList() {
		return fVarList;
	}

	public void SetVarList(MCVarList varList) {
		fVarList = varList;
	}

	/**
	 * Returns the live list, so a caller's changes show up here.
	 */
	public ArrayList<String> GetTargets() {
		return fTargets;
	}

	public void AddTarget(String name) {
		fTargets.add(name);
	}

	/**
	 * Also the live list, not a copy.
	 */
	public ArrayList<String> GetPredictors() {
		return fPredictors;
	}

	public void AddPredictor(String name) {
		fPredictors.add(name);
	}

	public void AddDerivedField(String name) {
		fDerivedFields.add(name);
	}
}
