package io.privobex.android.sdk.streaming.internal;

/**
 * The status a LiveUpdateRequest sends for a live event. Nothing in the app sets one.
 */
public enum LiveEventStatus {
}
