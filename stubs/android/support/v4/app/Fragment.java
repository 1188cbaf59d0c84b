// Stand-in for the support Fragment (android.support.v4.app.Fragment). The framework shows it: each
// support Fragment has a framework android.app.Fragment, its Host, which the framework's FragmentManager
// drives and which hands each callback on to it. Its Lifecycle follows those callbacks.
package android.support.v4.app;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment implements LifecycleOwner {

    private final Lifecycle lifecycle = new Lifecycle(this);
    private Bundle arguments;
    private Host host;

    public Fragment() {
    }

    /** The framework fragment that shows this one, made when it is first added. */
    Host host() {
        if (host == null) {
            host = new Host();
            host.fragment = this;
            Bundle hostArguments = new Bundle();
            hostArguments.putString(Host.CLASS, getClass().getName());
            hostArguments.putBundle(Host.ARGUMENTS, arguments);
            host.setArguments(hostArguments);
        }
        return host;
    }

    /** The support Fragment a framework fragment shows, or null when it shows none. */
    static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof Host ? ((Host) fragment).fragment : null;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public Context getContext() {
        return host == null ? null : host.getContext();
    }

    public Activity getActivity() {
        return host == null ? null : host.getActivity();
    }

    public Resources getResources() {
        return host().getResources();
    }

    public String getString(int resId) {
        return host().getString(resId);
    }

    public FragmentManager getFragmentManager() {
        android.app.FragmentManager manager = host == null ? null : host.getFragmentManager();
        return manager == null ? null : new FragmentManager(manager);
    }

    public FragmentManager getChildFragmentManager() {
        // A new wrapper around the framework child manager is made on every call, whereas the
        // support Fragment returns the same manager each time, so results from two calls are not
        // identical objects.
        return new FragmentManager(host().getChildFragmentManager());
    }

    public Fragment getParentFragment() {
        return host == null ? null : of(host.getParentFragment());
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public View getView() {
        return host == null ? null : host.getView();
    }

    public LayoutInflater getLayoutInflater() {
        return host().getLayoutInflater();
    }

    public void startActivity(Intent intent) {
        host().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // The request code goes straight to the framework fragment with no range check, whereas
        // the support Fragment rejects codes that use more than the lower 16 bits.
        host().startActivityForResult(intent, requestCode);
    }

    public String getTag() {
        return host == null ? null : host.getTag();
    }

    public boolean isAdded() {
        return host != null && host.isAdded();
    }

    public boolean isRemoving() {
        return host != null && host.isRemoving();
    }

    public boolean isResumed() {
        return host != null && host.isResumed();
    }

    public boolean isVisible() {
        return host != null && host.isVisible();
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        host().requestPermissions(permissions, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return host().shouldShowRequestPermissionRationale(permission);
    }

    /**
     * The framework fragment that shows a support Fragment. Its arguments name the support class and
     * hold the support arguments, so that a Host the framework makes anew (after the activity was
     * recreated) makes its support Fragment anew too.
     */
    public static class Host extends android.app.Fragment {

        static final String CLASS = "android.support.v4.app.Fragment.class";
        static final String ARGUMENTS = "android.support.v4.app.Fragment.arguments";

        Fragment fragment;

        public Host() {
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (fragment == null) {
                try {
                    fragment = (Fragment) Class.forName(getArguments().getString(CLASS))
                            .getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                fragment.host = this;
                fragment.arguments = getArguments().getBundle(ARGUMENTS);
            }
            fragment.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            fragment.onCreate(savedInstanceState);
            fragment.lifecycle.moveTo(Lifecycle.State.CREATED);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            fragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            fragment.onStart();
            fragment.lifecycle.moveTo(Lifecycle.State.STARTED);
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment.onResume();
            fragment.lifecycle.moveTo(Lifecycle.State.RESUMED);
        }

        @Override
        public void onPause() {
            fragment.lifecycle.moveTo(Lifecycle.State.STARTED);
            super.onPause();
            fragment.onPause();
        }

        @Override
        public void onStop() {
            fragment.lifecycle.moveTo(Lifecycle.State.CREATED);
            super.onStop();
            fragment.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            fragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            fragment.lifecycle.moveTo(Lifecycle.State.DESTROYED);
            super.onDestroy();
            fragment.onDestroy();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            fragment.onConfigurationChanged(newConfig);
        }
    }
}
