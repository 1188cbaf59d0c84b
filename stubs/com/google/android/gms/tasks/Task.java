// Stand-in for Play services' Task (com.google.android.gms.tasks.Task). The app calls it by its real name and,
// as com.google.android.gms.d.f, by obfuscated names; both sets of members are declared here, and every task
// made is a com.google.android.gms.d.f.
package com.google.android.gms.tasks;

import com.google.android.gms.d.a_2;
import com.google.android.gms.d.b_2;
import com.google.android.gms.d.c_2;
import com.google.android.gms.d.d_2;
import com.google.android.gms.d.f;

public abstract class Task<T> {

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract <R> Task<R> continueWith(Continuation<T, R> continuation);

    /** isComplete */
    public abstract boolean a();

    /** isSuccessful */
    public abstract boolean b();

    /** getException */
    public abstract Exception d();

    /** addOnCompleteListener */
    public abstract f<T> a(b_2<T> listener);

    /** addOnSuccessListener */
    public abstract f<T> a(d_2<? super T> listener);

    /** addOnFailureListener */
    public abstract f<T> a(c_2 listener);

    /** continueWith */
    public abstract <R> f<R> a(a_2<T, R> continuation);

    /** continueWithTask */
    public abstract <R> f<R> b(a_2<T, f<R>> continuation);
}
