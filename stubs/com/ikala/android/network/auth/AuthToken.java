// Stand-in for ikala's AuthToken (com.ikala.android.network.auth.AuthToken): a marker for what holds a user's
// token (Identity).
package com.ikala.android.network.auth;

public interface AuthToken {
}
