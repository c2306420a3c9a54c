/*
 * Lists the PMML model element names that can be scored. They are the same fifteen tag constants
 * that ScoringModelAttr.SetModel maps to a model type.
 */
package com.obvezo.scoring.model;

import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.util.MCPMMLTags;

/**
 * The PMML model elements that can be scored.
 */
@Copyright
public class ScoringScorerFactory {

	private static final String[] fModelNames = {
		MCPMMLTags.XML_ELE_ASSOCIATIONMODEL,
		MCPMMLTags.XML_ELE_BAYESNETMODEL,
		MCPMMLTags.XML_ELE_CLUSTERINGMODEL,
		MCPMMLTags.XML_ELE_GENERALREGRESSIONMODEL,
		MCPMMLTags.XML_ELE_MININGMODEL,
		MCPMMLTags.XML_ELE_NAIVEBAYESMODEL,
		MCPMMLTags.XML_ELE_NEARESTNEIGHBORMODEL,
		MCPMMLTags.XML_ELE_NEURALNETWORK,
		MCPMMLTags.XML_ELE_REGRESSIONMODEL,
		MCPMMLTags.XML_ELE_RULESETMODEL,
		MCPMMLTags.XML_ELE_SEQUENCEMODEL,
		MCPMMLTags.XML_ELE_SUPPORTVECTORMACHINEMODEL,
		MCPMMLTags.XML_ELE_TEXTMODEL,
		MCPMMLTags.XML_ELE_TIMESERIESMODEL,
		MCPMMLTags.XML_ELE_TREEMODEL
	};

	public static String[] GetModelNames() {
		// A copy each time, so callers cannot reorder or replace entries of the shared static
		// array.
		return fModelNames.clone();
	}
}
