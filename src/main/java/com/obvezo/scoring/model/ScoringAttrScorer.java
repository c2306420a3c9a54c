/*
 * Adapts a ScoringModelAttr taken from a parsed model to the MCScore interface. The real work is
 * in scorable, which builds a ValueRecord naming the outputs the model can produce. It branches on
 * the model type. For most types it calls scorableCommon, which picks stddev, or
 * probability/confidence/probcategory, from the target's measure level. It then adds type-specific
 * keys such as Cox, ruleset, tree or descriptor entries. score returns null, and IsReady only
 * checks that an attribute object was supplied.
 */
package com.obvezo.scoring.model;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCVarList;
import com.obvezo.scoring.metadata.MCVariable;
import com.obvezo.scoring.util.MCException;
import com.obvezo.scoring.util.MCScore;
import com.obvezo.scoring.util.Value;
import com.obvezo.scoring.util.ValueRecord;

@Copyright
public class ScoringAttrScorer implements MCScore {

	private ScoringModelAttr fModelAttr;
	
	protected Properties fSettings;

	public ScoringAttrScorer(ScoringModelAttr modelAttr) {
		fModelAttr = modelAttr;
	}

	/*
	 * (non-Javadoc)
	 * @see com.obvezo.scoring.util.MCScore#IsReady()
	 */
	@Override
	public boolean IsReady() {
		// scorable calls fModelAttr without checking it, so it must only run when this returns
		// true.
		if(fModelAttr!=null)
			return true;
		else return false;
	}

	// The possible outputs a model can produce
	/*
	 * (non-Javadoc)
	 * @see com.obvezo.scoring.util.MCScore#scorable()
	 */
	@Override
	public ValueRecord scorable() throws MCException {
		MCVarList vars = fModelAttr.GetVarList(); 	
		MCVariable targetVariable = vars.GetTargetRespVariable();
		// Indices into vars of the multiple-response variables; bSV means exactly one of them and
		// bNoneV means none.
		int[] multiVariables = vars.GetMutipleResponseVariables();
		boolean bSV = multiVariables.length==1;
		boolean bNoneV = multiVariables.length==0;
		// prediction & other result validation map
		ValueRecord scorable = new ValueRecord();

		ScoringConsts.ModelType modelType = fModelAttr.GetModelType();
		switch (modelType) {
		case kMT_NAIVEBAYES:
			// A Naive Bayes model whose algorithm name is SelfLearning gets only its descriptor
			// key, with no prediction or probability keys.
			if (fModelAttr.GetAlgName().equals("SelfLearning")) {
				scorable.Add("selflearning-descriptor");
			} else {
				scorableCommon(scorable, targetVariable);
			}
			break;
		case KMT_BAYESNET:
			scorableCommon(scorable, targetVariable);
			break;
		case KMT_GENERALREGRESSION:
			scorableCommon(scorable, targetVariable);
			boolean bCox = false;
			String modelVersion = fModelAttr.GetVersion();
			// Cox detection depends on the version. For 3.1 or 3.2, the model type attribute must
			// be generalLinear or generalizedLinear and the model name COXREG or CSCox. For any
			// other version, the type attribute must be CoxRegression. For example, version 3.2,
			// generalizedLinear and CSCox gives bCox true.
			if (modelVersion.equals("3.1") || modelVersion.equals("3.2")) {
				if ((fModelAttr.GetModelTypeAttr().equals("generalLinear") || fModelAttr
						.GetModelTypeAttr().equals("generalizedLinear"))
						&& (fModelAttr.GetModelName().equals("COXREG") || fModelAttr
								.GetModelName().equals("CSCox"))) {
					bCox = true;
				}
			} else {
				if (fModelAttr.GetModelTypeAttr().equals("CoxRegression")) {
					bCox = true;
				}
			}
			if (bCox) {
				// A Cox model keeps the common keys from scorableCommon and adds the two Cox keys.
				scorable.Add("cox-cumhazard");
				scorable.Add("cox-deadstring");
			}
			break;
		case KMT_MINING:
			scorableCommon(scorable, targetVariable);
			break;
		case kMT_NEURALNETWORK:
			// A clustering neural network gets only prediction, whatever its output variables.
			if(fModelAttr.GetFuncName().equals("clustering"))
			{
				scorable.Add("prediction");
			}
			else
			{
				// Each multiple-response variable adds keys. A continuous one adds only
				// prediction; a categorical one adds prediction, probability, confidence and
				// probcategory.
				for(int index=0;index<multiVariables.length;index++)
				{
					MCVariable mv = vars.GetVarAt(multiVariables[index]);
					boolean bCont = (mv.GetMeasureLevel() == MCVariable.MeasureLevel.kContinuous);
					if(bCont)
					{
					   scorable.Add("prediction");
					}   
					else
					{
						scorable.Add("prediction");
					    scorable.Add("probability");
				        scorable.Add("confidence");
				        scorable.Add("probcategory");
				        Value[] variableValues = ScoringPMMLParser.GetValues(mv);
				        // With a single output, category strings go directly under probcategory.
				        // With several, each variable's name becomes a nested key under
				        // probability, confidence and probcategory, and its categories go under
				        // probcategory then that name. For example, outputs A (x, y) and B give
				        // probcategory → A → x, y and probcategory → B → its categories.
				        if(bSV)
				        {
   					      for(int i=0;i<variableValues.length;i++)
                          { 
						    scorable.Get("probcategory").Add(variableValues[i].GetString());
                          }
				        }  
				        else 
				        {
   					      scorable.Get("probability").Add(mv.GetVariableName());
   					      scorable.Get("confidence").Add(mv.GetVariableName());
				          scorable.Get("probcategory").Add(mv.GetVariableName());
				   		  for(int i=0;i<variableValues.length;i++)
                          { 
						     scorable.Get("probcategory").Get(mv.GetVariableName()).Add(variableValues[i].GetString());
                          }
                        }				        
                    }	         	
				}
			}
			break;
		case KMT_NEARESTNEIGHBOR:
			// A nearest-neighbor model offers prediction only when there is at least one
			// multiple-response variable; the descriptor key is always added.
			if (!bNoneV)
				scorable.Add("prediction");
			scorable.Add("knn-descriptor");
			break;
		case kMT_REGRESSION:
			scorableCommon(scorable, targetVariable);
			break;
		case kMT_RULESET:
			scorableCommon(scorable, targetVariable);
			scorable.Add("ruleset-idfire");
			break;
		case KMT_SEQUENCE:
			scorable.Add("sequential-seqconsequentdescriptor");
			break;
		case kMT_SVM:
			scorableCommon(scorable, targetVariable);
			break;
		case kMT_TREE:
			scorableCommon(scorable, targetVariable);
			scorable.Add("tree-nodestats");
			break;
		case kMT_CLUSTERING:
			scorableCommon(scorable, targetVariable);
			break;
		case kMT_ASSOCIATION:
			scorable.Add("assocrule-descriptor");
			break;
		}
		// Runs after the switch, so it also applies to types with no case. Such a type gets only
		// this key, or an empty record when the flag is false.
		if (fModelAttr.IsAdjustedPropensity())
			scorable.Add("adjustedpropensity");
		return scorable;
	}

	/*
	 * (non-Javadoc)
	 * @see com.obvezo.scoring.util.MCScore#score(com.obvezo.scoring.util.ValueRecord)
	 */
	@Override
	public ValueRecord score(ValueRecord values) throws MCException {
		// Always returns null; this scorer only describes outputs.
		return null;
	}
	
	private void scorableCommon(ValueRecord scorable,
			MCVariable targetVariable) {
		// A null target adds nothing at all, not even prediction.
		if (targetVariable == null) // no target, as in clustering: nothing to predict
			return;
		scorable.Add("prediction");
		// A continuous target gets stddev; any other measure level is treated as categorical and
		// gets the probability keys.
		boolean bRegressionTarget = targetVariable.GetMeasureLevel() == MCVariable.MeasureLevel.kContinuous;
		if (bRegressionTarget) // continuous target
		{
			scorable.Add("stddev");
		} else {
			scorable.Add("probability");
			scorable.Add("confidence");
			scorable.Add("probcategory");
			Value[] variableValues = ScoringPMMLParser.GetValues(targetVariable);
			for (int i = 0; i < variableValues.length; i++) {
				// An MCException for one category is printed and the loop goes on, so probcategory
				// can lack some categories without the caller being told.
				try {
					scorable.Get("probcategory").Add(variableValues[i].GetString());
				} catch (MCException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
