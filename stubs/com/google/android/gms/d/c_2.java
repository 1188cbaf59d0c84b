// Stand-in for Play services' OnFailureListener (com.google.android.gms.tasks.OnFailureListener), under the
// obfuscated name the app calls.
package com.google.android.gms.d;

public interface c_2 {

    void a(Exception exception);
}
