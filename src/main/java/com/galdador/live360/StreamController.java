/*
 * Owns the streaming client the app shares and recreates it on demand after destroyStreamManager
 * clears it. It also holds the mode, the current stream target, a live flag and the latest
 * snapshot thumbnail. Each new client gets two error listeners: one only logs. The other, while
 * live, shows a toast in mode 2, captures a thumbnail, posts a notification, ends the remote event
 * for the target and sets mode 3. startStreamingService and stopStreamingService start or stop the
 * service and set the live flag with it.
 */
package com.galdador.live360;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.galdador.live360.customserver.StreamSessionModel;
import com.galdador.live360.facebook.FacebookControl;
import com.galdador.live360.facebook.LiveEventData;
import com.galdador.live360.youtube.YoutubeLiveEvent;
import com.galdador.live360.youtube.YoutubeLiveManager;

import io.privobex.android.sdk.streaming.StreamingClient;
import io.privobex.android.sdk.streaming.error.PublishErrors;
import io.privobex.android.sdk.streaming.listener.ErrorListener;

public class StreamController {

  private final Context context;
  /**
   * Null after destroyStreamManager until getStreamManager recreates it; destroyStreamManager and
   * captureThumbnail read the field directly.
   */
  private StreamingClient streamManager;
  private final CameraSettings cameraSettings;
  private int mode;
  private StreamTarget streamTarget;
  private MutableLiveData<Bitmap> thumbnail;
  /**
   * Gates the reporting listener: while this is false, errors reach only the logging listener.
   */
  private boolean isLive;

  StreamController(Context context) {
    this.mode = 1;
    this.thumbnail = new MutableLiveData<>();
    this.isLive = false;

    this.context = context;
    cameraSettings = new CameraSettings(context);
    initStreamManager();
  }

  public CameraSettings getCameraSettings() {
    return cameraSettings;
  }

  public StreamingClient getStreamManager() {
    if (streamManager == null) {
      initStreamManager();
    }
    return streamManager;
  }

  public boolean isStreaming() {
    // Goes through getStreamManager, so this check also recreates a destroyed client.
    return (getStreamManager().getState() == 4);
  }

  public void destroyStreamManager() {
    // Listeners are cleared before the preview stops, so errors raised while stopping do not reach
    // the reporting listener. The field is set to null right away, without waiting for the stop to
    // complete.
    streamManager.clearListeners();
    streamManager.stopPreview().addOnCompleteListener(
        task -> {
          Log.d("Controller", "streamManager is destroyed");
        });
    streamManager = null;
  }

  private void initStreamManager() {
    streamManager = new StreamingClient(context);
    streamManager.addErrorListener(
        new ErrorListener() {
          @Override
          public void onErrorWithMessage(Exception e, String message) {
            e.printStackTrace();
            Log.d("Controller", "onError", e);
            if (message != null) {
              Log.d("Controller", message);
            }
          }

          @Override
          public void onError(Exception e) {
            e.printStackTrace();
            Log.d("Controller", "onStreamSourceError", e);
          }
        });
    Log.d("Controller", "initStreamManager " + streamManager);

    ErrorListener l = new ErrorListener() {
      void reportError(int error, Exception e) {
        // The listener looks up the application's controller and its current client when the error
        // happens, rather than capturing them at creation.
        StreamController controller = OmniApplication.getInstance().getController();
        StreamingClient streamer = controller.getStreamManager();
        if (controller.getMode() == 2) {
          Toast.makeText(context, error, Toast.LENGTH_LONG)
              .show();
        }

        controller.captureThumbnail();

        StreamingService.showNotification(
          context,
          context.getResources().getString(R.string.live_ended_title)
        );

        // PublishIOException errors skip ending the remote event. Otherwise the target type picks
        // the call: 1 YouTube, 2 Facebook, 3 custom server. Any other type does nothing. The casts
        // rely on getType matching the subclass.
        if (!(e instanceof PublishErrors.PublishIOException)) {
          StreamTarget info = controller.getStreamTarget();
          switch (info.getType()) {
            case 1:
              YoutubeLiveManager repository = new YoutubeLiveManager(streamer);
              YoutubeLiveEvent event = (YoutubeLiveEvent) info;
              repository.endLiveEvent(event).subscribe();
              break;
            case 2:
              FacebookControl fbRepository = new FacebookControl(streamer);
              LiveEventData fbLiveEvent = (LiveEventData) info;
              fbRepository.endLiveVideo(fbLiveEvent).subscribe();
              break;
            case 3:
              StreamSessionModel serverRepository = new StreamSessionModel(streamer);
              serverRepository.finishSession(info).subscribe();
              break;
          }
        }

        // Mode 3 is set after the end calls are issued; setMode keeps the stream target for every
        // mode except 1.
        controller.setMode(3);
      }

      @Override
      public void onErrorWithMessage(Exception e, String message) {
        // Both callbacks report only while live. This one ignores the message text, and each
        // callback passes its own toast string.
        if(isLive) {
          reportError(R.string.toast_live_aborted, e);
        }
      }

      @Override
      public void onError(Exception e) {
        if(isLive) {
          reportError(R.string.toast_live_aborted_camera, e);
        }
      }
    };

    streamManager.addErrorListener(l);
  }

  public void setMode(int mode) {
    switch (mode) {
      case 1:
        // Mode 1 clears the stream target; any other mode leaves it unchanged.
        setStreamTarget(null);
        break;
      default:
        break;
    }
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }

  public void setStreamTarget(StreamTarget target) {
    streamTarget = target;
  }

  public StreamTarget getStreamTarget() {
    return streamTarget;
  }

  public LiveData<Bitmap> getThumbnail() {
    return thumbnail;
  }

  public void captureThumbnail() {
    // The snapshot is taken on the io scheduler and delivered with postValue, which may be called
    // from a background thread. Failures are only logged.
    io.ashdavies.rx.rxtasks.RxTasks.single(streamManager.takeSnapshot())
    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    .subscribe(
        (b) -> {
          thumbnail.postValue(b);
        },
        (e) -> Log.d("Controller", "captureThumbnail failed", e));
  }

  public void startStreamingService() {
    Intent i = new Intent(context, StreamingService.class);
    context.startService(i);
    // isLive is set as soon as the start request is sent, without waiting for the service to run.
    isLive = true;
  }

  public void stopStreamingService() {
    Intent i = new Intent(context, StreamingService.class);
    context.stopService(i);
    isLive = false;
  }
}
