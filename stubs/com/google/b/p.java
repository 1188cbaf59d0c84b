// Stand-in for Gson's JsonParseException (com.google.gson.JsonParseException), under the obfuscated name the
// app calls. The app only names it in a throws clause.
package com.google.b;

public class p extends RuntimeException {
}
