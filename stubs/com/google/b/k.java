// Stand-in for Gson's JsonDeserializer (com.google.gson.JsonDeserializer), under the obfuscated name the app
// calls; its method keeps the real name.
package com.google.b;

import java.lang.reflect.Type;

public interface k<T> {
    T deserialize(l json, Type typeOfT, j context) throws p;
}
