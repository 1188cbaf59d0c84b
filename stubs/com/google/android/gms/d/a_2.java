// Stand-in for Play services' Continuation (com.google.android.gms.tasks.Continuation), under the obfuscated name
// the app calls: b(task) is then(task).
package com.google.android.gms.d;

public interface a_2<T, R> {

    R b(f<T> task) throws Exception;
}
