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
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.Profile;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;

/**
 * Runs the Facebook login for REQUIRED_PERMISSIONS. It finishes with RESULT_OK only when every
 * permission was granted and Profile.getCurrentProfile() is non-null. Every other outcome
 * finishes with the default result, which for an Activity is RESULT_CANCELED.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * isLoggedIn requires all of these on the current token. Adding one here makes existing
     * sessions count as logged out until it is granted.
     */
    private static final Collection<String> REQUIRED_PERMISSIONS =
            Arrays.asList("manage_pages", "publish_pages", "publish_video");

    // callback manager for the login result
    CallbackManager callbackManager = CallbackManager.Factory.create();

    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Facebook login
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback <LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("FBLogin", "login onSuccess");

                Profile.fetchProfileForCurrentAccessToken();

                if (isLoggedIn()) {
                    // all required permissions were granted; repost until the result of
                    // Profile.getCurrentProfile() is available
                    Runnable checkProfile = new Runnable() {
                        @Override
                        public void run() {
                            if (Profile.getCurrentProfile() == null) {
                                mainHandler.post(this);
                            } else {
                                AccountHelper.of(LoginActivity.this).saveAccountName("com.facebook.auth.login", Profile.getCurrentProfile().getName());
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
                                LoginManager.getInstance().logOut();
                                finish();
                            })
                            .show();
                }
            }

            @Override
            public void onCancel() {
                Log.d("FBLogin", "login onCancel");
                LoginManager.getInstance().logOut();
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("FBLogin", "login onError=" + error);

                // A host lookup failure shows the network message and skips the
                // LoginManager.getInstance().logOut() call made for FacebookAuthorizationException
                // errors.
                if (error.getCause() instanceof UnknownHostException) {
                    new AlertDialog.Builder(LoginActivity.this)
                            .setTitle(R.string.dialog_title_error)
                            .setMessage(R.string.dialog_desc_go_live_failed_network)
                            .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> finish())
                            .show();
                } else {
                    if (error instanceof FacebookAuthorizationException) {
                        LoginManager.getInstance().logOut();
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
        LoginManager.getInstance().logInWithPublishPermissions(this, REQUIRED_PERMISSIONS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to callbackManager, whatever its request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static boolean isLoggedIn() {
        // False when there is no current token, or when any required permission is missing from
        // accessToken.getPermissions().
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // logged in only if the current token holds all required permissions
        return (accessToken != null && accessToken.getPermissions().containsAll(REQUIRED_PERMISSIONS));
    }
}
