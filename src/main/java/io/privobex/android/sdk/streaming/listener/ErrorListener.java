package io.privobex.android.sdk.streaming.listener;

/**
 * Receives errors, either alone or with an accompanying message.
 */
public interface ErrorListener {

    /**
     * callback to notify an error happens.
     * @param e the error object
     */
    void onError(Exception e);

    /**
     * callback to notify an error happens.
     * @param e the error object
     * @param message the error message.
     */
    void onErrorWithMessage(Exception e, String message);
}
