/*
 * Drives the back camera's flash as a torch through the camera2 API, doing all camera work on one
 * lazily created background handler thread. setTorch records the wanted state and posts
 * torchOnRunnable, and each updateTorch run takes one step: open the camera, create a capture
 * session on a small off-screen surface, then send one torch capture request. The open and
 * configure callbacks post the runnable again to take the next step. Turning off, errors and
 * disconnects clear the device, session, request and surfaces through releaseResources. Weakly
 * held listeners hear about closing, errors and availability changes of the camera that init looks
 * up.
 */
package com.xiaomi.helper;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Size;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Class used to directly access the camera and use the flash as a flashlight.
 */
public class CameraTorchController {

  /**
   * Name given to the background HandlerThread created in ensureBackgroundHandler.
   */
  public static final String threadName = "o";
  /**
   * Listeners are held by weak reference, so a listener can be collected without being removed;
   * cleared entries are pruned in removeListener and after each dispatch. Access is guarded by
   * locking on the list itself.
   */
  public final ArrayList<WeakReference<TorchListener>>
          listeners = new ArrayList<WeakReference<TorchListener>>(1);
  public final CameraManager cameraManager;
  public final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
    @Override
    public void onDisconnected(CameraDevice camera) {
      // Only the current device counts. Listeners get the error event, then the references are
      // dropped without calling close.
      if (cameraDevice == camera) {
        dispatchErrorToListeners();
        releaseResources();
      }
    }

    @Override
    public void onError(CameraDevice camera, int error) {
      Objects.toString(camera);
      // Errors from a device other than the current one are ignored, except while no device is
      // stored yet, so a failure during opening is still handled.
      if (camera != cameraDevice && cameraDevice != null) {
        return;
      }
      handleCameraError();
    }

    @Override
    public void onOpened(CameraDevice camera) {
      // Storing the device and posting again makes the next updateTorch run create the capture
      // session.
      cameraDevice = camera;
      postTorchOn();
    }
  };
  public final CameraCaptureSession.StateCallback sessionCallback
          = new CameraCaptureSession.StateCallback() {
    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
      // A failure is ignored only if a different session is already stored.
      if (captureSession != null && captureSession != session) {
        return;
      }
      handleCameraError();
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
      // Storing the session and posting again makes the next updateTorch run send the torch
      // request.
      captureSession = session;
      postTorchOn();

    }
  };
  public final Runnable torchOnRunnable = new Runnable() {
    @Override
    public void run() {
      // Passing false makes updateTorch follow the torchOn flag.
      updateTorch(false);
    }
  };
  public final Runnable torchOffRunnable = new Runnable() {
    @Override
    public void run() {
      // Clears the flag, closes the camera through updateTorch(true), then sends listeners the
      // error event (code 1).
      synchronized (this) {
        torchOn = false;
      }
      updateTorch(true);
      dispatchErrorToListeners();
    }
  };
  public final CameraManager.AvailabilityCallback availabilityCallback
          = new CameraManager.AvailabilityCallback() {
    // The flag is compared and written under the controller lock, and listeners are called outside
    // it, only when the value actually flips.
    public final void updateAvailability(boolean available) {
      boolean changed;
      synchronized (CameraTorchController.this) {
        changed = (cameraAvailable != available);
        cameraAvailable = available;
      }
      if (changed) {
        dispatchTorchChanged(available);
      }
    }

    @Override
    public void onCameraAvailable(String cameraId) {
      // Only the camera chosen in init is tracked. Events for other cameras are ignored.
      if (cameraId.equals(CameraTorchController.this.cameraId)) {
        updateAvailability(true);
      }
    }

    @Override
    public void onCameraUnavailable(String cameraId) {
      if (cameraId.equals(CameraTorchController.this.cameraId)) {
        updateAvailability(false);
      }
    }
  };
  /**
   * Set by init. It stays null when no back-facing camera with a flash exists or the lookup
   * throws.
   */
  public String cameraId;
  public CameraTorchController(Context context) {
    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
  }

  // Texture backing the output surface of the capture session.
  public SurfaceTexture surfaceTexture;
  /**
   * Non-null once the torch capture has been sent. updateTorch checks it so a session gets at most
   * one request.
   */
  public CaptureRequest request;
  public CameraDevice cameraDevice;
  public CameraCaptureSession captureSession;

  /**
   * Last reported availability of cameraId, written under the instance lock by the availability
   * callback.
   */
  public boolean cameraAvailable;

  /** {@code true} if the torch should be turned on once the camera is initialized. */
  public boolean torchOn;

  /**
   * Created by ensureBackgroundHandler. Camera callbacks and all posted runnables run on its
   * looper.
   */
  public Handler backgroundHandler;

  /**
   * Posts the runnable on the camera background thread.
   *
   * @param run The runnable to be run on the worker thread.
   */
  public void postOnCameraThread(Runnable run) {
    ensureBackgroundHandler();
    backgroundHandler.post(run);
  }

  public final void postTorchOn() {
    ensureBackgroundHandler();
    backgroundHandler.post(torchOnRunnable);
  }

  /** Cleans up all the listeners attached to CameraTorchController. */
  public void clearListeners() {
    synchronized (listeners) {
      listeners.clear();
    }
  }

  /**
   * Sets the torchOn {@code state}.
   *
   * @param state A boolean where true indicates that the torch should be turned on and false
   *     indicates the torch should be turned off.
   */
  public synchronized void setTorch(boolean state) {
    // An unchanged state posts nothing. On and off both post torchOnRunnable, which reads torchOn
    // and either advances the opening steps or closes the device.
    if (torchOn == state) {
      return;
    }

    torchOn = state;
    postTorchOn();
  }

  /** Stops the torch, drops all listeners and closes the camera. */
  public void close() {
    // stopTorch only posts the close to the background thread, so a device still open here is also
    // closed directly on the caller's thread.
    stopTorch();
    clearListeners();

    if (cameraDevice != null) {
      cameraDevice.close();
      releaseResources();
    }
  }

  /**
   * Opens the camera, creates the session and sends the torch request one step at a time, or
   * closes the camera when the torch should be off.
   */
  public final void updateTorch(boolean ignoreTorchOn) {

    try {
      boolean should_open;
      synchronized (CameraTorchController.this) {
        // The flag is read under the instance lock because setTorch and handleCameraError write it
        // from other threads.
        should_open = !ignoreTorchOn && torchOn;
      }

      if (should_open) {
        // Only one step runs per call; onOpened and onConfigured post torchOnRunnable again to
        // reach the next branch.
        if (cameraDevice == null) {
          openCamera();
        } else if (captureSession == null) {
          createTorchSession();
        } else {
          if (request == null) {
            final CaptureRequest.Builder builder =
                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
            builder.addTarget(surface);
            final CaptureRequest torchRequest = builder.build();
            // The request is sent once with capture. Recording it in request stops later runs from
            // sending another.
            captureSession.capture(torchRequest, null, backgroundHandler);
            request = torchRequest;
          }
        }
      } else {
        // This branch handles both a torch switched off and the close called from
        // handleCameraError.
        if (cameraDevice != null) {
          cameraDevice.close();
          this.releaseResources();
        }
      }
    } catch (CameraAccessException | IllegalStateException | UnsupportedOperationException ex) {
      // Any of these failures turns the torch off, notifies listeners and closes the camera.
      handleCameraError();
    }
  }

  /**
   * Opens the back camera that has a flash.
   *
   * @throws CameraAccessException
   */
  public final void openCamera() throws CameraAccessException {
    // The id is looked up again on each open instead of reusing cameraId from init.
    final String camera = findFlashCameraId();
    cameraManager.openCamera(camera, cameraStateCallback, backgroundHandler);
  }

  public final void createTorchSession() throws CameraAccessException {
    // An off-screen texture gives the session the output surface that the capture request targets.
    // The smallest supported size keeps its buffers small.
    surfaceTexture = new SurfaceTexture(0, false);
    final Size previewSize = this.chooseSmallestOutputSize(cameraDevice.getId());
    surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
    surface = new Surface(surfaceTexture);

    final ArrayList<Surface> surfaces = new ArrayList<Surface>(1);
    surfaces.add(surface);
    cameraDevice.createCaptureSession(surfaces, sessionCallback, backgroundHandler);
  }

  /**
   * Does not close the device itself; callers close it first, or the device has already
   * disconnected. Afterwards updateTorch starts again from opening the camera.
   */
  public final void releaseResources() {
    this.cameraDevice = null;
    this.captureSession = null;
    this.request = null;
    if (this.surface != null) {
      this.surface.release();
    }
    if (this.surfaceTexture != null) {
      this.surfaceTexture.release();
    }
    this.surface = null;
    this.surfaceTexture = null;
  }

  /**
   * Removing first keeps each listener in the list at most once and also prunes cleared
   * references.
   */
  public void addListener(TorchListener listener) {
    synchronized (listeners) {
      removeListener(listener);
      listeners.add(new WeakReference<TorchListener>(listener));
    }
  }

  /**
   * Removes the given events listener if {@code listener} is {@code null} removes listeners that
   * have been garbage collected.
   */
  public final void removeListener(TorchListener listener) {
    // Walking backwards lets entries be removed without shifting indices that have not been
    // visited yet. A null argument removes only cleared references.
    for (int size = listeners.size() - 1; size >= 0; size--) {
      TorchListener cur = listeners.get(size).get();
      if (cur == null || cur == listener) {
        listeners.remove(size);
      }
    }
  }

  public final void dispatchClosedToListeners() {
    dispatchToListeners(0, false);
  }

  public final void dispatchTorchChanged(boolean on) {
    dispatchToListeners(2, on);
  }

  public final void dispatchErrorToListeners() {
    dispatchToListeners(1, false);
  }

  /**
   * Event codes are 0 for closed, 1 for error and 2 for an availability change; any other code is
   * ignored. Callbacks run while the list lock is held.
   */
  public final void dispatchToListeners(int event, boolean on) {
    synchronized (listeners) {
      boolean gc = false;
      final int size = listeners.size();
      for (int i = 0; i < size; i++) {
        TorchListener cur = listeners.get(i).get();
        if (cur != null) {
          if (event == 0) {
            cur.onClosed();
          } else if (event == 1) {
            cur.onError4();
          } else if (event == 2) {
            cur.onTorchChanged(on);
          }
        } else {
          gc = true;
        }
      }

      // Pruning waits until after the loop because removing during the forward walk would shift
      // entries under the fixed size.
      if (gc) {
        removeListener(null);
      }
    }
  }

  /**
   * The flag is cleared first so that updateTorch(true) closes the device instead of reopening it.
   * Listeners get the closed event, then the error event.
   */
  public final void handleCameraError() {
    synchronized (this) {
      torchOn = false;
    }
    dispatchClosedToListeners();
    dispatchErrorToListeners();
    updateTorch(true /* don't reopen the camera */);
  }

  /**
   * Initializes the CameraTorchController. This should be called in order to ensure access to the
   * camera.
   */
  public void init() {
    // if no camera has flash hardware exit immediately
    try {
      // Any exception during lookup returns like a missing flash, leaving cameraId null and no
      // availability callback registered.
      cameraId = findFlashCameraId();
      if (cameraId == null) {
        return;
      }
    } catch (Throwable ignored) {
      return;
    }

    ensureBackgroundHandler();

    // Availability callbacks are delivered on the background thread.
    cameraManager.registerAvailabilityCallback(availabilityCallback, backgroundHandler);
  }

  /**
   * Lazily creates the background handler thread.
   */
  public final synchronized void ensureBackgroundHandler() {
    // The method is synchronized so that concurrent first calls cannot start two threads.
    if (backgroundHandler == null) {
      final HandlerThread backgroundThread =
              new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
      backgroundThread.start();
      backgroundHandler = new Handler(backgroundThread.getLooper());
    }
  }

  /** Stops the torch if it is currently active. */
  public void stopTorch() {
    synchronized (this) {
      // setTorch, the only shown method that sets torchOn to true, creates the handler first, so
      // it exists by the time the post below runs.
      if (!torchOn) {
        return;
      }
    }

    backgroundHandler.post(torchOffRunnable);
  }

  public final String findFlashCameraId() throws CameraAccessException {
    // Returns the first back-facing camera with a flash, in the order the manager lists its ids,
    // or null if there is none.
    for (final String id : cameraManager.getCameraIdList()) {
      final CameraCharacteristics charateristics = cameraManager.getCameraCharacteristics(id);
      final Boolean flashAvailable
              = charateristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
      final Integer lensFacing = charateristics.get(CameraCharacteristics.LENS_FACING);
      if (flashAvailable != null
              && flashAvailable
              && lensFacing != null
              && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
        return id;
      }
    }
    return null;
  }

  /**
   * A size replaces the current choice only when it is no larger in either dimension. From
   * 1920x1080, 640x480 and 320x240 the result is 320x240. A size such as 176x300 is skipped
   * against 320x240 because it is taller.
   */
  public final Size chooseSmallestOutputSize(final String cameraId) throws CameraAccessException {
    final CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
    final StreamConfigurationMap map
            = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    final Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);

    if (outputSizes == null || outputSizes.length == 0) {
      throw new IllegalStateException("Camera " + cameraId + "doesn't support any outputSize.");
    }

    Size chosen = outputSizes[0];
    for (final Size s : outputSizes) {
      if (chosen.getWidth() >= s.getWidth() && chosen.getHeight() >= s.getHeight()) {
        chosen = s;
      }
    }
    return chosen;
  }

  /**
   * Created with surfaceTexture in createTorchSession and released with it in releaseResources.
   */
  public Surface surface;

  /** Interface for responding to updates from the camera. */
  public interface TorchListener {

    /**
     * Sent as event 0 from handleCameraError.
     */
    void onClosed();

    /**
     * Sent as event 1 on camera errors and disconnects, and also when stopTorch turns the torch
     * off.
     */
    void onError4();

    /**
     * Carries the availability of the tracked camera, not whether the torch is lit.
     */
    void onTorchChanged(boolean on);
  }
}
