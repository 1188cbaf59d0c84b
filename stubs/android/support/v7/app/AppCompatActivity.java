// Stand-in for AppCompatActivity (android.support.v7.app.AppCompatActivity), on the framework's
// android.app.Activity. Its fragments live in the framework FragmentManager, and its Lifecycle follows
// the activity's own callbacks.
package android.support.v7.app;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity implements LifecycleOwner {

    private final Lifecycle lifecycle = new Lifecycle(this);

    public AppCompatActivity() {
        // Create, start and resume are told after the activity's callbacks; pause, stop and
        // destroy before them.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                lifecycle.moveTo(Lifecycle.State.CREATED);
            }

            @Override
            public void onActivityPostStarted(Activity activity) {
                lifecycle.moveTo(Lifecycle.State.STARTED);
            }

            @Override
            public void onActivityPostResumed(Activity activity) {
                lifecycle.moveTo(Lifecycle.State.RESUMED);
            }

            @Override
            public void onActivityPrePaused(Activity activity) {
                lifecycle.moveTo(Lifecycle.State.STARTED);
            }

            @Override
            public void onActivityPreStopped(Activity activity) {
                lifecycle.moveTo(Lifecycle.State.CREATED);
            }

            @Override
            public void onActivityPreDestroyed(Activity activity) {
                lifecycle.moveTo(Lifecycle.State.DESTROYED);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    // Runs after the fragments have resumed, then carries out the transactions it committed.
    @Override
    protected void onPostResume() {
        super.onPostResume();
        onResumeFragments();
        getFragmentManager().executePendingTransactions();
    }

    /**
     * The body is empty here. In AppCompatActivity this is where the support fragments are told to
     * resume; here the framework manager resumes each Host itself, so skipping super in an
     * override changes nothing.
     */
    protected void onResumeFragments() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper is made on each call, whereas AppCompatActivity returns the same manager
        // every time.
        return new FragmentManager(getFragmentManager());
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // A new wrapper is made on each call, whereas AppCompatActivity keeps returning one
        // ActionBar object until the toolbar is changed.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
