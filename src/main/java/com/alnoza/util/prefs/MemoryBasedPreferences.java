package com.alnoza.util.prefs;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.AbstractPreferences;

/**
 * A preferences node that lives in memory only; nothing is stored, so sync and flush do nothing.
 * The children are kept by AbstractPreferences itself.
 */
public class MemoryBasedPreferences extends AbstractPreferences {

	private final Map<String, String> values = new HashMap<String, String>();
	private final boolean isUserNode;

	public MemoryBasedPreferences(AbstractPreferences parent, String name, boolean isUserNode) {
		super(parent, name);
		this.isUserNode = isUserNode;
	}

	@Override
	public boolean isUserNode() {
		return isUserNode;
	}

	protected void putSpi(String key, String value) {
		values.put(key, value);
	}

	protected String getSpi(String key) {
		return values.get(key);
	}

	protected void removeSpi(String key) {
		values.remove(key);
	}

	protected void removeNodeSpi() {
	}

	protected String[] keysSpi() {
		return values.keySet().toArray(new String[values.size()]);
	}

	protected String[] childrenNamesSpi() {
		return new String[0];
	}

	protected AbstractPreferences childSpi(String name) {
		return new MemoryBasedPreferences(this, name, isUserNode);
	}

	protected void syncSpi() {
	}

	protected void flushSpi() {
	}
}
