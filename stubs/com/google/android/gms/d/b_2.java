// Stand-in for Play services' OnCompleteListener (com.google.android.gms.tasks.OnCompleteListener), under the
// obfuscated name the app calls.
package com.google.android.gms.d;

public interface b_2<T> {

    void a(f<T> task);
}
