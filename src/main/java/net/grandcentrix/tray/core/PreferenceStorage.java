/*
 * An empty generic interface over T that requires no methods of implementers.
 */
package net.grandcentrix.tray.core;

public interface PreferenceStorage<T> {
}
