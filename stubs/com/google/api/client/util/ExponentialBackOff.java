// Stand-in for the Google API client's ExponentialBackOff, under its real name; the obfuscated-name stand-in is its
// base.
package com.google.api.client.util;

public class ExponentialBackOff extends com.google.a.a.f.l {
    public ExponentialBackOff() {
    }
}
