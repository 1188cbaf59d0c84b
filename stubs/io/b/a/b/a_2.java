// Stand-in for RxAndroid's AndroidSchedulers (io.reactivex.android.schedulers.AndroidSchedulers), under the
// obfuscated name the app calls: a() is mainThread(), a scheduler that posts to the main Looper.
package io.b.a.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    private static final Scheduler MAIN_THREAD =
            Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private a_2() {
    }

    public static Scheduler a() {
        return MAIN_THREAD;
    }
}
