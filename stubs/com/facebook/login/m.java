// Stand-in for the Facebook SDK's LoginManager (com.facebook.login.LoginManager), under the obfuscated name the
// app calls. There is no login dialog: the Graph server's login (server.GraphServer) answers at once, and the
// outcome reaches the registered callback on the main looper, where the dialog's result would arrive.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.a_2;
import com.facebook.d;
import com.facebook.e_2;
import com.facebook.f;
import com.facebook.g;
import com.facebook.i;
import com.facebook.w;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.GraphServer;

public class m {
    private static final m instance = new m();

    private final Map<e_2, g<o>> callbacks = new LinkedHashMap<>();

    public static m a() {
        return instance;
    }

    public void a(e_2 callbackManager, g<o> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void a(e_2 callbackManager) {
        callbacks.remove(callbackManager);
    }

    /** Logs in asking for the given publish permissions; the last registered callback gets the outcome. */
    public void a(Activity activity, Collection<String> permissions) {
        List<String> asked = new ArrayList<>(permissions);
        new Handler(Looper.getMainLooper()).post(() -> finishLogIn(asked));
    }

    /** Clears the current token and profile. */
    public void b() {
        a_2.setCurrentAccessToken(null);
        w.setCurrentProfile(null);
    }

    private void finishLogIn(Collection<String> permissions) {
        g<o> callback = null;
        for (g<o> registered : callbacks.values()) {
            callback = registered;
        }

        GraphServer.Login login;
        try {
            login = GraphServer.logIn(permissions);
        } catch (IOException e) {
            if (callback != null) {
                callback.a(new i(e));
            }
            return;
        } catch (SecurityException e) {
            if (callback != null) {
                callback.a(new f(e.getMessage()));
            }
            return;
        }
        if (login == null) {
            if (callback != null) {
                callback.a();
            }
            return;
        }

        a_2.setCurrentAccessToken(new a_2(login.token, login.appId, login.userId, login.permissions,
                login.declinedPermissions, d.WEB_VIEW, login.expires, new Date()));
        // a new token brings the profile of its user
        w.b();
        if (callback != null) {
            callback.a(new o());
        }
    }
}
