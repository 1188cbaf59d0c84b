// Stand-in for the support Fragment (android.support.v4.app.Fragment), on the framework's
// android.app.Fragment, with the obfuscated names the app calls and overrides. The framework's
// FragmentManager drives it; each framework callback hands on once to the name the app overrides.
package android.support.v4.app;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.h;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.a.n;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment implements h {

    private final Lifecycle lifecycle = new Lifecycle(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
        lifecycle.moveTo(Lifecycle.State.CREATED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        h();
        lifecycle.moveTo(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        C();
        lifecycle.moveTo(Lifecycle.State.RESUMED);
    }

    @Override
    public void onPause() {
        lifecycle.moveTo(Lifecycle.State.STARTED);
        super.onPause();
        a();
    }

    @Override
    public void onStop() {
        lifecycle.moveTo(Lifecycle.State.CREATED);
        super.onStop();
        b();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        i();
    }

    @Override
    public void onDestroy() {
        lifecycle.moveTo(Lifecycle.State.DESTROYED);
        super.onDestroy();
        d_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        a(requestCode, resultCode, data);
    }

    // onAttach
    public void a(Context context) {
    }

    // onCreate
    public void a(Bundle savedInstanceState) {
    }

    // onCreateView
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // onViewCreated
    public void a(View view, Bundle savedInstanceState) {
    }

    // onStart
    public void h() {
    }

    // onResume
    public void C() {
    }

    // onPause
    public void a() {
    }

    // onStop
    public void b() {
    }

    // onDestroyView
    public void i() {
    }

    // onDestroy
    public void d_() {
    }

    // onActivityResult
    public void a(int requestCode, int resultCode, Intent data) {
    }

    // getLifecycle
    @Override
    public Lifecycle d() {
        return lifecycle;
    }

    // getContext
    public Context n() {
        return getContext();
    }

    // getActivity
    public android.app.Activity o() {
        return getActivity();
    }

    // getResources
    public Resources p() {
        return getResources();
    }

    // getFragmentManager
    public n q() {
        return getFragmentManager() == null ? null : new n(getFragmentManager());
    }

    // getChildFragmentManager
    public n r() {
        return new n(getChildFragmentManager());
    }

    // getParentFragment
    public Fragment t() {
        return (Fragment) getParentFragment();
    }

    // getArguments
    public Bundle k() {
        return getArguments();
    }

    // setArguments
    public void g(Bundle args) {
        setArguments(args);
    }

    // getString
    public String a(int resId) {
        return getString(resId);
    }

    // startActivity
    public void a(Intent intent) {
        startActivity(intent);
    }

    // getLayoutInflater
    public LayoutInflater A() {
        return getLayoutInflater();
    }

    // isRemoving
    public boolean v() {
        return isRemoving();
    }

    // isResumed
    public boolean w() {
        return isResumed();
    }

    // isVisible
    public boolean x() {
        return isVisible();
    }

    // requestPermissions
    public void a(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    // shouldShowRequestPermissionRationale
    public boolean a(String permission) {
        return shouldShowRequestPermissionRationale(permission);
    }
}
