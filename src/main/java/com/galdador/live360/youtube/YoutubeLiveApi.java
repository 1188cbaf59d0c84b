package com.galdador.live360.youtube;

import android.util.Log;

import com.google.a.a.f.k;
import com.google.a.b.a.a.af;
import com.google.a.b.a.a.ag;
import com.google.a.b.a.a.ai;
import com.google.a.b.a.a.an;
import com.google.a.b.a.a.as;
import com.google.a.b.a.a.bc;
import com.google.a.b.a.a.f;
import com.google.a.b.a.a.g;
import com.google.a.b.a.a.h;
import com.google.a.b.a.a.j;
import com.google.a.b.a.a.l;
import com.google.a.b.a.a.q;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers that create, bind, query and finish a YouTube live broadcast.
 */
public class YoutubeLiveApi {
    public static YoutubeLiveEvent createLiveEvent(
            com.google.a.b.a.a_2 youtube,
            String title,
            String description,
            EventSettings settings
    )
            throws IOException {

        // UTC date-time format for the scheduled start time, without milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The start time is set 5 seconds ahead. For example, 1,000,000 ms gives 1,005,000 ms.
        long startMillis = System.currentTimeMillis() + (5 * 1000);
        Date startDate = new Date();
        startDate.setTime(startMillis);
        // The formatted string is only used for the log line; the snippet gets startDate directly.
        String startTime = dateFormat.format(startDate);

        Log.i("Privobex", String.format("Creating event: name='%s', description='%s', date='%s'.", title, description, startTime));


        // Create a snippet with the title, scheduled start time
        // and description of the broadcast.
        j broadcastSnippet = new j();
        broadcastSnippet.b(title);
        broadcastSnippet.a(description);
        broadcastSnippet.a(new k(startDate));

        h status = new h();
        ai privacyStatus = new ai();
        privacyStatus.a(false);
        status.a(privacyStatus);

        // is360 defaults to true, so a settings object left unchanged asks for a 360 projection.
        if(settings.is360) {
            status.b("360");
        }else{
            status.b("rectangular");
        }


        l enableDvr = new l();
        // getPrivacyName returns null for any privacy code outside 1 to 3.
        enableDvr.a(settings.getPrivacyName());

        g broadcast = new g();
        broadcast.a("youtube#liveBroadcast");
        broadcast.a(broadcastSnippet);
        broadcast.a(enableDvr);
        broadcast.a(status);

        // Insert the broadcast.
        g rc = youtube.h().a("snippet,status,contentDetails", broadcast).d();

        ag streamSnippet = new ag();
        streamSnippet.b(title);
        streamSnippet.a(description);

        com.google.a.b.a.a.b_2 cdn = new com.google.a.b.a.a.b_2();
        cdn.a("30fps");
        // The resolution name comes from EventSettings.resolution; codes outside 1 to 7 give null.
        cdn.c(settings.getResolutionName());
        cdn.b("rtmp");

        com.google.a.b.a.a.ab stream = new com.google.a.b.a.a.ab();
        stream.a("youtube#liveStream");
        stream.a(streamSnippet);
        stream.a(cdn);

        // Create the API request that inserts the liveStream
        stream = youtube.j().a("snippet,cdn", stream).d();

        // The broadcast must be inserted first, because binding needs both its id and the inserted
        // stream's id.
        com.google.a.b.a.a_2.b_2.a_3 binder = youtube.h().a(rc.b(), "id,contentDetails,snippet");
        binder.b(stream.b());
        binder.d(); // Bind the stream to the broadcast.

        YoutubeLiveEvent event = new YoutubeLiveEvent();
        {
            rc.a().a(stream.b());
            event.setBroadcast(rc);

            f ingestion = stream.a().a();
            // The stream URL is the two ingestion parts joined with a slash.
            event.setStreamUrl(ingestion.a() + "/" + ingestion.b());
        }

        return event;
    }

    public static List<com.google.a.b.a.a.ab> listStreams(com.google.a.b.a.a_2 youtube, YoutubeLiveEvent event) throws IOException {
        com.google.a.b.a.a_2.d_2.b_2 listRBroadcastRequest = youtube.j().a("status");
        listRBroadcastRequest.b(event.getBroadcast().a().a());

        af listResponse = (af) listRBroadcastRequest.d();
        return listResponse.a();
    }

    public static void goLive(com.google.a.b.a.a_2 youtube, String broadcastId) throws IOException{
        youtube.h().a("live", broadcastId, "status").d();
    }

    public static void completeBroadcast(com.google.a.b.a.a_2 youtube, String broadcastId)throws IOException{
        youtube.h().a("complete", broadcastId, "status").d();
    }

    public static bc getStatistics(com.google.a.b.a.a_2 youtube, String broadcastId)throws IOException {
        com.google.a.b.a.a_2.e_2.a_3 statRequest = youtube.k().a("statistics");
        statRequest.b(broadcastId);
        as statResponse = statRequest.d();

        // When the list is empty, a new empty statistics object is returned instead of null.
        bc statistics =
                statResponse.a().isEmpty()
                        ? new bc()
                        : ((an) statResponse.a().get(0)).a();

        return statistics;
    }

    public static q fetchChatMessages(com.google.a.b.a.a_2 youtube, String chatId, String nextToken) throws IOException{
        return youtube
                .i()
                .a(chatId, "snippet, authorDetails")
                .b(nextToken)
                .a("items(authorDetails(channelId,displayName,isChatModerator,isChatOwner,isChatSponsor,profileImageUrl)," +
                                "snippet(displayMessage,superChatDetails,publishedAt)),nextPageToken,pollingIntervalMillis")
                .d();
    }

    public static void deleteBroadcast(com.google.a.b.a.a_2 youtube, String id)throws IOException{
        youtube.h().a(id).d();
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

    public static class EventSettings {
        public boolean is360 = true;
        public int privacy;
        public int resolution;

        String getPrivacyName(){
            return privacyName(privacy);
        }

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
         * Uses the same 1 to 7 levels as resolutionLevel; any other value gives null.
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
