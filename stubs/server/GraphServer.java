// Stand-in for Facebook's Graph API and Facebook login: a small in-memory server that the GraphRequest and
// LoginManager stand-ins reach without sockets. Every answer is computed from the requests it got. Tests and
// runs add to it through its own calls (a page, a viewer, a reaction, a comment) and choose failures
// (expired tokens, a revoked or declined permission, a cancelled or failed login, no network).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class GraphServer {
    /** The name of the user every login yields. */
    public static final String USER_NAME = "Test User";

    private static final List<String> REACTION_TYPES = Arrays.asList("LIKE", "LOVE", "WOW", "HAHA", "SAD", "ANGRY");

    private static long lastId = 100000000000000L;
    private static String appId;
    private static String userId;
    // permissions the user has granted the app, and those the user declines at login
    private static Set<String> granted;
    private static Set<String> declined;
    private static Map<String, String> pages;
    private static Map<String, LiveVideo> videos;
    private static Map<String, Token> tokens;
    private static boolean reachable;
    private static boolean cancelNextLogin;
    private static boolean failNextLogin;

    static {
        reset();
    }

    private GraphServer() {
    }

    /** A live video as it was created, with its status ("LIVE", then "VOD" once ended). */
    public static final class LiveVideo {
        public final String id;
        public final String ownerId;
        public final String title;
        public final String description;
        /** The privacy value sent ("EVERYONE", "ALL_FRIENDS", "SELF"), or null for the owner's default. */
        public final String privacy;
        public final boolean spherical;
        public final String streamUrl;
        public volatile String status;
        private int viewers;
        private final List<String[]> reactions = new ArrayList<>();
        private final List<String[]> comments = new ArrayList<>();

        private LiveVideo(String id, String ownerId, String title, String description, String privacy,
                          boolean spherical, String streamUrl, String status) {
            this.id = id;
            this.ownerId = ownerId;
            this.title = title;
            this.description = description;
            this.privacy = privacy;
            this.spherical = spherical;
            this.streamUrl = streamUrl;
            this.status = status;
        }
    }

    /** What a login hands the device. */
    public static final class Login {
        public final String appId;
        public final String token;
        public final String userId;
        public final Set<String> permissions;
        public final Set<String> declinedPermissions;
        public final Date expires;

        private Login(String token, Set<String> permissions, Set<String> declinedPermissions) {
            this.appId = GraphServer.appId;
            this.token = token;
            this.userId = GraphServer.userId;
            this.permissions = permissions;
            this.declinedPermissions = declinedPermissions;
            this.expires = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60));
        }
    }

    private static final class Token {
        // null for the user's own token
        final String pageId;
        boolean expired;

        Token(String pageId) {
            this.pageId = pageId;
        }
    }

    /** Back to a fresh server: the default user, no pages or videos, no tokens, every login succeeds. */
    public static synchronized void reset() {
        appId = nextId();
        userId = nextId();
        granted = new HashSet<>();
        declined = new HashSet<>();
        pages = new LinkedHashMap<>();
        videos = new LinkedHashMap<>();
        tokens = new HashMap<>();
        reachable = true;
        cancelNextLogin = false;
        failNextLogin = false;
    }

    /** Adds a page the user manages; returns its id. */
    public static synchronized String addPage(String name) {
        String id = nextId();
        pages.put(id, name);
        return id;
    }

    public static synchronized void addViewer(String videoId) {
        video(videoId).viewers++;
    }

    /** type is one of LIKE, LOVE, WOW, HAHA, SAD, ANGRY. */
    public static synchronized void addReaction(String videoId, String type) {
        if (!REACTION_TYPES.contains(type)) {
            throw new IllegalArgumentException("no reaction type " + type);
        }
        video(videoId).reactions.add(new String[]{nextId(), type});
    }

    /** Adds a comment by a viewer of that name; returns its id. */
    public static synchronized String addComment(String videoId, String fromName, String message) {
        LiveVideo video = video(videoId);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String id = videoId + "_" + nextId();
        video.comments.add(new String[]{id, nextId(), fromName, message, format.format(new Date())});
        return id;
    }

    /** Every token handed out so far stops working (code 190); a new login gives a working one. */
    public static synchronized void expireTokens() {
        for (Token token : tokens.values()) {
            token.expired = true;
        }
    }

    /** The user takes a permission back from the app; a new login grants it again. */
    public static synchronized void revokePermission(String permission) {
        granted.remove(permission);
    }

    /** The user declines this permission at every login from now on. */
    public static synchronized void declinePermission(String permission) {
        declined.add(permission);
    }

    /** The user cancels the next login. */
    public static synchronized void cancelNextLogin() {
        cancelNextLogin = true;
    }

    /** The next login fails with an authorization error. */
    public static synchronized void failNextLogin() {
        failNextLogin = true;
    }

    /** false: Facebook can't be reached, as without network (requests and logins fail with UnknownHostException). */
    public static synchronized void setReachable(boolean reachable) {
        GraphServer.reachable = reachable;
    }

    /** The live videos that exist, in the order they were created. */
    public static synchronized List<LiveVideo> liveVideos() {
        return new ArrayList<>(videos.values());
    }

    /**
     * The login dialog: grants the asked permissions the user doesn't decline. Returns null when the user
     * cancels; throws SecurityException when the login fails.
     */
    public static synchronized Login logIn(Collection<String> permissions) throws IOException {
        if (!reachable) {
            throw new UnknownHostException("www.facebook.com");
        }
        if (cancelNextLogin) {
            cancelNextLogin = false;
            return null;
        }
        if (failNextLogin) {
            failNextLogin = false;
            throw new SecurityException("The user denied the app");
        }
        // Only the asked permissions are granted; Facebook login also grants public_profile
        // without being asked.
        Set<String> given = new LinkedHashSet<>(permissions);
        given.removeAll(declined);
        Set<String> refused = new LinkedHashSet<>(permissions);
        refused.retainAll(declined);
        granted.addAll(given);
        return new Login(issueToken(null), given, refused);
    }

    /** One Graph request; params carry access_token. Returns the JSON body, an "error" object on failure. */
    public static synchronized String request(String method, String path, Map<String, String> params)
            throws IOException {
        if (!reachable) {
            throw new UnknownHostException("graph.facebook.com");
        }
        Token token = tokens.get(params.get("access_token"));
        // A request with no access_token also gets code 190 here, where the Graph API answers that
        // case with code 104.
        if (token == null) {
            return error(190, "OAuthException", "Invalid OAuth access token.");
        }
        if (token.expired) {
            return error(190, "OAuthException", "Error validating access token: Session has expired.");
        }

        String[] parts = path.replaceFirst("^/", "").split("/");
        // "me" is the page for a page token, else the user
        String me = token.pageId != null ? token.pageId : userId;
        String id = "me".equals(parts[0]) ? me : parts[0];
        if (parts.length == 1) {
            if ("picture".equals(id) && "GET".equals(method)) {
                return pictures(me, params.get("ids"));
            }
            switch (method) {
                case "GET":
                    return fields(id, params.get("fields"));
                case "POST":
                    return update(token, id, params);
                case "DELETE":
                    return delete(token, id);
            }
        } else if (parts.length == 2) {
            String edge = method + " " + parts[1];
            switch (edge) {
                case "GET accounts":
                    return accounts(id);
                case "POST live_videos":
                    return createLiveVideo(token, id, params);
                case "GET comments":
                    return comments(id, params);
            }
        }
        return error(2500, "OAuthException", "Unknown path components: /" + path);
    }

    private static String fields(String id, String fields) {
        JsonObject node = node(id);
        if (node == null) {
            return unsupported("get", id);
        }
        // With no fields parameter every field that node builds comes back, where Graph returns
        // only a default set.
        if (fields == null) {
            return node.toString();
        }
        JsonObject answer = new JsonObject();
        // Fields are split at every comma and nested expansions are not parsed, so a Graph field
        // such as from{id,name} ends in error 100 here.
        for (String field : fields.split(",")) {
            if (videos.containsKey(id) && field.matches("reactions(\\..*)?")) {
                addReactions(answer, videos.get(id), field);
            } else if (node.has(field)) {
                answer.add(field, node.get(field));
            } else {
                return error(100, "OAuthException", "(#100) Tried accessing nonexisting field (" + field + ")");
            }
        }
        return answer.toString();
    }

    /** A field such as reactions.type(LIKE).limit(0).summary(total_count).as(reaction_like). */
    private static void addReactions(JsonObject answer, LiveVideo video, String field) {
        String type = null;
        String alias = "reactions";
        int limit = 25;
        boolean summary = false;
        for (String modifier : field.split("\\.")) {
            int open = modifier.indexOf('(');
            String name = open < 0 ? modifier : modifier.substring(0, open);
            String argument = open < 0 ? "" : modifier.substring(open + 1, modifier.length() - 1);
            switch (name) {
                case "type":
                    type = argument;
                    break;
                case "limit":
                    limit = Integer.parseInt(argument);
                    break;
                case "summary":
                    summary = true;
                    break;
                case "as":
                    alias = argument;
                    break;
            }
        }

        JsonArray data = new JsonArray();
        int count = 0;
        for (String[] reaction : video.reactions) {
            if (type == null || type.equals(reaction[1])) {
                if (count++ < limit) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", reaction[0]);
                    item.addProperty("type", reaction[1]);
                    data.add(item);
                }
            }
        }
        JsonObject reactions = new JsonObject();
        reactions.add("data", data);
        if (summary) {
            JsonObject totals = new JsonObject();
            totals.addProperty("total_count", count);
            reactions.add("summary", totals);
        }
        answer.add(alias, reactions);
    }

    private static String pictures(String me, String ids) {
        if (ids == null) {
            return error(100, "OAuthException", "(#100) Missing ids");
        }
        JsonObject answer = new JsonObject();
        for (String key : ids.split(",")) {
            String id = "me".equals(key) ? me : key;
            if (!id.equals(userId) && !pages.containsKey(id)) {
                return error(100, "OAuthException", "(#100) Some of the aliases you requested do not exist: " + key);
            }
            // nobody here has uploaded a picture: each gets the silhouette
            JsonObject data = new JsonObject();
            data.addProperty("height", 50);
            data.addProperty("is_silhouette", true);
            data.addProperty("url", "https://graph.facebook.com/" + id + "/picture");
            data.addProperty("width", 50);
            JsonObject picture = new JsonObject();
            picture.add("data", data);
            answer.add(key, picture);
        }
        return answer.toString();
    }

    private static String accounts(String id) {
        if (!id.equals(userId)) {
            return error(100, "OAuthException", "(#100) Tried accessing nonexisting field (accounts)");
        }
        JsonArray data = new JsonArray();
        // without manage_pages the user's pages stay hidden
        if (granted.contains("manage_pages")) {
            for (Map.Entry<String, String> page : pages.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("access_token", issueToken(page.getKey()));
                item.addProperty("name", page.getValue());
                item.addProperty("id", page.getKey());
                data.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer.toString();
    }

    private static String createLiveVideo(Token token, String ownerId, Map<String, String> params) {
        if (!ownerId.equals(userId) && !pages.containsKey(ownerId)) {
            return unsupported("post", ownerId);
        }
        List<String> needed = ownerId.equals(userId)
                ? Arrays.asList("publish_video")
                : Arrays.asList("manage_pages", "publish_pages");
        if (!canManage(token, ownerId) || !granted.containsAll(needed)) {
            return error(200, "OAuthException", "(#200) Permissions error");
        }
        String privacy = null;
        if (params.get("privacy") != null) {
            try {
                JsonObject value = JsonParser.parseString(params.get("privacy")).getAsJsonObject();
                privacy = value.has("value") ? value.get("value").getAsString() : null;
            } catch (RuntimeException e) {
                return error(100, "OAuthException", "(#100) privacy must be a JSON object");
            }
        }

        String id = nextId();
        // The stream URL points at the local ingest listener, not at Facebook's RTMPS ingest.
        String streamKey = id + "-" + UUID.randomUUID().toString().replace("-", "");
        LiveVideo video = new LiveVideo(id, ownerId, params.get("title"), params.get("description"), privacy,
                "true".equals(params.get("is_spherical")), IngestListener.rtmpBase() + "/" + streamKey,
                "LIVE_NOW".equals(params.get("status")) ? "LIVE" : "UNPUBLISHED");
        videos.put(id, video);

        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("stream_url", video.streamUrl);
        return answer.toString();
    }

    private static String update(Token token, String id, Map<String, String> params) {
        LiveVideo video = videos.get(id);
        if (video == null) {
            return unsupported("post", id);
        }
        if (!canManage(token, video.ownerId)) {
            return error(200, "OAuthException", "(#200) Permissions error");
        }
        // Only ending the video is supported; a Graph update of title or description gets error
        // 100 here.
        if (!"true".equals(params.get("end_live_video"))) {
            return error(100, "OAuthException", "(#100) No fields to update");
        }
        video.status = "VOD";
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return answer.toString();
    }

    private static String delete(Token token, String id) {
        LiveVideo video = videos.get(id);
        if (video == null) {
            return unsupported("delete", id);
        }
        if (!canManage(token, video.ownerId)) {
            return error(200, "OAuthException", "(#200) Permissions error");
        }
        videos.remove(id);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer.toString();
    }

    /** Comments oldest first; "after" gives only those after that cursor. */
    private static String comments(String id, Map<String, String> params) {
        LiveVideo video = videos.get(id);
        if (video == null) {
            return unsupported("get", id);
        }
        int from = 0;
        String after = params.get("after");
        if (after != null) {
            // Cursors here are the comments' own ids, not the opaque strings Graph hands out.
            while (from < video.comments.size() && !video.comments.get(from)[0].equals(after)) {
                from++;
            }
            if (from == video.comments.size()) {
                return error(100, "OAuthException", "(#100) Invalid cursor: " + after);
            }
            from++;
        }
        // Graph's order and filter parameters are ignored, so the list is always oldest first.
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : 25;
        int to = Math.min(from + limit, video.comments.size());

        JsonArray data = new JsonArray();
        for (String[] comment : video.comments.subList(from, to)) {
            JsonObject author = new JsonObject();
            author.addProperty("name", comment[2]);
            author.addProperty("id", comment[1]);
            JsonObject item = new JsonObject();
            item.addProperty("created_time", comment[4]);
            item.add("from", author);
            item.addProperty("message", comment[3]);
            item.addProperty("id", comment[0]);
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        // an empty page has no paging
        if (to > from) {
            JsonObject cursors = new JsonObject();
            cursors.addProperty("before", video.comments.get(from)[0]);
            cursors.addProperty("after", video.comments.get(to - 1)[0]);
            JsonObject paging = new JsonObject();
            paging.add("cursors", cursors);
            if (to < video.comments.size()) {
                paging.addProperty("next", "https://graph.facebook.com/" + id + "/comments?after="
                        + video.comments.get(to - 1)[0]);
            }
            answer.add("paging", paging);
        }
        return answer.toString();
    }

    /** All fields of a node, or null when no such node exists. */
    private static JsonObject node(String id) {
        JsonObject node = new JsonObject();
        node.addProperty("id", id);
        if (id.equals(userId)) {
            node.addProperty("name", USER_NAME);
        } else if (pages.containsKey(id)) {
            node.addProperty("name", pages.get(id));
        } else if (videos.containsKey(id)) {
            LiveVideo video = videos.get(id);
            node.addProperty("title", video.title);
            node.addProperty("description", video.description);
            node.addProperty("status", video.status);
            node.addProperty("permalink_url", "/" + video.ownerId + "/videos/" + id + "/");
            node.addProperty("live_views", "LIVE".equals(video.status) ? video.viewers : 0);
            node.addProperty("total_views", video.viewers);
        } else {
            return null;
        }
        return node;
    }

    /** The user manages their own timeline and every page; a page token only its page. */
    private static boolean canManage(Token token, String ownerId) {
        return token.pageId != null ? token.pageId.equals(ownerId) : (ownerId.equals(userId) || pages.containsKey(ownerId));
    }

    private static LiveVideo video(String videoId) {
        LiveVideo video = videos.get(videoId);
        if (video == null) {
            throw new IllegalArgumentException("no live video " + videoId);
        }
        return video;
    }

    private static String issueToken(String pageId) {
        String value = "EAA" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(value, new Token(pageId));
        return value;
    }

    private static String nextId() {
        return String.valueOf(++lastId);
    }

    private static String unsupported(String method, String id) {
        return error(100, "GraphMethodException", "Unsupported " + method + " request. Object with ID '" + id
                + "' does not exist, cannot be loaded due to missing permissions, or does not support this operation");
    }

    /**
     * Error bodies hold only message, type and code, without the error_subcode and fbtrace_id the
     * Graph API adds.
     */
    private static String error(int code, String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", type);
        error.addProperty("code", code);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer.toString();
    }
}
