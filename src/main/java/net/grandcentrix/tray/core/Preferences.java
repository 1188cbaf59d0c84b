/*
 * Generic base that pairs a value type T with a storage S of T, kept private.
 */
package net.grandcentrix.tray.core;

/**
 * Abstract holder that exposes its S value only through getStorage().
 */
public abstract class Preferences<T, S extends PreferenceStorage<T>> {

    private S mStorage;

    protected S getStorage() {
        return mStorage;
    }

}
