// Stand-in for the streaming engine's render hook, which hands a TextureRenderer the engine's GL size and
// teardown. The stand-in engine draws no frames, so TextureRenderer's per-frame hook is not called.
package unnamed;

import io.privobex.android.sdk.streaming.TextureRenderer;

public class ListenerAdapter {

    private final TextureRenderer renderer;

    public ListenerAdapter(TextureRenderer renderer) {
        this.renderer = renderer;
    }

    void onSizeChanged(int width, int height) {
        renderer.setSize(width, height);
    }

    void onRelease() {
        renderer.release();
    }
}
