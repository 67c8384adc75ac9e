/*
 * Stand-in for db4o (not served by any registry): opens the small object store kept in one file.
 */
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;

import java.io.File;

public class Db4oEmbedded {
	public static EmbeddedConfiguration newConfiguration() {
		return new EmbeddedConfiguration();
	}

	public static ObjectContainer openFile(EmbeddedConfiguration configuration, String path) {
		return new ObjectContainer(new File(path));
	}
}
