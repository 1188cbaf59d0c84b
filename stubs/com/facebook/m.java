// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.FacebookSdk), under the obfuscated name the app calls.
package com.facebook;

public final class m {
    private m() {
    }

    public static String e() {
        return "facebook.com";
    }
}
