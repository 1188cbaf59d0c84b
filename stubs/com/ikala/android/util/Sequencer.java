// Stand-in for ikala's Sequencer (com.ikala.android.util.Sequencer). The app only creates one and resets it when
// a stream disconnects; nothing in this app is put in sequence, so there is nothing to reset.
package com.ikala.android.util;

public class Sequencer {

    public Sequencer() {
    }

    public void reset() {
    }
}
