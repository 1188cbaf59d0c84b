// Stand-in for the streaming engine's publish callback, under the name StreamManager calls.
package unnamed;

/**
 * How a Broadcaster reports its stream. onErrorWithMessage(null, "") means the stream started;
 * otherwise it fails a start, with a server code as the message or a null message.
 */
public interface StreamCallback {

    void onStopped(int code);

    void onError(Exception e);

    void onErrorWithMessage(Exception e, String message);
}
