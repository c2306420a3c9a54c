/*
 * Stand-in for the host workbench, which cannot be had: the host's part in one short
 * example. It builds the extension object from a model file or folder, a settings file
 * and input fields, calls the scoring plug-in's provider and prints the output fields.
 */
package com.obvezo.core.example;

import com.obvezo.core.container.DefaultContainer;
import com.obvezo.core.datamodel.AddFieldImpl;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.core.property.descriptor.DefaultStructure;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.MeasurementType;
import com.obvezo.framework.common.data.ModelOutputDescriptor;
import com.obvezo.framework.common.data.StorageType;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.framework.common.extension.data.FieldBase;
import com.obvezo.scoring.provider.ScoringOutputDataModelProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Usage: MODEL [SETTINGS] [NAME:MEASUREMENT:STORAGE ...]
 * MODEL is a PMML file or a folder holding a compound container (rootPMML and one PMML file per model ID);
 * SETTINGS a .properties file of scoring.* settings; the rest are the fields of the input data.
 */
public class OutputFieldsExample {

	public static void main(String[] args) throws IOException {
		if (args.length == 0) {
			System.err.println("usage: MODEL [SETTINGS] [NAME:MEASUREMENT:STORAGE ...]");
			System.exit(2);
		}
		int next = 1;
		DefaultProperties settings = new DefaultProperties();
		if (args.length > 1 && new File(args[1]).isFile()) {
			settings = readSettings(new File(args[1]));
			next = 2;
		}
		DataModel input = new DataModel();
		for (int i = next; i < args.length; i++) {
			String[] parts = args[i].split(":");
			if (parts.length != 3) {
				throw new IllegalArgumentException("not NAME:MEASUREMENT:STORAGE: " + args[i]);
			}
			FieldBase field = new FieldBase();
			field.setFieldName(parts[0]);
			field.setMeasurementType(MeasurementType.valueOf(parts[1]));
			field.setStorageType(StorageType.valueOf(parts[2]));
			input.addField(field);
		}

		ExtensionObject extensionObject = new ExtensionObject(
				Collections.<String, Container>singletonMap("PMML", new DefaultContainer(new File(args[0]))), settings);
		ScoringOutputDataModelProvider provider = new ScoringOutputDataModelProvider();
		provider.initExtensionObject(extensionObject, settings, null);
		List<DataModelOperation> operations = provider.getDataModelOperations(input, settings);
		provider.disposeExtensionObject();

		for (DataModelOperation operation : operations) {
			AddFieldImpl added = (AddFieldImpl) operation;
			FieldBase field = added.getField();
			ModelOutputDescriptor output = field.getModelOutputDescriptor();
			System.out.println(String.join("\t", added.getFieldName(),
					String.valueOf(field.getFieldMeasurement()), String.valueOf(field.getFieldStorage()),
					String.valueOf(output.getModelOutputRole()), "target=" + output.getTargetFieldName(),
					"value=" + output.getCategoryValue(), "desc=" + output.getDescription(),
					"key=" + output.getDescriptorKey(),
					"valid=" + (field.getValidValueDescriptor() == null ? "" : field.getValidValueDescriptor().getValidValues())));
		}
		System.out.println(operations.size() + " fields");
	}

	/**
	 * Entries become string settings; a key with two dots, such as scoring.namePattern.prediction,
	 * becomes attribute "prediction" of a structure under scoring.namePattern.
	 */
	static DefaultProperties readSettings(File file) throws IOException {
		Properties read = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			read.load(in);
		}
		DefaultProperties settings = new DefaultProperties();
		for (String key : new TreeSet<String>(read.stringPropertyNames())) {
			int second = key.indexOf('.', key.indexOf('.') + 1);
			if (second < 0) {
				settings.addProperty(key, read.getProperty(key));
				continue;
			}
			String name = key.substring(0, second);
			if (!(settings.getProperty(name) instanceof DefaultStructure)) {
				settings.addProperty(name, new DefaultStructure());
			}
			((DefaultStructure) settings.getProperty(name)).addAttribute(key.substring(second + 1), read.getProperty(key));
		}
		return settings;
	}
}
