/*
 * Reads the opening part of a PMML document as a state machine driven by fFlow. It turns each
 * DataDictionary DataField into a variable in fVarList and records model facts (version, model
 * element, mining fields, extensions) in fModelAttr. startElement moves the state forward and
 * collects attributes, and endElement builds the finished variable and moves the state back or on.
 * Parsing stops early by throwing a SAXException that wraps an MCException with code kOK, so
 * callers must tell that normal stop apart from a real failure. setRoles marks targets and
 * predictors once the mining fields are known.
 */
package com.obvezo.scoring.model;

import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCCatVar;
import com.obvezo.scoring.metadata.MCEncoder;
import com.obvezo.scoring.metadata.MCVarList;
import com.obvezo.scoring.metadata.MCVariable;
import com.obvezo.scoring.metadata.MCVariable.MeasureLevel;
import com.obvezo.scoring.metadata.MCVariable.VariableRole;
import com.obvezo.scoring.metadata.MCVariable.VariableStorage;
import com.obvezo.scoring.model.ScoringConsts.ModelType;
import com.obvezo.scoring.util.MCCommon;
import com.obvezo.scoring.util.MCException;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

@Copyright
public class ScoringSAX2Handler extends DefaultHandler {
	/**
	 * Status codes with consecutive values 0 to 4; kOK is the code wrapped in the exception that
	 * ends parsing normally.
	 */
	public static int kUnknown = 0;
	public static int kOK = kUnknown + 1;
	public static int kWarning = kOK + 1;
	public static int kError = kWarning + 1;
	public static int kFatalError = kError + 1;

	/**
	 * Where the handler stands in the document; startElement reacts only to the elements expected
	 * in the current state and ignores the rest.
	 */
	public enum HandlerFlow {
		kStart,
		kPMMLStart,
		kHeaderStart,
		kHeaderEnd,
		kMiningBuildTaskStart,
		kMiningBuildTaskEnd,
		kDataDictionaryStart,
		kDataFieldStart,
		kValueStart,
		kValueEnd,
		kIntervalStart,
		kIntervalEnd,
		kDataFieldEnd,
		kDataDictionaryEnd,
		kTransDictionaryStart,
		kTransDictionaryEnd,
		kModelStart,
		kMiningSchemaStart,
		kDerivedFieldsStart,
		kDerivedFieldsEnd,
		kMiningSchemaEnd,
		kSegmentationStart,
		kSegmentStart,
		kBaseModelStart,
		kBaseModelEnd,
		kSegmentEnd,
		kSegmentationEnd,
		kModelEnd,
		kRefModelStart,
		kRefModelEnd,
		kPMMLEnd,
		kEnd
	}

	/**
	 * Only a PMML root element moves the handler out of kStart, so a document with any other root
	 * records nothing.
	 */
	private HandlerFlow fFlow = HandlerFlow.kStart;

	/**
	 * Holds the element name of the matched model so endElement can recognise its closing tag.
	 */
	private String fModel = null;
	/**
	 * Element names accepted as a model, matched against qName by linear search.
	 */
	private String[] fModelNames = ScoringScorerFactory.GetModelNames();
	private ScoringModelAttr fModelAttr = new ScoringModelAttr();
	/**
	 * Gains one variable per DataField and is handed to fModelAttr when DataDictionary closes.
	 */
	private MCVarList fVarList = new MCVarList();

	/**
	 * Scratch record for one DataField, filled in by startElement and turned into a variable at
	 * its end tag. A field counts as numeric and categorical until its attributes say otherwise.
	 */
	public class DataField {
		public String strName;
		public boolean isNumeric = true;
		public boolean isCategorical = true;
		public boolean isOrdinal = false;
		public String strLabel;
		public String strOpType;
		public String strDataType;
		public VariableRole role = VariableRole.kUndefinedVRole;
		public MeasureLevel mLevel = MeasureLevel.kUnknown;
		public VariableStorage storage = VariableStorage.kUnknownStorage;
		/**
		 * values and valuesD hold the valid values; labels lines up with them by position only
		 * when every Value carried a displayValue.
		 */
		public ArrayList<String> values = new ArrayList<String>();
		public ArrayList<Double> valuesD = new ArrayList<Double>();
		public ArrayList<String> labels = new ArrayList<String>();
		public ArrayList<String> valuesMissing = new ArrayList<String>();
		public ArrayList<Double> valuesMissingD = new ArrayList<Double>();
		public ArrayList<String> labelsMissing = new ArrayList<String>();
		/**
		 * A missing interval of exactly minus to plus Double.MAX_VALUE means none, and endElement
		 * then skips SetMissingInterval.
		 */
		public double missingUpper = Double.MAX_VALUE;
		public double missingLower = - missingUpper;
		/**
		 * A min and max that span the whole double range mean no Interval bound was given.
		 */
		public double max = Double.MAX_VALUE;
		public double min = - max;
		public boolean hasDataType = false;
		public String flagValue;
	
	};

	/**
	 * Non-null only between a DataField start tag and its end tag.
	 */
	private DataField fField = null;

	ScoringModelAttr GetModelAttr() {
		return fModelAttr;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The version attribute is stored as given, possibly null.
		if (fFlow == HandlerFlow.kStart && qName.equals("PMML")) {
			fFlow = HandlerFlow.kPMMLStart;
			String value = attributes.getValue("version");
			fModelAttr.SetVersion(value);
		}
		else if (fFlow == HandlerFlow.kPMMLStart && qName.equals("Header")) {
			fFlow = HandlerFlow.kHeaderStart;
		}
		else if (fFlow == HandlerFlow.kPMMLStart && qName.equals("MiningBuildTask")) {
			fFlow = HandlerFlow.kMiningBuildTaskStart;
		}
		else if (fFlow == HandlerFlow.kPMMLStart || fFlow == HandlerFlow.kMiningBuildTaskEnd) {
			if (qName.equals("DataDictionary")) {
				fFlow = HandlerFlow.kDataDictionaryStart;
			}
		}
		else if (fFlow == HandlerFlow.kDataDictionaryStart && qName.equals("DataField")) {
			fFlow = HandlerFlow.kDataFieldStart;
			fField = new DataField();
			fField.strName = attributes.getValue("name");
			fField.strLabel = attributes.getValue("displayName");
			if (fField.strLabel == null) {
				fField.strLabel = fField.strName;
			}

			// An x-storageType of "string" overrides dataType; any other x-storageType value still
			// falls through to dataType, and either attribute sets hasDataType.
			String strValue = attributes.getValue("x-storageType");
			if (strValue != null) {
				fField.hasDataType = true;
			}
			if (strValue != null && strValue.equals("string")) {
				fField.isNumeric = false;
				fField.storage = VariableStorage.kString;
			}
			else {
				fField.strDataType = attributes.getValue("dataType");
				if (fField.strDataType != null) {
					fField.hasDataType = true;
					if (fField.strDataType.equals("string")) {
						fField.isNumeric = false;
						fField.storage = VariableStorage.kString;
					}
					else if (fField.strDataType.equals("date") ||
							fField.strDataType.equals("dateDaysSince[0]") ||
							fField.strDataType.equals("dateDaysSince[1960]") ||
							fField.strDataType.equals("dateDaysSince[1970]") ||
							fField.strDataType.equals("dateDaysSince[1980]")) {
						fField.storage = VariableStorage.kDate;
					}
					else if (fField.strDataType.equals("time") || fField.strDataType.equals("timeSeconds")) {
						fField.storage = VariableStorage.kTime;
					}
					else if (fField.strDataType.equals("dateTime") ||
							fField.strDataType.equals("dateTimeSecondsSince[0]") ||
							fField.strDataType.equals("dateTimeSecondsSince[1960]") ||
							fField.strDataType.equals("dateTimeSecondsSince[1970]") ||
							fField.strDataType.equals("dateTimeSecondsSince[1980]")) {
						fField.storage = VariableStorage.kTimestamp;
					}
					else if (fField.strDataType.equals("double") || fField.strDataType.equals("float")) {
						fField.storage = VariableStorage.kReal;
					}
					else if (fField.strDataType.equals("integer") || fField.strDataType.equals("boolean")) {
						fField.storage = VariableStorage.kInteger;
					}
					else {
						// An unlisted dataType aborts the whole parse.
						throw new SAXException("data type error");
					}
				}
				else {
					// Without dataType the field is stored as real and stays numeric.
					fField.storage = VariableStorage.kReal;
				}
			}

			// optype is required. "continuous" clears the categorical flag, "ordinal" keeps it and
			// sets the ordinal flag, and any other value keeps the defaults.
			fField.strOpType = attributes.getValue("optype");
			if (fField.strOpType != null) {
				if (fField.strOpType.equals("continuous")) {
					fField.isCategorical = false;
				}
				else if (fField.strOpType.equals("ordinal")) {
					fField.isOrdinal = true;
				}
			}
			else {
				throw new SAXException("Required attribute opType is missing");
			}
		}
		else if (fFlow == HandlerFlow.kDataFieldStart && qName.equals("Extension")) {
			// need to get the true value
			String strExtender = attributes.getValue("extender");
			// The flagTypeTrueValue extension names the value meaning true; endElement looks it up
			// among the field's values to set the binary flag.
			String strName = attributes.getValue("name");
			if (strExtender != null && strExtender.equals("spss.com")) {
				if (strName != null && strName.equals("flagTypeTrueValue")) {
					if (fField != null) {
						fField.flagValue = attributes.getValue("value");
					}
				}
			}
		}
		else if (fFlow == HandlerFlow.kDataFieldStart && qName.equals("Value")) {
			// A Value with property="invalid" goes to the missing lists instead of the valid ones.
			fFlow = HandlerFlow.kValueStart;
			if (fField != null) {
				boolean valueValid = true;
				String strProperty = attributes.getValue("property");
				if (strProperty != null && strProperty.equals("invalid")) {
					valueValid = false;
				}
				if (fField.isNumeric) {
					double value = 0;
					String strValue = attributes.getValue("value");
					if (strValue != null) {
						// Numeric fields parse value as a double; a non-numeric string throws
						// NumberFormatException, which is not a SAXException and passes straight
						// out of the parser.
						value = Double.parseDouble(strValue);
						if (valueValid) {
							fField.valuesD.add(value);
						}
						else {
							fField.valuesMissingD.add(value);
						}
					}
				}
				else {
					String strValue = attributes.getValue("value");
					if (strValue != null) {
						if (valueValid) {
							fField.values.add(strValue);
						}
						else {
							fField.valuesMissing.add(strValue);
						}
					}					
				}
				// displayValue is stored apart from the value, so a Value without one leaves
				// labels shorter than the values; endElement checks the sizes before pairing them.
				String strValue = attributes.getValue("displayValue");
				if (strValue != null) {
					if (valueValid) {
						fField.labels.add(strValue);
					}
					else {
						fField.labelsMissing.add(strValue);
					}
				}
			}
		}
		else if (fFlow == HandlerFlow.kDataFieldStart && qName.equals("Interval")) {
			// Bounds are read only for numeric fields: rightMargin sets max, leftMargin sets min.
			fFlow = HandlerFlow.kIntervalStart;
			if (fField != null && fField.isNumeric) {
				String strValue = attributes.getValue("rightMargin");
				if (strValue != null) {
					fField.max = Double.parseDouble(strValue);
				}
				strValue = attributes.getValue("leftMargin");
				if (strValue != null) {
					fField.min = Double.parseDouble(strValue);

					// The order check runs only when leftMargin is present and compares against
					// max, which is already read or still Double.MAX_VALUE; leftMargin 10 with
					// rightMargin 5 fails here.
					if (fField.min <= fField.max) {
					}
					else {
						throw new SAXException("Invalid attribute");
					}
				}
			}
		}
		else if (fFlow == HandlerFlow.kDataDictionaryEnd && qName.equals("TransformationDictionary")) {
			// Only reachable after DataDictionary closes, which is also the only way to reach the
			// model search below.
			fFlow = HandlerFlow.kTransDictionaryStart;
			fModelAttr.SetTransDict(true);
		}
		else if (fFlow == HandlerFlow.kDataDictionaryEnd || fFlow == HandlerFlow.kTransDictionaryEnd) {
			// The first element after the dictionaries whose name is in fModelNames becomes the
			// model; non-matching elements leave the state unchanged.
			int len = fModelNames.length;
			int i = 0;
			for (; i < len; ++i) {
				if (fModelNames[i].equals(qName)) {
					break;
				}
			}
			if (i < len) {
				fModel = fModelNames[i];
				fModelAttr.SetModel(fModel);
				fModelAttr.SetModelName(attributes.getValue("modelName"));
				fModelAttr.SetFuncName(attributes.getValue("functionName"));
				fModelAttr.SetAlgName(attributes.getValue("algorithmName"));
				fModelAttr.SetModelTypeAttr(attributes.getValue("modelType"));
				fFlow = HandlerFlow.kModelStart;
			}
		}
		else if (fFlow == HandlerFlow.kModelStart && qName.equals("Extension")) {
			// Extensions directly inside the model element can flag adjusted propensity or carry a
			// model ID.
			String strExtender = attributes.getValue("extender");
			String strName = attributes.getValue("name");
			if (strExtender != null && strExtender.equals("spss.com")) {
				if (strName != null && strName.equals("adjustedPropensity")) {
					fModelAttr.SetAdjustedPropensity(true);
				}
				else if (strName != null && strName.equals("modelID")) {
					fModelAttr.SetModelID(attributes.getValue("value"));
				}
			}
		}
		else if (fFlow == HandlerFlow.kModelStart && qName.equals("MiningSchema")) {
			fFlow = HandlerFlow.kMiningSchemaStart;
		}
		else if (fFlow == HandlerFlow.kMiningSchemaStart && qName.equals("Extension")) {
			// A DerivedFields extension switches state so the MiningFields inside it go to the
			// derived list until that Extension closes.
			String strExtender = attributes.getValue("extender");
			String strName = attributes.getValue("name");
			if (strExtender != null && strExtender.equals("spss.com")) {
				if (strName != null && strName.equals("DerivedFields")) {
					fFlow = HandlerFlow.kDerivedFieldsStart;
				}
			}
		}
		else if (fFlow == HandlerFlow.kMiningSchemaStart || fFlow == HandlerFlow.kDerivedFieldsStart) {
			if (qName.equals("MiningField")) {
				// Mining fields with usageType "predicted" or "target" become targets; all others
				// become predictors, or derived fields inside the DerivedFields extension.
				int len = attributes.getLength();
				if (len >= 1) {
					String fieldName = ""; boolean saveIt = true;
					for (int i = 0; i < len; i++) {
						String strAttr = attributes.getQName(i);
						if (strAttr.equals("name")) {
							fieldName = attributes.getValue(i);
						}
						else if (strAttr.equals("usageType")) {
							if (attributes.getValue(i).equals("predicted") ||
									attributes.getValue(i).equals("target")) {
								saveIt = false;
							}
						}
					}
					if (saveIt) {
						if (fFlow == HandlerFlow.kDerivedFieldsStart) {
							fModelAttr.AddDerivedField(fieldName);
						}
						else {
							fModelAttr.AddPredictor(fieldName);
						}
					}
					else {
						fModelAttr.AddTarget(fieldName);
					}
				}
			}
		}
		else if (fFlow == HandlerFlow.kModelEnd) {
			// need to handle referenced models
			int len = fModelNames.length;
			// After the model has closed, the next element named like a model is taken as a
			// referenced model; its name is recorded and parsing stops with the kOK signal.
			int i = 0;
			for (; i < len; ++i) {
				if (fModelNames[i].equals(qName)) {
					break;
				}
			}
			if (i < len) {
				String strModel = fModelNames[i];
				fModelAttr.SetRefModelName(strModel);
				fFlow = HandlerFlow.kRefModelStart;
				// we are done - finish the parsing
				throw new SAXException(new MCException(kOK, ""));
			}
		}
	}

	/**
	 * Several branches match on the tag name alone, whatever the current state, so a closing
	 * Header, MiningBuildTask, DataDictionary or TransformationDictionary always sets its state.
	 */
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals("PMML")) {
			// Roles are set before stopping because this end tag can come without a MiningSchema
			// end in between.
			fFlow = HandlerFlow.kPMMLEnd;
			setRoles();
			throw new SAXException(new MCException(kOK, ""));
		}
		else if (qName.equals("Header")) {
			// Returning to kPMMLStart lets DataDictionary or MiningBuildTask follow a Header.
			fFlow = HandlerFlow.kPMMLStart;
		}
		else if (qName.equals("MiningBuildTask")) {
			fFlow = HandlerFlow.kMiningBuildTaskEnd;
		}
		else if (qName.equals("DataDictionary")) {
			fFlow = HandlerFlow.kDataDictionaryEnd;
			fModelAttr.SetVarList(fVarList);
		}
		else if (fFlow == HandlerFlow.kDataFieldStart && qName.equals("DataField")) {
			if (fField != null) {
				int index = -1;
				if (fField.isCategorical) {
					if (fField.isNumeric) {
						// Labels are passed only when their count equals the value count: three
						// values with three displayValues use the labelled call, three with two
						// use the unlabelled one. No values at all gives a categorical variable
						// with zero categories.
						if (fField.valuesD.size() == fField.labels.size()) {
							if (fField.valuesD.size() > 0) {
								try {
									index = fVarList.AddCatVar(fField.strName, fField.strLabel,
											MCCommon.toArray(fField.valuesD), fField.labels, fField.role);
								}
								catch (MCException e) {
									e.printStackTrace();
								}
							}
							else {
								try {
									index = fVarList.AddCatVar(fField.strName, fField.strLabel, 0, 
												MeasureLevel.kNumericCategorical, fField.role);
								}
								catch (MCException e) {
									e.printStackTrace();
								}
							}
						}
						else {
							if (fField.valuesD.size() > 0) {
								try {
									index = fVarList.AddCatVar(fField.strName, fField.strLabel, 
											MCCommon.toArray(fField.valuesD), fField.role);
								}
								catch (MCException e) {
									e.printStackTrace();
								}
							}
							else {
								try {
									index = fVarList.AddCatVar(fField.strName, fField.strLabel, 0, 
												MeasureLevel.kNumericCategorical, fField.role);
								}
								catch (MCException e) {
									e.printStackTrace();
								}
							}
						}

						if (index >= 0) {
							// add discrete missing values if there are any
							MCEncoder encoder = fVarList.GetEncoderAt(index);
							for (int i = 0; i < fField.valuesMissingD.size(); i++) {
								String label = "";
								if (i < fField.labelsMissing.size()) {
									label = (fField.labelsMissing.get(i));
								}
								encoder.AddDiscreteUserMissing(
										fField.valuesMissingD.get(i).doubleValue(), label);
							}

							if (!(fField.missingLower == - Double.MAX_VALUE && fField.missingUpper == Double.MAX_VALUE)) {
								encoder.SetMissingInterval(fField.missingLower, fField.missingUpper);
							}
						}
					}
					else {
						// String fields follow the same choice as numeric ones, with string values
						// and a string categorical level.
						if (fField.values.size() == fField.labels.size()) {
							if (fField.values.size() > 0) {
								try {
									index = fVarList.AddCatVar(fField.strName, fField.strLabel, 
											fField.values, fField.labels, fField.role);
								}
								catch (MCException e) {
									e.printStackTrace();
								}
							}
							else {
								try {
									index = fVarList.AddCatVar(fField.strName, fField.strLabel, 0, 
											MeasureLevel.kStringCategorical, fField.role);
								}
								catch (MCException e) {
									e.printStackTrace();
								}
							}
						}
						else {
							if (fField.values.size() > 0) {
								try {
									index = fVarList.AddCatVar(fField.strName, fField.strLabel, 
											fField.values, fField.role);
								}
								catch (MCException e) {
									e.printStackTrace();
								}
							}
							else {
								try {
									index = fVarList.AddCatVar(fField.strName, fField.strLabel, 0, 
											MeasureLevel.kStringCategorical, fField.role);
								}
								catch (MCException e) {
									e.printStackTrace();
								}
							}
						}
						// add string missing values
						if (index >= 0) {
							for (int i = 0; i < fField.valuesMissing.size(); i++) {
								String label = "";
								if (i < fField.labelsMissing.size()) {
									label = (fField.labelsMissing.get(i));
								}
								fVarList.GetEncoderAt(index).AddDiscreteUserMissing(fField.valuesMissing.get(i), label);
							}						
						}
					}
					if (index < 0) {
						throw new SAXException("Adding a variable to varialbe list failed");
					}
				}
				else if (index < 0) {
					// add a continuous variable only if not a categorical one.
					try {
						// A continuous variable takes its range from the Interval bounds, or the
						// whole double range when none was given.
						index = fVarList.AddContVar(fField.strName, fField.strLabel, 
								fField.min, fField.max, fField.role, false, -1);
					}
					catch (MCException e) {
						e.printStackTrace();
					}
					// Missing values are attached just as for numeric categorical fields.
					if (index >= 0) {
						// add missing values
						for (int i = 0; i < fField.valuesMissingD.size(); i++) {
							String label = "";
							if (i < fField.labelsMissing.size()) {
								label = (fField.labelsMissing.get(i));
							}
							fVarList.GetEncoderAt(index).
								AddDiscreteUserMissing(fField.valuesMissingD.get(i).doubleValue(), label);
						}

						if (!(fField.missingLower == - Double.MAX_VALUE && fField.missingUpper == Double.MAX_VALUE)) {
							fVarList.GetEncoderAt(index).SetMissingInterval(fField.missingLower, fField.missingUpper);
						}

					}
					else {
						throw new SAXException("Adding a variable to varialbe list failed");
					}
				}

				if (index >= 0) {
					// set storage type
					MCVariable var = fVarList.GetVarAt(index);
					if (var != null) {
						var.SetVariableStorage(fField.storage);
						MeasureLevel level = var.GetMeasureLevel();
						if (level == MeasureLevel.kStringCategorical ||
								level == MeasureLevel.kNumericCategorical) {
							MCCatVar catVar = (MCCatVar)var;
							if (fField.flagValue != null) {
								// The true value is found by its position among the valid values.
								// A numeric field parses it first, so "1" matches 1.0; if it is
								// absent, no binary flag is set.
								int trueIndex = fField.isNumeric ? fField.valuesD.indexOf(Double.valueOf(fField.flagValue)) : fField.values.indexOf(fField.flagValue);
								if (trueIndex >= 0) {
									catVar.SetBinaryFlag(true, trueIndex);
								}
							}
							catVar.SetOrdinalFlag(fField.isOrdinal);
						}
					}
					else {
						throw new SAXException("Adding a variable to varialbe list failed");
					}
				}

				// Clearing the record makes later Value or Interval tags outside a DataField leave
				// no trace.
				fField = null;
			}
			// Set even when no record was open, so the next DataField start is accepted.
			fFlow = HandlerFlow.kDataDictionaryStart;
		}
		else if (fFlow == HandlerFlow.kValueStart && qName.equals("Value")) {
			fFlow = HandlerFlow.kDataFieldStart;
		}
		else if (fFlow == HandlerFlow.kIntervalStart && qName.equals("Interval")) {
			fFlow = HandlerFlow.kDataFieldStart;
		}
		else if (qName.equals("TransformationDictionary")) {
			fFlow = HandlerFlow.kTransDictionaryEnd;
		}
		else if (fFlow == HandlerFlow.kMiningSchemaStart && qName.equals("MiningSchema")) {
			// Roles can be applied now because the targets and predictors are known. Mining models
			// keep parsing to reach their segments and any referenced model.
			fFlow = HandlerFlow.kMiningSchemaEnd;
			setRoles();
			if (fModelAttr.GetModelType() != ModelType.KMT_MINING) {
				// mining models keep parsing; all other models are done here
				throw new SAXException(new MCException(kOK, ""));
			}
		}
		else if (fFlow == HandlerFlow.kDerivedFieldsStart && qName.equals("Extension")) {
			// Any Extension closing in the derived state ends the DerivedFields block, so a nested
			// Extension inside it would end the block early.
			fFlow = HandlerFlow.kMiningSchemaStart;
		}
		else if (qName.equals(fModel)) {
			// Once the model closes, startElement looks for a referenced model.
			fFlow = HandlerFlow.kModelEnd;
		}
	}

	/**
	 * Warnings and recoverable errors are ignored; fatal errors keep the DefaultHandler behaviour,
	 * which throws.
	 */
	public void warning(SAXParseException e) throws SAXException {
	}

	public void error(SAXParseException e) throws SAXException {
	}

	/**
	 * Marks targets as output variables and then predictors as input, so a name in both lists ends
	 * as input. Names missing from the variable list are skipped and role failures are only
	 * printed. It can run twice, at MiningSchema end and at PMML end, which only sets the same
	 * roles again.
	 */
	private void setRoles()
	{
		ArrayList<String> targets = fModelAttr.GetTargets();
		for (int i = 0; i < targets.size(); i++) {
			String name = targets.get(i);
			int pos = fVarList.FindVariable(name);
			if (pos >= 0) {
				try {
					fVarList.SetVariableRole(pos, VariableRole.kOutputVar);
				}
				catch (MCException e) {
					e.printStackTrace();
				}
			}
		}

		ArrayList<String> predictors = fModelAttr.GetPredictors();
		for (int i = 0; i < predictors.size(); i++) {
			String name = predictors.get(i);
			int pos = fVarList.FindVariable(name);
			if (pos >= 0) {
				try {
					fVarList.SetVariableRole(pos, VariableRole.kInputVar);
				}
				catch (MCException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
