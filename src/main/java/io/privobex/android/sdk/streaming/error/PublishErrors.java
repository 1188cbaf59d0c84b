/*
 * Groups the exceptions for publishing as classes nested in one interface, so callers can catch
 * each by type. The IO and cause variants wrap another Throwable, PublishCodeException keeps an
 * integer code in a package-private field, and the interrupted and IO variants are caught by any
 * existing InterruptedException or IOException handler.
 */
package io.privobex.android.sdk.streaming.error;

import java.io.IOException;

public interface PublishErrors {
    class PublishErrorException extends Exception {
        public PublishErrorException(String message) {
            // The prefix is always added, so the message "x" becomes "Publish error: x".
            super("Publish error: " + message);
        }
    }

    class PublishTimeoutException extends Exception {
    }

    class PublishRejectedException extends Exception {
    }

    class PublishClosedException extends Exception {
    }

    class PublishInterruptedException extends InterruptedException {
    }

    class PublishIOException extends IOException {
        public PublishIOException(Throwable e) {
            super(e);
        }
    }

    class PublishCodeException extends Exception {
        int mError;
        public PublishCodeException(int mError) {
            this.mError = mError;
        }
    }

    class PublishCauseException extends Exception {
        public PublishCauseException(Throwable e) {
            super(e);
        }
    }
}
