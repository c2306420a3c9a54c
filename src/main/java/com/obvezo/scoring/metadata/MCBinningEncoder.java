package com.obvezo.scoring.metadata;

import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.util.MCASSERT;
import com.obvezo.scoring.util.MCCommon;
import com.obvezo.scoring.util.MCException;
import com.obvezo.scoring.util.MCMV;

/**
 * The MCBinningEncoder class represents an
 * encoder initialized by a list of cutoff points.
 */
@Copyright
public class MCBinningEncoder extends MCEncoder {

    private double[] fCutpoints;
    private int fNBins = 0;

    /**
     * The constructor.  This constructor can be used to construct a binning
     * encoder using a set of cut points supplied by the user.
     * @param cutpoints {double[]} cut points for the bin specified by
     *  number of bins - 1 real numbers, y[0] <= y[1] <= y[2] ...
     *  <= y [n-2]
     */
    public MCBinningEncoder(double[] cutpoints)
    {
        super(EncoderType.kBinning);
        fCutpoints = cutpoints;
        fNBins = cutpoints.length + 1;
    }

    /**
     * The constructor.  This constructor can be used to construct a binning
     * encoder. Bin is formed by specifying minimum and maximum value and
     * the number of bins. The range set by minimum and maximum are divided
     * in equal size bins.
     * @param min {double} minimum value of the data
     * @param max {double} maximum value of the data
     * @param numBins {int} number of bins for the encoder
     */
    public MCBinningEncoder(double min, double max, int numBins)
    {
        super(EncoderType.kBinning);
        int nPts, i;
        double step;

        fNBins = numBins;
        nPts = numBins - 1;
        step = (max - min)/numBins;
        fCutpoints = new double[nPts];
        for (i = 1; i < numBins; i++){
            fCutpoints[i - 1] = min + step * i;
        }
    }

    /**
     * Returns an index (bin number) of a variable based on a binning scheme.
     * @param val {double} a value to be looked up
     * @return {double} a bin number, or -1 for a missing value
     */
    public double Encode(double val)
    {
        double x = -2;

        if (!MCMV.IsMissing(val)) {
            int first = 0;
            int last = fNBins - 2;
            int mid = 0;
            double splitKey = 0;
            while (first <= last) {
                mid = (first + last) / 2;
                splitKey = fCutpoints[mid];
                if (val == splitKey) {
                    x = mid + 1;
                    break;
                } else if (val < splitKey) {
                    last = mid - 1;
                } else {
                    first = mid + 1;
                }
            }
            if (x == -2) {
                if (val < splitKey){
                    return mid;
                }else{
                    x = mid + 1;
                }
            }
        } else {
            x = MCCommon.kMissingValue;
        }
        return x;
    }

    /**
     * Method that returns num - 1 binning cutpoints for the categorized variable.
     * @return {double[]} array of binning cutpoints
     */
    public double[] GetBinningCutpoints()
    {
        return fCutpoints;
    }

    /**
     * Sets binning cutpoints.
     * Fill cp array with  (NumberOfCategories-1) cutpoints, the lower bound of category n
     * is given by cutpoint n-1, while the upper bound is given by element n.
     * 1st category is (-inf,cutpoint[0]), the lats is [cutpoint[n-2],inf)
     * @param cutpoints {double[]} binning system cutpoints.
     */
    public void SetBinningCutpoints(double[] cutpoints)
    {
        fCutpoints = cutpoints;
        fNBins = cutpoints.length + 1;
    }

    /**
     * Returns the number of categories in this encoder.
     * @return {int} number of bins.
     */
    public int GetNumberOfCategories()
    {
        return fNBins;
    }

    /**
     * Clones the MCBinningEncoder object.
     *
     * @return {MCBinningEncoder} always null.
     */
    public MCBinningEncoder Clone(){
        return null;
    }

    /**
     * Creates a MCBinningEncoder that has cutpoints recalculated based on bin frequencies
     * supplied.  This may result in fewer than the number of bin representatives.
     *
     * @param binCount {double[]} an array of bin frequencies; the dimension of the
     *                  array is equal to the number of categories in the
     *                  encoder.
     * @return {MCBinningEncoder} encoder.
     * @throws MCException
     */
    public MCBinningEncoder CreateRebinned(double[] binCount) throws MCException {

        MCBinningEncoder newEnc;
        double[] cutpts = fCutpoints.clone();
        boolean rebinned = ComputeCutpoints(binCount, cutpts);
        if (rebinned)
            newEnc = new MCBinningEncoder(cutpts);
        else
            newEnc = this.Clone();
        return newEnc;
    }

    /**
      * Method adjust the binning based on the data distribution supplied as an array in
      * binCount.
     * @param binCount an array of bin frequencies; the dimension of the
     *                array is equal to the number of categories in the
     *                encoder.
     * @throws MCException
     */
    public void AdjustBinning(double[] binCount) throws MCException {
        boolean rebinned = ComputeCutpoints(binCount, fCutpoints);
        if (rebinned) {
            int bin = 0;
            int kinner = 1;
            while (fCutpoints[bin] == -Double.MAX_VALUE && kinner != fCutpoints.length){
                bin++;
                kinner++;
            }
            int first = bin;
            while (kinner != fCutpoints.length && fCutpoints[kinner] < Double.MAX_VALUE) {
                if (fCutpoints[bin] < fCutpoints[kinner]) {
                    fCutpoints[++bin] = fCutpoints[kinner];
                }
                kinner++;
            }
            double[] tmpCutoffs = new double[bin - first + 1];
            System.arraycopy(fCutpoints, first, tmpCutoffs, 0, bin - first + 1);
            fCutpoints = tmpCutoffs;
            fNBins = fCutpoints.length + 1;
        }
    }

    public void Display(){}

/**
 * Method that computes cutpoints array adjusted for empty bins.
 *
 * @param binData   an array of bin frequencies; the dimension of the
 *                  array is equal to the number of categories in the
 *                  encoder.
 * @param cutpoints an array for computed bin representative values;
 *                  the dimension of the array is one less than the
 *                  number of categories in the encoder.
 * @return {boolean}, true if empty bins exist, false otherwise.
 * @throws MCException
 */
    private boolean ComputeCutpoints(double[] binData, double[] cutpoints) throws MCException {
        int k, kinner, thisBin, bin;
        boolean newCutsComputed=false;

        int numCats = binData.length;
        int nonemptyBins = 0;
        for (k=0; k< numCats; k++){
            if (binData[k] > 0){
                nonemptyBins++;
            }
        }

        MCASSERT.Assert(fNBins == numCats, "MCXML_NAMESPACE::MCBinningEncoder::ComputeCutpoints: fNBins == numCats");

        // this encoder is binned so it must have at least 2 non-empty bins
        MCASSERT.Assert(nonemptyBins > 1, "MCXML_NAMESPACE::MCBinningEncoder::ComputeCutpoints: at least 2 nonempty bins");

        if (nonemptyBins < numCats && nonemptyBins > 1) {
            double cut = fCutpoints[0];
            bin = 0;
            kinner = 0;
            if (binData[bin]==0){
                ++kinner;
                while (kinner<numCats) {
                    if (binData[kinner] > 0) {
                        cut = fCutpoints[kinner];
                        bin = kinner;
                        break;
                    }
                    ++kinner;
                }
                MCASSERT.Assert(binData[kinner] > 0, "MCXML_NAMESPACE::MCBinningEncoder::ComputeCutpoints: nonempty bin exists");

                for (k = 0; k<kinner; k++) {
                    cutpoints[k] = -Double.MAX_VALUE;
                }
            }
            for (kinner = bin + 1 ; kinner < (numCats - 1); kinner++) {
                if (!(binData[kinner] > 0)) {
                    boolean foundNZ = false;
                    thisBin = ++kinner;
                    while (thisBin < numCats) {
                        if (binData[thisBin] > 0) {
                            foundNZ = true;
                            break;
                         }
                        ++thisBin;
                    }
                    if (foundNZ) {
                        //calculate the average to be a cut point
                        cut = 0.5*(fCutpoints[bin] + fCutpoints[thisBin-1]);
                        for (k = bin; k < thisBin; ++k) {
                            cutpoints[k] = cut;
                        }
                        kinner = thisBin;
                        if (thisBin<(numCats-1)) {
                            cut = fCutpoints[thisBin];
                        } else {
                            break;
                        }
                        bin = thisBin;
                    } else {
                        for (k = bin; k < (numCats - 1); k++) {
                            cutpoints[k] = Double.MAX_VALUE;
                        }
                    }
                } else {
                    cut = fCutpoints[kinner];
                    bin = kinner;
                }
            }
            //if the last category is empty, its lower cut point is pushed to the maximum
            if (binData[numCats-1]==0) {
                cutpoints[numCats -2] = Double.MAX_VALUE;
            }
            newCutsComputed=true;
        }// else no empty bins, or fewer than 2 nonempty bins: nothing is computed
        return newCutsComputed;
    }




}
