/*
 * Fixes PreferenceStorage to Object values and adds a module name string, readable through
 * getModuleName.
 */
package net.grandcentrix.tray.core;

/**
 * Abstract implementation of PreferenceStorage over Object that exposes a string through getModuleName().
 */
public abstract class TrayStorage implements PreferenceStorage<Object> {

    private String mModuleName;

    public String getModuleName() {
        return mModuleName;
    }
}
