// Stand-in for the YouTube Data API v3 service: an in-memory replacement the stand-in client's requests reach
// directly (com.google.api.services.youtube.YouTube). It keeps the broadcasts, streams and chat messages it was
// sent, each owned by the calling account, and computes every answer from them; a stream is active while
// IngestListener holds a publisher for its name. Errors come as GoogleJsonResponseException with the service's
// code, message and reason. Tests and runs seed it through its own calls: addView, addLike, addDislike, addComment,
// addChatMessage, setQuotaExceeded, setLiveStreamingEnabled; broadcastIds and lifeCycleStatus read it back; reset
// empties it.
package server;

import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * All state lives in static fields of this process, and every call is synchronized. The account is
 * whatever string the caller passes, and no OAuth token is checked, unlike the real service, which
 * authorises each request by its token.
 */
public final class YoutubeServer {
    private static final String ID_CHARACTERS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static final long CHAT_POLLING_INTERVAL_MILLIS = 1000;

    private static final Random random = new Random();
    private static final Map<String, Broadcast> broadcasts = new LinkedHashMap<>();
    private static final Map<String, Stream> streams = new LinkedHashMap<>();
    private static final Set<String> streamingDisabled = new HashSet<>();
    private static boolean quotaExceeded;

    private static final class Broadcast {
        final String owner;
        final JsonObject resource;
        final List<JsonObject> messages = new ArrayList<>();
        long views;
        long likes;
        long dislikes;
        long comments;

        Broadcast(String owner, JsonObject resource) {
            this.owner = owner;
            this.resource = resource;
        }
    }

    private static final class Stream {
        final String owner;
        final JsonObject resource;
        boolean wasActive;

        Stream(String owner, JsonObject resource) {
            this.owner = owner;
            this.resource = resource;
        }
    }

    private YoutubeServer() {
    }

    // ---- the service's own calls, for tests and runs ----

    public static synchronized void reset() {
        broadcasts.clear();
        streams.clear();
        streamingDisabled.clear();
        quotaExceeded = false;
    }

    /** While set, every request is refused with 403 quotaExceeded. */
    public static synchronized void setQuotaExceeded(boolean exceeded) {
        quotaExceeded = exceeded;
    }

    /** While disabled, the account's broadcast and stream requests get 403 liveStreamingNotEnabled. */
    public static synchronized void setLiveStreamingEnabled(String account, boolean enabled) {
        if (enabled) {
            streamingDisabled.remove(account);
        } else {
            streamingDisabled.add(account);
        }
    }

    public static synchronized void addView(String broadcastId) {
        held(broadcastId).views++;
    }

    public static synchronized void addLike(String broadcastId) {
        held(broadcastId).likes++;
    }

    public static synchronized void addDislike(String broadcastId) {
        held(broadcastId).dislikes++;
    }

    public static synchronized void addComment(String broadcastId) {
        held(broadcastId).comments++;
    }

    /** A viewer's message in the broadcast's live chat. */
    public static synchronized void addChatMessage(String broadcastId, String authorName, String displayMessage) {
        Broadcast broadcast = held(broadcastId);
        JsonObject snippet = new JsonObject();
        snippet.addProperty("type", "textMessageEvent");
        snippet.addProperty("liveChatId", text(object(broadcast.resource, "snippet"), "liveChatId"));
        snippet.addProperty("publishedAt", Instant.now().toString());
        snippet.addProperty("displayMessage", displayMessage);
        JsonObject authorDetails = new JsonObject();
        authorDetails.addProperty("displayName", authorName);
        JsonObject message = new JsonObject();
        message.addProperty("kind", "youtube#liveChatMessage");
        message.addProperty("id", newId(20));
        message.add("snippet", snippet);
        message.add("authorDetails", authorDetails);
        broadcast.messages.add(message);
    }

    /** The ids of the account's broadcasts, oldest first. */
    public static synchronized List<String> broadcastIds(String account) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Broadcast> entry : broadcasts.entrySet()) {
            if (entry.getValue().owner.equals(account)) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    /** The broadcast's status (created, ready, testing, live, complete), or null once deleted. */
    public static synchronized String lifeCycleStatus(String broadcastId) {
        Broadcast broadcast = broadcasts.get(broadcastId);
        return broadcast == null ? null : text(object(broadcast.resource, "status"), "lifeCycleStatus");
    }

    // ---- the API, as the client's requests call it ----

    /** liveBroadcasts.insert. */
    public static synchronized JsonObject insertBroadcast(String account, String part, JsonObject body)
            throws GoogleJsonResponseException {
        admit(account, true);
        JsonObject resource = take(body, part);
        JsonObject snippet = object(resource, "snippet");
        String title = text(snippet, "title");
        // The real liveBroadcasts.insert also requires snippet.scheduledStartTime, but this stub
        // never checks for it.
        if (title == null || title.isEmpty() || title.codePointCount(0, title.length()) > 100
                || title.contains("<") || title.contains(">")) {
            throw error(400, "invalidTitle", "Title is invalid");
        }
        String id = newId(11);
        resource.addProperty("kind", "youtube#liveBroadcast");
        resource.addProperty("id", id);
        snippet.addProperty("liveChatId", newId(24));
        object(resource, "status").addProperty("lifeCycleStatus", "created");
        JsonObject monitorStream = object(object(resource, "contentDetails"), "monitorStream");
        if (!monitorStream.has("enableMonitorStream")) {
            monitorStream.addProperty("enableMonitorStream", true);
        }
        broadcasts.put(id, new Broadcast(account, resource));
        return select(resource, part);
    }

    /** liveBroadcasts.bind. */
    public static synchronized JsonObject bindBroadcast(String account, String id, String part, String streamId)
            throws GoogleJsonResponseException {
        admit(account, true);
        Broadcast broadcast = broadcast(account, id);
        // A null streamId gives 404 liveStreamNotFound here, whereas the real liveBroadcasts.bind
        // removes the broadcast's existing binding when streamId is omitted.
        Stream stream = streamId == null ? null : streams.get(streamId);
        if (stream == null || !stream.owner.equals(account)) {
            throw error(404, "liveStreamNotFound", "Stream not found");
        }
        String status = lifeCycleStatus(id);
        if (!status.equals("created") && !status.equals("ready")) {
            throw error(403, "liveBroadcastBindingNotAllowed", "Binding not allowed");
        }
        object(broadcast.resource, "contentDetails").addProperty("boundStreamId", streamId);
        object(broadcast.resource, "status").addProperty("lifeCycleStatus", "ready");
        return select(broadcast.resource, part);
    }

    /**
     * liveBroadcasts.transition: testing from ready when the monitor stream is on; live from testing, or from
     * ready when it is off; complete from testing or live. Testing and live need the bound stream active.
     */
    public static synchronized JsonObject transitionBroadcast(String account, String broadcastStatus, String id,
                                                              String part) throws GoogleJsonResponseException {
        admit(account, true);
        Broadcast broadcast = broadcast(account, id);
        String current = lifeCycleStatus(id);
        JsonObject contentDetails = object(broadcast.resource, "contentDetails");
        boolean monitor = object(contentDetails, "monitorStream").get("enableMonitorStream").getAsBoolean();
        boolean allowed;
        switch (String.valueOf(broadcastStatus)) {
            case "testing":
                allowed = current.equals("ready") && monitor;
                break;
            case "live":
                allowed = current.equals("testing") || current.equals("ready") && !monitor;
                break;
            case "complete":
                allowed = current.equals("testing") || current.equals("live");
                break;
            default:
                allowed = false;
        }
        if (current.equals(broadcastStatus)) {
            throw error(403, "redundantTransition", "Redundant transition");
        }
        if (!allowed) {
            throw error(403, "invalidTransition", "Invalid transition");
        }
        if (!broadcastStatus.equals("complete")
                && !active(streams.get(text(contentDetails, "boundStreamId")))) {
            throw error(403, "errorStreamInactive", "Stream is inactive");
        }
        // The status is set straight to testing or live, whereas the real service first reports
        // testStarting or liveStarting while the transition completes.
        object(broadcast.resource, "status").addProperty("lifeCycleStatus", broadcastStatus);
        return select(broadcast.resource, part);
    }

    /** liveBroadcasts.delete. */
    public static synchronized void deleteBroadcast(String account, String id) throws GoogleJsonResponseException {
        admit(account, true);
        broadcast(account, id);
        broadcasts.remove(id);
    }

    /** liveBroadcasts.list, of the caller's own broadcasts. */
    public static synchronized JsonObject listBroadcasts(String account, String part, Boolean mine)
            throws GoogleJsonResponseException {
        admit(account, true);
        // Only the mine filter is served here, whereas the real liveBroadcasts.list also accepts
        // id or broadcastStatus as its filter.
        if (!Boolean.TRUE.equals(mine)) {
            throw error(400, "missingRequiredParameter", "No filter selected");
        }
        JsonArray items = new JsonArray();
        for (Broadcast broadcast : broadcasts.values()) {
            if (broadcast.owner.equals(account)) {
                items.add(select(broadcast.resource, part));
            }
        }
        return list("youtube#liveBroadcastListResponse", items);
    }

    /** liveStreams.insert: the ingestion address is this machine's IngestListener. */
    public static synchronized JsonObject insertStream(String account, String part, JsonObject body)
            throws GoogleJsonResponseException {
        admit(account, true);
        JsonObject resource = take(body, part);
        String id = newId(22);
        resource.addProperty("kind", "youtube#liveStream");
        resource.addProperty("id", id);
        JsonObject ingestionInfo = object(object(resource, "cdn"), "ingestionInfo");
        ingestionInfo.addProperty("ingestionAddress", IngestListener.rtmpBase());
        ingestionInfo.addProperty("streamName", String.format("%04x-%04x-%04x-%04x", random.nextInt(0x10000),
                random.nextInt(0x10000), random.nextInt(0x10000), random.nextInt(0x10000)));
        Stream stream = new Stream(account, resource);
        streams.put(id, stream);
        return select(withStatus(stream), part);
    }

    /** liveStreams.list, by id (a comma-separated list); other accounts' streams are not listed. */
    public static synchronized JsonObject listStreams(String account, String part, String id)
            throws GoogleJsonResponseException {
        admit(account, true);
        // Only the id filter is served here, whereas the real liveStreams.list also accepts
        // mine=true.
        if (id == null) {
            throw error(400, "missingRequiredParameter", "No filter selected");
        }
        JsonArray items = new JsonArray();
        for (String streamId : parts(id)) {
            Stream stream = streams.get(streamId);
            if (stream != null && stream.owner.equals(account)) {
                items.add(select(withStatus(stream), part));
            }
        }
        return list("youtube#liveStreamListResponse", items);
    }

    /** videos.list, by id: a broadcast's video with the counts the server holds. */
    public static synchronized JsonObject listVideos(String account, String part, String id)
            throws GoogleJsonResponseException {
        admit(account, false);
        if (id == null) {
            throw error(400, "missingRequiredParameter", "No filter selected");
        }
        JsonArray items = new JsonArray();
        for (String videoId : parts(id)) {
            Broadcast broadcast = broadcasts.get(videoId);
            if (broadcast == null) {
                continue;
            }
            JsonObject statistics = new JsonObject();
            statistics.addProperty("viewCount", String.valueOf(broadcast.views));
            statistics.addProperty("likeCount", String.valueOf(broadcast.likes));
            statistics.addProperty("dislikeCount", String.valueOf(broadcast.dislikes));
            statistics.addProperty("commentCount", String.valueOf(broadcast.comments));
            JsonObject video = new JsonObject();
            video.addProperty("kind", "youtube#video");
            video.addProperty("id", videoId);
            video.add("statistics", statistics);
            items.add(select(video, part));
        }
        return list("youtube#videoListResponse", items);
    }

    /** liveChatMessages.list: the page token is the number of messages already handed out. */
    public static synchronized JsonObject listChatMessages(String account, String liveChatId, String part,
                                                           String pageToken) throws GoogleJsonResponseException {
        admit(account, false);
        Broadcast broadcast = null;
        for (Broadcast candidate : broadcasts.values()) {
            if (text(object(candidate.resource, "snippet"), "liveChatId").equals(liveChatId)) {
                broadcast = candidate;
            }
        }
        if (broadcast == null) {
            throw error(404, "liveChatNotFound", "The live chat that you are trying to retrieve cannot be found.");
        }
        if ("complete".equals(lifeCycleStatus(text(broadcast.resource, "id")))) {
            throw error(403, "liveChatEnded", "The live chat is no longer live.");
        }
        int from;
        try {
            // Page tokens here are plain message counts, for example "3" after three messages have
            // been handed out, whereas the real service's tokens are opaque strings that a client
            // must pass back unchanged.
            from = pageToken == null || pageToken.isEmpty() ? 0 : Integer.parseInt(pageToken);
        } catch (NumberFormatException e) {
            from = -1;
        }
        if (from < 0 || from > broadcast.messages.size()) {
            throw error(400, "pageTokenInvalid", "The page token is invalid.");
        }
        JsonArray items = new JsonArray();
        for (JsonObject message : broadcast.messages.subList(from, broadcast.messages.size())) {
            items.add(select(message, part));
        }
        JsonObject answer = list("youtube#liveChatMessageListResponse", items);
        answer.addProperty("nextPageToken", String.valueOf(broadcast.messages.size()));
        // The interval is fixed at 1000 ms here, whereas the real service sets
        // pollingIntervalMillis in each response.
        answer.addProperty("pollingIntervalMillis", CHAT_POLLING_INTERVAL_MILLIS);
        return answer;
    }

    // ---- helpers ----

    private static void admit(String account, boolean liveStreaming) throws GoogleJsonResponseException {
        // The real quota is counted in cost units per project per day, whereas here a single
        // switch refuses every request alike, including videos.list and chat reads.
        if (quotaExceeded) {
            throw error(403, "quotaExceeded",
                    "The request cannot be completed because you have exceeded your quota.");
        }
        if (liveStreaming && streamingDisabled.contains(account)) {
            throw error(403, "liveStreamingNotEnabled", "The user is not enabled for live streaming.");
        }
    }

    private static Broadcast broadcast(String account, String id) throws GoogleJsonResponseException {
        Broadcast broadcast = id == null ? null : broadcasts.get(id);
        if (broadcast == null || !broadcast.owner.equals(account)) {
            throw error(404, "liveBroadcastNotFound", "Broadcast not found");
        }
        return broadcast;
    }

    private static Broadcast held(String broadcastId) {
        Broadcast broadcast = broadcasts.get(broadcastId);
        if (broadcast == null) {
            throw new IllegalArgumentException("no broadcast " + broadcastId);
        }
        return broadcast;
    }

    private static boolean active(Stream stream) {
        if (stream == null) {
            return false;
        }
        String name = text(object(object(stream.resource, "cdn"), "ingestionInfo"), "streamName");
        boolean active = IngestListener.isActive(name);
        stream.wasActive |= active;
        return active;
    }

    private static JsonObject withStatus(Stream stream) {
        boolean active = active(stream);
        JsonObject status = object(stream.resource, "status");
        // This stub produces only active, inactive or ready for streamStatus and only good or
        // noData for health. The real service also reports created and error stream statuses and
        // ok or bad health.
        status.addProperty("streamStatus", active ? "active" : stream.wasActive ? "inactive" : "ready");
        object(status, "healthStatus").addProperty("status", active ? "good" : "noData");
        return stream.resource;
    }

    private static GoogleJsonResponseException error(int code, String reason, String message) {
        return new GoogleJsonResponseException(new GoogleJsonError(code, message, reason));
    }

    private static List<String> parts(String part) {
        List<String> names = new ArrayList<>();
        for (String name : part.split(",")) {
            names.add(name.trim());
        }
        return names;
    }

    /** The parts of the body that the request names. */
    private static JsonObject take(JsonObject body, String part) {
        JsonObject resource = new JsonObject();
        for (String name : parts(part)) {
            if (body.has(name) && body.get(name).isJsonObject()) {
                resource.add(name, body.get(name).deepCopy());
            }
        }
        return resource;
    }

    /** The kind, the id and the parts the request names. */
    private static JsonObject select(JsonObject resource, String part) {
        List<String> names = parts(part);
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : resource.entrySet()) {
            String name = entry.getKey();
            // Answers here carry no etag, which the real service includes on its resources and
            // list responses.
            if (name.equals("kind") || name.equals("id") || names.contains(name)) {
                answer.add(name, entry.getValue().deepCopy());
            }
        }
        return answer;
    }

    private static JsonObject list(String kind, JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", kind);
        answer.add("items", items);
        return answer;
    }

    /** The named member object, added empty when missing. */
    private static JsonObject object(JsonObject parent, String name) {
        if (!parent.has(name) || !parent.get(name).isJsonObject()) {
            parent.add(name, new JsonObject());
        }
        return parent.getAsJsonObject(name);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String newId(int length) {
        StringBuilder id = new StringBuilder();
        for (int n = 0; n < length; n++) {
            id.append(ID_CHARACTERS.charAt(random.nextInt(ID_CHARACTERS.length())));
        }
        return id.toString();
    }
}
