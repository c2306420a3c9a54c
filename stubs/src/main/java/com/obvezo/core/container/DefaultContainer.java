/*
 * Stand-in for the host workbench's extension framework, which cannot be had:
 * only what the scoring plug-in and the example call.
 */
package com.obvezo.core.container;

import com.obvezo.framework.common.container.Container;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** A container over a file, or over a folder (compound: a key's values name a file in it). */
public class DefaultContainer implements Container {

	/** Key whose values are the path of a file below the folder. */
	public static class ContentKey implements Container.Key {

		private final List<String> fValues = new ArrayList<String>();

		@Override
		public void addKeyValue(String value) {
			fValues.add(value);
		}
	}

	private final File fFile;

	public DefaultContainer(File file) {
		fFile = file;
	}

	@Override
	public boolean isCompoundContainer() {
		return fFile.isDirectory();
	}

	@Override
	public InputStream getContentFromInputStream() throws IOException {
		if (isCompoundContainer()) {
			throw new IOException("a compound container has content only under a key: " + fFile);
		}
		return new FileInputStream(fFile);
	}

	@Override
	public InputStream getContentFromInputStream(Key key) throws IOException {
		if (!isCompoundContainer() || !(key instanceof ContentKey)) {
			throw new IOException("no content under this key in " + fFile);
		}
		File file = fFile;
		for (String value : ((ContentKey) key).fValues) {
			file = new File(file, value);
		}
		return new FileInputStream(file);
	}
}
