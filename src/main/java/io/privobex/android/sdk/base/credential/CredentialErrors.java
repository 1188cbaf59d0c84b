/*
 * Declares the error for rejected app credentials. Its constructor is package-private, so only
 * this package can create it.
 */
package io.privobex.android.sdk.base.credential;

public interface CredentialErrors {

    class InvalidCredentialException extends IllegalArgumentException {
        InvalidCredentialException() {
            super("Please check your client ID, keystore hashes and applicationId.\n" +
                    "See https://docs.example/sdk-sample/wiki/SDK-Credential#troubleshooting");
        }
    }
}
