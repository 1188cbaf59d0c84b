// Stand-in for the Facebook SDK's AccessToken (com.facebook.AccessToken), under the obfuscated name the app
// calls. The current token lives in memory; the LoginManager stand-in sets and clears it.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class a_2 {
    private static volatile a_2 currentAccessToken;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;
    private final d source;
    private final Date expires;
    private final Date lastRefresh;

    public a_2(String token, String applicationId, String userId, Collection<String> permissions,
               Collection<String> declinedPermissions, d source, Date expires, Date lastRefresh) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
        this.declinedPermissions = Collections.unmodifiableSet(new HashSet<>(declinedPermissions));
        this.source = source;
        this.expires = expires;
        this.lastRefresh = lastRefresh;
    }

    /** The current token, or null when nobody is logged in. */
    public static a_2 a() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(a_2 accessToken) {
        currentAccessToken = accessToken;
    }

    public String d() {
        return token;
    }

    public Date e() {
        return expires;
    }

    public Set<String> f() {
        return permissions;
    }

    public Set<String> g() {
        return declinedPermissions;
    }

    public d h() {
        return source;
    }

    public Date i() {
        return lastRefresh;
    }

    public String j() {
        return applicationId;
    }

    public String k() {
        return userId;
    }
}
