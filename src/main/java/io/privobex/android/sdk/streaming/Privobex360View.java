/*
 * A GLSurfaceView that shows a 360-degree preview through a PanoramaRenderer tied to its host
 * Activity. Construction needs an Activity host. It builds the renderer and registers lifecycle,
 * configuration and surface callbacks, so the renderer resumes, pauses and releases along with
 * that activity. Preview needs two things: the surface texture, supplied by onSurfaceReady, and a
 * VideoCallback with a size, supplied by startPreview. Both sides call applyPreview, and whichever
 * arrives second starts the preview and settles the pending task. stopPreview clears the callback,
 * and release or detaching tears down the renderer and callbacks.
 */
package io.privobex.android.sdk.streaming;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.ikala.android.utils.ViewUtils;

import io.privobex.android.sdk.streaming.error.StreamErrors;

import unnamed.CameraFactory;
import unnamed.MotionCamera;
import unnamed.PanoramaRenderer;
import unnamed.VideoCallback;

public class Privobex360View extends GLSurfaceView {

    /**
     * startPreview sets this and stopPreview clears it. Together with surfaceTexture it gates
     * applyPreview.
     */
    private VideoCallback previewCallback;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private ComponentCallbacks componentCallbacks;
    private SurfaceHolder.Callback surfaceCallback;

    private SurfaceTexture surfaceTexture;

    /**
     * Used for both the texture buffer size and the callback's size. stopPreview resets both to 0.
     */
    private int previewWidth;
    private int previewHeight;

    /**
     * Non-null while a startPreview call waits for its outcome, and a second startPreview in that
     * window gets a "Preparing" failure. applyPreview or stopPreview settles it and sets it back
     * to null.
     */
    private TaskCompletionSource<Void> pendingStart;

    /**
     * Becomes null after release, and each callback checks it for null before using it.
     */
    private PanoramaRenderer renderer;

    public Privobex360View(Context context) throws StreamErrors.StreamWrappedException {
        this(context, null);
    }

    public Privobex360View(Context context, AttributeSet attrs) throws StreamErrors.StreamWrappedException {
        super(context, attrs);
        setUp();
    }

    private void setUp() throws StreamErrors.StreamWrappedException {
        // If no Activity hosts this view, the constructor throws before anything is registered, so
        // a failed construction leaves no callbacks behind.
        final Activity hostActivity = ViewUtils.getActivity(this);
        if (hostActivity == null) {
            throw new StreamErrors.StreamWrappedException(new IllegalArgumentException(
                    "Privobex360View should be added in an Activity"));
        }

        PanoramaRenderer.SurfaceReadyListener surfaceListener = new PanoramaRenderer.SurfaceReadyListener() {
            @Override
            public void onSurfaceReady(Surface surface, SurfaceTexture surfaceTexture) {
                // Resumes the renderer, keeps the texture and then tries to start. If startPreview
                // ran earlier, this call settles its pending task.
                renderer.onResume(getContext());
                Privobex360View.this.surfaceTexture = surfaceTexture;
                applyPreview();
            }
        };

        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // This can run after release, when the renderer is already null.
                if (renderer != null) {
                    renderer.onSurfaceCreated();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The texture goes with the surface; until onSurfaceReady supplies a new one,
                // applyPreview fails.
                surfaceTexture = null;
                if (previewCallback != null) {
                    previewCallback.onSurfaceDestroyed(false);
                }
            }
        };


        componentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (renderer != null) {
                    renderer.onConfigurationChanged(hostActivity);
                }
            }

            @Override
            public void onLowMemory() {
            }
        };

        // Registered on the Application, so it receives events for every activity. Each handler
        // acts only when the event's activity is hostActivity.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (hostActivity == activity && renderer != null) {
                    renderer.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (hostActivity == activity && renderer != null) {
                    renderer.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (hostActivity == activity) {
                    // Drops both registrations when the host activity ends, so the Application no
                    // longer refers to this view.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    activity.getApplication().unregisterComponentCallbacks(componentCallbacks);
                    if (renderer != null) {
                        renderer.release();
                    }
                }
            }
        };

        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        getContext().registerComponentCallbacks(componentCallbacks);

        // Init 3D engine
        renderer = PanoramaRenderer.with(hostActivity)
                .setDisplayMode(101)
                .setInteractiveMode(2)
                .setProjectionMode(201)
                .setPinchEnabled(true)
                .setSurfaceReadyListener(surfaceListener)
                .setCameraFactory(new CameraFactory() {
                    @Override
                    public MotionCamera create(int type) {
                        // Ignores type: every create call returns a camera with the same fixed
                        // field of view, eye offset and angles.
                        return MotionCamera.builder()
                                .setFieldOfView(36.0f)
                                .setEyeZ(-0.5f)
                                .setYaw(90.0f)
                                .setRoll(90.0f)
                                .setPitch(0.0f)
                                .build();
                    }
                })
                .build(this);

        // Added last, after the renderer exists, so surfaceCreated finds a renderer to notify.
        getHolder().addCallback(surfaceCallback);
    }

    // Starts the preview once both the surface texture and the preview callback are set
    private Task<Void> applyPreview() {
        // If either half is missing, only a failed task is returned and pendingStart is left open.
        // The other side can then finish it by calling this method again.
        if (surfaceTexture != null && previewCallback != null) {
            // Sizes the texture's buffers to the requested preview size before the callback gets
            // it.
            surfaceTexture.setDefaultBufferSize(previewWidth, previewHeight);
            // Start to get frames and preview
            if (previewCallback.onSurfaceAvailable(surfaceTexture, previewWidth, previewHeight)) {
                if (pendingStart != null) {
                    pendingStart.setResult(null);
                    pendingStart = null;
                }
                return Tasks.forResult(null);
            } else {
                IllegalStateException error = new IllegalStateException("Preview failed");
                if (pendingStart != null) {
                    pendingStart.setException(error);
                    pendingStart = null;
                }
                return Tasks.forException(error);
            }
        } else {
            return Tasks.forException(new IllegalStateException("mSurfaceTexture or mPreviewCallback is null"));
        }
    }

    /**
     * Returns the pending task rather than applyPreview's result, so an early call stays open
     * until the surface arrives. Example: startPreview runs before the surface is ready, so
     * applyPreview fails quietly and the task stays pending. Later, onSurfaceReady calls
     * applyPreview, the callback returns true and the task succeeds.
     */
    public synchronized Task<Void> startPreview(VideoCallback previewCallback,
                                                int previewWidth,
                                                int previewHeight) {
        this.previewCallback = previewCallback;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        if (pendingStart != null) {
            return Tasks.forException(new IllegalStateException("Preparing"));
        } else {
            pendingStart = new TaskCompletionSource<>();
            Task<Void> task = pendingStart.getTask();
            applyPreview();
            return task;
        }
    }

    public void stopPreview() {
        if (pendingStart != null) {
            // trySetException does not throw if the task is already settled. Clearing the callback
            // below also means a later onSurfaceReady won't start a preview.
            pendingStart.trySetException(new StreamErrors.StreamInterruptedException());
            pendingStart = null;
        }
        previewCallback = null;
        previewWidth = 0;
        previewHeight = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // setUp runs only from the constructors, so once the view has been detached, reattaching
        // it does not bring the renderer back.
        release();
    }

    public void release() {
        // A null renderer marks the view as released, so repeated calls do nothing. Callbacks are
        // unregistered first so that no event reaches a renderer that is being torn down, and the
        // renderer is paused before it is released.
        if (renderer != null) {
            ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            getContext().getApplicationContext().unregisterComponentCallbacks(componentCallbacks);
            renderer.onPause(getContext());
            getHolder().removeCallback(surfaceCallback);
            renderer.release();
            renderer = null;
            // Dropping the texture keeps applyPreview from handing it to a callback after release.
            surfaceTexture = null;
        }
    }

}
