// Stand-in for the streaming engine's settings, under the name StreamManager calls. It keeps what it is
// given; the stand-in Broadcaster reads only the output size.
package unnamed;

public class StreamSettings {

    private int frameRate;
    private boolean adaptive;
    private int bitrate;
    private int cameraType;
    private Dimensions outputSize;
    private Dimensions videoSize;
    private boolean audioEnabled;
    private int frontCameraOrientation;
    private int backCameraOrientation;

    private StreamSettings() {
    }

    public static StreamSettings create() {
        return new StreamSettings();
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public void setOutputSize(Dimensions outputSize) {
        this.outputSize = outputSize;
    }

    public Dimensions getOutputSize() {
        return outputSize;
    }

    public void setVideoSize(Dimensions videoSize) {
        this.videoSize = videoSize;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /**
     * Flags 16, 32, 64 and 128 stand for 0, 90, 180 and 270 degrees.
     */
    public void setFrontCameraOrientation(int flag) {
        this.frontCameraOrientation = flag;
    }

    public void setBackCameraOrientation(int flag) {
        this.backCameraOrientation = flag;
    }
}
