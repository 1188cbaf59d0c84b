/*
 * Lazily creates one shared instance whose execute posts each Runnable to a Handler on the main
 * looper. Work handed in from any thread therefore runs later on the main thread, in the order it
 * was posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainExecutor {

    private static MainExecutor instance = null;

    private final Handler mainHandler;
    private final Executor executor;

    private MainExecutor() {
        mainHandler = new Handler(Looper.getMainLooper());
        executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                mainHandler.post(runnable);
            }
        };
    }

    public static MainExecutor getInstance() {
        if (instance == null) {
            MainExecutor main = new MainExecutor();
            instance = main;
            return main;
        } else {
            return instance;
        }
    }

    public void execute(Runnable run) {
        executor.execute(run);
    }

}
