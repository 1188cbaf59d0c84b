package net.grandcentrix.tray.a;

/**
 * Empty generic interface that declares no members.
 */
public interface b_2<T> {
}
