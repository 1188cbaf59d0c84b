// Stand-in for GPUImage's GPUImageBrightnessFilter (jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter),
// under the obfuscated name the app calls. It keeps the brightness it is given.
package b.a.a.a.a;

public class a_2 extends b_2 {

    private final float brightness;

    public a_2(float brightness) {
        this.brightness = brightness;
    }
}
