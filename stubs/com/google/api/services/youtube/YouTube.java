// Stand-in for the YouTube Data API client (com.google.api.services.youtube.YouTube), with its Builder and the
// request types the app uses. Each request's execute asks the in-memory server.YoutubeServer as the account the
// credential's token names; bodies and answers pass as JSON, as over the wire.
package com.google.api.services.youtube;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastListResponse;
import com.google.api.services.youtube.model.LiveChatMessageListResponse;
import com.google.api.services.youtube.model.LiveStream;
import com.google.api.services.youtube.model.LiveStreamListResponse;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.UnknownHostException;

import server.YoutubeServer;

public class YouTube {
    private final JacksonFactory jsonFactory;
    private final GoogleAccountCredential credential;

    protected YouTube(Builder builder) {
        jsonFactory = builder.jsonFactory;
        credential = builder.credential;
    }

    public LiveBroadcasts liveBroadcasts() {
        return new LiveBroadcasts();
    }

    public LiveChatMessages liveChatMessages() {
        return new LiveChatMessages();
    }

    public LiveStreams liveStreams() {
        return new LiveStreams();
    }

    public Videos videos() {
        return new Videos();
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

    public static class Builder {
        private final JacksonFactory jsonFactory;
        private final GoogleAccountCredential credential;

        public Builder(HttpTransport transport, JacksonFactory jsonFactory, GoogleAccountCredential credential) {
            // The transport is not kept, since requests call server.YoutubeServer directly, unlike
            // the library, which sends every request through it.
            this.jsonFactory = jsonFactory;
            this.credential = credential;
        }

        /** The server does not ask for it. */
        public Builder setApplicationName(String applicationName) {
            return this;
        }

        public YouTube build() {
            return new YouTube(this);
        }
    }

    public class LiveBroadcasts {
        public Insert insert(String part, LiveBroadcast broadcast) {
            return new Insert(part, broadcast);
        }

        public Bind bind(String id, String part) {
            return new Bind(id, part);
        }

        public Transition transition(String broadcastStatus, String id, String part) {
            return new Transition(broadcastStatus, id, part);
        }

        public Delete delete(String id) {
            return new Delete(id);
        }

        public List list(String part) {
            return new List(part);
        }

        public class Bind {
            private final String id;
            private final String part;
            private String streamId;

            Bind(String id, String part) {
                this.id = id;
                this.part = part;
            }

            public Bind setStreamId(String streamId) {
                this.streamId = streamId;
                return this;
            }

            public LiveBroadcast execute() throws IOException {
                return fromJson(YoutubeServer.bindBroadcast(caller(), id, part, streamId), LiveBroadcast.class);
            }
        }

        public class Delete {
            private final String id;

            Delete(String id) {
                this.id = id;
            }

            public Void execute() throws IOException {
                YoutubeServer.deleteBroadcast(caller(), id);
                return null;
            }
        }

        public class Insert {
            private final String part;
            private final LiveBroadcast broadcast;

            Insert(String part, LiveBroadcast broadcast) {
                this.part = part;
                this.broadcast = broadcast;
            }

            public LiveBroadcast execute() throws IOException {
                return fromJson(YoutubeServer.insertBroadcast(caller(), part, toJson(broadcast)), LiveBroadcast.class);
            }
        }

        public class List {
            private final String part;
            private Boolean mine;

            List(String part) {
                this.part = part;
            }

            public List setMine(Boolean mine) {
                this.mine = mine;
                return this;
            }

            public LiveBroadcastListResponse execute() throws IOException {
                return fromJson(YoutubeServer.listBroadcasts(caller(), part, mine), LiveBroadcastListResponse.class);
            }
        }

        public class Transition {
            private final String broadcastStatus;
            private final String id;
            private final String part;

            Transition(String broadcastStatus, String id, String part) {
                this.broadcastStatus = broadcastStatus;
                this.id = id;
                this.part = part;
            }

            public LiveBroadcast execute() throws IOException {
                return fromJson(YoutubeServer.transitionBroadcast(caller(), broadcastStatus, id, part),
                        LiveBroadcast.class);
            }
        }
    }

    public class LiveChatMessages {
        public List list(String liveChatId, String part) {
            return new List(liveChatId, part);
        }

        public class List {
            private final String liveChatId;
            private final String part;
            private String pageToken;

            List(String liveChatId, String part) {
                this.liveChatId = liveChatId;
                this.part = part;
            }

            public List setPageToken(String pageToken) {
                this.pageToken = pageToken;
                return this;
            }

            /** The server answers with every field, which holds the ones asked for. */
            public List setFields(String fields) {
                return this;
            }

            public LiveChatMessageListResponse execute() throws IOException {
                return fromJson(YoutubeServer.listChatMessages(caller(), liveChatId, part, pageToken),
                        LiveChatMessageListResponse.class);
            }
        }
    }

    public class LiveStreams {
        public Insert insert(String part, LiveStream stream) {
            return new Insert(part, stream);
        }

        public List list(String part) {
            return new List(part);
        }

        public class Insert {
            private final String part;
            private final LiveStream stream;

            Insert(String part, LiveStream stream) {
                this.part = part;
                this.stream = stream;
            }

            public LiveStream execute() throws IOException {
                return fromJson(YoutubeServer.insertStream(caller(), part, toJson(stream)), LiveStream.class);
            }
        }

        public class List {
            private final String part;
            private String id;

            List(String part) {
                this.part = part;
            }

            public List setId(String id) {
                this.id = id;
                return this;
            }

            public LiveStreamListResponse execute() throws IOException {
                return fromJson(YoutubeServer.listStreams(caller(), part, id), LiveStreamListResponse.class);
            }
        }
    }

    public class Videos {
        public List list(String part) {
            return new List(part);
        }

        public class List {
            private final String part;
            private String id;

            List(String part) {
                this.part = part;
            }

            public List setId(String id) {
                this.id = id;
                return this;
            }

            public VideoListResponse execute() throws IOException {
                return fromJson(YoutubeServer.listVideos(caller(), part, id), VideoListResponse.class);
            }
        }
    }
}
