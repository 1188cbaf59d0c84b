// Stand-in for the Facebook SDK's HttpMethod (com.facebook.HttpMethod).
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
