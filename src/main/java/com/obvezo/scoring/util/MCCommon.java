/*
 * Static helpers that copy lists into arrays and grow or shrink a list in place to a given length.
 */
package com.obvezo.scoring.util;

import com.obvezo.scoring.copyright.Copyright;

import java.util.ArrayList;

@Copyright()
public class MCCommon {
	/** This represents the first value in the discretization schema */
    public final static int kMinValue = 0;
    /** This represents missing values */
    public final static int kMissingValue = -1;
    
    public static double[] toArray(ArrayList<Double> source){
		int size = source.size();
		double[] retVal = new double[size];
		for(int i=0;i<size;i++)
			retVal[i] = source.get(i).doubleValue();
		return retVal;
	}
	
	public static String[] toStringArray(ArrayList<String> source){
		int size = source.size();
		String[] retVal = new String[size];
		for(int i=0;i<size;i++)
			retVal[i] = source.get(i);
		return retVal;
	}	
    
	public static <E> void resize(ArrayList<E> source,int newSize){
		int size = source.size();
		if(size > newSize){
			// Removing from the end avoids shifting, so size 5 to newSize 3 removes indices 4 then
			// 3.
			for(int j=size-1;j>=newSize;j--)
				source.remove(j);
		}
		else if(size < newSize){
			// Growth appends null entries, so new slots read as null.
			for(int j=size;j<newSize;j++)
				source.add(null);
		}
	}
}
