// Stand-in for the Facebook SDK's FacebookCallback (com.facebook.FacebookCallback), under the obfuscated name
// the app calls: a(result) on success, a() on cancel, a(error) on error.
package com.facebook;

public interface g<T> {
    void a(T result);

    void a();

    void a(i error);
}
