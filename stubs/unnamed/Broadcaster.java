// Stand-in for the streaming engine (camera capture, GL, hardware encoder and RTMP publisher). It captures,
// draws and encodes nothing. startStreaming opens a plain TCP connection, on a thread of its own, to the
// stream URL's host and port (1935 when the URL names none) and writes the URL's path and "\n", as an RTMP
// publish names its stream; the stream runs while that connection stays open. Every report reaches the
// StreamCallback on the main looper, through MainExecutor.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * No RTMP handshake, chunking or media is sent on the connection, so a standard RTMP server would
 * not accept this publish. Only a listener that reads the path line, as IngestListener does,
 * treats the stream as running.
 */
public class Broadcaster {

    /**
     * Hears the session stop; a non-zero code is an error.
     */
    public interface BroadcasterListener {
        void onStopped(int code);
    }

    private static final int DEFAULT_PORT = 1935;
    private static final int CONNECT_TIMEOUT = 10000;

    private final BroadcasterListener listener;
    private StreamSettings settings;
    private StreamCallback streamCallback;
    private String streamId;
    private SurfaceTexture surface;
    private int surfaceWidth;
    private int surfaceHeight;
    private ListenerAdapter renderListener;
    /**
     * The connection of the running attempt or stream; streaming holds from startStreaming until
     * that connection ends.
     */
    private Socket socket;
    private boolean streaming;

    public Broadcaster(BroadcasterListener listener) {
        this.listener = listener;
    }

    public synchronized void configure(StreamSettings settings) {
        this.settings = settings;
    }

    public synchronized void setStreamCallback(StreamCallback streamCallback) {
        this.streamCallback = streamCallback;
    }

    /**
     * The RTMP URL to publish to.
     */
    public synchronized void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * False before configure, when there is nothing to draw into the surface.
     */
    public synchronized boolean setSurface(SurfaceTexture surface, int width, int height) {
        if (settings == null) {
            return false;
        }
        this.surface = surface;
        resizeSurface(width, height);
        return true;
    }

    public synchronized void resizeSurface(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (surface != null && renderListener != null) {
            renderListener.onSizeChanged(width, height);
        }
    }

    public synchronized void releaseSurface(boolean mayRecreate) {
        surface = null;
    }

    /**
     * The renderer it replaces is released; null removes it.
     */
    public synchronized void setRenderListener(ListenerAdapter renderListener) {
        if (this.renderListener != null) {
            this.renderListener.onRelease();
        }
        this.renderListener = renderListener;
        if (surface != null && renderListener != null) {
            renderListener.onSizeChanged(surfaceWidth, surfaceHeight);
        }
    }

    public synchronized boolean isStreaming() {
        return streaming;
    }

    /**
     * One attempt: onErrorWithMessage(null, "") once the stream is named, onErrorWithMessage(e,
     * null) when it cannot be; a stream the server closes ends with onError, one shutdown ends
     * with onStopped(0).
     */
    public synchronized void startStreaming() {
        final Socket attempt = new Socket();
        final String url = streamId;
        final StreamCallback callback = streamCallback;
        socket = attempt;
        streaming = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                publish(attempt, url, callback);
            }
        }, "broadcaster").start();
    }

    private void publish(final Socket attempt, String url, final StreamCallback callback) {
        try {
            // URI.create throws IllegalArgumentException for a malformed URL.
            URI uri = URI.create(url);
            if (uri.getHost() == null) {
                throw new IllegalArgumentException("No host in " + url);
            }
            int port = uri.getPort() != -1 ? uri.getPort() : DEFAULT_PORT;
            attempt.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT);
            OutputStream out = attempt.getOutputStream();
            out.write((uri.getPath() + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (final Exception e) {
            end(attempt);
            report(new Runnable() {
                @Override
                public void run() {
                    callback.onErrorWithMessage(e, null);
                }
            });
            return;
        }
        report(new Runnable() {
            @Override
            public void run() {
                // A shutdown that came first fails the attempt instead.
                if (isCurrent(attempt)) {
                    callback.onErrorWithMessage(null, "");
                } else {
                    callback.onErrorWithMessage(new SocketException("Socket closed"), null);
                }
            }
        });
        try {
            InputStream in = attempt.getInputStream();
            while (in.read() != -1) {
                // the server sends nothing; the read ends when either side closes
            }
        } catch (IOException ignored) {
            // a closed connection ends the stream
        }
        if (end(attempt)) {
            report(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new IOException("Connection closed by the server"));
                }
            });
        } else {
            report(new Runnable() {
                @Override
                public void run() {
                    callback.onStopped(0);
                }
            });
        }
    }

    private synchronized boolean isCurrent(Socket attempt) {
        return socket == attempt;
    }

    /**
     * Closes the attempt; false when shutdown had already ended it.
     */
    private synchronized boolean end(Socket attempt) {
        close(attempt);
        if (socket != attempt) {
            return false;
        }
        socket = null;
        streaming = false;
        return true;
    }

    /**
     * Closes the running attempt or stream, whose thread then reports it; with notifyListener the
     * BroadcasterListener also hears onStopped(0).
     */
    public synchronized void shutdown(boolean notifyListener) {
        if (socket != null) {
            close(socket);
            socket = null;
            streaming = false;
        }
        if (notifyListener) {
            report(new Runnable() {
                @Override
                public void run() {
                    listener.onStopped(0);
                }
            });
        }
    }

    /**
     * Drops the surface, the settings and the renderer, which is released; configure comes
     * again before the next use.
     */
    public synchronized void release() {
        setRenderListener(null);
        surface = null;
        settings = null;
    }

    /**
     * A plain bitmap of the output size.
     */
    public synchronized void captureBitmap(final BitmapCallback callback) {
        Dimensions size = settings.getOutputSize();
        final Bitmap bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        report(new Runnable() {
            @Override
            public void run() {
                callback.onBitmap(bitmap);
            }
        });
    }

    private static void report(Runnable report) {
        MainExecutor.getInstance().execute(report);
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing is all that is wanted
        }
    }
}
