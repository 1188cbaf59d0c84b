// Stand-in for the Google API client's HttpTransport (com.google.api.client.http.HttpTransport). The YouTube
// requests call server.YoutubeServer directly, so it carries nothing.
package com.google.api.client.http;

public class HttpTransport {
}
