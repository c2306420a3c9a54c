/*
 * Keeps an ordered list of scoring variables together with bookkeeping that depends on their
 * positions: counts of continuous and categorical entries, the index of the single target, the
 * index of a frequency-weight variable, and an array of indices of output-role variables with one
 * designated first response. Variables enter through the AddContVar and AddCatVar overloads, or
 * through AddNewVar for an already built variable. The overloads build the variable and, for
 * preset categories, fill its encoder before appending it. Every add appends at the end, so a
 * returned index stays valid until a removal. RemoveVar shifts each stored index above the removed
 * slot down by one. Lookups go by position or by exact name, and three count fields are plain
 * values that callers set and read.
 */
package com.obvezo.scoring.metadata;

import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCEncoder.EncoderType;
import com.obvezo.scoring.metadata.MCVariable.MeasureLevel;
import com.obvezo.scoring.metadata.MCVariable.VariableRole;
import com.obvezo.scoring.metadata.MCVariable.WRoundingOption;
import com.obvezo.scoring.util.MCASSERT;
import com.obvezo.scoring.util.MCException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Position in fVariables is the identity every other field refers to, so all the index fields must
 * be adjusted together whenever an entry is removed.
 */
@Copyright
public class MCVarList {
	private ArrayList<MCVariable> fVariables = new ArrayList<MCVariable>();
	/**
	 * Counts only entries added as continuous; weight variables added through AddNewVar go into
	 * neither this count nor the categorical one.
	 */
	private int  fNumContVar;
	private int  fNumCatVar;
	/**
	 * -1 means no target; at most one variable holds the target role at a time.
	 */
	private int  fTargetIndex;
	/**
	 * Mirrors one entry of fMultipleResponses: normally the first output variable recorded, or -1
	 * when the array is empty.
	 */
	private int  fResponseIndex;
	private int  fWeightIndex;  
	private boolean fListwise;
	private double 	fUnweightedCount;
	private double	fWeightedCount;
	private double 	fDroppedCount;
	/**
	 * Indices of output-role variables in the order they were recorded; the array is replaced by a
	 * new one of a different length on every change rather than resized.
	 */
	private int[]  fMultipleResponses = new int[0];
	
	
	/**
	* construction
	*/
	public MCVarList ()    {    
		// Each index field starts at -1, the value every method tests for "absent".
		fNumContVar = 0;
        fNumCatVar = 0;
        fTargetIndex = -1;
        fResponseIndex = -1;
        fWeightIndex = -1;
        fListwise= false;
        fUnweightedCount=0;
        fWeightedCount=0;
        // The dropped count starts at -1, while the weighted and unweighted counts start at 0.
        fDroppedCount=-1;
	}
    
    
    /**
	* Add new continuous variable
	*/
	public int AddContVar(String varName, String varLabel, VariableRole varRole) throws MCException {
        // The new variable is appended, so its index is the size before the add; with 4 variables
        // already listed the call returns 4. An empty or duplicate name gives -1 and adds nothing,
        // provided the assertion does not end the call first.
        int ind = fVariables.size ();
        MCASSERT.Assert(!"".equals(varName), "MCVarList.AddContVar: varName not empty");
        if (ind < 0 || "".equals(varName)) {
            ind = -1; 
            
        }
        else {
            // Names must be unique because FindVariable returns only the first match, so a second
            // variable with the same name could never be found by name.
            if (FindVariable(varName) >= 0) { //check if already in the list
                ind = -1;
                MCASSERT.Assert(false, "MCVarList.AddContVar: varName is already in list");
            }
            
            if (ind >= 0) {
                MCContVar cv = new MCContVar(varName, varLabel, varRole);
                fVariables.add(cv);
                fNumContVar ++;

                //set target
                if (varRole == VariableRole.kTargetVar) {
                	// After the append, size()-1 equals ind, so the target index and the returned
                	// index are the same slot.
                	MCASSERT.Assert(fTargetIndex==-1, "MCVarList.AddCatVar: target is unique");
                    fTargetIndex = fVariables.size()-1;
                }
                // Output-role variables are appended to the multiple-response list, and the first
                // one recorded also becomes fResponseIndex.
                if (varRole == VariableRole.kOutputVar){
                	AddResponseVariable(fVariables.size()-1);
                }
            }
        }    
        return ind;
	}   


	
	/**
	* Add new continuous variable
	*/
	public int AddContVar(String varName, String varLabel, double minValue, double maxValue,  VariableRole varRole, boolean isBinned, int nBins) throws MCException {
        int ind = fVariables.size ();
        MCASSERT.Assert(minValue <= maxValue, "MCVarList.AddContVar: minValue <= maxValue");
        // Binning needs at least two bins and a non-empty range. A call with minValue equal to
        // maxValue passes the previous check but fails this one when isBinned is true.
        MCASSERT.Assert(!isBinned || (nBins > 1 && minValue < maxValue), "MCVarList.AddContVar: nBins > 1 && minValue < maxValue");
        MCASSERT.Assert(!"".equals(varName), "MCVarList.AddContVar: varName not empty");

        if (ind < 0 || "".equals(varName)) {
            ind = -1; 

        }
        else {
            if (FindVariable(varName) >= 0) { //check if already in the list
                ind = -1;
                MCASSERT.Assert(false, "MCVarList.AddContVar: varName is already in list");
            }

            if (ind >= 0) {
                MCContVar cv = new MCContVar(varName, varLabel, minValue, maxValue, varRole, isBinned, nBins);
                fVariables.add(cv);
                fNumContVar ++;

                //set target
                if (varRole == VariableRole.kTargetVar) {
                    MCASSERT.Assert(fTargetIndex==-1, "MCVarList.AddCatVar: target is unique");
                    fTargetIndex = fVariables.size()-1;
                }
                if (varRole == VariableRole.kOutputVar){
                	AddResponseVariable(fVariables.size()-1);
                }
            }
        }    
        return ind;
	}    
	

	
	/**
	* Add new continuous variable from a set points
	*/
	public int AddContVar(String varName, String varLabel, double[] cutPoints, boolean isBinned, VariableRole varRole) throws MCException {
        // At least one cut point is required before anything else is checked.
        MCASSERT.Assert(cutPoints.length > 0, "MCVarList.AddContVar: cutPoints.size() > 0"); 
        int ind = fVariables.size ();
        MCASSERT.Assert(!"".equals(varName), "MCVarList.AddContVar: varName not empty");

        if (ind < 0 || "".equals(varName)) {
            ind = -1; 

        }
        else {
            if (FindVariable(varName) >= 0) { //check if already in the list
                ind = -1;
                MCASSERT.Assert(false, "MCVarList.AddContVar: varName is aleady in list");
            }

            if (ind >= 0) {
                MCContVar cv = new MCContVar(varName, varLabel, cutPoints, isBinned, varRole);
                fVariables.add(cv);
                fNumContVar ++;

                //set target
                if (varRole == VariableRole.kTargetVar) {
                    MCASSERT.Assert(fTargetIndex==-1, "MCVarList.AddCatVar: target is unique");
                    fTargetIndex = fVariables.size()-1;
                }
                if (varRole == VariableRole.kOutputVar){
                	AddResponseVariable(fVariables.size()-1);
                }
            }
        }     
        return ind;
	}    

  
	/**
	* Add new continuous variable
	*/
	public int AddContVar(String varName, String varLabel, double minValue, double maxValue, double[] cutPoints, boolean isBinned, VariableRole varRole) throws MCException {
        // Unlike the min/max overload without cut points, this overload checks no ordering of
        // minValue and maxValue.
        MCASSERT.Assert(cutPoints.length > 0, "MCVarList.AddContVar: cutPoints.length > 0");
        
        int ind = fVariables.size ();
        MCASSERT.Assert(!"".equals(varName), "MCVarList.AddContVar: varName not empty");

        if (ind < 0 || "".equals(varName)) {
            ind = -1; 

        }
        else {
            if (FindVariable(varName) >= 0) { //check if already in the list
                ind = -1;
                MCASSERT.Assert(false, "MCVarList.AddContVar: varName is aleady in list");
            }

            if (ind >= 0) {
                MCContVar cv = new MCContVar(varName, varLabel, minValue, maxValue, cutPoints, isBinned, varRole);
                fVariables.add(cv);
                fNumContVar ++;

                //set target
                if (varRole == VariableRole.kTargetVar) {
                    MCASSERT.Assert(fTargetIndex==-1, "MCVarList.AddCatVar: target is unique");
                    fTargetIndex = fVariables.size()-1;
                }
                if (varRole == VariableRole.kOutputVar){
                	AddResponseVariable(fVariables.size()-1);
                }
            }
        }     
        return ind;
	}    
	
	/**
	* Add new categorical variable
	*/
	public int AddCatVar(String varName, String varLabel, int numCategories, MeasureLevel mLevel, VariableRole varRole) throws MCException {
        int ind = fVariables.size ();
        MCASSERT.Assert(!"".equals(varName), "MCVarList.AddCatVar: varName not empty");

        if (ind < 0 || "".equals(varName)) {
            ind = -1;  

        }
        else {
            if (FindVariable(varName) >= 0) { //check if already in the list
                ind = -1;
                MCASSERT.Assert(false, "MCVarList.AddCatVar: varName is already in list");
            }

            if (ind >= 0) {
                // The category count goes straight to MCCatVar, and no encoder values are filled
                // here, unlike the overloads that take value arrays.
                MCCatVar cv = new MCCatVar(varName, varLabel, numCategories, mLevel, varRole, false);
                fVariables.add(cv);
                fNumCatVar ++;
                //set target
                if (varRole == VariableRole.kTargetVar) {
                	MCASSERT.Assert(fTargetIndex==-1, "MCVarList.AddCatVar: target is unique");
                    fTargetIndex = fVariables.size()-1;
                }
                if (varRole == VariableRole.kOutputVar){
                	AddResponseVariable(fVariables.size()-1);
                }
            }
        }
        return ind;
	}  
	
	/**
	* Add new categorical variable
	*/
	public int AddCatVar(String varName, String varLabel, double[] catValues,  VariableRole varRole) throws MCException {
        int ind = fVariables.size ();
        MCASSERT.Assert(catValues.length >= 1, "MCVarList.AddCatVar: catValues.length >= 1");
        MCASSERT.Assert(!"".equals(varName), "MCVarList.AddCatVar: varName not empty");

        if (ind < 0 || "".equals(varName)) {
            ind = -1;  

        }
        else {
            if (FindVariable(varName) >= 0) { //check if already in the list
                ind = -1;
                MCASSERT.Assert(false, "MCVarList.AddCatVar: varName is aleady in list");
            }

            if (ind >= 0) {
                // The category count is the array length. The variable is built as numeric
                // categorical so that its encoder can be cast to MCCatNumEncoder below.
                MCVariable cv = new MCCatVar(varName, varLabel, catValues.length, MeasureLevel.kNumericCategorical, varRole, false);
                MCCatNumEncoder encoder = (MCCatNumEncoder)cv.GetEncoder();
                // Values are encoded in array order before the variable is appended, so the
                // encoder is already filled once the variable can be reached through the list.
                for (int i = 0; i < catValues.length; i++){
                	encoder.Encode(catValues[i]);
                }
             
                fVariables.add(cv);
                fNumCatVar ++;
                //set target
                if (varRole == VariableRole.kTargetVar) {
                	MCASSERT.Assert(fTargetIndex==-1, "MCVarList.AddCatVar: target is unique");
                    fTargetIndex = fVariables.size()-1;
                }
                if (varRole == VariableRole.kOutputVar){
                	AddResponseVariable(fVariables.size()-1);
                }
            }
        }
        return ind;

	}
	
	/**
	* Add new categorical variable
	*/
	public int AddCatVar(String varName, String varLabel, double[] catValues, double[] catSumFreqWts, VariableRole varRole) throws MCException {
        int ind = fVariables.size ();
        MCASSERT.Assert(catValues.length >= 1, "MCVarList.AddCatVar: catValues.size() >= 1");
        MCASSERT.Assert(!"".equals(varName), "MCVarList.AddCatVar: varName not empty");

        if (ind < 0 || "".equals(varName)) {
            ind = -1;  

        }
        else {
            if (FindVariable(varName) >= 0) { //check if already in the list
                ind = -1;
                MCASSERT.Assert(false, "MCVarList.AddCatVar: varName is aleady in list");
            }

            if (ind >= 0) {
                // The summed frequency weights per category are passed to the constructor together
                // with the count taken from catValues.
                MCVariable cv = new MCCatVar(varName, varLabel, catSumFreqWts, catValues.length, MeasureLevel.kNumericCategorical, varRole, false);
                MCCatNumEncoder encoder = (MCCatNumEncoder)cv.GetEncoder();
                for (int i = 0; i < catValues.length; i++){
                	encoder.Encode(catValues[i]);
                }
             
                fVariables.add(cv);
                fNumCatVar ++;
                //set target
                if (varRole == VariableRole.kTargetVar) {
                	MCASSERT.Assert(fTargetIndex==-1, "MCVarList.AddCatVar: target is unique");
                    fTargetIndex = fVariables.size()-1;
                }
                if (varRole == VariableRole.kOutputVar){
                	AddResponseVariable(fVariables.size()-1);
                }
            }
        }
        return ind;
	}
	

	/**
	* Add new categorical variable
	*/
	public int AddCatVar(String varName, String varLabel, ArrayList<String> catLabels,  VariableRole varRole) throws MCException {
        int ind = fVariables.size ();
        MCASSERT.Assert(catLabels.size() >= 1, "MCVarList.AddCatVar: catValues.size() >= 1");
        MCASSERT.Assert(!"".equals(varName), "MCVarList.AddCatVar: varName not empty");

        if (ind < 0 || "".equals(varName)) {
            ind = -1;  

        }
        else {
            if (FindVariable(varName) >= 0) { //check if already in the list
                ind = -1;
                MCASSERT.Assert(false, "MCVarList.AddCatVar: varName is already in list");
            }

            if (ind >= 0) {
                // String categories use kStringCategorical, whose encoder is cast to
                // MCStringEncoder and fed the labels in list order.
                MCVariable cv = new MCCatVar(varName, varLabel, catLabels.size(),MeasureLevel.kStringCategorical , varRole, false);
                MCStringEncoder encoder = (MCStringEncoder)cv.GetEncoder();
                for (int i = 0; i < catLabels.size(); i++){
                	encoder.Encode(catLabels.get(i));
                }
             
                fVariables.add(cv);
                fNumCatVar ++;
                //set target
                if (varRole == VariableRole.kTargetVar) {
                	MCASSERT.Assert(fTargetIndex==-1, "MCVarList.AddCatVar: target is unique");
                    fTargetIndex = fVariables.size()-1;
                }
                if (varRole == VariableRole.kOutputVar){
                	AddResponseVariable(fVariables.size()-1);
                }
            }
        }
        return ind;

	}
	
	/**
	* Add new categorical variable
	*/
	public int AddCatVar(String varName, String varLabel, ArrayList<String> catValues, double[] catSumFreqWts, VariableRole varRole) throws MCException {
        int ind = fVariables.size ();
        MCASSERT.Assert(catValues.size() >= 1, "MCVarList.AddCatVar: catValues.size() >= 1");
        // Each category needs one summed weight, so both collections must have the same length.
        MCASSERT.Assert(catValues.size() == catSumFreqWts.length, "MCVarList.AddCatVar: catValues.size()==catSumFreqWts.size()");
        MCASSERT.Assert(!"".equals(varName), "MCVarList.AddCatVar: varName not empty");

        if (ind < 0 || "".equals(varName)) {
            ind = -1;  

        }
        else {
            if (FindVariable(varName) >= 0) { //check if already in the list
                ind = -1;
                MCASSERT.Assert(false, "MCVarList.AddCatVar: varName is already in list");
            }

            if (ind >= 0) {
                MCVariable cv = new MCCatVar(varName, varLabel, catSumFreqWts, catValues.size(), MeasureLevel.kStringCategorical, varRole, false);
                MCStringEncoder encoder = (MCStringEncoder)cv.GetEncoder();
                for (int i = 0; i < catValues.size(); i++){
                	encoder.Encode(catValues.get(i));
                }
             
                fVariables.add(cv);
                fNumCatVar ++;
                //set target
                if (varRole == VariableRole.kTargetVar) {
                	MCASSERT.Assert(fTargetIndex==-1, "MCVarList.AddCatVar: target is unique");
                    fTargetIndex = fVariables.size()-1;
                }
                if (varRole == VariableRole.kOutputVar){
                	AddResponseVariable(fVariables.size()-1);
                }
            }
        }
        return ind;
	}
	
	/**
	* Add new categorical variable
	*/
	public int AddCatVar(String varName, String varLabel, double[] catValues, ArrayList<String> catLabels,  VariableRole varRole) throws MCException {
        // Delegates the add to the unlabeled overload, then attaches the labels to the new
        // variable's encoder. Labels pair with values by position, which is why the lengths must
        // agree.
        MCASSERT.Assert(catValues.length == catLabels.size(), "MCVarList.AddCatVar: catLabels.size()==catValues.size()");
        int res = AddCatVar(varName, varLabel, catValues, varRole);
        if (res != -1){
            // The delegate appends at the end, so a successful result is the last index.
            MCASSERT.Assert(res == fVariables.size()-1, "MCVarList.AddCatVar: result == fVariables.size() - 1");
            MCEncoder encoder = fVariables.get(res).GetEncoder();
            MCASSERT.Assert(encoder != null, "MCVarList.AddCatVar: encoder");
            encoder.SetValueLabels(catLabels); 
        }
        return res;
	}
	
	/**
	* Add new categorical variable
	*/
	public int AddCatVar(String varName, String varLabel, double[] catValues,double[] catSumFreqWts, ArrayList<String> catLabels,  VariableRole varRole) throws MCException {
        MCASSERT.Assert(catValues.length == catLabels.size(), "MCVarList.AddCatVar: catLabels.size()==catValues.size()");
        int res = AddCatVar(varName, varLabel, catValues, catSumFreqWts, varRole);
        if (res != -1){
            MCASSERT.Assert(res == fVariables.size()-1, "MCVarList.AddCatVar: result == fVariables.size() - 1");
            MCEncoder encoder = fVariables.get(res).GetEncoder();
            MCASSERT.Assert(encoder != null, "MCVarList.AddCatVar: encoder");
            encoder.SetValueLabels(catLabels); 
        }
        return res;
	}
	
	/**
	* Add new categorical variable
	*/
	public int AddCatVar(String varName, String varLabel, ArrayList<String> catValues, ArrayList<String> catLabels,  VariableRole varRole) throws MCException {
        MCASSERT.Assert(catValues.size() == catLabels.size(), "MCVarList.AddCatVar: catLabels.size()==catValues.size()");
        // On -1 from the delegate (empty or duplicate name), no labels are set and -1 is passed
        // back.
        int res = AddCatVar(varName, varLabel, catValues,  varRole);
        if (res != -1){
            MCASSERT.Assert(res == fVariables.size()-1, "MCVarList.AddCatVar: result == fVariables.size() - 1");
            MCEncoder encoder = fVariables.get(res).GetEncoder();
            MCASSERT.Assert(encoder != null, "MCVarList.AddCatVar: encoder");
            encoder.SetValueLabels(catLabels); 
        }
        return res;
	}
	
	/**
	* Add new categorical variable
	*/
	public int AddCatVar(String varName, String varLabel, ArrayList<String> catValues,double[] catSumFreqWts, ArrayList<String> catLabels,  VariableRole varRole) throws MCException {
        MCASSERT.Assert(catValues.size() == catLabels.size(), "MCVarList.AddCatVar: catLabels.size()==catValues.size()");
        MCASSERT.Assert(catValues.size() == catSumFreqWts.length, "MCVarList.AddCatVar: catValues.size()==catSumFreqWts.size()");
        int res = AddCatVar(varName, varLabel, catValues, catSumFreqWts,varRole);
        if (res != -1){
            MCASSERT.Assert(res == fVariables.size()-1, "MCVarList.AddCatVar: result == fVariables.size() - 1");
            MCEncoder encoder = fVariables.get(res).GetEncoder();
            MCASSERT.Assert(encoder != null, "MCVarList.AddCatVar: encoder");
            encoder.SetValueLabels(catLabels); 
        }
        return res;
		
	}
	
	
	public int SetWeightVar(String varName, String varLabel, WRoundingOption roundingOption){
		// Looks up an existing variable by name and adds nothing. Only a call made while
		// fWeightIndex is -1 takes effect. If the name is not found, -1 is stored and returned, so
		// a later call can still set the weight.
		int ind = FindVariable(varName);
		if (fWeightIndex == -1){
			fWeightIndex = ind;
		}
		return fWeightIndex;
	}

	
	/**
	* Add variable to list
	*/
	public int AddNewVar(MCVariable v)  throws MCException {
	    int ind  = -1;
	    int result = -1;

	    // A null or already-named variable is rejected with -1 and leaves every field unchanged.
	    if(v == null) {
	        return -1;
	    }

	    ind = FindVariable(v.GetVariableName());
	    if(ind !=-1) {
	        return -1;
	    }

	    //add variable in list 
	    ind = fVariables.size();
	    result = ind;
	    // Both categorical measure levels count toward fNumCatVar.
	    if(v.GetMeasureLevel()==MeasureLevel.kNumericCategorical||v.GetMeasureLevel()==MeasureLevel.kStringCategorical){
	        //add categorical
	        fVariables.add(v);
	        fNumCatVar++;
	    }
	    else if (v.GetMeasureLevel()==MeasureLevel.kContinuous ){
	        //add continuous
	        fVariables.add(v);
	        fNumContVar++;
	    }
	    else if (v.GetMeasureLevel()==MeasureLevel.kFreqWeightML){
	    	// A new frequency weight replaces the old one. RemoveVar shifts the later indices
	    	// down, then the new variable is appended at the last slot. For example, with 6
	    	// variables and the weight at 2, the removal leaves 5 and the new weight lands at
	    	// index 5. Weight variables count toward neither total.
	    	if (fWeightIndex!=-1){
	    		RemoveVar(fWeightIndex);
	    		fVariables.add(v);
	    		fWeightIndex = fVariables.size() - 1;
	    	}
	    	else{
	    		fVariables.add(v);
	    		fWeightIndex = fVariables.size() - 1;
	    	}
	    	// For a weight variable the result is fWeightIndex, which differs from the precomputed
	    	// ind whenever an old weight was removed: 5 instead of 6 in the example above.
	    	result = fWeightIndex;
	    }

	    //set target
	    if (v.GetVariableRole()==VariableRole.kTargetVar){
	    	MCASSERT.Assert(fTargetIndex==-1, "MCVarList.AddCatVar: target is unique");
	        // Uses the slot just filled, which is correct for the branches above that append.
	        fTargetIndex = fVariables.size()-1;
	    }
	    if (v.GetVariableRole() == VariableRole.kOutputVar){
	    	AddResponseVariable(fVariables.size()-1);
        }

	    return result;
	}
	
	
	/**
	* Remove var
	*
	*/
	public boolean RemoveVar(int ind) throws MCException {
	    int sz = fVariables.size();

	    if(ind<0||ind>=sz) {
	        MCASSERT.Assert(false, "MCVarList.RemoveVar: ind>=0 && ind<Size()");
	        return false;
	    }

	    MCVariable mcv = fVariables.get(ind);

	    // The flags are read before the removal because the entry is gone afterwards.
	    boolean isCont = mcv.GetMeasureLevel()==MeasureLevel.kContinuous;
	    boolean isTarget = mcv.GetVariableRole()==VariableRole.kTargetVar;
	    boolean isFreqWeight = (ind == fWeightIndex);
	    // The entry at fWeightIndex is not counted as categorical, because AddNewVar adds weight
	    // variables to neither total.
	    boolean isCat = !isCont && !isFreqWeight;
	    
	    //remove
	    fVariables.remove(ind);
	    if(isCont) {
	        fNumContVar--;
	    }
	    else if (isCat) {
	        fNumCatVar--;
	    }

	    //remove target indicator
	    if (isTarget) {
	        fTargetIndex = -1;
	    }
	    else if(ind<fTargetIndex) {
	        fTargetIndex--;
	    }
	    // Called after fVariables.remove, so the response list is updated against the already
	    // shortened list.
	    RemoveResponseVariable(ind);
	    
        if(isFreqWeight) {	              
	        fWeightIndex = -1;
        }
        else if(ind<fWeightIndex) {
	        fWeightIndex--;
        }

	    return true;
	}
    
    
    
    /**
	* Remove var
	*
	*/
	public boolean RemoveVar(String varName) {
	    boolean removed = true;

	    // An unknown name returns false without asserting.
	    int ind = FindVariable(varName);
	    if(ind<0) {
	        removed = false;
	    }
	    if (removed){
	    	// Exceptions from the index overload are printed rather than passed on, so this
	    	// overload declares none.
	    	try {
	    		removed  = RemoveVar(ind);
	    	} catch (MCException ex){
	    		ex.printStackTrace();
	    	}
	    }
	    return removed;
	}

	
	//functions
    
    public int Size() { 
    	return fVariables.size();
    }
    
    public int GetNumContVar() { 
    	return fNumContVar; 
    }
    
    public int GetNumCatVar() { 
    	return fNumCatVar; 
    }
    
    
    /**
    * Set missing value replacement for a given var.
    *
    */
    public boolean SetMissingValueReplacement(int varInd, String value) throws MCException {
        int sz = fVariables.size();
        boolean replaced = true;

        // An out-of-range index returns false, provided the assertion does not end the call.
        if(varInd<0||varInd>=sz) {
            replaced = false;
            MCASSERT.Assert(false, "MCVarList.SetMissingValueReplacement: varInd>=0 && varInd<Size()");
        }
        else {
            MCVariable v= fVariables.get(varInd);
            v.SetMissingValueReplacement(value);
        }

        return replaced;
    }

	
	//access to variables
	
	public MCVariable GetVarAt(int ind)   
	{   
	    int sz = Size();
	    // Returns null rather than failing for any index outside 0..Size()-1.
	    if(ind>=0&&ind<sz)
	        return fVariables.get(ind);
	    return null;
	}

	public MCVariable GetVariable(String varName)   
	{ 
		MCVariable var = null;
	    int ind = FindVariable(varName);
	    if(ind>=0) {
	        var = GetVarAt(ind);
	    }
	    return var;
	}


	
	public MCVariable GetTargetVariable()   
	{ 
		MCVariable target = null;
	    // Returns null when no variable holds the target role.
	    if(fTargetIndex>=0) {
	    	target = fVariables.get(fTargetIndex);
	    }
	    return target;		
	}
    
    
   	public int GetTargetIndex() { 
   		return fTargetIndex; 
   	}
   	
   	/*Multiple response*/
   	public MCVariable GetTargetRespVariable()   
	{ 
		// fResponseIndex names one output variable, normally the first recorded; the full set is
		// in fMultipleResponses.
		MCVariable response = null;
	    if(fResponseIndex>=0) {
	    	response = fVariables.get(fResponseIndex);
	    }
	    return response;		
	}
    
   	public int GetTargetRespIndex() { 
   		return fResponseIndex; 
   	}

    public int[] GetMutipleResponseVariables(){
    	// Returns the internal array itself, so writes by a caller change this list's state. A
    	// caller holding it sees later changes only if it fetches the array again, because adds
    	// and removes replace the array.
    	return fMultipleResponses;
    }
	public MCVariable GetFreqWeightVariable()   
	{ 
		MCVariable wt = null;
	    if(fWeightIndex>=0) {
	    	wt = fVariables.get(fWeightIndex);
	    }
	    return wt;		
	}

	public int GetFreqWeightIndex() { 
		return fWeightIndex; 
	}

	public MCEncoder GetEncoderAt(int ind) { 		
		MCEncoder encoder = null;
		// Returns null for an out-of-range index instead of failing.
		if (ind >= 0 && ind < Size() ){
			encoder = fVariables.get(ind).GetEncoder(); 
		}
		return encoder; 
	}
  

   
    
    /**
	* Find index of the variable with the given name.
	* Return -1 if not found.
	*/
    public int FindVariable(String varName) {
        // Linear scan using exact, case-sensitive String.equals; the first match wins and null
        // entries are skipped. A null varName matches nothing and gives -1.
        int ind = -1;
        //search
        for (int j=0; j<Size(); j++) {
	    	if(fVariables.get(j) != null){
	            if ((fVariables.get(j).GetVariableName()).equals (varName)) {
	                ind = j;
	                break;
	            }
	        }
        }
        return ind;
    }
	
	
	/**
	* Get list of all predictors
	*/
	
	public void GetVarNames(ArrayList<String> list, String ioavar) {
		//fill in list of variable names
		list.clear();
	    // The given list is cleared first and then receives only the names of kInputVar variables,
	    // in list order.
	    for(int i= 0;i<Size();i++) {
	    	
	        //get in-only
	        if(fVariables.get(i).GetVariableRole() == VariableRole.kInputVar) {
	            //get input var
	    		list.add((fVariables.get(i).GetVariableName()));
	        }
	        else if( fVariables.get(i).GetVariableRole() == VariableRole.kOutputVar) {
	            //get ref var
	        	fVariables.get(i).GetVariableName();
	        }
	    }
	}
    
	/**
	 * Counts only kInputVar; kPossibleInputVar entries are counted separately by
	 * GetNumPossibleInputVars.
	 */
	public int GetNumInputVars(){
		int n = 0;
		for (int i = 0; i<Size(); i++){
			if(fVariables.get(i).GetVariableRole() == VariableRole.kInputVar  ) {
				n++;
			}
		}
		return n;
	}
	

	public int GetNumPossibleInputVars(){
		int n = 0;
		for (int i = 0; i<Size(); i++){
			if(fVariables.get(i).GetVariableRole() == VariableRole.kPossibleInputVar  ) {
				n++;
			}
		}
		return n;
	}
	/**
	* Get a list for number of categories of each variable of the input only 
	*/
	
	public ArrayList<Integer> GetNInputCats(){
		// Walks the list in the same order and with the same role test as GetVarNames, so the i-th
		// count belongs to the i-th name that method returns.
		ArrayList<Integer> numCats = new ArrayList<Integer>();
		for (int i = 0; i < Size(); i ++){
			//get in-only
            if(fVariables.get(i).GetVariableRole() == VariableRole.kInputVar) {
                numCats.add(fVariables.get(i).GetNumberOfCategories());
            }
		}
		return numCats;
	}
	
	
	/**
	* Get the number of categories for the target variable
	* 
	*/
   	public int  GetNTargetCats()
    {
        int nCats =0;           
        // Yields 0 when no target is set.
        if (fTargetIndex>=0 && fVariables.get(fTargetIndex) != null){
            nCats = (fVariables.get(fTargetIndex)).GetNumberOfCategories();
        }
        return nCats;
    }
	
	/**
	* Get the number of categories for the target response variable
	* 
	*/
   	public int  GetNOutputCats()
    {
        int nCats =0;           
        // Reads only the variable at fResponseIndex, not every entry of fMultipleResponses; yields
        // 0 when none is set.
        if (fResponseIndex>=0 && fVariables.get(fResponseIndex) != null){
            nCats = (fVariables.get(fResponseIndex)).GetNumberOfCategories();
        }
        return nCats;
    }
   	
   	
	/**
	* Get variable role at ind
	*/
	public VariableRole GetVariableRole(int ind) throws MCException {
		VariableRole result = VariableRole.kUndefinedVRole;
        // An out-of-range index or a null entry yields kUndefinedVRole, provided the assertion
        // does not end the call.
        if(ind<0||ind>=Size() || fVariables.get(ind) == null) {
    		MCASSERT.Assert(false, "MCVarList.GetVariableRole: ind >= 0 && ind < Size()");
    		return result;
    	}
        result = fVariables.get(ind).GetVariableRole();
        return result;
	}

	/**
	* Set variable role for var at ind
	*/
	public boolean SetVariableRole(int ind, VariableRole role) throws MCException
	{
	    boolean result = true;
	    if(ind<0||ind>=Size()) {
	        MCASSERT.Assert(false, "BNVarList.GetVariableRole: ind >= 0 && ind < Size()");
	        return false;
	    }

	    //if role target - check if unique
	    if(role== VariableRole.kTargetVar) {
	        // Only one target is allowed, so fTargetIndex is taken only while it is -1.
	        if(fTargetIndex>=0) {
	            MCASSERT.Assert(false, "BNVarList.SetVariableRole: target is unique");
	        }
	        else
	            fTargetIndex = ind;
	    }
	    else if (role == VariableRole.kOutputVar) {
	    	// Turning the current target into an output frees the target slot. ChangeVariableRole
	    	// then records the index unless it is already listed, and fills fResponseIndex if it
	    	// was -1.
	    	if(fVariables.get(ind).GetVariableRole() == VariableRole.kTargetVar) {
	        	fTargetIndex = -1;
	        }
	    	ChangeVariableRole(true, ind);
	    }
	    else{
	    	// Any other role frees the target slot if this variable held it.
	    	if(fVariables.get(ind).GetVariableRole() == VariableRole.kTargetVar) {
	        	fTargetIndex = -1;
	        }
	    	else if(fVariables.get(ind).GetVariableRole() == VariableRole.kOutputVar){
	    		MCASSERT.Assert(false, "Forbid to change role of a target response variable");
	    	}
	    }
	        

	    //set role
	    fVariables.get(ind).SetVariableRole(role);

	    return result;
	}
    
	
	/**
	* Update number of categories for all categorical variables in the list.
	*
	*/
	public int UpdateNumbersOfCategories()  {
	    int numCategories = 0;

	    for(int i= 0;i<Size();i++) {
	        // The result is the sum of each variable's returned value, taken over every entry
	        // regardless of role or measure level.
	        numCategories += fVariables.get(i).UpdateNumberOfCategories();
	    }
	    return numCategories;
	}


	   /**
	 *  Change target encoder
	 * 
	 */
	public boolean ChangeTargetEncoder(MCEncoder enc) throws MCException {
	    boolean valid = true;
	    MCASSERT.Assert(enc!=null, "MCVarList.ChangeTargetEncoder: enc");
	    MCASSERT.Assert(enc.GetEncoderType()==EncoderType.kStringCategorical  || enc.GetEncoderType()==EncoderType.kNumericCategorical, "MCVarList.ChangeTargetEncoder: enc type is OK");
	    MCASSERT.Assert(enc.GetNumberOfCategories()>0, "MCVarList.ChangeTargetEncoder: enc has categories");
	    // The result repeats the asserted checks and also requires an existing target, so the
	    // encoder is swapped only when all of them hold. The target is then cast to MCCatVar to
	    // take the new encoder.
	    valid = ( enc!=null && (enc.GetEncoderType()==EncoderType.kStringCategorical || enc.GetEncoderType()==EncoderType.kNumericCategorical) && enc.GetNumberOfCategories()>0 && fTargetIndex >= 0 && fVariables.get(fTargetIndex)!= null);
	    if (valid)
	    	((MCCatVar)fVariables.get(fTargetIndex)).ChangeEncoder(enc);
	    return valid;
	}

	 /**
	 *  Set ListwiseDeletion
	 * 
	 */
	    
	public void SetListwiseDeletion(boolean listwise){
		fListwise = listwise;
	}
		
	public boolean GetListwiseDeletion(){
		return  fListwise;
	}
	    
		
    /**
     *  Set the unweighted count
     * 
     */    
	public void SetUnWeightedCount(double unweightedcount){
		// Stored as given; the class never derives it from the variables.
		fUnweightedCount = unweightedcount;
	}
		
	public double GetUnWeightedCount (){
		return fUnweightedCount;
	}
		
    /**
     *  Set the weighted count
     * 
     */ 
	public void SetWeightedCount(double weightedcount){
		fWeightedCount = weightedcount;
	}
		
	public double GetWeightedCount(){
		return fWeightedCount;
	}

	public void SetDroppedCount(double droppedcount){
		fDroppedCount = droppedcount;
	}
		
	public double GetDroppedCount(){
		return fDroppedCount;
	}
	    

    /**
	* Class Persistence
	*/
	public  int WriteObjectXML(OutputStream os, int mc_file_major_version) {
		return 0;
	} 

	public  int ReadObjectXML(InputStream is) {
		return 0;
	}
	
	public  void Display() {

	}
	
	
	private boolean AddResponseVariable(int ind){
		// append ind to the response list; returns true if ind is a valid index
		
		boolean  result = false;
		
		// An index outside the current list leaves the array unchanged and returns false.
		if (fVariables.isEmpty() || ind <0 || ind > fVariables.size()-1){
			
		}
		else{
			// Only the first recorded output sets fResponseIndex. Starting empty, adding 3 gives
			// [3] with response 3, and adding 7 then gives [3, 7] with the response still 3.
			if (fResponseIndex == -1 && fMultipleResponses.length == 0){
				fResponseIndex = ind;	
			}
			// Grows the array by one through a copy; an index already present is appended again.
			int oldLength = fMultipleResponses.length;
			int[] tmp = new int[oldLength + 1];
			System.arraycopy(fMultipleResponses, 0, tmp, 0, oldLength);
			tmp[oldLength] = ind;
			fMultipleResponses = tmp;
			result = true;
		}
		return result;
	}
	
	
	private boolean RemoveResponseVariable(int ind){
		// drop ind from the response list and shift the indices behind it
		boolean  result = false;
		// Runs after the entry has left fVariables, so the old position ind can equal the new
		// size.
		if (ind <0 || ind > fVariables.size() ){
			
		}
		else{
		    int oldLength = fMultipleResponses.length;
		    // With no response recorded there is nothing to adjust, and the call still reports
		    // true.
		    if (fResponseIndex != -1 && oldLength != 0){
				for (int i = 0; i < oldLength; i++){
					// Drops the first occurrence of ind by copying the parts before and after it
					// into an array one shorter.
					if (fMultipleResponses[i] == ind){
						int[] tmp = new int[oldLength-1];
						if (i>0)
							System.arraycopy(fMultipleResponses, 0, tmp, 0, i);
						if (oldLength>i+1)
							System.arraycopy(fMultipleResponses, i+1, tmp, i, oldLength-i-1);
						
							fMultipleResponses = tmp;
						break;
					}
				}
				// Later variables moved down one slot, so their recorded indices follow: [3, 7]
				// with index 5 removed becomes [3, 6].
				if (fMultipleResponses.length != 0){
					for (int i = 0; i< fMultipleResponses.length; i++){
						if (fMultipleResponses[i] > ind){
							fMultipleResponses[i] -= 1;
						}
					}
				}
			
			    // Keeps fResponseIndex in step with the array. For [3, 7] with response 3,
			    // removing 3 leaves [6] and the response becomes 6; removing 1 instead leaves [2,
			    // 6] and the response drops to 2.
			    if (fMultipleResponses.length == 0){
			    	fResponseIndex = -1;
			    }
			    else if ( fMultipleResponses.length != 0 && ind == fResponseIndex){
			    	fResponseIndex = fMultipleResponses[0];
			    }
			    else if (ind < fResponseIndex){
			    	fResponseIndex--;
			    }
			    
				result = true;
		    }
		    else{
		    	result = true;
		    }
		}
		return result;
	}
	
	private boolean ChangeVariableRole(boolean addFlag, int ind){
		// add ind to or remove it from the response list
		boolean  result = false;
		if (fVariables.isEmpty() || ind <0 || ind >= fVariables.size() ){
			
		}
		else{
			int oldLength = fMultipleResponses.length;
			int pos = -1;
			// Looks up whether ind is already listed so that adding never duplicates it and
			// removing takes out only that entry.
			for (int i = 0; i<oldLength; i++){
				if (fMultipleResponses[i] == ind){
					pos = i;
					break;
				}
			}
			if (addFlag){
				if (pos == -1){
					int[] tmp = new int[oldLength+1];
					System.arraycopy(fMultipleResponses, 0, tmp, 0, oldLength);
					tmp[oldLength] = ind;
					fMultipleResponses = tmp;
				}
			}
			else{
				if (pos != -1){
					int[] tmp = new int[oldLength-1];
					// Copies the entries before pos and after it into an array one shorter,
					// keeping their order.
					if( pos > 0 )
						System.arraycopy(fMultipleResponses, 0, tmp, 0, pos);
					if (oldLength > pos+1)
						System.arraycopy(fMultipleResponses, pos+1, tmp, pos, oldLength-pos-1);

					fMultipleResponses = tmp;
				}
			}
		    // No indices shift here because no variable moves. fResponseIndex is only filled when
		    // it is -1 or cleared when the array empties, so removing the current response while
		    // others remain leaves fResponseIndex unchanged.
		    if (fMultipleResponses.length == 0){
		    	fResponseIndex = -1;
		    }
		    else if ( fMultipleResponses.length != 0 && fResponseIndex == -1){
		    	fResponseIndex = fMultipleResponses[0];
		    }
		}
		
		return result;
	}
}
