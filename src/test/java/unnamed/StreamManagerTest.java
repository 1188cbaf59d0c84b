/*
 * Robolectric tests that drive StreamManager through StreamingClient against a real loopback
 * ServerSocket. A background accept thread collects every connection into `clients`. An
 * ErrorListener records each reported exception and message, so tests can assert both what was
 * reported and that nothing was. The first test walks the numeric states: 0 at rest, 1 while
 * waiting for a surface, 2 once prepared, 3 while connecting, 4 while streaming, and 5 while
 * stopping. The other tests connect to a closed port and step the paused main looper to check the
 * retry delays of 1000 and 2000 ms, the final error type, and a cancel made during backoff.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galdador.live360.Screens.await;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.galdador.live360.Screens;
import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.streaming.StreamConfig;
import io.privobex.android.sdk.streaming.StreamingClient;
import io.privobex.android.sdk.streaming.error.PublishErrors;
import io.privobex.android.sdk.streaming.listener.ErrorListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** StreamManager's states, retries and error mapping, through StreamingClient as the app uses it. */
@RunWith(RobolectricTestRunner.class)
public class StreamManagerTest {

    private ServerSocket server;
    /**
     * The accept thread writes to these lists while the test thread reads them, so copy-on-write
     * lists avoid concurrent-modification failures.
     */
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final List<Exception> heard = new CopyOnWriteArrayList<>();
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private StreamingClient client;

    @Before
    public void setUp() throws IOException {
        Screens.device();

        // Port 0 lets the system pick a free port, with a backlog of 5, bound only to loopback.
        // url() reads back the chosen port.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // When tearDown closes the server, accept throws and the thread returns, so the loop
            // ends with the test.
            while (!server.isClosed()) {
                try {
                    clients.add(server.accept());
                } catch (IOException e) {
                    return;
                }
            }
        }).start();

        client = new StreamingClient(RuntimeEnvironment.getApplication());
        client.addErrorListener(new ErrorListener() {
            @Override
            public void onErrorWithMessage(Exception e, String message) {
                // Both callbacks add to `heard`, so its size counts reports of either kind.
                // `messages` fills only from this variant.
                heard.add(e);
                messages.add(message);
            }

            @Override
            public void onError(Exception e) {
                heard.add(e);
            }
        });
    }

    @After
    public void tearDown() throws IOException {
        // Closing the server first ends the accept thread. Closing each accepted socket afterwards
        // keeps connections from outliving the test.
        server.close();
        for (Socket socket : clients) {
            socket.close();
        }
    }

    @Test
    public void statesFromPrepareThroughStreamingAndStop() throws IOException {
        TextureView view = new TextureView(RuntimeEnvironment.getApplication());
        assertEquals(0, client.getState());
        // a preview needs a prepared manager
        Task<?> early = client.startPreview(view);
        await(early::isComplete);
        assertTrue(early.getException() instanceof PublishErrors.PublishCauseException);

        Task<?> prepared = client.startStreaming(new StreamConfig.Builder().setSize(1920, 960).build(), view);
        // The client is in state 1 until the surface arrives. The view is never attached to a
        // window, so the test fires the listener the client installed by hand to finish preparing.
        assertEquals(1, client.getState());
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1920, 960);
        await(prepared::isComplete);
        assertTrue(prepared.isSuccessful());
        assertEquals(2, client.getState());

        // only a connecting or streaming manager disconnects
        Task<Void> refused = client.stopStreaming();
        await(refused::isComplete);
        assertTrue(refused.getException() instanceof PublishErrors.PublishCauseException);

        // The state becomes 3 before connect returns, and 4 once the socket is up.
        Task<Void> connected = client.connect(url());
        assertEquals(3, client.getState());
        await(connected::isComplete);
        assertTrue(connected.isSuccessful());
        assertEquals(4, client.getState());
        await(() -> clients.size() == 1);
        // The first thing the server reads is the URL path plus a newline. Here the path
        // "/live/key" arrives as "/live/key\n".
        assertEquals("/live/key\n", readLine(clients.get(0)));

        Task<Void> stopped = client.stopStreaming();
        // The state is 5 while the stop runs and returns to 2 afterwards. A read of -1 on the
        // server side shows the client closed its end.
        assertEquals(5, client.getState());
        await(stopped::isComplete);
        assertTrue(stopped.isSuccessful());
        assertEquals(2, client.getState());
        assertEquals(-1, clients.get(0).getInputStream().read());

        // a stream the server closes goes back to prepared and is told as an IO error
        await(client.connect(url())::isComplete);
        assertEquals(4, client.getState());
        await(() -> clients.size() == 2);
        // Closing the server side ends the stream. The listeners must get exactly one
        // PublishIOException, whose message is the stream's URL, and the state drops back to 2.
        clients.get(1).close();
        await(() -> !heard.isEmpty());
        assertEquals(2, client.getState());
        assertEquals(1, heard.size());
        assertTrue(heard.get(0) instanceof PublishErrors.PublishIOException);
        // the report names the stream it ended
        assertEquals(url(), messages.get(0));

        // Releasing the preview returns the client to state 0 and removes its listener from the
        // view.
        Task<Void> released = client.stopPreview();
        await(released::isComplete);
        assertTrue(released.isSuccessful());
        assertEquals(0, client.getState());
        assertNull(view.getSurfaceTextureListener());
    }

    @Test
    public void refusedConnectIsRetriedTwiceWithBackoffThenFails() throws IOException {
        prepare();
        // Nothing listens on this port, so every attempt is refused: one first try plus two
        // retries, after which the task fails.
        Task<Void> connect = client.connect(closedPortUrl());

        // The delay doubles, 1000 ms before the first retry and 2000 ms before the second. The
        // state stays 3 throughout the backoff.
        assertEquals(1000, nextRetryDelay());
        assertEquals(3, client.getState());
        assertFalse(connect.isComplete());
        // Advancing the paused main looper by exactly the delay lets the scheduled retry run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2000, nextRetryDelay());
        assertFalse(connect.isComplete());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        await(connect::isComplete);

        assertTrue(connect.getException() instanceof PublishErrors.PublishIOException);
        assertTrue(connect.getException().getCause() instanceof ConnectException);
        assertEquals(2, client.getState());
        // A zero next-task time means nothing is left queued, so no third retry was scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // a failed connect is the caller's to report, not the listeners'
        assertTrue(heard.isEmpty());
    }

    @Test
    public void failedAttemptsMapToPublishErrors() throws IOException {
        prepare();
        // a URL without a host is a cause error, retried like any other
        Task<Void> noHost = client.connect("rtmp:///live/key");
        assertEquals(1000, nextRetryDelay());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2000, nextRetryDelay());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        await(noHost::isComplete);
        assertTrue(noHost.getException() instanceof PublishErrors.PublishCauseException);
        assertTrue(noHost.getException().getCause() instanceof IllegalArgumentException);

        // a disconnect while a retry waits ends the connect as interrupted, with no further attempt
        Task<Void> connect = client.connect(closedPortUrl());
        assertEquals(1000, nextRetryDelay());
        // A stop during state 3, while a retry is pending, succeeds and returns the manager to 2.
        Task<Void> stopped = client.stopStreaming();
        await(stopped::isComplete);
        assertTrue(stopped.isSuccessful());
        assertEquals(2, client.getState());
        // Moving past the time the retry was due shows that it never runs. The connect task ends
        // interrupted and the queue is left empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        await(connect::isComplete);
        assertTrue(connect.getException() instanceof PublishErrors.PublishInterruptedException);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertEquals(2, client.getState());
        assertTrue(heard.isEmpty());
    }

    /**
     * Brings the client to state 2 in the same way as the first test, so the connect tests start
     * prepared.
     */
    private void prepare() {
        TextureView view = new TextureView(RuntimeEnvironment.getApplication());
        Task<?> prepared = client.startStreaming(new StreamConfig.Builder().setSize(1920, 960).build(), view);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1920, 960);
        await(prepared::isComplete);
        assertEquals(2, client.getState());
    }

    private String url() {
        return "rtmp://127.0.0.1:" + server.getLocalPort() + "/live/key";
    }

    private static String closedPortUrl() throws IOException {
        // Binding port 0 and closing the socket at once yields a loopback port with no listener,
        // which these tests rely on to get a refused connection.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        return "rtmp://127.0.0.1:" + closed.getLocalPort() + "/live/key";
    }

    /** Waits for the failed attempt to schedule the next one and answers its delay. */
    private static long nextRetryDelay() {
        // Waits until the next main-looper task lies in the future, which marks the moment a
        // failed attempt has posted its retry. The delay is that task's time minus the current
        // uptime, for example uptime plus 1000 gives 1000.
        await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    private static String readLine(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        StringBuilder line = new StringBuilder();
        int c;
        // Reads one byte at a time up to and including the newline, casting each byte to a char,
        // so only single-byte text compares as written.
        do {
            c = in.read();
            line.append((char) c);
        } while (c != '\n');
        return line.toString();
    }

}
