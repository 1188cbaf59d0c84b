// Stand-in for the Facebook SDK's GraphRequest (com.facebook.GraphRequest). Requests go to the in-memory Graph
// server (server.GraphServer), not over the network.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import server.GraphServer;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /** Runs the request on the calling thread, hands the response to the callback if any, and returns it. */
    public GraphResponse executeAndWait() {
        Map<String, String> query = new LinkedHashMap<>();
        for (String key : parameters.keySet()) {
            // Any value becomes text through String.valueOf, whereas the SDK throws for GET
            // parameter types it does not support.
            query.put(key, String.valueOf(parameters.get(key)));
        }
        // an access_token parameter wins over the request's token
        if (!query.containsKey("access_token") && accessToken != null) {
            query.put("access_token", accessToken.getToken());
        }

        GraphResponse response;
        try {
            String raw = GraphServer.request(httpMethod.name(), graphPath, query);
            JSONObject json = new JSONObject(raw);
            JSONObject error = json.optJSONObject("error");
            if (error != null) {
                // Only code, type and message are read here; the SDK also reads the subcode and
                // the user-facing title and message.
                response = new GraphResponse(raw, null, new FacebookRequestError(error.optInt("code", -1),
                        error.optString("type"), error.optString("message")));
            } else {
                response = new GraphResponse(raw, json, null);
            }
        } catch (IOException | JSONException e) {
            response = new GraphResponse(null, null, new FacebookRequestError(new FacebookException(e)));
        }

        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    @Override
    public String toString() {
        return "{Request: graphPath: " + graphPath + ", httpMethod: " + httpMethod + ", parameters: " + parameters + "}";
    }
}
