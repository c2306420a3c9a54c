/*
 * Checks MCBinningEncoder built from a range split into equal bins and from explicit cut points.
 * It then checks two ways of merging empty bins away: CreateRebinned returns a new encoder, while
 * AdjustBinning alters the one it is called on.
 */
package com.obvezo.scoring.metadata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.obvezo.scoring.util.MCException;

import org.junit.Test;

/**
 * Binning values, and merging empty bins away.
 */
public class MCBinningEncoderTest {

	private static final double MAX = Double.MAX_VALUE;

	@Test
	public void putsValuesIntoEqualBins() {
		MCBinningEncoder encoder = new MCBinningEncoder(0, 10, 5);
		// 0 to 10 in 5 bins gives width 2, so cut points 2, 4, 6, 8. Then -3 falls in bin 0, 3 in
		// bin 1 and 9.5 in bin 4.
		assertArrayEquals(new double[] { 2, 4, 6, 8 }, encoder.GetBinningCutpoints(), 0);
		assertEquals(5, encoder.GetNumberOfCategories());
		assertEquals(0, encoder.Encode(-3), 0);
		assertEquals(1, encoder.Encode(3), 0);
		assertEquals(4, encoder.Encode(9.5), 0);
	}

	@Test
	public void cutPointStartsItsBinAndMissingValueHasNone() {
		MCBinningEncoder encoder = new MCBinningEncoder(new double[] { 1, 2, 3 });
		// A value equal to a cut point opens the bin above it, so 1 is bin 1.
		assertEquals(1, encoder.Encode(1), 0);
		assertEquals(2, encoder.Encode(2), 0);
		assertEquals(3, encoder.Encode(3), 0);
		assertEquals(-1, encoder.Encode(Double.NaN), 0);
	}

	@Test
	public void rebinningMergesEmptyLeadingMiddleAndTrailingBins() throws MCException {
		// Cut points 1, 2, 3 make four bins; the rows empty the second, first and last bin in
		// turn.
		double[][] counts = { { 5, 0, 5, 5 }, { 0, 5, 5, 5 }, { 5, 5, 5, 0 } };
		double[][] adjusted = { { 1.5, 3 }, { 2, 3 }, { 1, 2 } };
		double[][] rebinned = { { 1.5, 1.5, 3 }, { -MAX, 2, 3 }, { 1, 2, MAX } };
		for (int i = 0; i < counts.length; i++) {
			// A fresh encoder per row, since AdjustBinning changes the cut points in place.
			MCBinningEncoder encoder = new MCBinningEncoder(new double[] { 1, 2, 3 });
			assertArrayEquals(rebinned[i], encoder.CreateRebinned(counts[i]).GetBinningCutpoints(), 0);
			encoder.AdjustBinning(counts[i]);
			assertArrayEquals(adjusted[i], encoder.GetBinningCutpoints(), 0);
			assertEquals(3, encoder.GetNumberOfCategories());
		}
	}

	@Test
	public void fewerThanTwoNonEmptyBinsAreRefused() {
		MCBinningEncoder encoder = new MCBinningEncoder(new double[] { 1, 2, 3 });
		assertThrows(MCException.class, () -> encoder.AdjustBinning(new double[] { 0, 5, 0, 0 }));
		assertThrows(MCException.class, () -> encoder.CreateRebinned(new double[] { 0, 0, 0, 0 }));
	}
}
