// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.FacebookSdk).
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static String getFacebookDomain() {
        return "facebook.com";
    }
}
