/*
 * Builds small MCVarList instances and checks the indexes they keep. Each add answers the new
 * variable's position, and there is one target at most. The frequency weight has its own index.
 * The target response, as these cases show, is the first variable with the output role. Removing
 * variables must shift those indexes. A second target, an empty name or a repeated name throws
 * MCException.
 */
package com.obvezo.scoring.metadata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.obvezo.scoring.metadata.MCVariable.MeasureLevel;
import com.obvezo.scoring.metadata.MCVariable.VariableRole;
import com.obvezo.scoring.metadata.MCVariable.WRoundingOption;
import com.obvezo.scoring.util.MCException;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * A variable list and its target, response and weight indexes.
 */
public class MCVarListTest {

	@Test
	public void keepsContinuousBinnedCategoricalAndWeightVariables() throws MCException {
		MCVarList list = new MCVarList();
		assertEquals(0, list.AddContVar("age", "Age", 0, 100, VariableRole.kInputVar, false, -1));
		// Binned into 4 bins, so this variable later reports 4 categories from its encoder.
		assertEquals(1, list.AddContVar("income", "Income", 0, 100, VariableRole.kInputVar, true, 4));
		assertEquals(2, list.AddCatVar("risk", "Risk", new ArrayList<String>(Arrays.asList("low", "high")),
				new ArrayList<String>(Arrays.asList("Low", "High")), VariableRole.kTargetVar));
		assertEquals(3, list.AddCatVar("grade", "Grade", new double[] { 1, 2, 3 }, VariableRole.kInputVar));
		assertEquals(4, list.AddContVar("w", "Weight", VariableRole.kInputVar));
		// "w" already exists at index 4, so this answers 4 and adds nothing; the continuous count
		// stays 3: age, income, w.
		assertEquals(4, list.SetWeightVar("w", "Weight", WRoundingOption.kNoRounding));
		// With age now an output, it becomes the target response. Three inputs remain: income,
		// grade and the weight w.
		list.SetVariableRole(0, VariableRole.kOutputVar);

		assertEquals(3, list.GetNumContVar());
		assertEquals(2, list.GetNumCatVar());
		assertEquals(4, list.GetVarAt(1).GetNumberOfCategories());
		assertEquals(3, list.GetVariable("grade").GetNumberOfCategories());
		assertEquals("risk", list.GetTargetVariable().GetVariableName());
		// Two target categories, one per string value of risk.
		assertEquals(2, list.GetNTargetCats());
		assertEquals("age", list.GetTargetRespVariable().GetVariableName());
		assertEquals(3, list.GetNumInputVars());
		assertEquals(4, list.GetFreqWeightIndex());
	}

	@Test
	public void removingAVariableShiftsTargetResponseAndWeightIndexes() throws MCException {
		MCVarList list = new MCVarList();
		list.AddContVar("a", "A", VariableRole.kInputVar);
		list.AddContVar("out1", "Out1", VariableRole.kOutputVar);
		list.AddCatVar("t", "T", 2, MeasureLevel.kStringCategorical, VariableRole.kTargetVar);
		list.AddContVar("out2", "Out2", VariableRole.kOutputVar);
		// Positions before removal: a 0, out1 1, t 2, out2 3; the weight is out2 at 3.
		list.SetWeightVar("out2", "Out2", WRoundingOption.kNoRounding);

		// Removing position 0 moves t to 1 and the weight to 2, and the outputs out1 and out2 are
		// now at 0 and 2.
		list.RemoveVar("a");
		assertEquals(1, list.GetTargetIndex());
		assertEquals("out1", list.GetTargetRespVariable().GetVariableName());
		assertArrayEquals(new int[] { 0, 2 }, list.GetMutipleResponseVariables());
		assertEquals(2, list.GetFreqWeightIndex());

		list.RemoveVar("out1");
		assertEquals(0, list.GetTargetIndex());
		assertEquals("out2", list.GetTargetRespVariable().GetVariableName());

		// Removing the target itself sets its index to -1 rather than shifting it.
		list.RemoveVar("t");
		assertEquals(-1, list.GetTargetIndex());
		assertEquals("out2", list.GetTargetRespVariable().GetVariableName());
		assertEquals(0, list.GetFreqWeightIndex());

		// With no output left, the response is null and the response list is empty.
		list.RemoveVar("out2");
		assertNull(list.GetTargetRespVariable());
		assertEquals(0, list.GetMutipleResponseVariables().length);
	}

	@Test
	public void refusesSecondTargetAndEmptyOrRepeatedName() throws MCException {
		MCVarList list = new MCVarList();
		list.AddCatVar("t", "T", 2, MeasureLevel.kStringCategorical, VariableRole.kTargetVar);
		assertThrows(MCException.class, () -> list.AddContVar("u", "U", VariableRole.kTargetVar));
		assertThrows(MCException.class, () -> list.AddContVar("", "", VariableRole.kInputVar));
		assertThrows(MCException.class, () -> list.AddCatVar("t", "T", new double[] { 1 }, VariableRole.kInputVar));
		// A role change to target is refused while a target exists, just as adding one is.
		assertThrows(MCException.class, () -> list.SetVariableRole(0, VariableRole.kTargetVar));
	}
}
