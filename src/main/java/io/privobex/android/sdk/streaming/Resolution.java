/*
 * Two constants in ascending order, so _720p has ordinal 0 and _1080p has ordinal 1.
 */
package io.privobex.android.sdk.streaming;

/**
 * The highest video resolution of a stream. StreamManager sizes the camera video 1280x720 for
 * _720p and 1920x1080 for anything else.
 */
public enum Resolution {
    _720p,
    _1080p
}
