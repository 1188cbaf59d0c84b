package com.galdador.live360.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.galdador.live360.AccountHelper;
import com.galdador.live360.R;
import com.facebook.a_2;
import com.facebook.e_2;
import com.facebook.f;
import com.facebook.g;
import com.facebook.i;
import com.facebook.login.m;
import com.facebook.login.o;
import com.facebook.w;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;

/**
 * Runs the Facebook login for REQUIRED_PERMISSIONS. It finishes with RESULT_OK only when every
 * permission was granted and w.a() is non-null. Every other outcome finishes with the default
 * result, which for an Activity is RESULT_CANCELED.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * isLoggedIn requires all of these on the current token. Adding one here makes existing
     * sessions count as logged out until it is granted.
     */
    private static final Collection<String> REQUIRED_PERMISSIONS =
            Arrays.asList("manage_pages", "publish_pages", "publish_video");

    // callback manager for the login result
    e_2 callbackManager = e_2.a_2.a();

    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Facebook login
        m.a().a(callbackManager, new g <o>() {

            @Override
            public void a(o loginResult) {
                Log.d("FBLogin", "login onSuccess");

                w.b();

                if (isLoggedIn()) {
                    // all required permissions were granted; repost until the result of w.a() is available
                    Runnable checkProfile = new Runnable() {
                        @Override
                        public void run() {
                            if (w.a() == null) {
                                mainHandler.post(this);
                            } else {
                                AccountHelper.of(LoginActivity.this).saveAccountName("com.facebook.auth.login", w.a().c());
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    };
                    mainHandler.post(checkProfile);

                } else {
                    // some required permissions are missing
                    new AlertDialog.Builder(LoginActivity.this)
                            .setTitle(R.string.dialog_title_error)
                            .setMessage(R.string.dialog_desc_sign_in_failed_other)
                            .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> {
                                m.a().b();
                                finish();
                            })
                            .show();
                }
            }

            @Override
            public void a() {
                Log.d("FBLogin", "login onCancel");
                m.a().b();
                finish();
            }

            @Override
            public void a(i error) {
                Log.d("FBLogin", "login onError=" + error);

                // A host lookup failure shows the network message and skips the m.a().b() call
                // made for f errors.
                if (error.getCause() instanceof UnknownHostException) {
                    new AlertDialog.Builder(LoginActivity.this)
                            .setTitle(R.string.dialog_title_error)
                            .setMessage(R.string.dialog_desc_go_live_failed_network)
                            .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> finish())
                            .show();
                } else {
                    if (error instanceof f) {
                        m.a().b();
                    }

                    new AlertDialog.Builder(LoginActivity.this)
                            .setTitle(R.string.dialog_title_error)
                            .setMessage(R.string.dialog_desc_sign_in_failed_other)
                            .setPositiveButton(R.string.dialog_button_ok, (dialog,  which) -> finish())
                            .show();
                }
            }
        });

        // start Facebook login
        m.a().a(this, REQUIRED_PERMISSIONS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (callbackManager != null) {
            m.a().a(callbackManager);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to callbackManager, whatever its request code.
        callbackManager.a(requestCode, resultCode, data);
    }

    public static boolean isLoggedIn() {
        // False when there is no current token, or when any required permission is missing from
        // accessToken.f().
        a_2 accessToken = a_2.a();

        // logged in only if the current token holds all required permissions
        return (accessToken != null && accessToken.f().containsAll(REQUIRED_PERMISSIONS));
    }
}
