// Stand-in for the Facebook SDK's LoginResult (com.facebook.login.LoginResult). The app only names it as the
// type of a login success.
package com.facebook.login;

/**
 * Empty in this stub, unlike the SDK's class, which carries the new token and the granted and
 * declined permissions.
 */
public class LoginResult {
}
