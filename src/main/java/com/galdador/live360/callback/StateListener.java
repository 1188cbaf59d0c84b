/*
 * Defines attach and detach callbacks taking objects that report attachability.
 */
package com.galdador.live360.callback;

public interface StateListener {

    interface Attachable {
        boolean isAttachable();
    }

    void attach(Attachable attachable);

    void detach(Attachable attachable);

}
