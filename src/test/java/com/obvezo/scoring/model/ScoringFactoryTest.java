/*
 * Checks how ScoringFactory.CreateScoringModel turns PMML text into a ScoringModel. Each test
 * builds a PMML document in memory or reads examples/tree.pmml, parses it with the shared
 * settings, and asserts on the model's type, variable list, encoders or scorable outputs. The
 * helpers chain: pmml wraps DataField markup in a PMML 4.0 DataDictionary and appends the rest,
 * stream encodes the text as UTF-8, and parse supplies a fixed tree model so that only the data
 * dictionary varies. Tests share no state beyond the settings, which none of them changes.
 */
package com.obvezo.scoring.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvezo.core.property.DefaultProperties;
import com.obvezo.scoring.metadata.MCCatVar;
import com.obvezo.scoring.metadata.MCContVar;
import com.obvezo.scoring.metadata.MCEncoder;
import com.obvezo.scoring.metadata.MCVarList;
import com.obvezo.scoring.metadata.MCVariable;
import com.obvezo.scoring.metadata.MCVariable.MeasureLevel;
import com.obvezo.scoring.metadata.MCVariable.VariableRole;
import com.obvezo.scoring.metadata.MCVariable.VariableStorage;
import com.obvezo.scoring.model.ScoringConsts.ModelType;
import com.obvezo.scoring.util.MCException;
import com.obvezo.scoring.util.Value;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * PMML parsed into a scoring model, and the rules of ScoringSAX2Handler.
 */
public class ScoringFactoryTest {

	/**
	 * Empty settings passed to every parse; nothing is ever added, so each test sees the same
	 * defaults.
	 */
	private static final DefaultProperties SETTINGS = new DefaultProperties();

	private static InputStream stream(String xml) {
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The PMML element is left open: rest must supply the model element and the closing tag, which
	 * also lets a test append broken markup after the model.
	 */
	private static String pmml(String dataFields, String rest) {
		return "<PMML version=\"4.0\"><DataDictionary>" + dataFields + "</DataDictionary>" + rest;
	}

	/**
	 * A classification tree with no mining fields, so the parsed variables come from the data
	 * dictionary alone.
	 */
	private static final String TREE_WITH_EMPTY_SCHEMA = "<TreeModel functionName=\"classification\"><MiningSchema/></TreeModel></PMML>";

	private static ScoringModel parse(String dataFields) {
		return ScoringFactory.CreateScoringModel(SETTINGS, stream(pmml(dataFields, TREE_WITH_EMPTY_SCHEMA)));
	}

	/**
	 * Gives category values as strings so they can be compared through Arrays.toString, for
	 * example "[low, medium, high]".
	 */
	private static String[] strings(Value[] values) {
		String[] strings = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			strings[i] = values[i].GetString();
		}
		return strings;
	}

	@Test
	public void parsesVariablesRolesAndModelAttributes() throws IOException {
		ScoringModel model;
		// The path is relative to the working directory, so the test must run from the folder that
		// holds examples; the stream is closed once parsing returns.
		try (InputStream in = new FileInputStream("examples/tree.pmml")) {
			model = ScoringFactory.CreateScoringModel(SETTINGS, in);
		}
		assertEquals(ModelType.kMT_TREE, model.getType());
		assertEquals("risk-tree-1", model.getModelID());
		assertEquals("risk tree", model.getModelName());
		assertFalse(model.IsAdjustedPropensity());
		MCVarList vars = model.getVarList();
		assertEquals(3, vars.Size());
		MCContVar age = (MCContVar) vars.GetVariable("age");
		assertEquals(VariableRole.kInputVar, age.GetVariableRole());
		assertEquals(18.0, age.GetMin(), 0);
		assertEquals(90.0, age.GetMax(), 0);
		// The target is looked up by its role, not by name; the next asserts confirm which
		// variable that is.
		MCVariable risk = vars.GetTargetRespVariable();
		assertEquals("risk", risk.GetVariableName());
		assertEquals(VariableRole.kOutputVar, risk.GetVariableRole());
		assertEquals(MeasureLevel.kStringCategorical, risk.GetMeasureLevel());
		assertEquals(VariableStorage.kString, risk.GetVariableStorage());
		// The comparison is order-sensitive, so GetValues must return the categories in the order
		// low, medium, high.
		assertEquals("[low, medium, high]", Arrays.toString(strings(ScoringPMMLParser.GetValues(risk))));
	}

	@Test
	public void mergesSeveralStreamsIntoTheFirstModel() throws IOException, MCException {
		// A second document whose risk field repeats low and adds extreme, with a RegressionModel
		// flagged adjustedPropensity and z marked predicted.
		String second = pmml("<DataField name=\"risk\" optype=\"categorical\" dataType=\"string\"><Value value=\"low\"/><Value value=\"extreme\"/></DataField>"
				+ "<DataField name=\"g\" optype=\"categorical\" dataType=\"integer\"><Value value=\"1\"/><Value value=\"2\"/></DataField>"
				+ "<DataField name=\"z\" optype=\"continuous\"/>",
				"<RegressionModel><Extension extender=\"spss.com\" name=\"adjustedPropensity\"/><MiningSchema>"
				+ "<MiningField name=\"risk\"/><MiningField name=\"g\"/><MiningField name=\"z\" usageType=\"predicted\"/></MiningSchema></RegressionModel></PMML>");
		ScoringModel model;
		try (InputStream in = new FileInputStream("examples/tree.pmml")) {
			model = ScoringFactory.CreateScoringModel(SETTINGS, new InputStream[] { in, stream(second) });
		}
		// The first stream sets the model type and attributes: the second stream's regression
		// model and its adjustedPropensity extension leave the tree type and the flag unchanged.
		assertEquals(ModelType.kMT_TREE, model.getType());
		assertFalse(model.IsAdjustedPropensity());
		MCVarList vars = model.getVarList();
		// Categories merge by first appearance: low is already present, so only extreme is
		// appended after the tree's three values.
		assertEquals("[low, medium, high, extreme]", Arrays.toString(strings(ScoringPMMLParser.GetValues(vars.GetVariable("risk")))));
		assertEquals(2, vars.GetVariable("g").GetNumberOfCategories());
		// Index 1 of the multiple-response list is z, the field the second stream marks predicted,
		// so predicted fields from later streams are added after earlier ones.
		assertEquals(2, vars.GetMutipleResponseVariables().length);
		assertEquals("z", vars.GetVarAt(vars.GetMutipleResponseVariables()[1]).GetVariableName());
	}

	@Test
	public void streamWithoutModelGivesNullAndIsSkippedAmongOthers() throws MCException {
		// A document without a PMML model gives null rather than an exception, whether passed
		// alone or as the only element of an array.
		assertNull(ScoringFactory.CreateScoringModel(SETTINGS, stream("<StatXML><ModelSummary modelID=\"a\"/></StatXML>")));
		assertNull(ScoringFactory.CreateScoringModel(SETTINGS, new InputStream[] { stream("<StatXML/>") }));
		// Among several streams one without a model is skipped, and the tree from the next stream
		// is returned.
		assertEquals(ModelType.kMT_TREE, ScoringFactory.CreateScoringModel(SETTINGS,
				new InputStream[] { stream("<StatXML/>"), stream(pmml("", TREE_WITH_EMPTY_SCHEMA)) }).getType());
	}

	@Test
	public void coxRegressionAddsItsOutputsAndAModelWithoutTargetPredictsNothing() throws MCException {
		String fields = "<DataField name=\"t\" optype=\"continuous\"/><DataField name=\"s\" optype=\"categorical\" dataType=\"string\"><Value value=\"dead\"/></DataField>";
		String cox = pmml(fields, "<GeneralRegressionModel modelType=\"CoxRegression\"><MiningSchema><MiningField name=\"t\"/>"
				+ "<MiningField name=\"s\" usageType=\"predicted\"/></MiningSchema></GeneralRegressionModel></PMML>");
		// A PMML 4.0 CoxRegression model adds cox-cumhazard to the scorable outputs.
		assertTrue(ScoringFactory.CreateScoringModel(SETTINGS, stream(cox)).scorable().Contains("cox-cumhazard"));
		// Every "4.0" in the text becomes "3.2", which here touches only the version attribute;
		// the model is then declared as generalLinear named COXREG, and its expected output name,
		// cox-deadstring, contains the status category dead.
		String cox32 = cox.replace("4.0", "3.2").replace("modelType=\"CoxRegression\"", "modelType=\"generalLinear\" modelName=\"COXREG\"");
		assertTrue(ScoringFactory.CreateScoringModel(SETTINGS, stream(cox32)).scorable().Contains("cox-deadstring"));
		String clustering = pmml("<DataField name=\"x\" optype=\"continuous\"/>",
				"<ClusteringModel functionName=\"clustering\"><MiningSchema><MiningField name=\"x\"/></MiningSchema></ClusteringModel></PMML>");
		// A clustering model has no predicted field, so prediction is not among its scorable
		// outputs.
		assertFalse(ScoringFactory.CreateScoringModel(SETTINGS, stream(clustering)).scorable().Contains("prediction"));
	}

	@Test
	public void dataTypeAndStorageTypeGiveStorage() {
		// Each case pairs DataField attribute text with the expected storage name: x-storageType
		// wins over dataType (string over double), boolean is stored as integer, and no dataType
		// gives real.
		String[][] cases = {
				{ "x-storageType=\"string\" dataType=\"double\"", "kString" },
				{ "dataType=\"string\"", "kString" },
				{ "dataType=\"dateDaysSince[1970]\"", "kDate" },
				{ "dataType=\"timeSeconds\"", "kTime" },
				{ "dataType=\"dateTime\"", "kTimestamp" },
				{ "dataType=\"float\"", "kReal" },
				{ "dataType=\"boolean\"", "kInteger" },
				{ "", "kReal" } };
		StringBuilder fields = new StringBuilder();
		for (int i = 0; i < cases.length; i++) {
			// Field f<i> is the i-th DataField, so GetVarAt(i) must return the variable of case i.
			fields.append("<DataField name=\"f" + i + "\" optype=\"continuous\" " + cases[i][0] + "/>");
		}
		MCVarList vars = parse(fields.toString()).getVarList();
		for (int i = 0; i < cases.length; i++) {
			// The attribute text is the failure message, so a failure names its case.
			assertEquals(cases[i][0], cases[i][1], vars.GetVarAt(i).GetVariableStorage().name());
		}
	}

	@Test
	public void ordinalAndFlagFieldsAreMarked() {
		MCVarList vars = parse("<DataField name=\"o\" optype=\"ordinal\" dataType=\"integer\"><Value value=\"1\"/><Value value=\"2\"/></DataField>"
				+ "<DataField name=\"f\" optype=\"categorical\" dataType=\"string\">"
				+ "<Extension extender=\"spss.com\" name=\"flagTypeTrueValue\" value=\"Y\"/><Value value=\"N\"/><Value value=\"Y\"/></DataField>").getVarList();
		MCCatVar ordinal = (MCCatVar) vars.GetVariable("o");
		MCCatVar flag = (MCCatVar) vars.GetVariable("f");
		// Optype ordinal sets only the ordinal flag, while the flagTypeTrueValue extension on a
		// categorical field sets only the binary flag.
		assertTrue(ordinal.GetOrdinalFlag());
		assertFalse(ordinal.GetBinaryFlag());
		assertTrue(flag.GetBinaryFlag());
		assertFalse(flag.GetOrdinalFlag());
	}

	@Test
	public void invalidValuesAreMissingAndNoCategories() {
		// Values marked invalid are left out of the categories and treated as missing.
		MCVarList vars = parse("<DataField name=\"n\" optype=\"categorical\" dataType=\"integer\"><Value value=\"1\" displayValue=\"one\"/>"
				+ "<Value value=\"2\" displayValue=\"two\"/><Value value=\"9\" property=\"invalid\" displayValue=\"unknown\"/></DataField>"
				+ "<DataField name=\"s\" optype=\"categorical\" dataType=\"string\"><Value value=\"a\"/><Value value=\"x\" property=\"invalid\"/></DataField>"
				+ "<DataField name=\"c\" optype=\"continuous\" dataType=\"double\"><Value value=\"99\" property=\"invalid\"/></DataField>").getVarList();
		MCEncoder numeric = vars.GetVariable("n").GetEncoder();
		assertEquals(2, numeric.GetNumberOfCategories());
		// Codes are zero-based positions among the valid categories: 2 is the second valid value,
		// so it encodes to 1, and the invalid 9 encodes to -1.
		assertEquals(1, numeric.Encode(2), 0);
		assertEquals(-1, numeric.Encode(9), 0);
		MCEncoder string = vars.GetVariable("s").GetEncoder();
		assertEquals(-1, string.Encode("x"), 0);
		assertEquals(1, vars.GetVariable("s").GetNumberOfCategories());
		MCEncoder continuous = vars.GetVariable("c").GetEncoder();
		// A continuous field encodes its invalid value 99 as NaN and passes any other number
		// through unchanged, so 5 stays 5.
		assertTrue(Double.isNaN(continuous.Encode(99)));
		assertEquals(5, continuous.Encode(5), 0);
	}

	@Test
	public void miningModelIsReadToItsEndWhileOthersStopAtTheirMiningSchema() {
		ScoringModel mining = ScoringFactory.CreateScoringModel(SETTINGS, stream(pmml("",
				"<MiningModel><MiningSchema/><Segmentation/></MiningModel><TreeModel/></PMML>")));
		assertEquals(ModelType.KMT_MINING, mining.getType());
		// A mining model is read past its MiningSchema, so the TreeModel that follows becomes its
		// sub-type.
		assertEquals("TreeModel", mining.GetSubType());
		// A tree model stops at its MiningSchema, so the broken markup after it is never reached
		// and a model is returned.
		assertNotNull(ScoringFactory.CreateScoringModel(SETTINGS, stream(pmml("", "<TreeModel><MiningSchema/></TreeModel><broken"))));
		// The same broken markup after a mining model is reached because the whole document is
		// read, and the result is null.
		assertNull(ScoringFactory.CreateScoringModel(SETTINGS, stream(pmml("", "<MiningModel><MiningSchema/></MiningModel><broken"))));
	}
}
