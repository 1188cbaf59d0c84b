/*
 * Issues YouTube Data API requests for a live event, each a blocking execute() that throws
 * IOException. createLiveEvent inserts a broadcast, then inserts a stream, then binds the stream
 * to the broadcast. It returns a YoutubeLiveEvent that holds the broadcast and the RTMP publish
 * URL. The other static methods each send one request keyed by a broadcast, stream or chat id:
 * stream status, the live or complete transitions, view statistics, a page of chat, and deletion.
 * EventSettings turns integer privacy and resolution levels into the API's names, and
 * resolutionLevel derives the same 1 to 7 resolution level from a stream height.
 */
package com.galdador.live360.youtube;

import android.util.Log;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.CdnSettings;
import com.google.api.services.youtube.model.IngestionInfo;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastContentDetails;
import com.google.api.services.youtube.model.LiveBroadcastSnippet;
import com.google.api.services.youtube.model.LiveBroadcastStatus;
import com.google.api.services.youtube.model.LiveChatMessageListResponse;
import com.google.api.services.youtube.model.LiveStream;
import com.google.api.services.youtube.model.LiveStreamListResponse;
import com.google.api.services.youtube.model.LiveStreamSnippet;
import com.google.api.services.youtube.model.MonitorStreamInfo;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.VideoStatistics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class YoutubeLiveApi {
    public static YoutubeLiveEvent createLiveEvent(
            YouTube youtube,
            String title,
            String description,
            EventSettings settings
    )
            throws IOException {

        // UTC date-time format for the scheduled start time, without milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // The pattern prints a literal 'Z', so the formatter must run in UTC; in any other zone it
        // would print local time marked as UTC.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The start is scheduled 5 seconds (5 * 1000 ms) after now. For example, at 12:00:00 UTC
        // the logged startTime ends in "T12:00:05Z". The snippet receives a DateTime built from
        // the same Date, not the formatted string.
        long startMillis = System.currentTimeMillis() + (5 * 1000);
        Date startDate = new Date();
        startDate.setTime(startMillis);
        String startTime = dateFormat.format(startDate);

        Log.i("Privobex", String.format("Creating event: name='%s', description='%s', date='%s'.", title, description, startTime));


        // Create a snippet with the title, scheduled start time
        // and description of the broadcast.
        LiveBroadcastSnippet broadcastSnippet = new LiveBroadcastSnippet();
        broadcastSnippet.setTitle(title);
        broadcastSnippet.setDescription(description);
        broadcastSnippet.setScheduledStartTime(new DateTime(startDate));

        // The content details turn the monitor stream off and set the projection to "360" or
        // "rectangular" according to settings.is360, which defaults to true.
        LiveBroadcastContentDetails status = new LiveBroadcastContentDetails();
        MonitorStreamInfo privacyStatus = new MonitorStreamInfo();
        privacyStatus.setEnableMonitorStream(false);
        status.setMonitorStream(privacyStatus);

        if(settings.is360) {
            status.setProjection("360");
        }else{
            status.setProjection("rectangular");
        }


        LiveBroadcastStatus enableDvr = new LiveBroadcastStatus();
        // getPrivacyName returns null for any privacy value outside 1 to 3.
        enableDvr.setPrivacyStatus(settings.getPrivacyName());

        LiveBroadcast broadcast = new LiveBroadcast();
        broadcast.setKind("youtube#liveBroadcast");
        broadcast.setSnippet(broadcastSnippet);
        broadcast.setStatus(enableDvr);
        broadcast.setContentDetails(status);

        // Insert the broadcast.
        LiveBroadcast rc = youtube.liveBroadcasts().insert("snippet,status,contentDetails", broadcast).execute();

        // The stream reuses the broadcast's title and description.
        LiveStreamSnippet streamSnippet = new LiveStreamSnippet();
        streamSnippet.setTitle(title);
        streamSnippet.setDescription(description);

        CdnSettings cdn = new CdnSettings();
        // Frame rate and ingestion type are fixed. The resolution name comes from
        // settings.resolution, for example level 4 gives "720p", and any value outside 1 to 7
        // gives null.
        cdn.setFrameRate("30fps");
        cdn.setResolution(settings.getResolutionName());
        cdn.setIngestionType("rtmp");

        LiveStream stream = new LiveStream();
        stream.setKind("youtube#liveStream");
        stream.setSnippet(streamSnippet);
        stream.setCdn(cdn);

        // Create the API request that inserts the liveStream
        stream = youtube.liveStreams().insert("snippet,cdn", stream).execute();

        // Bind needs the ids returned by both inserts, so it can only run after them.
        YouTube.LiveBroadcasts.Bind binder = youtube.liveBroadcasts().bind(rc.getId(), "id,contentDetails,snippet");
        binder.setStreamId(stream.getId());
        binder.execute(); // Bind the stream to the broadcast.

        YoutubeLiveEvent event = new YoutubeLiveEvent();
        {
            // The bind response is discarded, so the bound stream id is copied into the locally
            // held broadcast. listStreams later reads it from there.
            rc.getContentDetails().setBoundStreamId(stream.getId());
            event.setBroadcast(rc);

            IngestionInfo ingestion = stream.getCdn().getIngestionInfo();
            // The publish URL joins the inserted stream's ingestion address and stream name with
            // "/".
            event.setStreamUrl(ingestion.getIngestionAddress() + "/" + ingestion.getStreamName());
        }

        return event;
    }

    public static List<LiveStream> listStreams(YouTube youtube, YoutubeLiveEvent event) throws IOException {
        // Only the "status" part is requested, for the single stream whose id createLiveEvent
        // stored on the broadcast.
        YouTube.LiveStreams.List listRBroadcastRequest = youtube.liveStreams().list("status");
        listRBroadcastRequest.setId(event.getBroadcast().getContentDetails().getBoundStreamId());

        LiveStreamListResponse listResponse = listRBroadcastRequest.execute();
        return listResponse.getItems();
    }

    public static void goLive(YouTube youtube, String broadcastId) throws IOException{
        // The broadcast must already be bound to a stream, as createLiveEvent does, before it can
        // go live.
        youtube.liveBroadcasts().transition("live", broadcastId, "status").execute();
    }

    public static void completeBroadcast(YouTube youtube, String broadcastId)throws IOException{
        youtube.liveBroadcasts().transition("complete", broadcastId, "status").execute();
    }

    public static VideoStatistics getStatistics(YouTube youtube, String broadcastId)throws IOException {
        YouTube.Videos.List statRequest = youtube.videos().list("statistics");
        statRequest.setId(broadcastId);
        VideoListResponse statResponse = statRequest.execute();

        // When the response has no item for this id, an empty VideoStatistics is returned.
        // Otherwise the statistics of the first item are returned.
        return statResponse.getItems().isEmpty()
                        ? new VideoStatistics()
                        : statResponse.getItems().get(0).getStatistics();
    }

    public static LiveChatMessageListResponse fetchChatMessages(YouTube youtube, String chatId, String nextToken) throws IOException{
        // nextToken picks the page to read. The fields filter trims each item to author details,
        // message text, super chat details and publish time, and keeps nextPageToken and
        // pollingIntervalMillis for the next poll.
        return youtube
                .liveChatMessages()
                .list(chatId, "snippet, authorDetails")
                .setPageToken(nextToken)
                .setFields("items(authorDetails(channelId,displayName,isChatModerator,isChatOwner,isChatSponsor,profileImageUrl)," +
                                "snippet(displayMessage,superChatDetails,publishedAt)),nextPageToken,pollingIntervalMillis")
                .execute();
    }

    public static void deleteBroadcast(YouTube youtube, String id)throws IOException{
        youtube.liveBroadcasts().delete(id).execute();
    }

    /**
     * Maps config.getHeight() to a level from 1 to 7 using the upper bounds 240, 360, 480, 720, 1080, 1440
     * and 2160. For example, 600 gives 4. Values above 2160 throw.
     */
    public static int resolutionLevel(io.privobex.android.sdk.streaming.StreamConfig config){
        int h = config.getHeight();
        int resolution;
        if(h <= 240){
            resolution = 1;
        }else if(h <= 360){
            resolution = 2;
        }else if(h <= 480){
            resolution = 3;
        }else if(h <= 720){
            resolution = 4;
        }else if(h <= 1080){
            resolution = 5;
        }else if(h <= 1440){
            resolution = 6;
        }else if(h <= 2160){
            resolution = 7;
        }else{
            throw new RuntimeException("Invalid stream width & height config");
        }

        return resolution;
    }

    /**
     * privacy uses 1 public, 2 unlisted and 3 private, the same numbers PrivacyYoutubeFragment
     * stores. resolution uses the 1 to 7 levels produced by resolutionLevel.
     */
    public static class EventSettings {
        public boolean is360 = true;
        public int privacy;
        public int resolution;

        String getPrivacyName(){
            return privacyName(privacy);
        }

        /**
         * Static, so the number can be mapped without a settings instance. Any value other than 1,
         * 2 or 3 yields null.
         */
        static String privacyName(int type){
            String name = null;
            switch (type){
                case 1: name = "public"; break;
                case 2: name = "unlisted"; break;
                case 3: name = "private"; break;
            }
            return name;
        }

        /**
         * Level 5 gives "1080p". The default 0, or any value outside 1 to 7, gives null.
         */
        String getResolutionName(){
            String name = null;
            switch (resolution){
                case 1: name = "240p"; break;
                case 2: name = "360p"; break;
                case 3: name = "480p"; break;
                case 4: name = "720p"; break;
                case 5: name = "1080p"; break;
                case 6: name = "1440p"; break;
                case 7: name = "2160p"; break;
            }
            return name;
        }

    }
}
