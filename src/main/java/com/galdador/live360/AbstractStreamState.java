/*
 * Empty abstract base type declaring no members, so it adds no behavior.
 */
package com.galdador.live360;

public abstract class AbstractStreamState {
}
