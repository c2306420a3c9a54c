package com.obvezo.scoring.model;

import com.obvezo.scoring.copyright.Copyright;

/**
 * Constants of the scoring models.
 */
@Copyright
public class ScoringConsts {

	/** The kind of a model, one per PMML model element. */
	public enum ModelType {
		kMT_UNKNOWN,
		kMT_ASSOCIATION,
		KMT_BAYESNET,
		kMT_CLUSTERING,
		KMT_GENERALREGRESSION,
		KMT_MINING,
		kMT_NAIVEBAYES,
		KMT_NEARESTNEIGHBOR,
		kMT_NEURALNETWORK,
		kMT_REGRESSION,
		kMT_RULESET,
		KMT_SEQUENCE,
		kMT_SVM,
		kMT_TEXT,
		kMT_TIMESERIES,
		kMT_TREE
	}
}
