/*
 * Shows the camera preview inside a frame view and drives the streaming client's preview and
 * prepare calls. The permission check in onStart, the account-type observer, resume and
 * stream-config updates all lead into startPreview. startPreview picks or rebuilds the preview
 * view, then either attaches it to the client or starts an asynchronous prepare. isPreparing and
 * pendingPreview make these calls take turns: a request that arrives during a prepare is recorded
 * and replayed once that prepare finishes. Brightness updates put a new framebuffer renderer on
 * the client. onStop destroys the shared stream manager unless the activity keeps it or the client
 * is in state 4.
 */
package com.galdador.live360;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galdador.live360.databinding.FragmentCameraPreviewBinding;
import com.galdador.live360.render.FramebufferRenderer;
import com.galdador.live360.util.Preconditions;

import io.privobex.android.sdk.streaming.EncoderHolder;
import io.privobex.android.sdk.streaming.Privobex360View;
import io.privobex.android.sdk.streaming.StreamConfig;
import io.privobex.android.sdk.streaming.StreamingClient;
import io.privobex.android.sdk.streaming.error.StreamErrors;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

public class CameraPreviewFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
  /**
   * The mode and mirrored flag the current child view was built for. Their starting values do not
   * matter on the first pass, because the frame has no child yet and a view is built anyway.
   */
  int lastPreviewMode = -1;
  boolean lastPreviewFlag = false;
  /**
   * pendingPreview records a request that arrived while a prepare was running. Both flags are
   * cleared in onDestroyView() and whenever onStop() destroys the stream manager.
   */
  boolean pendingPreview = false;
  /**
   * True from the start of a startPreview pass until that pass returns early, attaches a preview,
   * or its prepare task finishes.
   */
  boolean isPreparing = false;
  private FragmentCameraPreviewBinding binding;
  private CameraSettings controller;
  /**
   * Retries the permission check when the account type data changes, but only while the fragment
   * is at least resumed, so updates that arrive in stopped states do not open a permission
   * request.
   */
  Observer<String> permissionObserver =
      s -> {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
          checkPermissionForPreview();
        }
      };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d("CameraPreviewFragment", "onCreate");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d("CameraPreviewFragment", "onDestroy");
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    Log.d("CameraPreviewFragment", "onAttach");
    // The fragment casts getActivity() to MainActivity throughout, so attaching it to any other
    // context fails here first.
    Preconditions.checkArgument(context instanceof MainActivity, "context should be MainActivity");
    controller = ((MainActivity) context).getCameraSettings();
    // The account-type observer is only registered while camera or audio permission is missing;
    // onPermissionsGranted removes it once both are granted.
    if (!EasyPermissions.hasPermissions(getContext(), "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
      controller.getAccountTypeData().observe(this, permissionObserver);
    }
    // Each new stream config goes through startPreview, which takes the preview's aspect ratio
    // from the config's width and height.
    controller.getVideoConfigData().observe(this,
        (f) -> {
          Log.d("CameraPreviewFragment", "get streamconfig update");
          startPreview();
        });
    controller.getBrightnessData().observe(this,
        (f) -> {
          Log.d("CameraPreviewFragment", "get brightness update");
          // Brightness must lie between -0.4 and 0.4 inclusive, or the check throws. Each accepted
          // value installs a new renderer that wraps a brightness filter.
          Preconditions.checkState(f >= -0.4f);
          Preconditions.checkState(f <= 0.4f);
          ((MainActivity) getActivity()).getStreamingService()
              .setRendererListener(new FramebufferRenderer(new GPUImageBrightnessFilter(f)));
        });

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d("CameraPreviewFragment", "onCreateView");
    binding =
        DataBindingUtil.inflate(inflater, R.layout.fragment_camera_preview, container, false);
    return binding.getRoot();
  }

  @Override
  public void onStart() {
    Log.d("CameraPreviewFragment", "onStart");
    super.onStart();
    // Every start re-checks permissions, which either starts the preview or asks for the two
    // permissions.
    checkPermissionForPreview();
  }

  @Override
  public void onResume() {
    Log.d("CameraPreviewFragment", "onResume");
    super.onResume();
    // Resume starts the preview only when the client reports state 0. In any other state, resume
    // leaves the preview to the other callers of startPreview.
    if (((MainActivity) getActivity()).getStreamingService().getState() == 0) {
      startPreview();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    int state = ((MainActivity) getActivity()).getStreamingService().getState();
    // State 4 is the value StreamController.isStreaming treats as streaming, so a live stream
    // survives onStop. After a destroy, both flags are cleared so that the next startPreview
    // begins a fresh prepare instead of queueing behind one.
    if (!((MainActivity) getActivity()).shouldKeepStreamManager()
        && state != 4) {
      final StreamController c = OmniApplication.getInstance().getController();
      c.destroyStreamManager();
      isPreparing = false;
      pendingPreview = false;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Log.d("CameraPreviewFragment", "onDestroyView");
    if (isPreparing) {
      Log.e("CameraPreviewFragment", "StreamManager is preparing. Will cause StreamManager hang in preparing state forever");
    }
    // Clearing pendingPreview here means a prepare still in flight will not replay a queued
    // request once it finishes.
    isPreparing = false;
    pendingPreview = false;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // startPreview compares this stored orientation with the one the resources report, and bails
    // out until both agree on whether the device is in landscape.
    controller.setOrientation(newConfig.orientation);
  }

  /**
   * Request code 1000 ties this method to the request below, so EasyPermissions runs it again once
   * both permissions are granted.
   */
  @AfterPermissionGranted(1000)
  private void checkPermissionForPreview() {
    Log.d("CameraPreviewFragment", "checkPermissionForPreview");
    if (EasyPermissions.hasPermissions(getContext(), "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
      controller.setPermissionsGranted(true);
      startPreview();
    } else {
      EasyPermissions.requestPermissions(
          this, getString(R.string.toast_no_permission), 1000,
          "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }
  }

  private void startPreview() {
    StreamingClient streamClient = ((MainActivity) getActivity()).getStreamingService();
    int state = streamClient.getState();

    Log.d("CameraPreviewFragment", "preview. isPreparing=" + isPreparing + " streamState=" + state);
    Log.d("CameraPreviewFragment", "preview. isRemoving=" + isRemoving()
        + " isVisible=" + isVisible() + " isResumed=" + isResumed());

    // A fragment that is being removed starts nothing and leaves both flags as they are.
    if (isRemoving()) {
      return;
    }
    // A request arriving while preparing is replayed once prepare finishes
    if (isPreparing) {
      pendingPreview = true;
      return;
    }
    pendingPreview = false;
    isPreparing = true;

    // An undefined orientation in the settings counts as landscape. Example: if the settings say
    // portrait while the resources still report landscape, the two disagree, the pass resets
    // isPreparing and exits, and it waits for a later call.
    boolean landscapeMode = (controller.orientation == Configuration.ORIENTATION_UNDEFINED ||
                           controller.orientation == Configuration.ORIENTATION_LANDSCAPE);
    if (landscapeMode != (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
      Log.d("CameraPreviewFragment", "preview. exit reason= orientation change not ready");
      isPreparing = false;
      return;
    }

    StreamConfig config = controller.getVideoConfigData().getValue();
    // The cast to double keeps the fraction. Example: 1920 / 1080 gives about 1.78 rather than the
    // integer 1.
    double aspectRatio = (double) config.getWidth() / config.getHeight();
    View preview = binding.previewFrame.getChildAt(0);
    // The view is rebuilt when there is no child or the mode or flag changed. Mode 2 with the flag
    // on uses Privobex360View; every other case uses AspectRatioTextureView.
    if (preview == null ||
       lastPreviewMode != controller.getMode() || lastPreviewFlag != controller.isMirrored()) {
      lastPreviewMode = controller.getMode();
      lastPreviewFlag = controller.isMirrored();
      if (controller.getMode() == 2 && controller.isMirrored()) {
        try {
          Privobex360View s = new Privobex360View(getActivity());
          preview = s;
        } catch (StreamErrors.StreamWrappedException e) {
          // When construction throws, the exception is only printed and preview keeps the value it
          // had before.
          e.printStackTrace();
        }
      } else {
        AspectRatioTextureView s = new AspectRatioTextureView(getActivity());
        preview = s;
        s.setAspectRatio(aspectRatio);
      }
      // Removing first keeps at most one child, so getChildAt(0) is always the current view.
      binding.previewFrame.removeAllViews();
      if (preview != null) {
        binding.previewFrame.addView(preview);
      }
    } else {
      // When the view is reused, only the texture view takes the new ratio, so a config with
      // another ratio resizes the view without rebuilding it.
      if (controller.getMode() != 2 || !controller.isMirrored()) {
        AspectRatioTextureView s = (AspectRatioTextureView) preview;
        s.setAspectRatio(aspectRatio);
      }
    }

    // This is reached when the frame had no child and the 360 view could not be built; the pass
    // ends without calling the client.
    if (preview == null) {
      Log.e("CameraPreviewFragment", "prepare preview fail");
      isPreparing = false;
      return;
    }

    // For states above 2, the pass skips prepare and only hands the view to the client, finishing
    // synchronously. For lower states it starts a prepare that completes later.
    if (state > 2) {
      Log.d("CameraPreviewFragment", "setPreview() start");
      if (controller.getMode() == 2 && controller.isMirrored()) {
        streamClient.startPreview((Privobex360View) preview);
      } else {
        streamClient.startPreview((AspectRatioTextureView) preview);
      }
      Log.d("CameraPreviewFragment", "setPreview() end");
      isPreparing = false;
    } else {
      com.google.android.gms.tasks.Task<EncoderHolder> prepareTask = null;
      Log.d("CameraPreviewFragment", "prepare() start");
      if (controller.getMode() == 2 && controller.isMirrored()) {
        // The view is read back from the frame, which after the removeAllViews above holds at most
        // the one view chosen in this pass.
        Privobex360View s =
            (Privobex360View) binding.previewFrame.getChildAt(0);
        prepareTask = streamClient.startStreaming(config, s);
      } else {
        AspectRatioTextureView s = (AspectRatioTextureView) binding.previewFrame.getChildAt(0);
        prepareTask = streamClient.startStreaming(config, s);
      }
      Log.d("CameraPreviewFragment", "prepare() end");
      // doFinally runs after success and after failure. It clears isPreparing and posts any queued
      // request to the root view, so the replay runs as a new startPreview after the current
      // callback returns.
      io.ashdavies.rx.rxtasks.RxTasks.single(prepareTask)
        .doFinally(() -> {
          Log.d("CameraPreviewFragment", "prepare() finish");
          isPreparing = false;
          if (pendingPreview) {
            binding.getRoot().post(
              () -> {
                startPreview();
              });
          }
        })
        .subscribe(
          result -> {
            Log.d("CameraPreviewFragment", "prepare() success");
            // The renderer is refused before prepare, so the stored brightness is set again here.
            streamClient.setRendererListener(
                new FramebufferRenderer(new GPUImageBrightnessFilter(controller.getBrightnessData().getValue())));
          },
          (error) -> {
            // A failed prepare is only logged; a new pass runs only if a request was queued
            // meanwhile.
            Log.e("CameraPreviewFragment", "prepare() failure " + error);
            error.printStackTrace();
          });
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Log.d("CameraPreviewFragment", "onRequestPermissionsResult");
    // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied and, when
    // everything is granted, to the method annotated with code 1000.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    // Only a grant with two entries, camera and audio, marks permissions granted and drops the
    // account-type observer; a partial grant leaves the observer registered.
    if (perms.size() == 2) {
      controller.setPermissionsGranted(true);
      controller.getAccountTypeData().removeObserver(permissionObserver);
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // Permanently denied permissions can only be turned on from the app settings, which this
    // dialog offers to open; any other denial only shows a toast.
    if (((MainActivity) getActivity())
        .hasPermanentlyDeniedPermission(perms)) {
      new AppSettingsDialog.Builder(this)
          .setTitle(R.string.dialog_title_permission_denied)
          .setRationale(R.string.dialog_desc_permission_denied)
          .setNegativeButton(R.string.dialog_button_cancel)
          .setPositiveButton(R.string.dialog_button_ok)
          .setThemeResId(R.style.MyAlertDialogTheme)
          .build()
          .show();
    } else {
      showNoPermissionToast();
    }
  }

  private void showNoPermissionToast() {
    Toast.makeText(getContext(), R.string.toast_no_permission, Toast.LENGTH_LONG).show();
  }
}
