// Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager) and its Factory, under the
// obfuscated names the app calls.
package com.facebook;

import android.content.Intent;

public interface e_2 {
    boolean a(int requestCode, int resultCode, Intent data);

    class a_2 {
        public static e_2 a() {
            // The LoginManager stand-in posts login results to the callbacks itself, so no activity
            // result belongs to the login.
            return new e_2() {
                @Override
                public boolean a(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
