package com.obvezo.scoring.util;

import com.obvezo.scoring.copyright.Copyright;

/**
 * Class, containing tags for values inscored and stored predicted values. 
 */
@Copyright()
public class MCScoreTags 
{
	/** General output prediction tag */
	public static final String MCSCORE_PREDICTION = "prediction";	
	/** General output predicted class probability tag */
	public static final String MCSCORE_PROBABILITY = "probability";
	/** General output predicted class tag */
	public static final String MCSCORE_PROBCATEGORY = "probcategory";
	/** General output confidence of the prediction */
	public static final String MCSCORE_CONFIDENCE = "confidence";
	/** General output predicted standard deviation tag */
	public static final String MCSCORE_STDDEV = "stddev";
	/** General output predicted advice */
	public static final String MCSCORE_ADVICE = "advice";
	/** General output adjusted propensity */
	public static final String MCSCORE_ADJUSTEDPROPENSITY = "adjustedpropensity";
	/** General output raw propensity */
	public static final String MCSCORE_RAWPROPENSITY = "rawpropensity";
	
	/** Treemodel output tag for node statistic */
	public static final String MCSCORE_TREE_NODESTATS = "tree-nodestats";
	/** Treemodel output tag for terminal node identifier */
	public static final String MCSCORE_TREE_NODEID = "tree-nodeid";
		
	/** Knn model output tag for KNN descriptor */
	public static final String MCSCORE_KNN_DESCRIPTOR = "knn-descriptor";
	/** Knn model output tag for KNN nearest neighbor case id */
	public static final String MCSCORE_KNN_CASEID = "knn-caseid";
	/** Knn model output tag for KNN distance */
	public static final String MCSCORE_KNN_DISTANCE = "knn-distance";
	/** Knn model output tag for KNN case label */
	public static final String MCSCORE_KNN_CASELABEL = "knn-caselabel";
	
	/** Cox regression output tag for cumulative hazard */
	public static final String MCSCORE_COX_CUMHAZARD = "cox-cumhazard";
	/** Cox regression output tag for dead string */
	public static final String MCSCORE_COX_DEADSTRING = "cox-deadstring";
	
	/** Association model output tag for association rule */
	public static final String MCSCORE_ASSOC_ASSOCIATIONRULE = "assoc-associationrule";
	/** Association model output tag for consequent descriptor */
	public static final String MCSCORE_ASSOC_CONSEQUENTDESCRIPTOR = "assoc-consequentdescriptor"; 
	/** Association model output tag for predicted item */
	public static final String MCSCORE_ASSOC_ITEM = "assoc-item";
	/** Association model output tag for the support of the consequent */
	public static final String MCSCORE_ASSOC_SUPPORT = "assoc-support";
	/** Association model output tag for the confidence of the consequent */
	public static final String MCSCORE_ASSOC_CONFIDENCE = "assoc-confidence";
	/** Association model output tag for the lift of the consequent */
	public static final String MCSCORE_ASSOC_LIFT = "assoc-lift";
	/** Association model output tag for the antecedent of the consequent */
	public static final String MCSCORE_ASSOC_ANTECEDENT = "assoc-antecedent";
	/** Association model output tag for the consequent, produced by the rule 
	 * the antecedent of which is uncovered by the record*/
	public static final String MCSCORE_ASSOC_CONSEQUENT = "assoc-consequent";
	
	/** Association Rule model output tag for prediction */
	public static final String MCSCORE_ASSOCRULE_PREDICTION = "association_prediction";
	/** Association Rule model output tag for confidence */
	public static final String MCSCORE_ASSOCRULE_CONFIDENCE = "association_confidence";
	/** Association Rule model output tag for rule id */
	public static final String MCSCORE_ASSOCRULE_OUTRULEID = "association_ruleid";
	
	/** AssociationRule model output tag for association rule descriptor */
	public static final String MCSCORE_ASSOCRULE_DESCRIPTOR = "assocrule-descriptor"; 
	/** AssociationRule model output tag for consequent */
	public static final String MCSCORE_ASSOCRULE_CONSEQUENT = "assocrule-consequent";
	/** AssociationRule model output tag for rule id */
	public static final String MCSCORE_ASSOCRULE_RULEID = "assocrule-ruleid";
	/** AssociationRule model output tag for rule sorting criterion */
	public static final String MCSCORE_ASSOCRULE_SORTCRITERION = "assocrule-sortcriterion";
	/** AssociationRule model output tag for rule criterion value*/
	public static final String MCSCORE_ASSOCRULE_CRITERIONVALUE = "assocrule-criterionvalue";
	
	/** Sequential model output tag for the consequent of the rule */
	public static final String MCSCORE_SEQUENTIAL_SEQCONSEQUENTDESCRIPTOR = "sequential-seqconsequentdescriptor";
	/** Sequential model output tag for the essential part of the consequent of the rule */
	public static final String MCSCORE_SEQUENTIAL_ITEM = "sequential-item";
	/** Sequential model output tag for confidence of the rule */
	public static final String MCSCORE_SEQUENTIAL_CONFIDENCE = "sequential-confidence";
	/** Sequential model output tag for the support of the rule */
	public static final String MCSCORE_SEQUENTIAL_SUPPORT = "sequential-support";
	/** Sequential model output tag for cause of the prediction */
	public static final String MCSCORE_SEQUENTIAL_CAUSE = "sequential-cause";

	/** Anomaly members: ID of the cluster */
	public final static String MCSCORE_ANOMALY_CLUSID = "anomaly-clusid";
	/** Anomaly members: Cluster size */
	public final static String MCSCORE_ANOMALY_CLUSSIZE = "anomaly-clussize";
	/** Anomaly members: Cluster size proportion */
	public final static String MCSCORE_ANOMALY_CLUSSIZEPROP = "anomaly-clussizeprop";
	/** Anomaly members: The variable that contributed most to being an anomaly */
	public final static String MCSCORE_ANOMALY_ANOMVARINFO = "anomaly-anomvarinfo";
	/** Anomaly members: The variable that contributed most */
	public final static String MCSCORE_ANOMALY_VARNAME = "anomaly-varname";
	/** Anomaly members: The value (or interval) of the variable that contributed most */
	public final static String MCSCORE_ANOMALY_VARVALUE = "anomaly-varvalue";
	/** Anomaly members: The value (or interval) of the variable that contributed most, as normalized */
	public final static String MCSCORE_ANOMALY_NORMVALUE = "anomaly-normvalue";
	/** Anomaly members: Average impact */
	public final static String MCSCORE_ANOMALY_AVRIMPACT = "anomaly-avrimpact";
	
	/** Clustering model output tag for cluster ID */
	public final static String MCSCORE_CLUSTERING_CLUSTERID = "clustering-clusterid";
	
	/** Ruleset model output tag for the fired rule id */
	public final static String MCSCORE_RULESET_IDFIRE = "ruleset-idfire";
	
	// Tags for the self learning model
    /** Self learning model descriptor tag. */
    public static final String MCSCORE_SELFLEARNING_DESCRIPTOR  = "selflearning-descriptor";
	/** Model Name. */
	public static final String MCSCORE_SELFLEARNING_MODELNAME = "selflearning-modelname";
	/** Second category probability. */
	public static final String MCSCORE_SELFLEARNING_SECONDCATPROB = "selflearning-secondcatprob";
	/** Mean performance. */
	public static final String MCSCORE_SELFLEARNING_MEANPERFORMANCE = "selflearning-meanperformance";
	/** Standard deviation performance. */
	public static final String MCSCORE_SELFLEARNING_STDDEVPERFORMANCE = "selflearning-stddevperformance";

}
