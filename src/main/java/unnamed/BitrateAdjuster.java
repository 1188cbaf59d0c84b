/*
 * Retunes an encoder bitrate every few seconds from its frame drop ratio. AdjustHandler runs on
 * the looper of the thread that builds it and treats message 0 as a tick. On each tick, adjust()
 * extends a signed streak of high-drop or low-drop ticks, and applyAdjustment() steps the bitrate
 * through the BitrateController once a streak is long enough. start() queues the first tick, and
 * stop() sends message 1. Static helpers map a frame's pixel count to bitrate tiers.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class BitrateAdjuster {

    static class AdjustHandler extends Handler {
        /**
         * Negative values count successive high-drop ticks, positive values count successive
         * low-drop ticks, and 0 means no streak.
         */
        private int adjustment;
        private BitrateController controller;
        private int maxBitrate;

        private AdjustHandler(BitrateController controller, int maxBitrate) {
            this.controller = controller;
            this.maxBitrate = maxBitrate;
        }

        private void adjust() {
            float dropRatio = controller.getDropRatio();
            if (dropRatio >= 0.3f) {
                // A high-drop tick ends a positive streak at 0 rather than going negative: 4
                // becomes min(3, 0) = 0, while -2 becomes -3.
                adjustment = Math.min(adjustment - 1, 0);
            } else if (dropRatio <= 0.05f && isWithinTolerance(controller.getBitrate(), controller.getMaxBitrate())) {
                // Growth also needs the current bitrate within 5% of the controller's maximum.
                adjustment = Math.max(adjustment + 1, 0);
            } else {
                adjustment = 0;
            }
        }

        private boolean isWithinTolerance(int bitrate1, int bitrate2) {
            return Math.abs(((float) (bitrate1 - bitrate2))/bitrate1) < 0.05f;
        }

        /**
         * Three bad ticks cut 1,024,000, but not below a 512,000 floor, so 1,200,000 becomes
         * 512,000. Ten good ticks add 409,600, capped at maxBitrate. Returns true only when the
         * bitrate changed.
         */
        private boolean applyAdjustment() {
            if (adjustment <= -3 || adjustment >= 10) {
                int bitrate = controller.getBitrate();
                if (adjustment <= -3 && bitrate > 512 * 1000) {
                    controller.setBitrate(Math.max(bitrate - 1024 * 1000, 512 * 1000));
                    adjustment = 0;
                    return true;
                } else if (adjustment >= 10 && bitrate < maxBitrate) {
                    controller.setBitrate(Math.min(bitrate + 400 * 1024, maxBitrate));
                    adjustment = 0;
                    return true;
                } else {
                    adjustment = 0;
                }
            }
            return false;
        }

        @Override
        public void handleMessage(Message msg) {
            // After a change, the next tick waits 6000 ms instead of 3000.
            switch(msg.what) {
                case 0:
                    boolean justAdjusted;
                    adjust();
                    justAdjusted = applyAdjustment();
                    sendEmptyMessageDelayed(0, justAdjusted ? 3000 * 2 : 3000);
                    break;
                // Clears the streak and every queued message, so a later start() begins from zero.
                case 1:
                    adjustment = 0;
                    removeCallbacksAndMessages(null);
                    break;
            }
        }
    }

    private Handler handler;

    /**
     * Tiers go by width*height: 1280x720 is 921,600 pixels, which gives 2,816,000.
     */
    public static int getMinBitrateForPixels(int width, int height) {
        if (width * height <= 230400) {
            return 716800;
        } else if (width * height <= 414720) {
            return 1280000;
        } else if (width * height <= 921600) {
            return 2816000;
        } else if (width * height <= 2073600) {
            return 4608000;
        } else if (width * height <= 3276800) {
            return 8192000;
        }
        return 19456000;
    }

    public static int getMaxBitrateForPixels(int width, int height) {
        if (width * height <= 230400) {
            return 1024 * 1000;
        } else if (width * height <= 414720) {
            return 2048 * 1000;
        } else if (width * height <= 921600) {
            return 4096 * 1000;
        } else if (width * height <= 2073600) {
            return 6144 * 1000;
        } else if (width * height <= 3276800) {
            return 11264 * 1000;
        }
        return 32768 * 1000;
    }

    public BitrateAdjuster(BitrateController controller, int maxBitrate) {
        handler = new AdjustHandler(controller, maxBitrate);
    }

    public void start() {
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    public void stop() {
        handler.sendEmptyMessage(1);
    }

}
