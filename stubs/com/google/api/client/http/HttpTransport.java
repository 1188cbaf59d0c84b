// Stand-in for the Google API client's HttpTransport, under its real name; the obfuscated-name stand-in is its base.
package com.google.api.client.http;

public class HttpTransport extends com.google.a.a.c.v {
}
