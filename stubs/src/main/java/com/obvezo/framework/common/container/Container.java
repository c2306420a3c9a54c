/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.framework.common.container;

import java.io.IOException;
import java.io.InputStream;

/** Content the host hands to an extension: one stream, or several named by keys (a compound container). */
public interface Container {

	/** Names one content of a compound container. */
	interface Key {
		void addKeyValue(String value);
	}

	boolean isCompoundContainer();

	InputStream getContentFromInputStream() throws IOException;

	InputStream getContentFromInputStream(Key key) throws IOException;
}
