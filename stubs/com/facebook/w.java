// Stand-in for the Facebook SDK's Profile (com.facebook.Profile), under the obfuscated name the app calls. The
// current profile lives in memory; it is fetched from the Graph server for the current token.
package com.facebook;

import android.os.Bundle;

public class w {
    private static volatile w currentProfile;

    private final String name;

    w(String name) {
        this.name = name;
    }

    /** The current profile, or null when none was fetched. */
    public static w a() {
        return currentProfile;
    }

    public static void setCurrentProfile(w profile) {
        currentProfile = profile;
    }

    /** Fetches "me" for the current token and makes it the current profile; an error leaves it as it was. */
    public static void b() {
        a_2 accessToken = a_2.a();
        if (accessToken == null) {
            setCurrentProfile(null);
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name");
        s response = new p(accessToken, "me", parameters, t.GET, null).i();
        if (response.a() == null) {
            setCurrentProfile(new w(response.b().optString("name")));
        }
    }

    public String c() {
        return name;
    }
}
