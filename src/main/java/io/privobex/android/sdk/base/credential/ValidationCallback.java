/*
 * Turns the result of a token request into a Void task and records the outcome in Credential's
 * shared static fields. On success it stores the account id and token, marks the credential
 * validated and completes the task. On failure it logs the exception and fails the returned task
 * with it. It also sets invalidCredential when the error is an InvalidCredentialException.
 */
package io.privobex.android.sdk.base.credential;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.privobex.android.sdk.base.internal.AppApiEndpoint;

final class ValidationCallback implements Continuation<AppApiEndpoint.TokenResponse, Task<Void>> {

    @Override
    public Task<Void> then(Task<AppApiEndpoint.TokenResponse> task) throws Exception {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (task.isSuccessful()) {
            AppApiEndpoint.TokenResponse response = task.getResult();
            Credential.accountId = response.account_id;
            Credential.token = response.token;
            Credential.validated = true;
            // Completing with null finishes the Void task, so work chained after it can run.
            source.setResult(null);
        } else if (task.getException() != null) {
            Log.e("Acme\u00a0Credential", task.getException().toString());
            source.setException(task.getException());

            if (task.getException() instanceof CredentialErrors.InvalidCredentialException) {
                Credential.invalidCredential = true;
            }
        }
        return source.getTask();
    }
}
