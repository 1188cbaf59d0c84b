// Stand-in for the YouTube Data API model class Video (com.google.api.services.youtube.model.Video). Fields carry
// the JSON names.
package com.google.api.services.youtube.model;

/**
 * Nothing sets statistics here, so this always gives null.
 */
public class Video {
    private VideoStatistics statistics;

    public VideoStatistics getStatistics() {
        return statistics;
    }
}
