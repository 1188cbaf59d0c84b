// Stand-in for Play services' OnSuccessListener (com.google.android.gms.tasks.OnSuccessListener), under the
// obfuscated name the app calls.
package com.google.android.gms.d;

public interface d_2<T> {

    void a(T result);
}
