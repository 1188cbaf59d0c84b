// Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager) and its Factory.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // The LoginManager stand-in posts login results to the callbacks itself, so no activity
            // result belongs to the login.
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
