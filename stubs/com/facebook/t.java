// Stand-in for the Facebook SDK's HttpMethod (com.facebook.HttpMethod), under the obfuscated name the app calls.
package com.facebook;

public enum t {
    GET,
    POST,
    DELETE
}
