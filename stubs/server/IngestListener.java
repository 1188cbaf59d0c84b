// Stand-in for the RTMP ingest servers of YouTube and Facebook: a plain TCP listener on this machine.
// The Broadcaster stand-in connects to it and writes the path of its stream URL as one line, as an RTMP
// publish names its stream; the stream counts as active while that connection stays open.
// Host and port come from the system properties live360.ingest.host and live360.ingest.port (0: a free port).
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike an RTMP ingest server, this stub performs no handshake, authentication or media parsing.
 * Any client that sends a line is accepted, the text after that line's last slash becomes the
 * stream name, and any later bytes are read and dropped.
 */
public final class IngestListener {
    private static ServerSocket serverSocket;
    private static final Set<String> activeStreams = ConcurrentHashMap.newKeySet();

    private IngestListener() {
    }

    /** The RTMP address streams are sent to, "rtmp://host:port/live"; starts the listener on first use. */
    public static synchronized String rtmpBase() {
        String host = System.getProperty("live360.ingest.host", "127.0.0.1");
        if (serverSocket == null) {
            try {
                int port = Integer.getInteger("live360.ingest.port", 0);
                serverSocket = new ServerSocket(port, 50, InetAddress.getByName(host));
            } catch (IOException e) {
                throw new IllegalStateException("cannot open the ingest listener", e);
            }
            Thread acceptor = new Thread(IngestListener::acceptLoop, "ingest-listener");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return "rtmp://" + host + ":" + serverSocket.getLocalPort() + "/live";
    }

    /** True while a publisher that named this stream stays connected. */
    public static boolean isActive(String streamName) {
        return activeStreams.contains(streamName);
    }

    private static void acceptLoop() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                Thread reader = new Thread(() -> serve(socket), "ingest-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        String name = null;
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
            String path = in.readLine();
            if (path == null) {
                return;
            }
            name = path.substring(path.lastIndexOf('/') + 1).trim();
            activeStreams.add(name);
            while (in.read() != -1) {
                // the stream's data is taken and dropped
            }
        } catch (IOException ignored) {
            // a closed connection ends the stream
        } finally {
            if (name != null) {
                activeStreams.remove(name);
            }
        }
    }
}
