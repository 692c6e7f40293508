/*
 * Returns two fixed root nodes, one for system preferences and one for user preferences, both
 * created once at class load.
 */
package com.alnoza.util.prefs;

import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

public class MemoryBasedFactory implements PreferencesFactory {
    /**
     * Every call to a root method returns this same instance.
     */
    private static final Preferences systemPreferences = new MemoryBasedPreferences(null, "", /*isUserNode=*/ false);
    private static final Preferences userPreferences = new MemoryBasedPreferences(null, "", /*isUserNode=*/ true);

    public Preferences systemRoot() {
        return systemPreferences;
    }

    public Preferences userRoot() {
        return userPreferences;
    }

}
