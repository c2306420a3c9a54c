/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.framework.common.extension.spi;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.extension.data.DataModelOperation;

import java.util.List;

/** Tells the host how an extension changes the data model. */
public interface OutputDataModelProvider {

	List<DataModelOperation> getDataModelOperations(DataModel inputDataModel, Properties properties);
}
