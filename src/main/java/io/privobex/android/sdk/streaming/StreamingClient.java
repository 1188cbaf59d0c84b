/*
 * Public entry point for preview and streaming, and each method forwards to a single StreamManager
 * built with the GUEST identity. The constructor also stores the given context in Credential's
 * shared static slot. Each start action has two overloads: one takes a plain TextureView and the
 * other a Privobex360View. Streaming also takes a StreamConfig. Results arrive as Play services
 * Tasks, and the start calls yield an EncoderHolder.
 */
package io.privobex.android.sdk.streaming;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.base.credential.Credential;
import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.streaming.listener.ErrorListener;

import unnamed.StreamManager;

public class StreamingClient {

    private StreamManager delegate;

    public StreamingClient(Context context) {
        Credential.setAppContext(context);
        delegate = new StreamManager(Identity.GUEST);
    }

    public Task<EncoderHolder> startPreview(TextureView textureView) {
        return delegate.startPreview(textureView);
    }

    public Task<EncoderHolder> startPreview(Privobex360View view360) {
        return delegate.startVideoSource(view360);
    }

    public Task<EncoderHolder> startStreaming(StreamConfig config, TextureView textureView) {
        return delegate.startWithPreview(config, textureView);
    }

    public Task<EncoderHolder> startStreaming(StreamConfig config, Privobex360View view360) {
        return delegate.startWithVideoSource(config, view360);
    }

    public Task<Void> connect(String streamUrl) {
        // Throws away the String result of the delegate's connect, so callers learn only success
        // or failure. Rethrowing the exception makes the returned task fail with the original
        // error.
        return delegate.connect(streamUrl)
                .continueWith(new Continuation<String, Void>() {
                    @Override
                    public Void then(Task<String> task) throws Exception {
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        return null;
                    }
                });
    }

    public void clearListeners() {
        delegate.clearListeners();
    }

    public boolean setRendererListener(TextureRenderer renderer) {
        return delegate.setRendererListener(renderer);
    }

    /**
     * The add and remove methods return the delegate's boolean unchanged.
     */
    public boolean addErrorListener(ErrorListener listener) { return delegate.addListener(listener); }

    public Task<Void> stopStreaming() {
        // Streaming ends through disconnect, while stopPreview below goes through the delegate's
        // stop.
        return delegate.disconnect(false);
    }

    public boolean removeErrorListener(ErrorListener listener) { return delegate.removeListener(listener); }

    public Task<Void> stopPreview() {
        return delegate.stop();
    }

    public int getState() {
        return delegate.getState();
    }

    public Task<Bitmap> takeSnapshot() {
        return delegate.getScreenshot();
    }
}
