// Stand-in for ikala's RetryScheduler (com.ikala.android.retry.RetryScheduler). start() runs the first attempt at
// once; retry() runs the next one on the main looper after a delay (one second, doubled for each earlier retry
// when backoff is on) and counts it; canRetry() holds while fewer than the maximum retries were used; reset()
// zeroes the count and drops a retry still waiting.
package com.ikala.android.retry;

import android.os.Handler;
import android.os.Looper;

public class RetryScheduler {

    private static final long BASE_DELAY_MS = 1000;

    private final RetryCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable attempt;
    private boolean backoff;
    private int maxRetries;
    private int retries;

    public RetryScheduler(RetryCallback callback) {
        this.callback = callback;
        this.attempt = callback::onRetry;
    }

    public void setBackoff(boolean backoff) {
        this.backoff = backoff;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public synchronized boolean canRetry() {
        return retries < maxRetries;
    }

    public void start() {
        callback.onRetry();
    }

    public synchronized void retry() {
        long delay = backoff ? BASE_DELAY_MS << retries : BASE_DELAY_MS;
        retries++;
        handler.postDelayed(attempt, delay);
    }

    public synchronized void reset() {
        retries = 0;
        handler.removeCallbacks(attempt);
    }
}
