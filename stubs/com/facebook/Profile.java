// Stand-in for the Facebook SDK's Profile (com.facebook.Profile). The current profile lives in memory; it is
// fetched from the Graph server for the current token.
package com.facebook;

import android.os.Bundle;

public class Profile {
    private static volatile Profile currentProfile;

    private final String name;

    Profile(String name) {
        this.name = name;
    }

    /** The current profile, or null when none was fetched. */
    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    /** Fetches "me" for the current token and makes it the current profile; an error leaves it as it was. */
    public static void fetchProfileForCurrentAccessToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            setCurrentProfile(null);
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name");
        // The request blocks the calling thread until it answers, unlike the SDK, which fetches
        // the profile in the background.
        GraphResponse response = new GraphRequest(accessToken, "me", parameters, HttpMethod.GET, null).executeAndWait();
        if (response.getError() == null) {
            setCurrentProfile(new Profile(response.getJSONObject().optString("name")));
        }
    }

    public String getName() {
        return name;
    }
}
