// Stand-in for the Facebook SDK's AccessToken (com.facebook.AccessToken). The current token lives in memory;
// the LoginManager stand-in sets and clears it.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static volatile AccessToken currentAccessToken;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;
    private final AccessTokenSource source;
    private final Date expires;
    private final Date lastRefresh;

    public AccessToken(String token, String applicationId, String userId, Collection<String> permissions,
                       Collection<String> declinedPermissions, AccessTokenSource source, Date expires,
                       Date lastRefresh) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        // Null permission collections throw here, whereas the SDK's token treats null as empty.
        // The SDK also fills in defaults for a null expiry or refresh date, which this stub keeps
        // as null.
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
        this.declinedPermissions = Collections.unmodifiableSet(new HashSet<>(declinedPermissions));
        this.source = source;
        this.expires = expires;
        this.lastRefresh = lastRefresh;
    }

    /** The current token, or null when nobody is logged in. */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public Date getExpires() {
        return expires;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Set<String> getDeclinedPermissions() {
        return declinedPermissions;
    }

    public AccessTokenSource getSource() {
        return source;
    }

    public Date getLastRefresh() {
        return lastRefresh;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }
}
