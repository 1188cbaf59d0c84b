/*
 * Holds the encoder callback that StreamingClient's preview and streaming calls deliver.
 */
package io.privobex.android.sdk.streaming;

import unnamed.EmptyCallback;

public class EncoderHolder {

    private EmptyCallback encoder;

    public EncoderHolder(EmptyCallback encoderCallback) {
        this.encoder = encoderCallback;
    }
}
