/*
 * Bitrate and drop-ratio access that BitrateAdjuster polls and adjusts.
 */
package unnamed;

public interface BitrateController {

    float getDropRatio();

    int getBitrate();

    void setBitrate(int bitrate);

    int getMaxBitrate();

}
