// Stand-in for the YouTube Data API client (com.google.api.services.youtube.YouTube), under the obfuscated name the
// app calls, with its Builder and the request types it uses (nested letters follow the real names' order). Each
// request's execute, d(), asks the in-memory server.YoutubeServer as the account the credential's token names;
// bodies and answers pass as JSON, as over the wire.
package com.google.a.b.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.a.b.a.a.ab;
import com.google.a.b.a.a.af;
import com.google.a.b.a.a.as;
import com.google.a.b.a.a.g;
import com.google.a.b.a.a.i;
import com.google.a.b.a.a.q;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.UnknownHostException;

import server.YoutubeServer;

public class a_2 {
    private final com.google.a.a.d.a.a_2 jsonFactory;
    private final com.google.a.a.b.a.a.b.a.a_2 credential;

    protected a_2(a_3 builder) {
        jsonFactory = builder.jsonFactory;
        credential = builder.credential;
    }

    /** liveBroadcasts. */
    public b_2 h() {
        return new b_2();
    }

    /** liveChatMessages. */
    public c_2 i() {
        return new c_2();
    }

    /** liveStreams. */
    public d_2 j() {
        return new d_2();
    }

    /** videos. */
    public e_2 k() {
        return new e_2();
    }

    // Without a network the API's host is not found; otherwise the caller is the account the token names.
    private String caller() throws IOException {
        ConnectivityManager connectivity = (ConnectivityManager) credential.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new UnknownHostException("www.googleapis.com");
        }
        return credential.getToken();
    }

    private JsonObject toJson(Object body) {
        return JsonParser.parseString(jsonFactory.toString(body)).getAsJsonObject();
    }

    private <T> T fromJson(JsonObject answer, Class<T> type) throws IOException {
        return jsonFactory.fromString(answer.toString(), type);
    }

    /** YouTube.Builder. */
    public static class a_3 {
        private final com.google.a.a.d.a.a_2 jsonFactory;
        private final com.google.a.a.b.a.a.b.a.a_2 credential;

        public a_3(com.google.a.a.c.v transport, com.google.a.a.d.a.a_2 jsonFactory,
                   com.google.a.a.b.a.a.b.a.a_2 credential) {
            this.jsonFactory = jsonFactory;
            this.credential = credential;
        }

        /** setApplicationName: the server does not ask for it. */
        public a_3 i(String applicationName) {
            return this;
        }

        /** build. */
        public a_2 a() {
            return new a_2(this);
        }
    }

    /** LiveBroadcasts. */
    public class b_2 {
        /** insert. */
        public c_3 a(String part, g broadcast) {
            return new c_3(part, broadcast);
        }

        /** bind. */
        public a_3 a(String id, String part) {
            return new a_3(id, part);
        }

        /** transition. */
        public e_3 a(String broadcastStatus, String id, String part) {
            return new e_3(broadcastStatus, id, part);
        }

        /** delete. */
        public b_3 a(String id) {
            return new b_3(id);
        }

        public d_3 list(String part) {
            return new d_3(part);
        }

        /** LiveBroadcasts.Bind. */
        public class a_3 {
            private final String id;
            private final String part;
            private String streamId;

            a_3(String id, String part) {
                this.id = id;
                this.part = part;
            }

            /** setStreamId. */
            public a_3 b(String streamId) {
                this.streamId = streamId;
                return this;
            }

            public g d() throws IOException {
                return fromJson(YoutubeServer.bindBroadcast(caller(), id, part, streamId), g.class);
            }
        }

        /** LiveBroadcasts.Delete. */
        public class b_3 {
            private final String id;

            b_3(String id) {
                this.id = id;
            }

            public Void d() throws IOException {
                YoutubeServer.deleteBroadcast(caller(), id);
                return null;
            }
        }

        /** LiveBroadcasts.Insert. */
        public class c_3 {
            private final String part;
            private final g broadcast;

            c_3(String part, g broadcast) {
                this.part = part;
                this.broadcast = broadcast;
            }

            public g d() throws IOException {
                return fromJson(YoutubeServer.insertBroadcast(caller(), part, toJson(broadcast)), g.class);
            }
        }

        /** LiveBroadcasts.List. */
        public class d_3 {
            private final String part;
            private Boolean mine;

            d_3(String part) {
                this.part = part;
            }

            /** setMine. */
            public d_3 a(Boolean mine) {
                this.mine = mine;
                return this;
            }

            public i d() throws IOException {
                return fromJson(YoutubeServer.listBroadcasts(caller(), part, mine), i.class);
            }
        }

        /** LiveBroadcasts.Transition. */
        public class e_3 {
            private final String broadcastStatus;
            private final String id;
            private final String part;

            e_3(String broadcastStatus, String id, String part) {
                this.broadcastStatus = broadcastStatus;
                this.id = id;
                this.part = part;
            }

            public g d() throws IOException {
                return fromJson(YoutubeServer.transitionBroadcast(caller(), broadcastStatus, id, part), g.class);
            }
        }
    }

    /** LiveChatMessages. */
    public class c_2 {
        /** list. */
        public a_3 a(String liveChatId, String part) {
            return new a_3(liveChatId, part);
        }

        /** LiveChatMessages.List. */
        public class a_3 {
            private final String liveChatId;
            private final String part;
            private String pageToken;

            a_3(String liveChatId, String part) {
                this.liveChatId = liveChatId;
                this.part = part;
            }

            /** setPageToken. */
            public a_3 b(String pageToken) {
                this.pageToken = pageToken;
                return this;
            }

            /** setFields: the server answers with every field, which holds the ones asked for. */
            public a_3 a(String fields) {
                return this;
            }

            public q d() throws IOException {
                return fromJson(YoutubeServer.listChatMessages(caller(), liveChatId, part, pageToken), q.class);
            }
        }
    }

    /** LiveStreams. */
    public class d_2 {
        /** insert. */
        public a_3 a(String part, ab stream) {
            return new a_3(part, stream);
        }

        /** list. */
        public b_2 a(String part) {
            return new b_2(part);
        }

        /** LiveStreams.Insert. */
        public class a_3 {
            private final String part;
            private final ab stream;

            a_3(String part, ab stream) {
                this.part = part;
                this.stream = stream;
            }

            public ab d() throws IOException {
                return fromJson(YoutubeServer.insertStream(caller(), part, toJson(stream)), ab.class);
            }
        }

        /** LiveStreams.List. */
        public class b_2 {
            private final String part;
            private String id;

            b_2(String part) {
                this.part = part;
            }

            /** setId. */
            public b_2 b(String id) {
                this.id = id;
                return this;
            }

            public af d() throws IOException {
                return fromJson(YoutubeServer.listStreams(caller(), part, id), af.class);
            }
        }
    }

    /** Videos. */
    public class e_2 {
        /** list. */
        public a_3 a(String part) {
            return new a_3(part);
        }

        /** Videos.List. */
        public class a_3 {
            private final String part;
            private String id;

            a_3(String part) {
                this.part = part;
            }

            /** setId. */
            public a_3 b(String id) {
                this.id = id;
                return this;
            }

            public as d() throws IOException {
                return fromJson(YoutubeServer.listVideos(caller(), part, id), as.class);
            }
        }
    }
}
