// Stand-in for the GL 360-degree renderer, which shows the SurfaceTexture the engine draws into on a sphere.
// It draws nothing: when the view's surface is created it makes that SurfaceTexture and hands it out, and it
// hands the interactive mode to MotionStrategyManager, whose strategy turns the MotionCamera (drags on the
// view reach it as scrolls).
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PanoramaRenderer {

    public interface SurfaceReadyListener {
        void onSurfaceReady(Surface surface, SurfaceTexture surfaceTexture);
    }

    public static class Builder {
        private final Activity activity;
        private int displayMode;
        private int interactiveMode;
        private int projectionMode;
        private boolean pinchEnabled;
        private SurfaceReadyListener surfaceReadyListener;
        private CameraFactory cameraFactory;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder setInteractiveMode(int interactiveMode) {
            this.interactiveMode = interactiveMode;
            return this;
        }

        public Builder setProjectionMode(int projectionMode) {
            this.projectionMode = projectionMode;
            return this;
        }

        public Builder setPinchEnabled(boolean pinchEnabled) {
            this.pinchEnabled = pinchEnabled;
            return this;
        }

        public Builder setSurfaceReadyListener(SurfaceReadyListener surfaceReadyListener) {
            this.surfaceReadyListener = surfaceReadyListener;
            return this;
        }

        public Builder setCameraFactory(CameraFactory cameraFactory) {
            this.cameraFactory = cameraFactory;
            return this;
        }

        public PanoramaRenderer build(GLSurfaceView view) {
            return new PanoramaRenderer(this, view);
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private final Activity activity;
    private final GLSurfaceView view;
    private final SurfaceReadyListener surfaceReadyListener;
    private final List<MotionCamera> cameras = new ArrayList<>();
    private final MotionStrategyManager motionStrategyManager;
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    private PanoramaRenderer(Builder builder, GLSurfaceView view) {
        this.activity = builder.activity;
        this.view = view;
        this.surfaceReadyListener = builder.surfaceReadyListener;
        cameras.add(builder.cameraFactory.create(builder.projectionMode));

        MotionStrategyManager.Params params = new MotionStrategyManager.Params();
        params.cameraProvider = new MotionStrategyManager.CameraProvider() {
            @Override
            public List<MotionCamera> getCameras() {
                return cameras;
            }
        };
        params.sensorDelay = SensorManager.SENSOR_DELAY_GAME;
        params.renderHandler = new Handler(Looper.getMainLooper());
        motionStrategyManager = new MotionStrategyManager(builder.interactiveMode, params);
        // A GLSurfaceView needs a renderer before its surface comes; this one draws nothing.
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });

        final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return motionStrategyManager.onScroll((int) distanceX, (int) distanceY);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Each new GL surface gets a new texture for the video, handed to the listener.
     */
    public void onSurfaceCreated() {
        surfaceTexture = new SurfaceTexture(0);
        surface = new Surface(surfaceTexture);
        if (surfaceReadyListener != null) {
            surfaceReadyListener.onSurfaceReady(surface, surfaceTexture);
        }
    }

    public void onResume(Context context) {
        motionStrategyManager.onResume(context);
    }

    public void onPause(Context context) {
        motionStrategyManager.onPause(context);
    }

    public void onConfigurationChanged(Activity activity) {
        for (MotionCamera camera : cameras) {
            camera.setScreenSize(view.getWidth(), view.getHeight());
        }
    }

    public void release() {
        motionStrategyManager.release(activity);
        if (surface != null) {
            surface.release();
            surfaceTexture.release();
            surface = null;
            surfaceTexture = null;
        }
    }
}
