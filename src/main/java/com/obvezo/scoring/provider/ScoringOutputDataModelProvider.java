/*
 * Works out the output fields that a scoring extension adds to a data model, using a PMML model
 * held in the extension object's container. getDataModelOperations loads the model through
 * getModel and asks it which result values it can produce. For each result the settings enable, it
 * builds AddFieldImpl operations through addNameField, getOutputFieldName and addOutputField.
 * Names come from fixed stems joined with "-" or from templates that parseTemplate reads, and they
 * are kept unique against the input model and against fNames, which each call clears and refills.
 * initExtensionObject must run first, because the settings and the model container are read from
 * the stored extension object.
 */
package com.obvezo.scoring.provider;

import com.obvezo.core.container.DefaultContainer.ContentKey;
import com.obvezo.core.datamodel.AddFieldImpl;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.core.property.descriptor.DefaultStructure;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.container.Container.Key;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.common.data.MeasurementType;
import com.obvezo.framework.common.data.ModelOutputRole;
import com.obvezo.framework.common.data.RoleType;
import com.obvezo.framework.common.data.RuleFeatureType;
import com.obvezo.framework.common.data.StorageType;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectContext;
import com.obvezo.framework.common.extension.ExtensionObjectEvent;
import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.framework.common.extension.data.FieldBase;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.framework.common.extension.spi.OutputDataModelProvider;
import com.obvezo.scoring.copyright.Copyright;
import com.obvezo.scoring.metadata.MCCatVar;
import com.obvezo.scoring.metadata.MCContVar;
import com.obvezo.scoring.metadata.MCEncoder;
import com.obvezo.scoring.metadata.MCVarList;
import com.obvezo.scoring.metadata.MCVariable;
import com.obvezo.scoring.metadata.MCVariable.MeasureLevel;
import com.obvezo.scoring.model.ScoringConsts.ModelType;
import com.obvezo.scoring.model.ScoringFactory;
import com.obvezo.scoring.model.ScoringModel;
import com.obvezo.scoring.model.ScoringPMMLParser;
import com.obvezo.scoring.provider.name.ScoringNameCategory;
import com.obvezo.scoring.provider.name.ScoringNameField;
import com.obvezo.scoring.provider.name.ScoringNameGroup;
import com.obvezo.scoring.provider.name.ScoringNameInfo;
import com.obvezo.scoring.provider.name.ScoringNameModel;
import com.obvezo.scoring.provider.name.ScoringNameResult;
import com.obvezo.scoring.provider.name.ScoringNameSequence;
import com.obvezo.scoring.provider.name.ScoringNameTarget;
import com.obvezo.scoring.provider.name.ScoringNameText;
import com.obvezo.scoring.util.MCException;
import com.obvezo.scoring.util.Value;
import com.obvezo.scoring.util.Value.VALTYPE;
import com.obvezo.scoring.util.ValueRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@Copyright
public final class ScoringOutputDataModelProvider implements ExtensionObjectPeer, OutputDataModelProvider {

    /**
     * Container key whose content is either one PMML stream or, for a compound container, a set of
     * entries indexed by the root document below.
     */
    private static final String CF_PMML = "PMML";
    /**
     * Entry name, inside a compound PMML container, of the XML document whose ModelSummary
     * elements list the modelID of each PMML entry to load.
     */
    private static final String CF_ROOTPMML = "rootPMML";
    
    /**
     * Joins a result stem to a target and category when names are built without a template, so a
     * probability for target Age and category 1 becomes "probability-Age-1".
     */
    private final static String fSep                                = "-"; //$NON-NLS-1$

    /**
     * Model loaded by getDataModelOperations on each call; addOutputField reads its variable list,
     * so it must be set before any field is added.
     */
    private ScoringModel            fModel = null;
    /**
     * Source of every scoring.* setting and of the PMML container; it stays null until
     * initExtensionObject runs, and getModel then returns null.
     */
    private ExtensionObject         fExtensionObject = null;
    private Properties              fProperties = null;
    
    /**
     * Maps a model type name, as produced by toModelName or the mining sub-type, to the model ID
     * that addNameField stores; initNamePattern refills it from scoring.modelID.
     */
    private HashMap<String, String>                fModelIds = new HashMap<String, String>();
    /**
     * Maps a result key such as "prediction" to the result-type text stored in each name field;
     * initNamePattern refills it from scoring.resultType.
     */
    private HashMap<String, String>                fResultType = new HashMap<String, String>();
    /**
     * Maps a name field's GetField() key to a template string such as "{R}-{T}"; when a key is
     * present, getOutputFieldName builds the name from the template instead of the fixed stem.
     */
    private HashMap<String, String>                fNamePattern = new HashMap<String, String>();
    private boolean                fbResolveNameConflict = true;
    /**
     * Output names produced so far in the current call; both getOutputFieldName overloads check it
     * so that no two added fields share a name.
     */
    private ArrayList<String>      fNames = new ArrayList<String>();
    /**
     * Every name field that addNameField created in the current call, in creation order; cleared
     * at the start of each run.
     */
    private ArrayList<ScoringNameField>  fNameFields = new ArrayList<ScoringNameField>();

    /**
     * When true, the constructor opens the append-mode log file that outputLog writes to; when
     * false, fWriter stays null and each outputLog call returns without writing.
     */
    private  boolean                fbDebug = false;
    private  String                 fLogFile = "log.txt"; //$NON-NLS-1$
    private  OutputStreamWriter     fWriter = null;
    private  OutputStream           fOs = null;

    /**
     * Opens the debug log in append mode so that earlier runs are kept. If the file can't be
     * opened, the stack trace is printed and fWriter stays null, so logging is turned off instead
     * of failing construction.
     */
    public ScoringOutputDataModelProvider() {
        if (fbDebug) {
            try {
                fOs = new FileOutputStream(new File(fLogFile), true);
                fWriter = new OutputStreamWriter(fOs);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.obvezo.framework.common.extension.spi.ExtensionObjectPeer#disposeExtensionObject
     */
    @Override
    public void disposeExtensionObject() {
        // Drops the model and extension references and then closes the log writer and its stream,
        // nulling each so that a later outputLog call writes nothing.
        fModel = null;
        fExtensionObject = null;
        fProperties = null;

        if (fWriter != null) {
            try {
                fWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fWriter = null;
        }
        
        if (fOs != null) {
            try {
                fOs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fOs = null;
        }        
    }

    /* (non-Javadoc)
     * @see com.obvezo.framework.common.extension.spi.ExtensionObjectPeer#initExtensionObject
     */
    @Override
    public void initExtensionObject(ExtensionObject extensionObject, Properties properties, ExtensionObjectContext context) {
        // Must be called before getDataModelOperations, which reads both the PMML container and
        // all scoring.* settings from this extension object.
        fExtensionObject = extensionObject;
        fProperties = properties;
    }

    /* (non-Javadoc)
     * @see com.obvezo.framework.common.extension.spi.ExtensionObjectPeer#onExtensionObjectEvent
     */
    @Override
    public void onExtensionObjectEvent(ExtensionObjectEvent event) {
    }

    /* (non-Javadoc)
     * @see com.obvezo.framework.common.extension.spi.OutputDataModelProvider#getDataModelOperations
     */
    @Override
    public List<DataModelOperation> getDataModelOperations(DataModel inputDataModel, Properties properties) {
        // Stays empty when the model can't be loaded or can't report its scorable results; callers
        // then get an empty list, not an exception.
        ArrayList<DataModelOperation> outputDataModel = new ArrayList<DataModelOperation>();
        // The model is reloaded from the container on every call, so changes to the PMML content
        // are picked up each time the output model is requested.
        fModel = getModel(fExtensionObject);
        if (fModel != null) {
            outputLog("Model is good"); //$NON-NLS-1$
            outputLog("Settings: " + fExtensionObject.getProperties().propertyNames().toString()); //$NON-NLS-1$
            ValueRecord vr = null;
            try {
                // The returned record holds one entry per result the model can produce, keyed by
                // names such as "prediction" or "probcategory"; if scorable() throws, vr stays
                // null and no fields are added.
                vr = fModel.scorable();
            }
            catch (MCException e) {
                e.printStackTrace();
            }
            if (vr != null) {
                // Sets how many ranked slots the knn and association branches below create; with
                // the default of 3, the knn branch adds nine fields.
                int maxPredictions = getIntProperty(fExtensionObject.getProperties(), "scoring.maxPredictions", 3); //$NON-NLS-1$
                // A value of -1 turns off the category limit; otherwise a categorical target with
                // more categories than this gets probability fields only for the first
                // maxCategories encoded values.
                int maxCategories = getIntProperty(fExtensionObject.getProperties(), "scoring.maxCategories", 25); //$NON-NLS-1$
                boolean isPrediction = getBoolProperty(fExtensionObject.getProperties(), "scoring.isPrediction", true); //$NON-NLS-1$
                boolean isProbability = getBoolProperty(fExtensionObject.getProperties(), "scoring.isProbability", false); //$NON-NLS-1$
                boolean isProbabilityCategory = getBoolProperty(fExtensionObject.getProperties(), "scoring.isProbabilityCategory", false); //$NON-NLS-1$
                boolean isConfidence = getBoolProperty(fExtensionObject.getProperties(), "scoring.isConfidence", true); //$NON-NLS-1$
                boolean isStandardDeviation = getBoolProperty(fExtensionObject.getProperties(), "scoring.isStandardDeviation", false); //$NON-NLS-1$
                boolean isPropensity = getBoolProperty(fExtensionObject.getProperties(), "scoring.isPropensity", false); //$NON-NLS-1$
                boolean isRawPropensity = getBoolProperty(fExtensionObject.getProperties(), "scoring.isRawPropensity", false); //$NON-NLS-1$
                boolean isOthers = getBoolProperty(fExtensionObject.getProperties(), "scoring.isOthers", false); //$NON-NLS-1$
                
                // Read here on each call, next to the other settings, before the name maps are
                // rebuilt.
                fbResolveNameConflict = getBoolProperty(fExtensionObject.getProperties(), "scoring.resolveNameConflict", true); //$NON-NLS-1$
                // Rebuilds the model ID, result type and name template maps from the current
                // settings before any name is generated, so each call uses the newest templates.
                initNamePattern();

                // Both lists are per call: clearing them lets an earlier run's names be reused and
                // keeps uniqueness checks limited to this output model.
                fNames.clear();
                fNameFields.clear();
                // Running sequence number passed to every new name field; some branches copy back
                // the field's sequence after naming, so an increase made to avoid a clash carries
                // over to later fields.
                int nSequence = 1;
                
                HashMap<String, Integer> categoryMaps = null;
                String targetName = null;
                MeasurementType targetType = MeasurementType.unknown;
                MeasurementType targetCurrentMeasurementType = MeasurementType.unknown;
                StorageType targetStorageType = StorageType.unknown;
                StorageType targetCurrentStorageType = StorageType.unknown;
                
                ModelType modelType = fModel.getType();
                // Mining models are named by their sub-type, because toModelName would give only
                // the generic "MiningModel" for them; this name is the key looked up in fModelIds.
                String sModelType = (modelType != ModelType.KMT_MINING) ? toModelName(modelType) : fModel.GetSubType();
                MCVarList varList = fModel.getVarList();
                MCVariable var = varList.GetTargetRespVariable(); 
                // Holds variable-list indexes of the response variables; when more than one is
                // present, each result below produces one field per target instead of one overall.
                int targetList[] = varList.GetMutipleResponseVariables();
                int targetListSize = targetList.length;
                if (var != null){
                    targetName = var.GetVariableName();
                    targetType = toDataModelType(var.GetMeasureLevel(), var);
                    targetStorageType = toDataModelStorage(var.GetVariableStorage());
                    // A continuous target stored as integer is widened to real, because predicted
                    // values of a continuous measure can be fractional.
                    if (targetType == MeasurementType.continuous && targetStorageType == StorageType.integer) {
                        targetStorageType = StorageType.real;
                    }               
                    
                    MeasureLevel level = var.GetMeasureLevel();
                    // Only categorical targets can be limited. For example, with 40 categories and
                    // maxCategories 25, codes 0 to 24 are decoded and the resulting 25 category
                    // names become the keys of categoryMaps.
                    if (level == MeasureLevel.kNumericCategorical || level == MeasureLevel.kStringCategorical) {
                        int nCategoryCount = var.GetNumberOfCategories();
                        if (maxCategories != -1 && nCategoryCount > maxCategories) {
                            MCEncoder encoder = var.GetEncoder();
                            if (encoder != null) {
                                categoryMaps = new HashMap<String, Integer>();
                                for (int i=0; i<maxCategories; i++) {
                                    try {
                                        // A code that fails to decode is skipped after printing
                                        // the trace, so the map can hold fewer than maxCategories
                                        // names.
                                        categoryMaps.put(encoder.Decode(i), i);
                                    }
                                    catch (MCException e) {                                        
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                
                Field targetField = null;
                if (inputDataModel != null) {
                    // Metadata for the target in the incoming data model overrides what the PMML
                    // says; storage is taken from it only for non-continuous fields, so a
                    // continuous target keeps the real storage chosen above.
                    targetField = inputDataModel.getField(targetName);
                    if (targetField != null) {
                        targetType = targetField.getFieldMeasurement();
                        if (targetType != MeasurementType.continuous) {
                            targetStorageType = targetField.getFieldStorage();
                        }
                    }
                }

                // types used for the predicted value, adjusted below by the scored prediction
                targetCurrentMeasurementType = targetType;
                // These copies give the default measurement and storage for each result field; the
                // loop resets to them for every result name.
                targetCurrentStorageType = targetStorageType;

                MeasurementType currentMeasurementType = targetCurrentMeasurementType;
                StorageType currentStorageType = targetCurrentStorageType;
                RoleType roleType = RoleType.none;
                ModelOutputRole role = ModelOutputRole.unknown;
                RuleFeatureType ruleFeatureType = null;
                String valueName = null;
                String descriptorKey = null;
                
                // The scored prediction's own value type can override the target's types. For
                // example, a string-stored target whose prediction is VT_INTEGER yields a nominal
                // integer field, while a VT_STRING prediction always yields nominal string.
                if (vr.Contains("prediction")) { //$NON-NLS-1$
                    // get target data type by predicted value
                    Value prediction = vr.Get("prediction"); //$NON-NLS-1$
                    VALTYPE type = prediction.GetType();
                    switch (type) {
                    case VT_BOOL:
                    case VT_INTEGER:
                        if (targetCurrentStorageType == StorageType.string) {
                            targetCurrentMeasurementType = MeasurementType.nominal;
                            targetCurrentStorageType = StorageType.integer;
                        }
                        break;
                    case VT_REAL:
                        if (targetCurrentStorageType == StorageType.string) {
                            targetCurrentMeasurementType = MeasurementType.continuous;
                            targetCurrentStorageType = StorageType.real;
                        }
                        break;
                    case VT_STRING:
                        targetCurrentMeasurementType = MeasurementType.nominal;
                        targetCurrentStorageType = StorageType.string;
                        break;
                    default:
                        break;
                    }                            
                }                        

                // Result names in the order the model returns them; the output fields are added in
                // this same order.
                String resultFields[] = vr.Names(true);                        
                int resultFieldSize = resultFields.length;
                
                ScoringNameField nameField = null;
                String outputField = null;
                for (int i=0; i<resultFieldSize; i++) {
                    // Each result starts from the target defaults with no role, descriptor or
                    // category value, so settings made for one result never leak into the next.
                    currentMeasurementType = targetCurrentMeasurementType;
                    currentStorageType = targetCurrentStorageType;
                    roleType = RoleType.none;
                    role = ModelOutputRole.unknown;
                    ruleFeatureType = null;
                    valueName = null;
                    descriptorKey = null;
                                            
                    // A prediction field is added only when scoring.isPrediction is on, which is
                    // the default; the other results have their own switches.
                    if (resultFields[i].equals("prediction") && isPrediction) { //$NON-NLS-1$
                        // field name
                        // field label
                        // measurement type -> For predictedValue, it will be replaced by field meta data measurement type
                        // storage type -> For predictedValue, it will be replaced by field meta data storage type
                        // role type -> none (for output field)
                        // model output role -> predictedValue
                        // rule feature type -> null
                        // field name -> target field name
                        // valueName -> null
                            
                        role = ModelOutputRole.predictedValue;
                        // With several response variables, one "prediction-<target>" field is
                        // added for each, and each target's types are worked out again from its
                        // own variable and input-model field.
                        if (targetListSize > 1) {
                            for (int t=0; t<targetListSize; t++) {
                                var = varList.GetVarAt(targetList[t]);
                                // Stop at the first missing target.
                                if (var == null) {
                                    // stop at the first missing target
                                    break;
                                }
                                
                                targetName = var.GetVariableName();
        
                                // get target data type by var
                                targetType = toDataModelType(var.GetMeasureLevel(), var);
                                targetStorageType = toDataModelStorage(var.GetVariableStorage());
                                if (targetType == MeasurementType.continuous && targetStorageType == StorageType.integer) {
                                    targetStorageType = StorageType.real;
                                }
                                                            
                                if (inputDataModel != null) {
                                    targetField = inputDataModel.getField(targetName);
                                    if (targetField != null) {
                                        targetType = targetField.getFieldMeasurement();
                                        if (targetType != MeasurementType.continuous) {
                                            targetStorageType = targetField.getFieldStorage();
                                        }
                                    }
                                }
        
                                nameField = addNameField("prediction", sModelType, targetName, valueName, nSequence); //$NON-NLS-1$
                                outputField = getOutputFieldName(inputDataModel, nameField, "prediction" + fSep + targetName); //$NON-NLS-1$
                                // Keeps any sequence increase that naming needed, so the next
                                // target's name field starts from a number not yet used.
                                nSequence = nameField.GetSequence();
                                addOutputField(outputDataModel, outputField, descriptorKey, targetType, targetStorageType, roleType, role, ruleFeatureType, targetName, valueName, fModel.getModelID(), null);
                                fNames.add(outputField);
                            }
                        }
                        else {
                            // A map-valued prediction gets one field per map key, and that key
                            // becomes the field's description; all of these fields start from the
                            // "prediction" stem and are made distinct by the suffixes
                            // getOutputFieldName adds.
                            if (vr.Get(i).GetType() == VALTYPE.VT_MAP) {
                                String[] valueNames = vr.Get(i).Names();
                                int valueSize = valueNames.length;
                                for (int valueIdx=0; valueIdx<valueSize; valueIdx++) {
                                    outputField = getOutputFieldName(inputDataModel, addNameField("prediction", sModelType, targetName, valueName, nSequence), "prediction"); //$NON-NLS-1$ //$NON-NLS-2$
                                    addOutputField(outputDataModel, outputField, descriptorKey, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, valueNames[valueIdx], null);
                                    fNames.add(outputField);
                                }
                            }
                            else {
                                nameField = addNameField("prediction", sModelType, targetName, valueName, nSequence); //$NON-NLS-1$
                                outputField = getOutputFieldName(inputDataModel, nameField, "prediction"); //$NON-NLS-1$
                                nSequence = nameField.GetSequence();                                
                                addOutputField(outputDataModel, outputField, descriptorKey, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, fModel.getModelID(), null);
                                fNames.add(outputField);
                            }
                        }
                    }
                    else if ((resultFields[i].equals("probability")) && isProbability) { //$NON-NLS-1$
                        // field name
                        // field label
                        // measurement type -> continuous
                        // storage type -> real
                        // role type -> none (for output field)
                        // model output role -> probability
                        // rule feature type -> null
                        // field name -> target field name
                        // valueName -> null
                        
                        currentMeasurementType = MeasurementType.continuous;
                        currentStorageType = StorageType.real;
                        role = ModelOutputRole.probability;
                        if (targetListSize > 1) {
                            for (int t=0; t<targetListSize; t++) {
                                var = varList.GetVarAt(targetList[t]);
                                if (var == null) {
                                    break;
                                }
                                
                                targetName = var.GetVariableName();
                                // When probabilities are keyed by target, a target with no entry
                                // in the map gets no field; continue moves on to the next target,
                                // unlike the break that a missing variable causes.
                                if (vr.Get(i).GetType() == VALTYPE.VT_MAP) {                                
                                    if (!vr.Get(i).Contains(targetName))
                                        continue;
                                }

                                targetType = toDataModelType(var.GetMeasureLevel(), var);
                                targetStorageType = toDataModelStorage(var.GetVariableStorage());
        
                                nameField = addNameField("probability", sModelType, targetName, valueName, nSequence); //$NON-NLS-1$
                                outputField = getOutputFieldName(inputDataModel, nameField, "probability" + fSep + targetName); //$NON-NLS-1$
                                addOutputField(outputDataModel, outputField, descriptorKey, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, fModel.getModelID(), null);
                                fNames.add(outputField);
                            }
                        }
                        else {
                            // Same expansion as for predictions: one probability field per map
                            // key, with the key as its description.
                            if (vr.Get(i).GetType() == VALTYPE.VT_MAP) {                                
                                String[] valueNames = vr.Get(i).Names();
                                int valueSize = valueNames.length;
                                for (int valueIdx=0; valueIdx<valueSize; valueIdx++) {
                                    outputField = getOutputFieldName(inputDataModel, addNameField("probability", sModelType, targetName, valueName, nSequence), "probability"); //$NON-NLS-1$ //$NON-NLS-2$
                                    addOutputField(outputDataModel, outputField, descriptorKey, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, valueNames[valueIdx], null);
                                    fNames.add(outputField);
                                }                                
                            }
                            else {
                                outputField = getOutputFieldName(inputDataModel, addNameField("probability", sModelType, targetName, valueName, nSequence), "probability"); //$NON-NLS-1$ //$NON-NLS-2$
                                addOutputField(outputDataModel, outputField, descriptorKey, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, fModel.getModelID(), null);
                                fNames.add(outputField);
                            }
                        }
                    }
                    else if ((resultFields[i].equals("probcategory")) && isProbabilityCategory) { //$NON-NLS-1$
                        // field name
                        // field label
                        // measurement type -> continuous
                        // storage type -> real
                        // role type -> none (for output field)
                        // model output role -> probability
                        // rule feature type -> null
                        // field name -> target field name
                        // valueName -> category value

                        currentMeasurementType = MeasurementType.continuous;
                        currentStorageType = StorageType.real;
                        role = ModelOutputRole.probability;
                        if (targetListSize > 1) {                            
                            for (int t=0; t<targetListSize; t++) {
                                var = varList.GetVarAt(targetList[t]);
                                if (var == null) {
                                    break;
                                }
                                
                                targetName = var.GetVariableName();
        
                                targetType = toDataModelType(var.GetMeasureLevel(), var);
                                targetStorageType = toDataModelStorage(var.GetVariableStorage());
        
                                String descKey = fModel.getModelID();
                                Value prob = null;
        
                                try {
                                    // A lookup failure is printed and leaves prob null, so that
                                    // target simply gets no category fields.
                                    prob = vr.Get("probcategory").Get(targetName); //$NON-NLS-1$
                                }
                                catch (MCException e) {
                                    e.printStackTrace();
                                }
                                
                                if (prob != null) {
                                    String[] valueNames = prob.Names();
                                    int valueSize = valueNames.length;
                                    for (int j=0; j<valueSize; j++) {
                                        // break down probability values by categorical values.
                                        valueName = valueNames[j];
                                        
                                        nameField = addNameField("probcategory", sModelType, targetName, valueName, nSequence); //$NON-NLS-1$
                                        // Without a template the name is
                                        // "probability-<target>-<category>", and the model ID is
                                        // the description.
                                        outputField = getOutputFieldName(inputDataModel, nameField, "probability" + fSep + targetName + fSep + valueNames[j]); //$NON-NLS-1$                                
                                        addOutputField(outputDataModel, outputField, descriptorKey, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, descKey, null);
                                        fNames.add(outputField);
                                    }
                                }
                            }
                        }
                        else {
                            // For a single target the map has either flat category entries or
                            // nested maps; a nested map uses its outer key as the description and
                            // its inner keys as the categories.
                            Value prob = vr.Get("probcategory"); //$NON-NLS-1$
                            if (prob != null && prob.GetType() == VALTYPE.VT_MAP) {
                                String[] valueNames = prob.Names();
                                int valueSize = valueNames.length;
                                for (int j=0; j<valueSize; j++) {
                                    Value varProb = null;
                                    try {
                                        varProb = prob.Get(valueNames[j]);
                                    }
                                    catch (MCException e) {                                        
                                        e.printStackTrace();
                                    }
                                    if (varProb != null && varProb.GetType() == VALTYPE.VT_MAP) {
                                        String descKey = valueNames[j];
                                        String[] probNames = varProb.Names();
                                        int probSize = probNames.length;
                                        for (int k=0; k<probSize; k++) {
                                            valueName = probNames[k];
                                            nameField = addNameField("probcategory", sModelType, targetName, valueName, nSequence); //$NON-NLS-1$
                                            outputField = getOutputFieldName(inputDataModel, nameField, "probability"); //$NON-NLS-1$                                
                                            addOutputField(outputDataModel, outputField, descriptorKey, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, descKey, null);
                                            fNames.add(outputField);
                                        }
                                    }
                                    else if (categoryMaps == null || categoryMaps.containsKey(valueNames[j])) {
                                        valueName = valueNames[j];
                                        nameField = addNameField("probcategory", sModelType, targetName, valueName, nSequence); //$NON-NLS-1$
                                        outputField = getOutputFieldName(inputDataModel, nameField, "probability" + fSep + valueNames[j]); //$NON-NLS-1$
                                        addOutputField(outputDataModel, outputField, descriptorKey, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, fModel.getModelID(), null);
                                        fNames.add(outputField);
                                    }
                                }
                            }
                        }
                    }
                    else if ((resultFields[i].equals("confidence")) && isConfidence) { //$NON-NLS-1$
                        // field name
                        // field label
                        // measurement type -> continuous
                        // storage type -> real
                        // role type -> none (for output field)
                        // model output role -> probability
                        // rule feature type -> null
                        // field name -> target field name
                        // valueName -> null

                        currentMeasurementType = MeasurementType.continuous;
                        currentStorageType = StorageType.real;
                        role = ModelOutputRole.probability;
                        // The descriptor key is passed to addOutputField as its last argument
                        // while the label is null, so these fields carry "confidence" as their
                        // descriptor key rather than as a label.
                        descriptorKey = "confidence"; //$NON-NLS-1$
                        if (targetListSize > 1) {     
                            // One model ID is shared as the description of every per-target
                            // confidence field.
                            String descKey = fModel.getModelID();
                            for (int t=0; t<targetListSize; t++) {
                                var = varList.GetVarAt(targetList[t]);
                                if (var == null) {
                                    break;
                                }
                                
                                targetName = var.GetVariableName();
                                // As for probabilities, a target missing from a target-keyed
                                // confidence map is skipped and the rest are still added.
                                if (vr.Get(i).GetType() == VALTYPE.VT_MAP) {                                
                                    if (!vr.Get(i).Contains(targetName))
                                        continue;
                                }
                                
                                targetType = toDataModelType(var.GetMeasureLevel(), var);
                                targetStorageType = toDataModelStorage(var.GetVariableStorage());
        
                                nameField = addNameField("confidence", sModelType, targetName, valueName, nSequence); //$NON-NLS-1$
                                outputField = getOutputFieldName(inputDataModel, nameField, descriptorKey + fSep + targetName);
                                addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, descKey, descriptorKey);
                                fNames.add(outputField);
                            }
                        }
                        else {
                            // A map-valued confidence result gets one field per key; each field's
                            // description is its key rather than the model ID.
                            if (vr.Get(i).GetType() == VALTYPE.VT_MAP) {                                
                                String[] valueNames = vr.Get(i).Names();
                                int valueSize = valueNames.length;
                                for (int valueIdx=0; valueIdx<valueSize; valueIdx++) {
                                    outputField = getOutputFieldName(inputDataModel, addNameField("confidence", sModelType, targetName, valueName, nSequence), descriptorKey); //$NON-NLS-1$
                                    addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, valueNames[valueIdx], descriptorKey);
                                    fNames.add(outputField);
                                }                                
                            }
                            else {
                                outputField = getOutputFieldName(inputDataModel, addNameField("confidence", sModelType, targetName, valueName, nSequence), descriptorKey); //$NON-NLS-1$
                                addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, fModel.getModelID(), descriptorKey);
                                fNames.add(outputField);
                            }
                        }
                    }
                    else if ((resultFields[i].equals("stddev")) && isStandardDeviation) { //$NON-NLS-1$
                        currentMeasurementType = MeasurementType.continuous;
                        currentStorageType = StorageType.real;
                        role = ModelOutputRole.residual;
                        descriptorKey = "stddev"; //$NON-NLS-1$
                        String descKey = fModel.getModelID();
                        if (targetListSize > 1) {
                            for (int t=0; t<targetListSize; t++) {
                                var = varList.GetVarAt(targetList[t]);
                                if (var == null) {
                                    break;
                                }
                                
                                targetName = var.GetVariableName();
                                // A per-target standard deviation map that lacks this target's
                                // entry yields no field for it.
                                if (vr.Get(i).GetType() == VALTYPE.VT_MAP) {                                
                                    if (!vr.Get(i).Contains(targetName))
                                        continue;
                                }
                                
                                targetType = toDataModelType(var.GetMeasureLevel(), var);
                                targetStorageType = toDataModelStorage(var.GetVariableStorage());

                                nameField = addNameField("stddev", sModelType, targetName, valueName, nSequence); //$NON-NLS-1$
                                outputField = getOutputFieldName(inputDataModel, nameField, descriptorKey + fSep + targetName);
                                addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, descKey, descriptorKey);
                                fNames.add(outputField);
                            }
                        }
                        else {
                            outputField = getOutputFieldName(inputDataModel, addNameField("stddev", sModelType, targetName, valueName, nSequence), descriptorKey); //$NON-NLS-1$
                            addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, descKey, descriptorKey);
                            fNames.add(outputField);
                        }
                    }
                    else if (resultFields[i].equals("adjustedpropensity") && isPropensity) { //$NON-NLS-1$
                        currentMeasurementType = MeasurementType.continuous;
                        currentStorageType = StorageType.real;
                        role = ModelOutputRole.propensity;
                        descriptorKey = "adjustedpropensity"; //$NON-NLS-1$
                        String descKey = fModel.getModelID();
                        if (targetListSize > 1) {
                            for (int t=0; t<targetListSize; t++) {
                                var = varList.GetVarAt(targetList[t]);
                                if (var == null) {
                                    break;
                                }
                                
                                targetName = var.GetVariableName();
                                // A per-target propensity map that lacks this target's entry
                                // yields no field for it.
                                if (vr.Get(i).GetType() == VALTYPE.VT_MAP) {                                
                                    if (!vr.Get(i).Contains(targetName))
                                        continue;
                                }
                                
                                targetType = toDataModelType(var.GetMeasureLevel(), var);
                                targetStorageType = toDataModelStorage(var.GetVariableStorage());

                                nameField = addNameField(descriptorKey, sModelType, targetName, valueName, nSequence);
                                outputField = getOutputFieldName(inputDataModel, nameField, descriptorKey + fSep + targetName);
                                addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, descKey, descriptorKey);
                                fNames.add(outputField);
                            }
                        }
                        else {
                            outputField = getOutputFieldName(inputDataModel, addNameField(descriptorKey, sModelType, targetName, valueName, nSequence), descriptorKey);
                            addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, descKey, descriptorKey);
                            fNames.add(outputField);
                        }
                    }    
                    else if ((resultFields[i].equals("rawpropensity")) && isRawPropensity) { //$NON-NLS-1$
                        currentMeasurementType = MeasurementType.continuous;
                        currentStorageType = StorageType.real;
                        role = ModelOutputRole.propensity;
                        descriptorKey = "rawpropensity"; //$NON-NLS-1$
                        String descKey = fModel.getModelID();
                        if (targetListSize > 1) {
                            for (int t=0; t<targetListSize; t++) {
                                var = varList.GetVarAt(targetList[t]);
                                if (var == null) {
                                    break;
                                }
                                
                                targetName = var.GetVariableName();
                                // A per-target raw propensity map that lacks this target's entry
                                // yields no field for it.
                                if (vr.Get(i).GetType() == VALTYPE.VT_MAP) {                                
                                    if (!vr.Get(i).Contains(targetName))
                                        continue;
                                }
                                
                                targetType = toDataModelType(var.GetMeasureLevel(), var);
                                targetStorageType = toDataModelStorage(var.GetVariableStorage());

                                nameField = addNameField(descriptorKey, sModelType, targetName, valueName, nSequence);
                                outputField = getOutputFieldName(inputDataModel, nameField, descriptorKey + fSep + targetName);
                                addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, descKey, descriptorKey);
                                fNames.add(outputField);
                            }
                        }
                        else {
                            outputField = getOutputFieldName(inputDataModel, addNameField(descriptorKey, sModelType, targetName, valueName, nSequence), descriptorKey);
                            addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, targetName, valueName, descKey, descriptorKey);
                            fNames.add(outputField);
                        }
                    }

                    // the others
                    else if (resultFields[i].equals("tree-nodestats") && isOthers) { //$NON-NLS-1$
                        // Support tree-nodeid
                        outputField = getOutputFieldName(inputDataModel, "tree-nodeid"); //$NON-NLS-1$
                        addOutputField(outputDataModel, outputField, descriptorKey, MeasurementType.nominal, StorageType.string, roleType, ModelOutputRole.residual, ruleFeatureType, targetName, valueName, null, "tree-nodeid"); //$NON-NLS-1$
                        fNames.add(outputField);
                    }
                    else if (resultFields[i].equals("knn-descriptor")) { //$NON-NLS-1$
                        MeasurementType nominalMeasurementType = MeasurementType.nominal;
                        for (int j=0; j<maxPredictions; j++) {
                            String index = "" + (j + 1); //$NON-NLS-1$
                            // knn-caseid-{$i}, role: entityId, descriptor key: knn-caseid, description: {$i}
                            outputField = getOutputFieldName(inputDataModel, "knn-caseid" + fSep + index); //$NON-NLS-1$
                            addOutputField(outputDataModel, outputField, null, nominalMeasurementType, StorageType.integer, roleType, ModelOutputRole.entityId, ruleFeatureType, targetName, valueName, index, "knn-caseid"); //$NON-NLS-1$
                            fNames.add(outputField);

                            // knn-distance-{$i}, role: entityAffinity, descriptor key: knn-distance, description: {$i}
                            outputField = getOutputFieldName(inputDataModel, "knn-distance" + fSep + index); //$NON-NLS-1$
                            addOutputField(outputDataModel, outputField, null, nominalMeasurementType, StorageType.real, roleType, ModelOutputRole.entityAffinity, ruleFeatureType, targetName, valueName, index, "knn-distance"); //$NON-NLS-1$
                            fNames.add(outputField);

                            // knn-caselabel-{$i}, role: entityAffinity, descriptor key: knn-caselabel, description: {$i}
                            outputField = getOutputFieldName(inputDataModel, "knn-caselabel" + fSep + index); //$NON-NLS-1$
                            addOutputField(outputDataModel, outputField, null, nominalMeasurementType, StorageType.string, roleType, ModelOutputRole.entityAffinity, ruleFeatureType, targetName, valueName, index, "knn-caselabel"); //$NON-NLS-1$
                            fNames.add(outputField);
                        }
                    }
                    else if (resultFields[i].equals("assocrule-descriptor")) { //$NON-NLS-1$
                        // The model name is used as the target when naming association fields, and
                        // falls back to a fixed name when empty; the descriptors themselves get an
                        // empty target.
                        targetName = fModel.getModelName();
                        if (null == targetName || targetName.isEmpty()) {    // Use default string if the model name hasn't returned          
                            targetName = "AssociationModel"; //$NON-NLS-1$
                        }

                        // For each rank up to maxPredictions, three fields are added: predicted
                        // item, confidence and rule ID. The rank is set as the name field's group,
                        // so a "{G}" element in a template can tell the ranks apart.
                        for (int j=0; j<maxPredictions; j++) {
                            String group = "" + (j + 1); //$NON-NLS-1$

                            nameField = addNameField("association_prediction", sModelType, targetName, valueName, nSequence); //$NON-NLS-1$
                            nameField.setGroup(group);
                            outputField = getOutputFieldName(inputDataModel, nameField, "association_prediction"); //$NON-NLS-1$
                            role = ModelOutputRole.entityAffinity;
                            currentMeasurementType = MeasurementType.nominal;
                            currentStorageType = StorageType.string;
                            addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, "", valueName, group, "association_prediction"); //$NON-NLS-1$ //$NON-NLS-2$
                            fNames.add(outputField);
                           
                            nameField = addNameField("association_confidence", sModelType, targetName, valueName, nSequence); //$NON-NLS-1$
                            nameField.setGroup(group);
                            outputField = getOutputFieldName(inputDataModel, nameField, "association_confidence"); //$NON-NLS-1$
                            // This field uses the confidence role, so addOutputField also gives it
                            // a valid range of 0.0 to 1.0.
                            role = ModelOutputRole.confidence;
                            currentMeasurementType = MeasurementType.continuous;
                            currentStorageType = StorageType.real;
                            addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, "", valueName, group, "association_confidence"); //$NON-NLS-1$ //$NON-NLS-2$
                            fNames.add(outputField);
                            
                            nameField = addNameField("association_ruleid", sModelType, targetName, valueName, nSequence); //$NON-NLS-1$
                            nameField.setGroup(group);
                            outputField = getOutputFieldName(inputDataModel, nameField, "association_ruleid"); //$NON-NLS-1$
                            role = ModelOutputRole.entityId;
                            currentMeasurementType = MeasurementType.nominal;
                            currentStorageType = StorageType.integer;
                            addOutputField(outputDataModel, outputField, null, currentMeasurementType, currentStorageType, roleType, role, ruleFeatureType, "", valueName, group, "association_ruleid"); //$NON-NLS-1$ //$NON-NLS-2$
                            fNames.add(outputField);
                        }
                    }
                    else if (resultFields[i].equals("clustering-clusterid")) { //$NON-NLS-1$
                        // Support clustering-clusterid
                        outputField = getOutputFieldName(inputDataModel, "clustering-clusterid"); //$NON-NLS-1$                        
                        addOutputField(outputDataModel, outputField, descriptorKey, MeasurementType.nominal, StorageType.string, roleType, ModelOutputRole.clusterId, ruleFeatureType, targetName, valueName, null, "clustering-clusterid"); //$NON-NLS-1$
                        fNames.add(outputField);
                    }
                }
            }
            // Logs the final field names, which is useful for checking how name clashes were
            // resolved.
            outputLog(fNames.toString());
        }
        else {
            outputLog("Model is bad"); //$NON-NLS-1$
        }

        return outputDataModel;
    }
    
    /**
     * Reads the PMML from the container. A plain container gives one stream directly. A compound
     * one is indexed by its root XML document: several ModelSummary entries give an array of
     * streams for a combined model, and exactly one gives a single stream. Returns null when
     * anything needed is missing.
     */
    private ScoringModel getModel(ExtensionObject obj)
    {
        ScoringModel model = null;

        if (obj != null) {
            Container container = obj.getContainer(CF_PMML);
            if (container != null) {
                boolean isCompound = container.isCompoundContainer();
                
                InputStream stream = null;
                InputStream[] streams = null;
                try {
                    if (!isCompound) {
                        // Only a plain container is read directly; for a compound container stream
                        // stays null, so the indexed path below runs.
                        stream = container.getContentFromInputStream();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                    stream = null;
                }
                
                if (stream == null && isCompound) {
                    outputLog("This is a compound container."); //$NON-NLS-1$

                    // Keys are built by adding key values to a ContentKey; here the single value
                    // names the root index entry.
                    Key rootKey = new ContentKey();
                    rootKey.addKeyValue(CF_ROOTPMML);
                                        
                    InputStream streamMetaData = null;
                    try {
                        streamMetaData = container.getContentFromInputStream(rootKey);
                    
                        // Load the statxml document - begin
                        if(streamMetaData != null){
                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            factory.setNamespaceAware(true);
                            factory.setIgnoringComments(true);

                            // External general and parameter entities and external DTD loading are
                            // turned off before parsing the root document.
                            try{
                                // do not resolve external entities or external DTDs
                                factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
                                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
                                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
                                DocumentBuilder builder = factory.newDocumentBuilder();
                                Document statxmlDocument = builder.parse(streamMetaData);
                                Element docElem = statxmlDocument.getDocumentElement();
                                // Only a root element named StatXML is read; any other document
                                // leaves both stream and streams null, so no model is built.
                                if (docElem.getTagName().equals("StatXML")) { //$NON-NLS-1$
                                    NodeList models = docElem.getElementsByTagName("ModelSummary"); //$NON-NLS-1$
                                    if (models.getLength() != 0) { 
                                        if (models.getLength() > 1) {
                                            streams = new InputStream[models.getLength()];
                                            for (int modelIdx=0; modelIdx<models.getLength(); modelIdx++) {
                                                // Each ModelSummary's modelID attribute names the
                                                // container entry holding that model's PMML, and
                                                // streams keep the element order.
                                                String modelID = ((Element)models.item(modelIdx)).getAttribute("modelID"); //$NON-NLS-1$
                                                Key id = new ContentKey();
                                                id.addKeyValue(modelID);
                                                stream = container.getContentFromInputStream(id);
                                                streams[modelIdx] = stream;
                                            }                                            
                                        }
                                        else {
                                            String modelID = ((Element)models.item(0)).getAttribute("modelID"); //$NON-NLS-1$
                                            Key id = new ContentKey();
                                            id.addKeyValue(modelID);
                                            stream = container.getContentFromInputStream(id);
                                        }
                                    }
                                }
                            } catch (ParserConfigurationException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            streamMetaData.close();
                        }
                        // Load the statxml document - end
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    
                    // More than one model summary means the models are combined into one by the
                    // factory; if creating it throws, model stays null.
                    int nSize = (streams != null) ? streams.length : 0;
                    if (nSize != 0) {
                        try {
                            model = ScoringFactory.CreateScoringModel(obj.getProperties(), streams);
                        } catch (MCException e) {
                            e.printStackTrace();
                        }                        
                    }                    
                }
                
                int nSize = (streams != null) ? streams.length : 0;
                // The single-stream path runs only when no stream array was built; in the
                // multi-model case stream also holds the last entry, and this check keeps it from
                // replacing the combined model.
                if (stream != null && nSize == 0) {
                    model = ScoringFactory.CreateScoringModel(obj.getProperties(), stream);
                }
            }
        }        

        return model;
    }

    /**
     * Accepts an Integer or a numeric string and falls back to the default when the key is absent
     * or has another type; a non-numeric string makes Integer.parseInt throw
     * NumberFormatException, which this method does not catch.
     */
    private int getIntProperty(Properties properties, String key, int defaultValue) {
        int value = defaultValue;
        Object obj = properties.getProperty(key);
        if (obj != null) {
            if (obj instanceof Integer) {
                value = (int)obj;
            }
            else if (obj instanceof String) {
                value = Integer.parseInt((String)obj);
            }
        }

        return value;
    }

    /**
     * Accepts a Boolean or a string. Boolean.parseBoolean returns true only for "true" in any
     * letter case, so a string such as "yes" gives false, not the default.
     */
    private boolean getBoolProperty(Properties properties, String key, boolean defaultValue) {
        boolean value = defaultValue;
        Object obj = properties.getProperty(key);
        if (obj != null) {
            if (obj instanceof Boolean) {
                value = (boolean)obj;
            }
            else if (obj instanceof String) {
                value = Boolean.parseBoolean((String)obj);
            }
        }

        return value;
    }

    /**
     * Copies each attribute of a structured setting into a flat property set, so its names can be
     * iterated; returns null when the key is absent or not a DefaultStructure, which callers treat
     * as no entries.
     */
    private Properties getStructureProperty(Properties properties, String key)
    {
        DefaultProperties structProperties = null;
        Object obj = properties.getProperty(key);
        if (obj != null && obj instanceof DefaultStructure) {
            structProperties = new DefaultProperties();
            DefaultStructure struct = (DefaultStructure)obj;
            int count = struct.getAttributeCount();
            for (int i=0; i<count; i++) {
                structProperties.addProperty(struct.getAttributeName(i), struct.getAttributeValue(i));
            }        
        }
        
        return structProperties;
    }

    /**
     * Non-string values are turned into text with toString, and the default is returned only when
     * the key is absent.
     */
    private String getStringProperty(Properties properties, String key, String defaultValue)
    {
        String value = defaultValue;
        Object obj = properties.getProperty(key);
        if (obj != null) {
            if (obj instanceof String) {
                value = (String)obj;
            }
            else {
                value = obj.toString();
            }
        }
        
        return value;
    }
    
    /**
     * Maps the PMML measure level to the data-model measurement. Categorical levels start as
     * nominal; a categorical variable marked ordinal becomes ordinal, or, when not ordinal, one
     * marked binary becomes flag. Ordinal is checked first, so a variable with both marks is
     * ordinal. Other levels give unknown.
     */
    private MeasurementType toDataModelType(MCVariable.MeasureLevel measureLevel, MCVariable var) {
        MeasurementType type = MeasurementType.unknown;

        switch (measureLevel) {
        case kContinuous:
            type = MeasurementType.continuous;
            break;
        case kNumericCategorical:
        case kStringCategorical:
            type = MeasurementType.nominal;            
            if (var instanceof MCCatVar) {
                MCCatVar catVar = (MCCatVar)var;
                if (catVar.GetOrdinalFlag()) {
                    type = MeasurementType.ordinal;
                }
                else if (catVar.GetBinaryFlag()) {
                    type = MeasurementType.flag;
                }
            }
            break;
        default:
            break;
        }
        
        return type;
    }
    
    /**
     * One-to-one mapping of variable storage to data-model storage; any storage not listed gives
     * unknown.
     */
    private StorageType toDataModelStorage(MCVariable.VariableStorage varStorageType) {
        StorageType type = StorageType.unknown;

        switch (varStorageType) {
        case kInteger:
            type = StorageType.integer;
            break;
        case kReal:
            type = StorageType.real;
            break;
        case kString:
            type = StorageType.string;
            break;
        case kDate:
            type = StorageType.date;
            break;
        case kTime:
            type = StorageType.time;
            break;
        case kTimestamp:
            type = StorageType.timestamp;
            break;
        default:
            break;
        }
        
        return type;
    }

    /**
     * Gives the PMML element name for a model type; an unlisted type gives an empty string, which
     * then is the key looked up in fModelIds.
     */
    private String toModelName(ModelType type)
    { 
        String modelName = "";
        switch(type)
        { 
            case KMT_BAYESNET:             modelName = "BayesNetModel"; break; //$NON-NLS-1$
            case kMT_ASSOCIATION:          modelName = "AssociationModel"; break; //$NON-NLS-1$
            case KMT_GENERALREGRESSION:    modelName = "GeneralRegressionModel"; break; //$NON-NLS-1$
            case KMT_NEARESTNEIGHBOR:      modelName = "NearestNeighborModel"; break; //$NON-NLS-1$
            case kMT_NAIVEBAYES:           modelName = "NaiveBayesModel"; break; //$NON-NLS-1$
            case KMT_MINING:               modelName = "MiningModel"; break; //$NON-NLS-1$
            case KMT_SEQUENCE:             modelName = "SequenceModel"; break; //$NON-NLS-1$
            case kMT_TIMESERIES:           modelName = "TimeSeriesModel"; break; //$NON-NLS-1$
            case kMT_SVM:                  modelName = "SupportVectorMachineModel"; break; //$NON-NLS-1$
            case kMT_REGRESSION:           modelName = "RegressionModel"; break; //$NON-NLS-1$
            case kMT_RULESET:              modelName = "RuleSetModel"; break; //$NON-NLS-1$
            case kMT_TREE:                 modelName = "TreeModel"; break; //$NON-NLS-1$
            case kMT_TEXT:                 modelName = "TextModel"; break; //$NON-NLS-1$
            case kMT_NEURALNETWORK:        modelName = "NeuralNetwork"; break; //$NON-NLS-1$
            case kMT_CLUSTERING:           modelName = "ClusteringModel"; break; //$NON-NLS-1$
            default: break;
        }
        return modelName; 
    }
    
    /**
     * Turns the raw model name into the configured model ID and the result key into its configured
     * result type, falling back to the raw values when no mapping exists. The new name field is
     * also recorded in fNameFields.
     */
    ScoringNameField addNameField(String result, String modelName, String target, Object val, int nSequence)
    {
        String modelID = modelName;
        if (fModelIds.containsKey(modelName)) {
            modelID = fModelIds.get(modelName);
        }
        
        String resultType = result;
        if (fResultType.containsKey(result)) {
            resultType = fResultType.get(result);
        }
        
        ScoringNameField nameField = new ScoringNameField(result, modelID, target, val, resultType, nSequence);
        fNameFields.add(nameField);
        
        return nameField;
    }

    /**
     * Makes a fixed name unique by adding " (n)". The counter keeps rising across both checks; for
     * example, if the input has "prediction" and "prediction (1)" and fNames holds "prediction
     * (2)", the result is "prediction (3)".
     */
    private String getOutputFieldName(DataModel model, String name)
    {
        String field = name;
        int id = 1;
        if (model != null) {
            while(model.getField(field) != null)
                field = name + " (" + id++ + ")";
        }
            
        while(fNames.contains(field)) {
            field = name + " (" + id++ + ")";
        }
        
        return field;
    }
    
    /**
     * Uses a template when one is set for the name field's key; otherwise it makes the given
     * fallback name unique the same way as the overload above.
     */
    private String getOutputFieldName(DataModel model, ScoringNameField nameField, String name)
    {
        String field = name;
        if (nameField != null && fNamePattern.containsKey(nameField.GetField())) {
            ArrayList<ScoringNameInfo> patternList = new ArrayList<ScoringNameInfo>();
            parseTemplate(fNamePattern.get(nameField.GetField()), patternList);
            Value seqPresent = new Value(false);
            // The first try leaves out any sequence element, so a name that doesn't clash carries
            // no number.
            field = getPatternName(nameField, patternList, seqPresent, false);
            // When the template has a sequence element, clashes are solved by building the name
            // with the sequence included and increasing the field's sequence until the name is
            // free in the input model and then in fNames.
            if (seqPresent.GetBool()) {
                while (model != null && model.getField(field) != null) {
                    field = getPatternName(nameField, patternList, seqPresent, true);
                    if (model.getField(field) == null) {
                        break;
                    }
                    // The increase is kept on the name field, and some callers copy it back into
                    // their running count so that later fields don't retry numbers already taken.
                    nameField.IncreseSequence();
                }
                while(fNames.contains(field)) {
                    field = getPatternName(nameField, patternList, seqPresent, true);
                    if (!fNames.contains(field)) {
                        break;
                    }
                    nameField.IncreseSequence();
                }
            }
            else {
                // A template without a sequence element falls back to " (n)" suffixes on the
                // rendered name, as for fixed names.
                String patternName = field;
                int id = 1;
                if (model != null) {
                    while(model.getField(field) != null) {
                        field = patternName + " (" + id++ + ")";
                    }
                }
                    
                while(fNames.contains(field)) {
                    field = patternName + " (" + id++ + ")";
                }                
            }
            patternList.clear();
        }
        else {
            int id = 1;
            if (model != null) {
                while(model.getField(field) != null) {
                    field = name + " (" + id++ + ")";
                }
            }
                
            while(fNames.contains(field)) {
                field = name + " (" + id++ + ")";
            }
        }
        
        return field;
    }
    
    /**
     * Joins the text of each template element for this name field and reports through seqPresent
     * whether a sequence element exists. Sequence elements are left out unless bSeqUsed is true,
     * which lets the caller try a name without a number first.
     */
    private String getPatternName(ScoringNameField nameField, ArrayList<ScoringNameInfo> patternList, Value seqPresent, boolean bSeqUsed)
    {
        String name = "";
        seqPresent.SetValue(false);
        for (int i=0; i<patternList.size(); i++) {
            if (!seqPresent.GetBool() && patternList.get(i).GetType() == ScoringNameInfo.SCORING_NAME.kSN_SEQUENCE) {            
                seqPresent.SetValue(true);
            }
            
            if (bSeqUsed || patternList.get(i).GetType() != ScoringNameInfo.SCORING_NAME.kSN_SEQUENCE) {
                name += patternList.get(i).GetValue(nameField);
            }
        }
        
        return name;
    }
    
    /**
     * Builds one add-field operation and returns its index in the list, or -1 when the name is
     * null or empty, in which case nothing is added. Valid values are added by role: predicted
     * values get category lists or a min/max range, and probability or confidence fields get 0.0
     * to 1.0.
     */
    private int addOutputField(ArrayList<DataModelOperation> outputDataModel, String field, String fieldType, MeasurementType measurementType, StorageType storageType, RoleType roleType, ModelOutputRole role, RuleFeatureType ruleFeatureType, String target, Object value, String desc, String descKey)
    {
        int index = -1;
        if (field != null && field.length() > 0) {
            FieldBase fieldBase = new FieldBase();
            fieldBase.setFieldName(field);
            // The fieldType argument becomes the field's label; most callers pass the null
            // descriptor key here.
            fieldBase.setFieldLabel(fieldType);
            fieldBase.setMeasurementType(measurementType);
            fieldBase.setStorageType(storageType);
            fieldBase.setRoleType(RoleType.input);
            fieldBase.setModelOutputDescriptor(
                    new ScoringModelOutputDescriptor(role, ruleFeatureType, target, value, desc, descKey));
            if (role == ModelOutputRole.predictedValue) {
                List<Object> validValues = new ArrayList<Object>();                                            
                if (measurementType != MeasurementType.continuous) {
                    // The target is looked up by name in the model's variable list, so a
                    // predicted-value field must name a variable that the model defines.
                    MCVariable var = fModel.getVarList().GetVariable(target);
                    if(var.GetMeasureLevel() == MeasureLevel.kStringCategorical ){
                       // String categories give text valid values and numeric categories give real
                       // ones, both in the order ScoringPMMLParser returns them.
                       Value[] values = ScoringPMMLParser.GetValues(var);
                       for(int i=0;i<values.length;i++)
                           validValues.add(values[i].GetString());
                       fieldBase.setValidValueDescriptor(new ScoringValidValueDescriptor(validValues));                      
                    }
                    else if(var.GetMeasureLevel() == MeasureLevel.kNumericCategorical ){                        
                        Value[] values = ScoringPMMLParser.GetValues(var);
                        for(int i=0;i<values.length;i++)
                            validValues.add(values[i].GetReal());
                        fieldBase.setValidValueDescriptor(new ScoringValidValueDescriptor(validValues));
                    }

                    else if(var.GetMeasureLevel() == MeasureLevel.kContinuous ){
                        // A continuous target gets a two-item range of its minimum and maximum; a
                        // variable that is not an MCContVar gets an empty list.
                        MCContVar contVar = null;
                        if (var instanceof MCContVar) {
                           contVar = (MCContVar) var;                           
                           validValues.add(contVar.GetMin());                           
                           validValues.add(contVar.GetMax());
                        }
                       fieldBase.setValidValueDescriptor(new ScoringValidValueDescriptor(validValues));
                     }
                }
                else {
                    MCVariable var = fModel.getVarList().GetVariable(target);
                    MCContVar contVar = null;
                    if (var instanceof MCContVar) {
                        contVar = (MCContVar) var;                        
                        validValues.add(contVar.GetMin());                        
                        validValues.add(contVar.GetMax());
                    }
                    fieldBase.setValidValueDescriptor(new ScoringValidValueDescriptor(validValues));
                }
            }
            else if (role == ModelOutputRole.confidence || role == ModelOutputRole.probability){
                List<Object> probValue = new ArrayList<Object>();
                probValue.add(0.0);
                probValue.add(1.0);
                fieldBase.setValidValueDescriptor(new ScoringValidValueDescriptor(probValue));
            }                    
            outputDataModel.add(new AddFieldImpl(field, fieldBase));
            // Index of the operation just added, which is always the last element.
            return outputDataModel.size() - 1;
       }
        return index;
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void initNamePattern()
    {
        fModelIds.clear();
        fResultType.clear();
        fNamePattern.clear();
        Properties prop = getStructureProperty(fExtensionObject.getProperties(), "scoring.modelID"); //$NON-NLS-1$
        if (prop != null) { 
            for (String key : (Set<String>) (Set) prop.propertyNames()) {
                // A key whose value is absent maps to itself, so configuring a key without a value
                // changes nothing.
                fModelIds.put(key, getStringProperty(prop, key, key));
            }
        }
        
        prop = getStructureProperty(fExtensionObject.getProperties(), "scoring.resultType"); //$NON-NLS-1$
        if (prop != null) { 
            for (String key : (Set<String>) (Set) prop.propertyNames()) {
                fResultType.put(key, getStringProperty(prop, key, key));
            }
        }
        
        prop = getStructureProperty(fExtensionObject.getProperties(), "scoring.namePattern"); //$NON-NLS-1$
        if (prop != null) { 
            for (String key : (Set<String>) (Set) prop.propertyNames()) {
                fNamePattern.put(key, getStringProperty(prop, key, null));
            }
        }

        outputLog(fModelIds.toString());
        outputLog(fResultType.toString());
        outputLog(fNamePattern.toString());        
    }
    
    /**
     * Splits a template into literal text and element objects. For example, "pre{T}post" gives
     * text "pre", a target element, and text "post". A "{" that a later "{" follows before any "}"
     * is kept as literal text, as is a "}" with no opening "{". Returns whether any parts were
     * found.
     */
    private boolean parseTemplate(String format, ArrayList<ScoringNameInfo> patternList)
    {
        int nTemplateStart = 0;
        int nTextStart;
        
        patternList.clear();

        int nTemplateBegin = -1;
        int nTemplateEnd; 
        int nSize = format.length();
        nTextStart = 0;
        for (int i=0; i<nSize; i++) {
            char ch = format.charAt(i);
            if (ch == '{') {
                // A later "{" moves the start, so in "a{b{T}" only "{T}" is an element and "a{b"
                // stays text.
                nTemplateBegin = i; 
            }
            else if (ch == '}' && nTemplateBegin >=0) {
                nTemplateEnd = i;
                String code = format.substring(nTemplateBegin + 1, nTemplateEnd);
                ScoringNameInfo pattern = getTemplateInfo(code);
                if (pattern != null) {
                    nTemplateStart = nTemplateBegin;
                    // Literal text between the previous element and this one is added only when it
                    // is not empty.
                    if (nTemplateStart - nTextStart > 0) {
                        patternList.add(new ScoringNameText(format.substring(nTextStart, nTemplateStart)));
                    }
                    patternList.add(pattern);
                    nTemplateBegin = -1;
                    nTextStart = nTemplateEnd + 1;
                }
                else {
                    nTemplateBegin = -1;
                }                
            }
        }
        
        int nLength = nSize - nTextStart;
        if (nLength > 0)  {
            patternList.add(new ScoringNameText(format.substring(nTextStart, nSize)));
        }
        
        return (patternList.size() > 0);
    }
    
    /**
     * One-letter codes choose the element: S sequence, M model, T target, R result, C category, G
     * group. Any other code becomes literal text without its braces, so "{X}" yields "X".
     */
    private ScoringNameInfo getTemplateInfo(String code)
    {
        ScoringNameInfo info = null;
        
        if (code.equals("S")) { //$NON-NLS-1$
            info = new ScoringNameSequence();
        }
        else if (code.equals("M")) { //$NON-NLS-1$
            info = new ScoringNameModel();
        }
        else if (code.equals("T")) { //$NON-NLS-1$
            info = new ScoringNameTarget();
        }
        else if (code.equals("R")) { //$NON-NLS-1$
            info = new ScoringNameResult();
        }
        else if (code.equals("C")) { //$NON-NLS-1$
            info = new ScoringNameCategory();
        }
        else if (code.equals("G")) { //$NON-NLS-1$
            info = new ScoringNameGroup();
        }
        else {
            info = new ScoringNameText(code);
        }
        
        return info;
    }
    
    /**
     * Writes one line with CRLF and flushes it right away, so the log stays complete if the
     * process stops; write errors are printed and otherwise ignored.
     */
    private void outputLog(String text)
    {
        try {
            if (fWriter != null) {
                fWriter.write(text + "\r\n"); //$NON-NLS-1$
                fWriter.flush();
            }
        }
        catch (IOException e) {            
            e.printStackTrace();
        }        
    }
}
