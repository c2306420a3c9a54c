/*
 * Builds a ScoringModel from one or more model XML streams. Each stream goes through a SAX parser,
 * with external entities turned off where supported, that drives a ScoringSAX2Handler. The
 * handler's ScoringModelAttr is taken only when parsing ends with the kOK signal. For several
 * streams, variables from every parsed model are merged into the first model's variable list. A
 * ScoringSoloModel is then built from the first model's attributes and a ScoringAttrScorer. Parse
 * failures are printed, not thrown, and a stream that yields no model adds nothing; null is
 * returned when none does.
 */
package com.obvezo.scoring.model;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCEncoder;
import com.obvezo.scoring.metadata.MCVarList;
import com.obvezo.scoring.metadata.MCVariable;
import com.obvezo.scoring.util.MCException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 *
 * Generates ScoringModel
 *
 */
@Copyright
public class ScoringFactory {

	/**
	 * Creates and returns a ScoringModel with MCVarList and MCScore based on
	 * input stream.
	 */
	public static ScoringModel CreateScoringModel(Properties settings,
			InputStream inputFile) {
		ScoringModel model = null;
		ScoringModelAttr modelAttr = null;
		ScoringSAX2Handler handler = new ScoringSAX2Handler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Features are set before newSAXParser, because the factory applies them only to parsers
		// it creates afterwards.
		disableExternalEntities(factory);
		SAXParser parser;
		try {

			parser = factory.newSAXParser();
			// If parse returns normally, with no kOK exception, modelAttr stays null and the
			// method returns null.
			parser.parse(inputFile, handler);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();

		} catch (SAXException saxe) {

			// the handler reports a completed model by throwing an MCException with code kOK
			Exception e = saxe.getException();
			if (e instanceof MCException) {
				MCException pe = (MCException) e;
				if (pe != null) {
					// Any other code, or a SAXException with no MCException inside, is dropped
					// silently and the result stays null.
					if (pe.GetCode() == ScoringSAX2Handler.kOK) {
						modelAttr = handler.GetModelAttr();

					}
				}
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// The model's sub-type is taken from the attribute's reference model name, not from a
		// separate sub-type value.
		if (modelAttr != null) {
			model = new ScoringSoloModel(settings, modelAttr.GetVarList(),
					new ScoringAttrScorer(modelAttr));
			model.setType(modelAttr.GetModelType());
			model.SetSubType(modelAttr.GetRefModelName());
			model.setModelID(modelAttr.GetModelID());
			model.setModelName(modelAttr.GetModelName());
			model.SetAdjustedPropensity(modelAttr.IsAdjustedPropensity());
		}
		return model;
	}

	/**
	 * Creates and returns an ensemble ScoringModel with MCVarList and
	 * MCScore based on input streams.
	 *
	 * @throws MCException
	 */
	public static ScoringModel CreateScoringModel(Properties settings,
			InputStream[] inputFiles) throws MCException {
		ScoringModel model = null;
		ScoringModelAttr[] modelAttrs = new ScoringModelAttr[inputFiles.length];
		ScoringSAX2Handler handler;
		InputStream inputFile;
		int nParsed = 0;
		// parse each input model into its own ScoringModelAttr; those that parse fill the array from its start
		for (int index = 0; index < inputFiles.length; index++) {

			inputFile = inputFiles[index];
			// A fresh handler per stream keeps each model's attributes apart.
			handler = new ScoringSAX2Handler();

			SAXParserFactory factory = SAXParserFactory.newInstance();
			disableExternalEntities(factory);
			SAXParser parser;
			try {

				parser = factory.newSAXParser();
				parser.parse(inputFile, handler);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();

			} catch (SAXException saxe) {

				Exception e = saxe.getException();
				if (e instanceof MCException) {
					MCException pe = (MCException) e;
					if (pe != null)	{
						if (pe.GetCode() == ScoringSAX2Handler.kOK) {
							modelAttrs[nParsed++] = handler.GetModelAttr();
						}
					}
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		// When no stream produced a model, nParsed is 0 and null is returned.
		if (nParsed > 0) {
			// Variables from models 1 to nParsed-1 are added into the list taken from the first
			// model, which is set back on that model afterwards.
			MCVarList mergedList = modelAttrs[0].GetVarList();
			for (int i = 1; i < nParsed; i++) {
				MCVarList listComp = modelAttrs[i].GetVarList();
				// for each variable in the second list check if the variable
				// already exists in mergedList
				for (int sListIndex = 0; sListIndex < listComp.Size(); ++sListIndex) {
					// if not add it to mergedList.
					MCVariable secondSubModelVariable = listComp.GetVarAt(sListIndex);
					// Lookup is by name, so for a shared name the first model's variable
					// definition is kept.
					MCVariable existingVar = mergedList.GetVariable(secondSubModelVariable.GetVariableName());
					if (existingVar == null) {
						MCVariable.MeasureLevel mlvl = secondSubModelVariable.GetMeasureLevel();
						// A new categorical variable is added from its name, label, category
						// count, level and role. A new continuous one is added as the variable
						// itself and, if it is an output, also becomes a target of the first
						// model. Variables with any other measure level are not added.
						if (mlvl == MCVariable.MeasureLevel.kNumericCategorical || mlvl == MCVariable.MeasureLevel.kStringCategorical)
						{
							mergedList.AddCatVar(secondSubModelVariable.GetVariableName(),secondSubModelVariable.GetVariableLabel(),
									secondSubModelVariable.GetNumberOfCategories(), mlvl,secondSubModelVariable.GetVariableRole());
						}
						else if (mlvl == MCVariable.MeasureLevel.kContinuous){
							mergedList.AddNewVar(secondSubModelVariable);
							if(secondSubModelVariable.GetVariableRole()==MCVariable.VariableRole.kOutputVar)
								modelAttrs[0].AddTarget(secondSubModelVariable.GetVariableName());
						}
					} else {
						// For a name already present, the existing variable's measure level
						// decides. For a categorical one, each category of the other model's
						// encoder is decoded and encoded into the existing encoder, by string for
						// string categoricals and by number otherwise. Continuous variables are
						// left unchanged.
						MCVariable.MeasureLevel mlvl = existingVar.GetMeasureLevel();
						if (mlvl == MCVariable.MeasureLevel.kNumericCategorical || mlvl == MCVariable.MeasureLevel.kStringCategorical){
							MCEncoder newVarEncoder = secondSubModelVariable.GetEncoder();
							MCEncoder existingVarEncoder = existingVar.GetEncoder();
							// If either variable has no encoder, its categories are not merged.
							if (newVarEncoder != null && existingVarEncoder != null) {
								int nCats = newVarEncoder.GetNumberOfCategories();
								for (int k = 0; k < nCats; ++k)
									if (mlvl == MCVariable.MeasureLevel.kStringCategorical)
										existingVarEncoder.Encode(newVarEncoder.Decode(k));
									else
										existingVarEncoder.Encode(newVarEncoder.DecodeNum(k));
							}
						} 
					}
				}
			}
			modelAttrs[0].SetVarList(mergedList);
			// Only the first parsed model supplies the type, sub-type, ID, name and flag; the
			// other models contribute only variables.
			model = new ScoringSoloModel(settings,
					modelAttrs[0].GetVarList(), new ScoringAttrScorer(
							modelAttrs[0]));
			model.setType(modelAttrs[0].GetModelType());
			model.SetSubType(modelAttrs[0].GetRefModelName());
			model.setModelID(modelAttrs[0].GetModelID());

			model.setModelName(modelAttrs[0].GetModelName());
			model.SetAdjustedPropensity(modelAttrs[0].IsAdjustedPropensity());
		}
		return model;
	}

	/**
	 * Turns off resolution of external entities where the parser supports it.
	 */
	private static void disableExternalEntities(SAXParserFactory factory) {
		String[] features = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities" };
		// Each feature is set inside its own try block, so if the parser rejects the first
		// feature, the second is still attempted.
		for (String feature : features) {
			try {
				factory.setFeature(feature, false);
			} catch (Exception e) {
				// feature not supported by this parser; parsing goes on as before
			}
		}
	}
	
}
