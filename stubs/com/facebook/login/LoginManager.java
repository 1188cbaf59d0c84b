// Stand-in for the Facebook SDK's LoginManager (com.facebook.login.LoginManager). There is no login dialog: the
// Graph server's login (server.GraphServer) answers at once, and the outcome reaches the registered callback on
// the main looper, where the dialog's result would arrive.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.GraphServer;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new LinkedHashMap<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbacks.remove(callbackManager);
    }

    /** Logs in asking for the given publish permissions; the last registered callback gets the outcome. */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        // Nothing about the permissions is checked here, unlike the SDK, whose
        // logInWithPublishPermissions throws a FacebookException when a read permission is passed
        // for publish authorization.
        List<String> asked = new ArrayList<>(permissions);
        new Handler(Looper.getMainLooper()).post(() -> finishLogIn(asked));
    }

    /** Clears the current token and profile. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private void finishLogIn(Collection<String> permissions) {
        FacebookCallback<LoginResult> callback = null;
        for (FacebookCallback<LoginResult> registered : callbacks.values()) {
            callback = registered;
        }

        GraphServer.Login login;
        try {
            login = GraphServer.logIn(permissions);
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(new FacebookException(e));
            }
            return;
        } catch (SecurityException e) {
            if (callback != null) {
                callback.onError(new FacebookAuthorizationException(e.getMessage()));
            }
            return;
        }
        if (login == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }

        AccessToken.setCurrentAccessToken(new AccessToken(login.token, login.appId, login.userId, login.permissions,
                login.declinedPermissions, AccessTokenSource.WEB_VIEW, login.expires, new Date()));
        // a new token brings the profile of its user
        Profile.fetchProfileForCurrentAccessToken();
        if (callback != null) {
            callback.onSuccess(new LoginResult());
        }
    }
}
