/*
 * Checks the output fields ScoringOutputDataModelProvider reports for sample PMML models, calling
 * it in the order initExtensionObject, getDataModelOperations, disposeExtensionObject.
 * outputFields builds settings from name, value pairs, offers the model path as the container
 * named PMML, and collects the field of each returned operation. The names, input and structure
 * helpers build expected name lists, input data models and structured settings. Tests assert on
 * field names and their order, and on measurement, storage, valid values and model output
 * descriptors.
 */
package com.obvezo.scoring.provider;

import static org.junit.Assert.assertEquals;

import com.obvezo.core.container.DefaultContainer;
import com.obvezo.core.datamodel.AddFieldImpl;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.core.property.descriptor.DefaultStructure;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.MeasurementType;
import com.obvezo.framework.common.data.ModelOutputRole;
import com.obvezo.framework.common.data.StorageType;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.framework.common.extension.data.FieldBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The output fields the provider reports, driven as the host drives it.
 */
public class ScoringOutputDataModelProviderTest {

	/**
	 * Model paths are relative to the working directory.
	 */
	private static final String TREE = "examples/tree.pmml";
	private static final String RESOURCES = "src/test/resources/";

	/** Calls the provider on a model with settings given as name, value pairs. */
	private static List<FieldBase> outputFields(String model, DataModel input, Object... settings) {
		DefaultProperties properties = new DefaultProperties();
		// Pairs are read two at a time, so an odd number of arguments throws
		// ArrayIndexOutOfBoundsException on the last name; values may be strings, Booleans,
		// Integers or structures.
		for (int i = 0; i < settings.length; i += 2) {
			properties.addProperty((String) settings[i], settings[i + 1]);
		}
		// A folder path makes the container compound, which the compound test relies on.
		ExtensionObject object = new ExtensionObject(
				Collections.<String, Container>singletonMap("PMML", new DefaultContainer(new File(model))), properties);
		ScoringOutputDataModelProvider provider = new ScoringOutputDataModelProvider();
		provider.initExtensionObject(object, properties, null);
		List<FieldBase> fields = new ArrayList<FieldBase>();
		for (DataModelOperation operation : provider.getDataModelOperations(input, properties)) {
			// Every operation is cast to AddFieldImpl, so any other kind of operation fails the
			// test with ClassCastException.
			fields.add(((AddFieldImpl) operation).getField());
		}
		provider.disposeExtensionObject();
		return fields;
	}

	private static List<String> names(List<FieldBase> fields) {
		List<String> names = new ArrayList<String>();
		for (FieldBase field : fields) {
			names.add(field.getFieldName());
		}
		return names;
	}

	/**
	 * All fields share one measurement and storage; a DataModel keys fields by name, so a repeated
	 * name replaces the earlier field.
	 */
	private static DataModel input(MeasurementType measurement, StorageType storage, String... names) {
		DataModel model = new DataModel();
		for (String name : names) {
			FieldBase field = new FieldBase();
			field.setFieldName(name);
			field.setMeasurementType(measurement);
			field.setStorageType(storage);
			model.addField(field);
		}
		return model;
	}

	/**
	 * A structured setting holding one attribute, as namePattern, modelID and resultType take.
	 */
	private static DefaultStructure structure(String attribute, String value) {
		DefaultStructure structure = new DefaultStructure();
		structure.addAttribute(attribute, value);
		return structure;
	}

	@Test
	public void classificationTreeGivesPredictionConfidenceAndProbabilities() {
		List<FieldBase> fields = outputFields(TREE, null, "scoring.isProbability", "true",
				"scoring.isProbabilityCategory", "true", "scoring.isOthers", "true");
		// With all three options the order is prediction, probability, confidence, one probability
		// per category in category order, and the tree node id last.
		assertEquals(Arrays.asList("prediction", "probability", "confidence", "probability-low",
				"probability-medium", "probability-high", "tree-nodeid"), names(fields));
		FieldBase prediction = fields.get(0);
		assertEquals(MeasurementType.nominal, prediction.getFieldMeasurement());
		assertEquals(StorageType.string, prediction.getFieldStorage());
		assertEquals(Arrays.asList("low", "medium", "high"), prediction.getValidValueDescriptor().getValidValues());
		// The prediction's description is the model ID.
		assertEquals("risk-tree-1", prediction.getModelOutputDescriptor().getDescription());
		// Field 3 is probability-low, whose descriptor carries the category low and the
		// probability role.
		assertEquals("low", fields.get(3).getModelOutputDescriptor().getCategoryValue());
		assertEquals(ModelOutputRole.probability, fields.get(3).getModelOutputDescriptor().getModelOutputRole());
	}

	@Test
	public void regressionGivesPredictionRangeStddevAndAdjustedPropensity() {
		List<FieldBase> fields = outputFields(RESOURCES + "regression.pmml", null,
				"scoring.isStandardDeviation", "true", "scoring.isPropensity", "true");
		assertEquals(Arrays.asList("prediction", "stddev", "adjustedpropensity"), names(fields));
		assertEquals(StorageType.real, fields.get(0).getFieldStorage());
		// A continuous prediction's valid values are the two-element range 0.0 to 100.0 rather
		// than categories.
		assertEquals(Arrays.asList(0.0, 100.0), fields.get(0).getValidValueDescriptor().getValidValues());
		assertEquals(ModelOutputRole.propensity, fields.get(2).getModelOutputDescriptor().getModelOutputRole());
	}

	@Test
	public void compoundContainerMergesItsModels() {
		List<FieldBase> fields = outputFields(RESOURCES + "compound", null);
		// With two targets in the compound folder, each name gets its target as suffix, and fields
		// are grouped by kind before target.
		assertEquals(Arrays.asList("prediction-risk", "prediction-y", "confidence-risk", "confidence-y"), names(fields));
		assertEquals(Arrays.asList("low", "high"), fields.get(0).getValidValueDescriptor().getValidValues());
	}

	@Test
	public void namePatternRenamesModelAndResultAndAvoidsInputFields() {
		List<FieldBase> fields = outputFields(TREE, input(MeasurementType.nominal, StorageType.string, "tree_pred_risk"),
				"scoring.namePattern", structure("prediction", "{M}_{R}_{T}"),
				"scoring.modelID", structure("TreeModel", "tree"),
				"scoring.resultType", structure("prediction", "pred"));
		// {M}_{R}_{T} gives tree_pred_risk from the renamed model and result type; that name is
		// already an input field, so " (1)" is appended, while confidence keeps its default name.
		assertEquals(Arrays.asList("tree_pred_risk (1)", "confidence"), names(fields));
	}

	@Test
	public void sequencePatternTakesNextNumberAndKeepsUnknownTemplateAsText() {
		List<FieldBase> fields = outputFields(TREE, input(MeasurementType.continuous, StorageType.real, "pX-low", "p1X-low"),
				"scoring.isProbabilityCategory", "true",
				"scoring.namePattern", structure("probcategory", "p{S}{X}-{C}"));
		// For low, both pX-low and p1X-low are taken, so {S} advances to 2; medium and high are
		// free without a number, so {S} stays empty, and the unknown {X} remains literal text.
		assertEquals(Arrays.asList("prediction", "confidence", "p2X-low", "pX-medium", "pX-high"), names(fields));
	}

	@Test
	public void neuralNetworkGivesFieldsPerTarget() {
		List<FieldBase> fields = outputFields(RESOURCES + "network.pmml", null,
				"scoring.isProbability", "true", "scoring.isProbabilityCategory", "true");
		// Fields are grouped by kind, each kind listing targets a then b, with per-category
		// probabilities last.
		assertEquals(Arrays.asList("prediction-a", "prediction-b", "probability-a", "probability-b", "confidence-a",
				"confidence-b", "probability-a-p", "probability-a-q", "probability-b-1", "probability-b-2"), names(fields));
		assertEquals(Arrays.asList(1.0, 2.0), fields.get(1).getValidValueDescriptor().getValidValues());
	}

	@Test
	public void neighboursAndRulesGiveFieldsPerPrediction() {
		assertEquals(Arrays.asList("prediction", "knn-caseid-1", "knn-distance-1", "knn-caselabel-1",
				"knn-caseid-2", "knn-distance-2", "knn-caselabel-2"),
				names(outputFields(RESOURCES + "neighbours.pmml", null, "scoring.maxPredictions", "2")));
		// maxPredictions works given as the Integer 2 as well as the string "2"; repeated
		// association names are told apart by " (1)".
		assertEquals(Arrays.asList("association_prediction", "association_confidence", "association_ruleid",
				"association_prediction (1)", "association_confidence (1)", "association_ruleid (1)"),
				names(outputFields(RESOURCES + "association.pmml", null, "scoring.maxPredictions", 2)));
	}

	@Test
	public void maxCategoriesCutsCategoryFields() {
		List<FieldBase> fields = outputFields(TREE, null, "scoring.isProbabilityCategory", true,
				"scoring.maxCategories", "2");
		// maxCategories 2 keeps only the first two categories, low and medium.
		assertEquals(Arrays.asList("prediction", "confidence", "probability-low", "probability-medium"), names(fields));
	}

	@Test
	public void inputFieldOfTargetNameSetsPredictionType() {
		// An input field named like the target, risk, passes its ordinal measurement and integer
		// storage to the prediction in place of nominal and string.
		FieldBase prediction = outputFields(TREE, input(MeasurementType.ordinal, StorageType.integer, "risk")).get(0);
		assertEquals(MeasurementType.ordinal, prediction.getFieldMeasurement());
		assertEquals(StorageType.integer, prediction.getFieldStorage());
	}
}
