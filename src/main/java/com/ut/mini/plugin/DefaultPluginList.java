/*
 * Holds plugin class names as fully qualified strings, starting with a single performance plugin
 * entry added at construction.
 */
package com.ut.mini.plugin;

import java.util.ArrayList;

// default plugin list
class DefaultPluginList extends ArrayList<String> {
	private static final long serialVersionUID = -8811681421253046664L;

	final UTPluginMgr pluginMgr;

	DefaultPluginList(UTPluginMgr utPluginMgr) {
		pluginMgr = utPluginMgr;
		add("com.ut.mini.perf.UTPerfPlugin");
	}
}
