package com.obvezo.scoring.util;

import com.obvezo.scoring.copyright.Copyright;

import java.util.LinkedHashMap;

/**
 * A value: empty, a scalar (bool, integer, real, string) or a map of named values.
 */
@Copyright()
public class Value {

	public enum VALTYPE {
		VT_EMPTY,
		VT_BOOL,
		VT_INTEGER,
		VT_REAL,
		VT_STRING,
		VT_MAP
	}

	private VALTYPE fType = VALTYPE.VT_EMPTY;
	private Object fValue = null;
	private LinkedHashMap<String, Value> fMap = null;

	public Value() {
	}

	public Value(boolean value) {
		SetValue(value);
	}

	public Value(String value) {
		fType = VALTYPE.VT_STRING;
		fValue = value;
	}

	public Value(double value) {
		fType = VALTYPE.VT_REAL;
		fValue = value;
	}

	public VALTYPE GetType() {
		return fType;
	}

	public boolean GetBool() {
		return fType == VALTYPE.VT_BOOL && (Boolean) fValue;
	}

	public void SetValue(boolean value) {
		fType = VALTYPE.VT_BOOL;
		fValue = value;
	}

	/**
	 * The string form of a scalar; a whole real has no fraction ("2", not "2.0").
	 */
	public String GetString() {
		if (fType == VALTYPE.VT_REAL) {
			double real = (Double) fValue;
			if (real == Math.rint(real) && Math.abs(real) < 1e15) {
				return Long.toString((long) real);
			}
		}
		return (fValue == null) ? "" : fValue.toString();
	}

	/**
	 * The number of a numeric scalar; NaN for any other value.
	 */
	public double GetReal() {
		return (fValue instanceof Number) ? ((Number) fValue).doubleValue() : Double.NaN;
	}

	/**
	 * Names of a map's values, in the order they were added.
	 */
	public String[] Names() {
		return (fMap == null) ? new String[0] : fMap.keySet().toArray(new String[0]);
	}

	public boolean Contains(String name) {
		return fMap != null && fMap.containsKey(name);
	}

	/**
	 * The named value of a map, null when there is none.
	 * @throws MCException when this value is not a map
	 */
	public Value Get(String name) throws MCException {
		MCASSERT.Assert(fType == VALTYPE.VT_MAP, "Value.Get: value is a map");
		return fMap.get(name);
	}

	/**
	 * Adds a named empty value once and answers the named value; an empty value becomes a map.
	 * @throws MCException when this value holds a scalar
	 */
	public Value Add(String name) throws MCException {
		if (fType == VALTYPE.VT_EMPTY) {
			fType = VALTYPE.VT_MAP;
			fMap = new LinkedHashMap<String, Value>();
		}
		MCASSERT.Assert(fType == VALTYPE.VT_MAP, "Value.Add: value is a map");
		fMap.putIfAbsent(name, new Value());
		return fMap.get(name);
	}
}
