package com.obvezo.scoring.provider.name;

import com.obvezo.scoring.copyright.Copyright;

/**
 * Class represents output fields.
 */
@Copyright()
public class ScoringNameField 
{
	
	private String fField; 					///< Field name
	private String fModel; 					///< Model Name
	private String fTargetField;
	private Object fValue;					///< Value used for SCORING_SOURCE_CONSTANT, or field number used 
											///< for SCORING_SOURCE_RECORDS
	private String fResult;					///< Output name of a field.
	private String group;
	private int fSequence;
	
	
	/**
	 * Default constructor.
	 */
	public ScoringNameField()
	{
		
	}

	/**
	 * Constructor.
	 * @param field Field name.
	 * @param model Model name.
	 * @param targetfield Target field name.
	 * @param value Constant value.
	 * @param result Output name of the field.
	 * @param sequence Field order inside of type.
	 */
	public ScoringNameField(String field, String model, String targetfield, Object value, String result, int sequence)
	{
		fField = field; 
		fModel = model;
		fTargetField = targetfield;
		fValue = value;
		fResult = result;
		fSequence = sequence;
	}

	///GETTER AND SETTER
	
	/**
	 * Retrieve field name.
	 * @return Field name.
	 */
	public String GetField()
	{
		return fField;
	}	
	
	/**
	 * Reset field name.
	 * @param field New field name.
	 */
	public void SetField(String field)
	{
		fField = field;
	}

	/**
	 * Retrieve model name.
	 * @return Model name.
	 */
	public String GetModel()
	{
		return fModel;
	}
	
	
	/**
	 * Reset model name.
	 * @param model New model name.
	 */
	public void SetModel(String model)
	{
		fModel = model;
	}

	/**
	 * Retrieve Targetfield.
	 * @return Targetfield.
	 */
	public String GetTargetField()
	{
		return fTargetField;
	}	

	/**
	 * Reset value of targetfield.
	 * @param targetfield value of targetfield.
	 */
	public void SetTargetField(String targetfield)
	{
		fTargetField = targetfield;
	}

	/**
	 * Retrieve value of Constant or field number.
	 * @return Value.
	 */
	public String GetValue()
	{
		return fValue.toString();
	}

	/**
	 * Reset value of Constant or field number.
	 * @param value new value.
	 */
	public void SetValue(String value)
	{
		fValue = value;
	}
	
	/**
	 * Retrieve output name of the field
	 * @return Output name of the field
	 */
	public String GetResult()
	{
		return fResult;
	}
	
	/**
	 * Reset output name of the field
	 * @param result new output name
	 */
	public void SetResult(String result)
	{
		fResult = result;
	}

	/**
	 * Retrieve sequence number of the field within it's source.<p/>
	 * Fields for the certain source (SCORING_SOURCE_CONSTANT, SCORING_SOURCE_RECORDS ...) are 
	 * extracted into corresponding arrays, but all fields should be pre-ordered in real output.
	 * To do it we order fields by type, and sequence number defines the order inside 
	 * source group.
	 * @return sequence number of the field within it's source.
	 */	
	public int GetSequence()
	{
		return fSequence;
	}

	/**
	 * Reset sequence number of the field within it's source.
	 * @param sequence New sequence number of the field within it's source.
	 */	
	public void SetSequence(int sequence)
	{
		fSequence = sequence;
	}

	/**
	 * Increase sequence number of the field within it's source.
	 * @return sequence number before the increase
	 */	
	public int IncreseSequence()
	{
		return fSequence++;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
	
}
