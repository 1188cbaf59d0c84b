// Stand-in for the Facebook SDK's AccessTokenSource (com.facebook.AccessTokenSource). The app never names this
// type; it only passes a token's source on to a new token.
package com.facebook;

public enum AccessTokenSource {
    WEB_VIEW
}
