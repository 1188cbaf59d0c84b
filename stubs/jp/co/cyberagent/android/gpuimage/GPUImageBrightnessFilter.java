// Stand-in for GPUImage's GPUImageBrightnessFilter (jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter).
// It keeps the brightness it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private final float brightness;

    /**
     * Only stored in this stub; GPUImage's filter feeds it to its shader.
     */
    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }
}
