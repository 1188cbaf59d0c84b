// Stand-in for Gson's JsonObject (com.google.gson.JsonObject), under the obfuscated name the app calls;
// wraps Gson's own object.
package com.google.b;

import com.google.gson.JsonObject;

import java.util.Set;

public class o extends l {
    o(JsonObject object) {
        super(object);
    }

    public Set<String> p() {
        return ((JsonObject) element).keySet();
    }

    public o a(String memberName) {
        JsonObject member = ((JsonObject) element).getAsJsonObject(memberName);
        return member == null ? null : new o(member);
    }
}
