package io.privobex.android.sdk.streaming;

/**
 * There are no setters, so a built config does not change afterwards.
 */
public class StreamConfig {

    private Resolution resolution;
    private boolean landscape;
    private int width;
    private int height;
    private int cameraType;
    private boolean audioEnabled;
    private int frameRate;
    private boolean adaptive;
    private int bitrate;

    private StreamConfig(
            int width,
            int height,
            boolean isLandscape,
            Resolution resolution,
            int cameraType,
            boolean isAudioEnabled,
            int frameRate,
            boolean isAdaptive,
            int bitrate) {

        this.resolution = Resolution._720p;
        this.landscape = true;

        // No value is checked; zero or negative sizes, rates and intervals pass through as given,
        // and width and height are not reconciled with resolution.
        this.width = width;
        this.height = height;
        this.landscape = isLandscape;
        this.resolution = resolution;
        this.cameraType = cameraType;
        this.audioEnabled = isAudioEnabled;
        this.frameRate = frameRate;
        this.adaptive = isAdaptive;
        this.bitrate = bitrate;
    }

    /**
     * Retrieves the width of the video.
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Retrieves the height of the video.
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * Retrieves the camera type of the video.
     */
    public int getCameraType() {
        return this.cameraType;
    }

    /**
     * Retrieves the {@link Resolution} of the video.
     */
    public Resolution getResolution() {
        return this.resolution;
    }

    /**
     * Returns if it is a landscape video.
     */
    public boolean getLandscape() {
        return this.landscape;
    }

    /**
     * Returns if it is an audio-enabled video.
     */
    public boolean getAudioEnabled() {
        return this.audioEnabled;
    }

    /**
     * Retrieves the frame rate of the video.
     */
    public int getFrameRate() {
        return this.frameRate;
    }

    /**
     * Returns if its bitrate adapts.
     */
    public boolean getAdaptive() {
        return this.adaptive;
    }

    /**
     * Retrieves the bitrate of the video.
     */
    public int getBitrate() {
        return this.bitrate;
    }


    /**
     * Builder class for the {@link StreamConfig} object.
     */
    public static class Builder {

        private Resolution resolution;
        private boolean landscape;

        private int width;
        private int height;
        private int cameraType;
        private boolean audioEnabled;
        private int frameRate;
        private boolean adaptive;
        private int bitrate;

        /**
         * Construct an instance of {@link StreamConfig.Builder}.
         */
        public Builder() {
            // Defaults are 720p, landscape, audio on, 20 fps and adaptive on. Width, height,
            // cameraType and bitrate stay 0 unless set.
            this.resolution = Resolution._720p;
            this.landscape = true;
            this.audioEnabled = true;
            this.frameRate = 20;
            this.adaptive = true;
        }

        /**
         * Sets the camera type of the video.
         */
        public Builder setCameraType(int cameraType) {
            this.cameraType = cameraType;
            return this;
        }


        /**
         * Sets the size (dimension) of the video directly.
         * @param width The width of the video.
         * @param height The height of the video.
         */
        public Builder setSize(int width, int height) {
            // Independent of setResolution; neither call changes the other's value.
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Sets the {@link Resolution} of the video.
         */
        public Builder setResolution(Resolution resolution) {
            this.resolution = resolution;
            return this;
        }

        /**
         * Sets if to generate a landscape video, default is {@code true}.
         */
        public Builder setLandscape(boolean isLandscape) {
            this.landscape = isLandscape;
            return this;
        }

        /**
         * Return an instance of {@link StreamConfig} with the specified parameter set in this {@link StreamConfig.Builder}.
         *
         * @return Newly created {@link StreamConfig}
         */
        public StreamConfig build() {
            // Each call makes a new config from the current values, so the builder can be reused
            // and later setter calls leave earlier configs alone.
            return new StreamConfig(
                    width,
                    height,
                    landscape,
                    resolution,
                    cameraType,
                    audioEnabled,
                    frameRate,
                    adaptive,
                    bitrate
            );
        }

        /**
         * Sets the frame rate (frames per second) of the video, default is {@code 20}.
         */
        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        /**
         * Sets if to include audio in the video, default is {@code true}.
         */
        public Builder setAudioEnabled(boolean isAudioEnabled) {
            this.audioEnabled = isAudioEnabled;
            return this;
        }

        /**
         * Sets the bitrate of the video.
         */
        public Builder setBitrate(int bitrate) {
            // Also turns adaptive off. Calling setAdaptive(true) afterwards turns it back on,
            // since the last call wins.
            this.setAdaptive(false);
            this.bitrate = bitrate;
            return this;
        }

        public Builder setAdaptive(boolean isAdaptive) {
            this.adaptive = isAdaptive;
            return this;
        }
    }
}
