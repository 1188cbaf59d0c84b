// Stand-in for ikala's RetryCallback (com.ikala.android.retry.RetryCallback): one attempt of a retried job.
package com.ikala.android.retry;

public interface RetryCallback {

    void onRetry();
}
