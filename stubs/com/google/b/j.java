// Stand-in for Gson's JsonDeserializationContext (com.google.gson.JsonDeserializationContext), under the
// obfuscated name the app calls. The app only names it as a parameter type.
package com.google.b;

public interface j {
}
