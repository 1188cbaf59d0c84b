// Stand-in for RxJava's Schedulers (io.reactivex.schedulers.Schedulers), under the obfuscated name the app calls:
// b() is io(), c() is newThread() (YoutubeLiveManager runs an endless blocking chat poll on it).
package io.b.i;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    private a_2() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }

    public static Scheduler c() {
        return Schedulers.newThread();
    }
}
