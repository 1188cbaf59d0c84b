/*
 * Nests the stream exceptions in one interface. StreamStateException and StreamRuntimeException
 * are unchecked and need no throws clause, StreamWrappedException keeps another Throwable as its
 * cause, and any InterruptedException handler also catches StreamInterruptedException.
 */
package io.privobex.android.sdk.streaming.error;

public interface StreamErrors {
    class StreamException extends Exception {}
    class StreamStateException extends RuntimeException {
        public StreamStateException(Throwable e) {
            super(e);
        }
        public StreamStateException() {
            super();
        }
        public StreamStateException(String message) {
            super(message);
        }

    }
    class StreamRuntimeException extends RuntimeException {}
    class StreamFailedException extends Exception {}

    class StreamWrappedException extends Exception {
        public StreamWrappedException(Throwable e) {
            super(e);
        }
    }

    class StreamInterruptedException extends InterruptedException {}
}
