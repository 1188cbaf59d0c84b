/*
 * Runs a camera live-stream session as a state machine from STATE_IDLE to STATE_DISCONNECTING,
 * backed by one Broadcaster that surface callbacks reach under the shared lock. startWithPreview
 * and startWithVideoSource configure the broadcaster from a StreamConfig, attach a view, and
 * return a Task that resolves once a surface is bound. connect then starts streaming through a
 * RetryScheduler, and the broadcaster's StreamCallback completes the start and stop
 * TaskCompletionSources kept in fields. disconnect and stop tear down through prepareStop, and
 * errors reach ErrorListeners posted on the handler's looper.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.ikala.android.retry.RetryCallback;
import com.ikala.android.retry.RetryScheduler;
import com.ikala.android.util.Sequencer;
import com.ikala.android.util.errors.ErrorCodes;

import io.privobex.android.sdk.base.credential.Credential;
import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.base.internal.ApiClientFactory;
import io.privobex.android.sdk.streaming.EncoderHolder;
import io.privobex.android.sdk.streaming.Resolution;
import io.privobex.android.sdk.streaming.StreamConfig;
import io.privobex.android.sdk.streaming.Privobex360View;
import io.privobex.android.sdk.streaming.TextureRenderer;
import io.privobex.android.sdk.streaming.error.PublishErrors;
import io.privobex.android.sdk.streaming.error.StreamErrors;
import io.privobex.android.sdk.streaming.listener.ErrorListener;
import io.privobex.android.sdk.streaming.http.StreamEndPoint;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class StreamManager {

    /**
     * Created by prepareStream and reused by later prepares. It is set to null only after stop()
     * succeeds, so it lives across connect and disconnect cycles.
     */
    private Broadcaster broadcaster;
    private TextureView previewView;
    private Privobex360View videoSource;
    private StreamConfig streamConfig;
    /**
     * Pending result of the latest TextureView attach. releasePreview fails it with
     * StreamInterruptedException when that view is detached.
     */
    private com.google.android.gms.tasks.TaskCompletionSource<EncoderHolder> previewResult;
    /**
     * Frame captured when the broadcaster reported a stop. getScreenshot hands it out once the
     * state is back to STATE_IDLE.
     */
    private Bitmap screenshot;
    private Identity credential;
    private StreamEndPoint endPoint;
    /**
     * Created lazily by addListener; while it is null, the notify methods post nothing.
     */
    private List<ErrorListener> listeners;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this manager, so
     * listener callbacks run on that thread.
     */
    private Handler handler = new Handler();
    private String streamId;
    /**
     * Guards the broadcaster and surface hand-off between view callbacks and the public start and
     * attach methods.
     */
    private final Object lock = new Object();
    private RetryScheduler reconnector;
    /**
     * Set by disconnect or by a streaming failure, and cleared by connect. While true, retries and
     * failed starts end with PublishInterruptedException instead of another attempt.
     */
    private boolean disconnecting;
    /**
     * Replaced for every attempt in requestStart and settled by onErrorWithMessage or by onRetry.
     */
    private com.google.android.gms.tasks.TaskCompletionSource<String> startResult;
    /**
     * Replaced on every prepareStop. It is settled at once when nothing is streaming, or later by
     * onStopped or onErrorWithMessage.
     */
    private com.google.android.gms.tasks.TaskCompletionSource<Void> stopResult;
    private final Sequencer sequencer = new Sequencer();

    /**
     * Shared by both attach paths, so TextureView and video-source previews move the state in the
     * same way.
     */
    private com.google.android.gms.tasks.OnCompleteListener<EncoderHolder> previewListener = new com.google.android.gms.tasks.OnCompleteListener<EncoderHolder>() {
        @Override
        public void onComplete(com.google.android.gms.tasks.Task<EncoderHolder> task) {
            // Only a preparation still in STATE_PREPARING moves, to STATE_PREPARED or back to
            // STATE_IDLE by task.isSuccessful(); a late completion after connect or stop leaves the state
            // alone.
            if (state == STATE_PREPARING) {
                state = task.isSuccessful() ? STATE_PREPARED : STATE_IDLE;
            }
        }
    };

    /**
     * Surface events from a Privobex360View go to the broadcaster under lock; with no broadcaster,
     * onSurfaceAvailable reports false.
     */
    private VideoCallback videoCallback = new VideoCallback() {
        @Override
        public void onSurfaceDestroyed(boolean mayRecreate) {
            synchronized (lock) {
                if (broadcaster != null) {
                    broadcaster.releaseSurface(mayRecreate);
                }
            }
        }

        @Override
        public boolean onSurfaceAvailable(SurfaceTexture surface, int width, int height) {
            synchronized (lock) {
                return broadcaster != null && broadcaster.setSurface(surface, width, height);
            }
        }
    };

    /**
     * When the broadcaster reports an ended session, a frame is captured and cached for
     * getScreenshot, and a forced stop() then tears everything down to STATE_IDLE.
     */
    private Broadcaster.BroadcasterListener sessionListener = new Broadcaster.BroadcasterListener() {
        @Override
        public void onStopped(final int code) {
            getScreenshot().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    StreamManager.this.screenshot = bitmap;
                }
            });
            // Listeners hear the code only when the stop task satisfies task.isSuccessful().
            stop().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                @Override
                public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                    if (task.isSuccessful()) {
                        notifyError(listeners, new PublishErrors.PublishCodeException(code));
                    }
                }
            });
        }
    };

    /**
     * Reports from the running stream. onErrorWithMessage carries each start attempt's outcome,
     * onError carries failures after streaming began, and onStopped settles a pending stop.
     */
    private StreamCallback streamListener = new StreamCallback() {
        @Override
        public void onStopped(int code) {
            // stopResult stays null until the first prepareStop, so a stop report before then is
            // dropped.
            if (stopResult != null) {
                stopResult.trySetResult((Void) null);
            }
        }

        @Override
        public void onError(final Exception e) {
            // Failures in any other state are not handled here; while connecting, they arrive
            // through onErrorWithMessage instead.
            if (state == STATE_STREAMING) {
                disconnecting = true;
                state = STATE_DISCONNECTING;
                // The stream is shut down without forcing. Once that stop succeeds, the manager
                // falls back to STATE_PREPARED so connect can run again, and listeners get the IO
                // error tagged with the stream id.
                prepareStop(false).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        state = STATE_PREPARED;
                        notifyErrorWithMessage(listeners, new PublishErrors.PublishIOException(e), streamId);
                    }
                });
            }
        }

        @Override
        public void onErrorWithMessage(final Exception e, String message) {
            // A null exception together with an empty message is the success signal for the
            // current attempt.
            if (e == null && TextUtils.isEmpty(message)) {
                state = STATE_STREAMING;
                startResult.trySetResult(streamId);
            } else {
                // Any failed attempt also settles a pending stop, since nothing is running any
                // more.
                if (stopResult != null) {
                    stopResult.trySetResult((Void) null);
                }
                // During a disconnect, a failed attempt becomes PublishInterruptedException, which
                // shouldRetry rejects, so requestStart finishes instead of trying again.
                if (disconnecting) {
                    startResult.trySetException(new PublishErrors.PublishInterruptedException());
                } else {
                    Exception publishException;
                    // Without a message, IllegalArgumentException maps to a cause error, an
                    // ErrorCodes.getCode result of Integer.MIN_VALUE maps to a timeout, and
                    // anything else maps to an IO error. A message must be a decimal code, or
                    // Integer.parseInt throws NumberFormatException: 4004 means rejected, 4008
                    // means closed (and is never retried), and any other code keeps the message
                    // text.
                    if (message == null) {
                        if (e instanceof IllegalArgumentException) {
                            publishException = new PublishErrors.PublishCauseException(e);
                        } else if (ErrorCodes.getCode(null, e) == Integer.MIN_VALUE) {
                            publishException = new PublishErrors.PublishTimeoutException();
                        } else {
                            publishException = new PublishErrors.PublishIOException(e);
                        }
                    } else {
                        switch (Integer.parseInt(message)) {
                            case 4004:
                                publishException = new PublishErrors.PublishRejectedException();
                                break;
                            case 4008:
                                publishException = new PublishErrors.PublishClosedException();
                                break;
                            default:
                                publishException = new PublishErrors.PublishErrorException(message);
                        }
                    }
                    startResult.trySetException(publishException);
                }
            }
        }
    };

    /**
     * Ordered lifecycle values; getState returns them as plain ints.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_CONNECTING = 3;
    private static final int STATE_STREAMING = 4;
    private static final int STATE_DISCONNECTING = 5;

    /**
     * Changed by prepareStream, connect, disconnect, stop and the stream and preview callbacks.
     */
    private int state = STATE_IDLE;

    public int getState() {
        return state;
    }


    private static final String TAG = StreamManager.class.getSimpleName();

    /**
     * Only the endpoint client and the retry scheduler are built here; no broadcaster exists until
     * a start method prepares one.
     */
    public StreamManager(Identity credential) {
        this.credential = credential;
        this.endPoint = createEndPoint(credential);
        initReconnector();
    }

    /**
     * Permits exactly one rebuild when the selected camera's orientation cannot be read.
     */
    private StreamSettings createSettings(Context context, StreamConfig config) throws Exception {
        return createSettingsWithFallback(context, config, true);
    }

    /**
     * Copies frame rate, adaptivity, bitrate, camera type, output size and audio flag from the
     * config into a fresh StreamSettings.
     */
    private StreamSettings createSettingsWithFallback(Context context, StreamConfig config, boolean fallbackOnFacing) throws Exception {
        StreamSettings settings = StreamSettings.create();

        settings.setFrameRate(config.getFrameRate());
        settings.setAdaptive(config.getAdaptive());
        settings.setBitrate(config.getBitrate());
        settings.setCameraType(config.getCameraType());
        settings.setOutputSize(new Dimensions(config.getWidth(), config.getHeight()));

        // The capture size depends only on the resolution: 1280x720 for _720p, otherwise
        // 1920x1080, independent of the output size.
        settings.setVideoSize(config.getResolution() == Resolution._720p ? new Dimensions(1280, 720) : new Dimensions(1920, 1080));
        settings.setAudioEnabled(config.getAudioEnabled());

        // A failure only matters for the camera the config selects; it is retried once before giving up.
        try {
            settings.setFrontCameraOrientation(getCameraRotation(context, getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT)));
        } catch (Exception e) {
            // Camera type 1 pairs with the front camera here and type 0 with the back camera
            // below. A failure for the camera that is not selected leaves its orientation unset.
            if (config.getCameraType() == 1) {
                if (fallbackOnFacing) {
                    // The rebuild starts over with fallbackOnFacing false, so a second failure of
                    // the same camera is thrown on to prepareStream.
                    return createSettingsWithFallback(context, config, false);
                } else {
                    throw e;
                }
            }
        }

        try {
            settings.setBackCameraOrientation(getCameraRotation(context, getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK)));
        } catch (Exception e) {
            if (config.getCameraType() == 0) {
                if (fallbackOnFacing) {
                    return createSettingsWithFallback(context, config, false);
                } else {
                    throw e;
                }
            }
        }
        return settings;
    }

    private Camera.CameraInfo getCameraInfo(int facing) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(facing, info);
        return info;
    }

    /**
     * Combines the display rotation in degrees with the sensor orientation and returns the
     * matching orientation flag.
     */
    private int getCameraRotation(Context context, Camera.CameraInfo info) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation;
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;
        }
        int fault;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the sum is negated: display 90 and sensor 270 give
            // (360 - 0) % 360 = 0, which is flag 16.
            fault = (360 - ((rotation + info.orientation) % 360)) % 360;
        } else {
            // Back camera: sensor 90 with display 0 gives (90 - 0 + 360) % 360 = 90, which is flag
            // 32.
            fault = ((info.orientation - rotation) + 360) % 360;
        }
        return getOrientationFlag(fault);
    }

    /**
     * Maps 0, 90, 180 and 270 degrees to 16, 32, 64 and 128; any other angle gets 16, the same
     * flag as 0.
     */
    private int getOrientationFlag(int rotation) {
        switch (rotation) {
            case 0:
                return 16;
            case 90:
                return 32;
            case 180:
                return 64;
            case 270:
                return 128;
            default:
                return 16;
        }
    }

    private EncoderHolder createResult(Broadcaster broadcaster) {
        return new EncoderHolder(new EmptyCallback() {});
    }

    /**
     * Builds the HTTP client from the credential with one extra OkHttp Interceptor and asks it for
     * a StreamEndPoint.
     */
    private StreamEndPoint createEndPoint(Identity credential) {
        return ApiClientFactory.createClient("https://app.streaming.example", credential, new Interceptor[]{new Interceptor() {}})
                .create(StreamEndPoint.class);
    }

    /**
     * Records the view and creates a fresh preview task watched by previewListener. It then
     * installs a SurfaceTextureListener that binds the surface whenever it appears. All settling
     * goes through trySet*, so the first outcome wins.
     */
    private com.google.android.gms.tasks.Task<EncoderHolder> attachPreview(final TextureView view) {
        previewView = view;
        final com.google.android.gms.tasks.TaskCompletionSource<EncoderHolder> result = new com.google.android.gms.tasks.TaskCompletionSource<>();
        previewResult = result;
        result.getTask().addOnCompleteListener(previewListener);
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                synchronized (lock) {
                    if (broadcaster != null) {
                        if (broadcaster.setSurface(surfaceTexture, width, height)) {
                            result.trySetResult(createResult(broadcaster));
                        } else {
                            result.trySetException(new IllegalStateException("Preview failed"));
                        }
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                synchronized (lock) {
                    if (broadcaster != null) {
                        broadcaster.resizeSurface(width, height);
                    }
                }
            }

            // With a broadcaster present, the surface is handed back to it and false tells
            // TextureView not to release the SurfaceTexture itself. Without one, true lets
            // TextureView release it.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                synchronized (lock) {
                    if (broadcaster != null) {
                        broadcaster.releaseSurface(true);
                        return false;
                    }
                    return true;
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        // TextureView does not call onSurfaceTextureAvailable for a surface that already existed
        // before the listener was set, so a ready surface with a nonzero size is bound here
        // directly.
        if (view.getSurfaceTexture() != null && view.getWidth() > 0 && view.getHeight() > 0) {
            if (broadcaster.setSurface(view.getSurfaceTexture(), view.getWidth(), view.getHeight())) {
                result.trySetResult(createResult(broadcaster));
            } else {
                result.trySetException(new IllegalStateException("Preview failed"));
            }
        }
        return result.getTask();
    }

    /**
     * The view starts its own preview at the configured output size and reports surfaces through
     * videoCallback. A successful start becomes an EncoderHolder, and a failure rethrows the
     * view's own exception so the task fails with it.
     */
    private com.google.android.gms.tasks.Task<EncoderHolder> attachVideoSource(final Privobex360View textureRenderer) {
        videoSource = textureRenderer;
        return textureRenderer.startPreview(videoCallback, streamConfig.getWidth(), streamConfig.getHeight())
                .continueWith(new com.google.android.gms.tasks.Continuation<Void, EncoderHolder>() {
                    @Override
                    public EncoderHolder then(com.google.android.gms.tasks.Task<Void> task) throws Exception {
                        if (task.isSuccessful()) {
                            return createResult(broadcaster);
                        }
                        throw task.getException();
                    }
                })
                .addOnCompleteListener(previewListener);
    }

    // Completes at once when nothing is streaming; otherwise the stream callback completes it.
    private com.google.android.gms.tasks.Task<Void> prepareStop(boolean force) {
        // If an earlier stop is still pending, a forced call fails it with
        // PublishInterruptedException and goes on. A non-forced call returns a failed task at once
        // and leaves the earlier stop in place.
        if (stopResult != null && !stopResult.getTask().isComplete()) {
            if (force) {
                stopResult.trySetException(new PublishErrors.PublishInterruptedException());
            } else {
                return com.google.android.gms.tasks.Tasks.forException(new IllegalStateException());
            }
        }
        // Replacing the field means later stream reports settle this new source, not the
        // superseded one.
        stopResult = new com.google.android.gms.tasks.TaskCompletionSource<>();
        synchronized (lock) {
            if (broadcaster == null || !broadcaster.isStreaming()) {
                stopResult.setResult((Void) null);
            } else {
                // A running attempt or stream is shut down; its report completes stopResult.
                broadcaster.shutdown(false);
            }
        }
        return stopResult.getTask();
    }

    /**
     * Each attempt gets a fresh startResult. Success passes the stream id on to the caller's
     * result. A retryable failure re-enters here with firstTime false, and any other failure ends
     * through completeWithError. When the scheduler reports no retries left, the exception from
     * the last attempt is delivered.
     */
    private void requestStart(final com.google.android.gms.tasks.TaskCompletionSource<String> result, final Exception e, boolean firstTime) {
        if (!reconnector.canRetry()) {
            completeWithError(result, e);
        } else {
            startResult = new com.google.android.gms.tasks.TaskCompletionSource<>();
            startResult.getTask().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<String>() {
                @Override
                public void onSuccess(String s) {
                    result.setResult(s);
                }
            }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    if (shouldRetry(exception)) {
                        requestStart(result, exception, false);
                    } else {
                        completeWithError(result, exception);
                    }
                }
            });

            // start() is used for the first attempt after connect's reset, and retry() for the
            // later ones.
            if (firstTime) {
                reconnector.start();
            } else {
                reconnector.retry();
            }
        }
    }

    /**
     * Stops any running attempt without forcing; then, whatever the stop's outcome, the state
     * becomes STATE_PREPARED and the caller's task fails with e.
     */
    private void completeWithError(final com.google.android.gms.tasks.TaskCompletionSource<String> result, final Exception e) {
        prepareStop(false).addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                state = STATE_PREPARED;
                result.setException(e);
            }
        });
    }

    /**
     * Only interruption and closed errors end the loop; timeouts, rejections, IO and generic
     * errors are all retried.
     */
    private boolean shouldRetry(Exception e) {
        return !(e instanceof PublishErrors.PublishInterruptedException) && !(e instanceof PublishErrors.PublishClosedException);
    }

    /**
     * Each attempt first clears any stream still running and then calls startStreaming under lock.
     * If a stop is already pending, prepareStop fails and no stream is started for that attempt.
     * Backoff is enabled and the retry limit is 2.
     */
    private void initReconnector() {
        reconnector = new RetryScheduler(new RetryCallback() {
            @Override
            public void onRetry() {
                if (disconnecting) {
                    startResult.trySetException(new PublishErrors.PublishInterruptedException());
                } else {
                    state = STATE_CONNECTING;
                    prepareStop(false).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            synchronized (lock) {
                                if (broadcaster != null) {
                                    broadcaster.startStreaming();
                                }
                            }
                        }
                    });
                }
            }
        });
        reconnector.setBackoff(true);
        reconnector.setMaxRetries(2);
    }

    /**
     * Allowed only in STATE_IDLE, STATE_PREPARING or STATE_PREPARED. Here preview is true when no
     * view was passed, and that is rejected. Any failure while building or applying the settings
     * returns the state to STATE_IDLE before the exception leaves.
     */
    private void prepareStream(StreamConfig config, boolean preview) throws Exception {
        if (state == STATE_IDLE || state == STATE_PREPARING || state == STATE_PREPARED) {
            if (preview) {
                throw new StreamErrors.StreamWrappedException(new IllegalArgumentException("preview shouldn't be null"));
            } else if (config.getWidth() <= 0 || config.getHeight() <= 0) {
                throw new StreamErrors.StreamWrappedException(new IllegalArgumentException("OutputWidth and OutputHeight shouldn't be lessor equal to 0"));
            } else {
                state = STATE_PREPARING;
                streamConfig = config;
                if (broadcaster == null) {
                    // The session listener is attached at construction, so stop reports reach
                    // sessionListener for the broadcaster's whole life.
                    broadcaster = new Broadcaster(sessionListener);
                } else {
                    // A reused broadcaster is shut down and released, and its old view is
                    // detached, before it is configured with the new settings.
                    broadcaster.shutdown(false);
                    broadcaster.release();
                    releasePreview();
                }
                StreamSettings settings;
                try {
                    // The application context supplies the window manager used to read the display
                    // rotation.
                    settings = createSettings(Credential.getAppContext(), config);
                } catch (Exception e) {
                    state = STATE_IDLE;
                    throw new StreamErrors.StreamStateException(e);
                }
                settings.setOutputSize(new Dimensions(config.getWidth(), config.getHeight()));
                try {
                    broadcaster.configure(settings);
                    broadcaster.setStreamCallback(streamListener);
                } catch (Exception e) {
                    state = STATE_IDLE;
                    throw e;
                }
            }
        } else {
            throw new StreamErrors.StreamWrappedException(new IllegalStateException("This method should only be called when the StreamManager status is STATE_IDLE, STATE_PREPARING, or STATE_PREPARED."));
        }
    }

    /**
     * Detaches whichever preview is attached, checking the TextureView first. A pending
     * TextureView task is failed so its callers do not wait forever, while a video-source view is
     * told to stop its preview.
     */
    private void releasePreview() {
        if (previewView != null) {
            if (previewResult != null) {
                previewResult.trySetException(new StreamErrors.StreamInterruptedException());
                previewResult = null;
            }
            previewView.setSurfaceTextureListener(null);
            previewView = null;
        } else if (videoSource != null) {
            videoSource.stopPreview();
            videoSource = null;
        }
    }

    /**
     * The list is read when the Runnable runs rather than copied at posting time, so listeners
     * added or removed in between are affected.
     */
    private void notifyError(final List<ErrorListener> listeners, final Exception e) {
        if (listeners != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ErrorListener l : listeners) {
                        l.onError(e);
                    }
                }
            });
        }
    }

    private void notifyErrorWithMessage(final List<ErrorListener> listeners, final Exception e, final String message) {
        if (listeners != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ErrorListener l : listeners) {
                        l.onErrorWithMessage(e, message);
                    }
                }
            });
        }
    }

    /**
     * Re-attaches a TextureView to an already prepared broadcaster. In STATE_PREPARING, the old
     * view's pending task is failed first. In STATE_PREPARED, STATE_CONNECTING or STATE_STREAMING,
     * the new view is attached without detaching the previous one.
     */
    public com.google.android.gms.tasks.Task<EncoderHolder> startPreview(TextureView preview) {
        synchronized (lock) {
            if (state == STATE_IDLE || state == STATE_DISCONNECTING) {
                return com.google.android.gms.tasks.Tasks.forException(new PublishErrors.PublishCauseException(new IllegalArgumentException("State shouldn't be STATE_IDLE or STATE_DISCONNECTING")));
            } else {
                if (state == STATE_PREPARING) {
                    releasePreview();
                }
                return attachPreview(preview);
            }
        }
    }

    /**
     * Also requires a streamConfig, because attachVideoSource reads the output width and height
     * from it.
     */
    public com.google.android.gms.tasks.Task<EncoderHolder> startVideoSource(Privobex360View textureRenderer) {
        synchronized (lock) {
            if (state == STATE_IDLE || state == STATE_DISCONNECTING || streamConfig == null) {
                return com.google.android.gms.tasks.Tasks.forException(new PublishErrors.PublishCauseException(new IllegalArgumentException("State shouldn't be STATE_IDLE or STATE_DISCONNECTING")));
            } else {
                if (state == STATE_PREPARING) {
                    releasePreview();
                }
                return attachVideoSource(textureRenderer);
            }
        }
    }

    /**
     * Preparing and attaching happen under one lock hold. A null preview makes prepareStream throw
     * StreamWrappedException, so attachPreview is never reached with null.
     */
    public com.google.android.gms.tasks.Task<EncoderHolder> startWithPreview(StreamConfig config, TextureView preview) {
        synchronized (lock) {
            boolean noPreview = (preview == null);
            try {
                prepareStream(config, noPreview);
            } catch (Exception e) {
                return com.google.android.gms.tasks.Tasks.forException(e);
            }
            return attachPreview(preview);
        }
    }

    public com.google.android.gms.tasks.Task<EncoderHolder> startWithVideoSource(StreamConfig config, Privobex360View textureRenderer) {
        synchronized (lock) {
            boolean noPreview = (textureRenderer == null);
            try {
                prepareStream(config, noPreview);
            } catch (Exception e) {
                return com.google.android.gms.tasks.Tasks.forException(e);
            }
            return attachVideoSource(textureRenderer);
        }
    }

    /**
     * Runs without a state check. It pushes the id to the broadcaster, clears disconnecting and
     * resets the retry count before the first attempt. The returned task resolves with streamId
     * once a start succeeds, or fails with the final mapped exception.
     */
    public com.google.android.gms.tasks.Task<String> connect(String streamId) {
        state = STATE_CONNECTING;
        this.streamId = streamId;
        final com.google.android.gms.tasks.TaskCompletionSource<String> result = new com.google.android.gms.tasks.TaskCompletionSource<>();
        synchronized (lock) {
            if (broadcaster != null) {
                broadcaster.setStreamId(streamId);
            }
        }
        disconnecting = false;
        reconnector.reset();
        requestStart(result, null, true);
        return result.getTask();
    }

    /**
     * With interrupt true, this proceeds from any state and forces out a pending stop. Otherwise
     * it needs STATE_CONNECTING or STATE_STREAMING. Afterwards the state becomes STATE_PREPARED
     * unless stop already moved it to STATE_IDLE, and the caller sees prepareStop's own outcome.
     */
    public com.google.android.gms.tasks.Task<Void> disconnect(boolean interrupt) {
        if (interrupt || state == STATE_CONNECTING || state == STATE_STREAMING) {
            disconnecting = true;
            state = STATE_DISCONNECTING;
            sequencer.reset();
            return prepareStop(interrupt).continueWithTask(new com.google.android.gms.tasks.Continuation<Void, com.google.android.gms.tasks.Task<Void>>() {
                @Override
                public com.google.android.gms.tasks.Task<Void> then(com.google.android.gms.tasks.Task<Void> task) throws Exception {
                    if (state != STATE_IDLE) {
                        state = STATE_PREPARED;
                    }
                    return task;
                }
            });
        } else {
            return com.google.android.gms.tasks.Tasks.forException(new PublishErrors.PublishCauseException(new IllegalStateException("State should be STATE_CONNECTING or STATE_STREAMING.")));
        }
    }

    /**
     * Returns false until the broadcaster is prepared. A non-null listener is wrapped in a
     * ListenerAdapter, and null clears the render listener.
     */
    public boolean setRendererListener(TextureRenderer listener) {
        synchronized (lock) {
            if (state == STATE_IDLE || state == STATE_PREPARING || broadcaster == null) {
                return false;
            }
            broadcaster.setRenderListener(listener != null ? new ListenerAdapter(listener) : null);
            return true;
        }
    }

    /**
     * Equal listeners are rejected, so true means the listener was newly added.
     */
    public boolean addListener(ErrorListener listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            return !listeners.contains(listener) && listeners.add(listener);
        }
        return false;
    }

    /**
     * Always forces a disconnect, then fully releases the session once that succeeds.
     */
    public com.google.android.gms.tasks.Task<Void> stop() {
        if (state == STATE_IDLE) {
            return com.google.android.gms.tasks.Tasks.forException(new PublishErrors.PublishCauseException(new IllegalStateException("State shouldn't be STATE_IDLE.")));
        } else {
            synchronized (lock) {
                return disconnect(true).continueWithTask(new com.google.android.gms.tasks.Continuation<Void, com.google.android.gms.tasks.Task<Void>>() {
                    @Override
                    public com.google.android.gms.tasks.Task<Void> then(com.google.android.gms.tasks.Task<Void> task) throws Exception {
                        synchronized (lock) {
                            // Another stop may already have finished and nulled the broadcaster.
                            // In that case this one fails instead of touching it.
                            if (state == STATE_IDLE) {
                                return com.google.android.gms.tasks.Tasks.forException(new PublishErrors.PublishCauseException(new IllegalStateException("State shouldn't be STATE_IDLE.")));
                            } else {
                                // Only when task.isSuccessful() holds are the broadcaster, preview and config
                                // dropped and the state returned to STATE_IDLE.
                                if (task.isSuccessful()) {
                                    broadcaster.shutdown(false);
                                    broadcaster.release();
                                    broadcaster = null;
                                    releasePreview();
                                    streamConfig = null;
                                    state = STATE_IDLE;
                                }
                                return task;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns false for null, when no list exists yet, or when the listener was not registered.
     */
    public boolean removeListener(ErrorListener listener) {
        return listener != null && (listeners != null && listeners.remove(listener));
    }

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * In STATE_IDLE, this returns the bitmap cached by the last session stop, or fails when there
     * is none. In every other state, it captures a live frame from the broadcaster, and the task
     * completes when BitmapCallback delivers it.
     */
    public com.google.android.gms.tasks.Task<Bitmap> getScreenshot() {
        if (state != STATE_IDLE || screenshot != null) {
            if (state == STATE_IDLE) {
                return com.google.android.gms.tasks.Tasks.forResult(screenshot);
            } else {
                final com.google.android.gms.tasks.TaskCompletionSource<Bitmap> result = new com.google.android.gms.tasks.TaskCompletionSource<>();
                synchronized (lock) {
                    broadcaster.captureBitmap(new BitmapCallback() {
                        @Override
                        public void onBitmap(Bitmap bitmap) {
                            result.setResult(bitmap);
                        }
                    });
                }
                return result.getTask();
            }
        } else {
            return com.google.android.gms.tasks.Tasks.forException(new PublishErrors.PublishCauseException(new IllegalArgumentException("State is STATE_IDLE and no screen shot cache.")));
        }
    }

}
