// Stand-in for Gson's JsonElement (com.google.gson.JsonElement), under the obfuscated name the app calls;
// wraps Gson's own element.
package com.google.b;

public class l {
    final com.google.gson.JsonElement element;

    l(com.google.gson.JsonElement element) {
        this.element = element;
    }

    public o k() {
        return new o(element.getAsJsonObject());
    }
}
