// Stand-in for the Google API client's HttpTransport (com.google.api.client.http.HttpTransport), under the
// obfuscated name the app calls. The YouTube requests call server.YoutubeServer directly, so it carries nothing.
package com.google.a.a.c;

public class v {
}
