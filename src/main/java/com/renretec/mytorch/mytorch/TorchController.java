/*
 * Opens one camera and switches its flash between torch and off. It reads the camera parameters,
 * checks the supported flash modes and writes the new mode back. torchOn holds the requested
 * state: turnOn sets it before checks that can still fail, and turnOff clears it before its own
 * checks. start is meant to run before turnOn, and shutdown or turnOffAndRelease at the end.
 * turnOn sets flashUnsupported when the camera lists no flash modes, and MainTouchListener reads
 * it to fall back to the screen torch.
 */
package com.renretec.mytorch.mytorch;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

/**
 * Drives the flash through the legacy Camera API. The torch is on when the flash mode of the open
 * camera is FLASH_MODE_TORCH. turnOn, turnOff and releaseCamera are synchronized, as the Morse and
 * Strobe worker threads switch the flash while the UI thread may release the camera.
 */
public class TorchController {

    /**
     * True once turnOn passes the camera check, even if the flash mode was never set; toggle and
     * isTorchOn go by this flag, not by the camera.
     */
    private boolean torchOn;
    private boolean flashUnsupported = false;
    private Camera camera;
    /**
     * Keeps startPreview and stopPreview from calling the camera twice in a row.
     */
    private boolean previewing;

    public void openCamera() {
        if(camera == null) {
            try {
                // Camera.open() returns the first back-facing camera, or null if there is none; on
                // an exception camera stays null and turnOn shows "Camera not found".
                camera = Camera.open();
            } catch (RuntimeException ex) {
                // log and continue without a camera
                Log.i("MYTORCHTAG", "Camera.open() failed: " + ex.getMessage());
            }
        }
    }

    /**
     * With no camera, turnOn leaves torchOn false, so each toggle tries to turn on again.
     */
    public void toggle(Context context) {
        if(torchOn) {
            turnOff();
        } else {
            turnOn(context);
        }
    }

    public synchronized void turnOn(Context context) {
        try {
            if(camera == null) {
                if(context != null) {
                    Toast toast = Toast.makeText(context, "Camera not found", Toast.LENGTH_LONG);
                    toast.show();
                }
                return;
            }

            // Set before the parameters are read, so a failed attempt still counts as on and the
            // next toggle calls turnOff.
            torchOn = true;

            Parameters p = camera.getParameters();
            if(p == null) {
                Log.i("MYTORCHTAG", "parameters == null");
                return;
            }

            List<String> flashModes = p.getSupportedFlashModes();
            // Reset on each attempt that gets parameters, so it reflects only the latest attempt.
            flashUnsupported = false;
            if(flashModes == null) {
                Log.i("MYTORCHTAG", "flashModes == null");
                flashUnsupported = true;
                return;
            }

            String flashMode = p.getFlashMode();
            Log.i("MYTORCHTAG", "Flash mode: " + flashMode);
            Log.i("MYTORCHTAG", "Flash modes: " + flashModes);

            if(Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                // already on
                return;
            }

            // The attempt goes ahead only when the list has torch.
            if(!flashModes.contains(Parameters.FLASH_MODE_TORCH)) {
                if(context != null) {
                    Toast toast = Toast.makeText(context, "Flash mode (torch) not supported", Toast.LENGTH_LONG);
                    toast.show();
                }
                Log.e("MYTORCHTAG", "FLASH_MODE_TORCH not supported");
                return;
            }

            p.setFlashMode(Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);

        } catch (Exception e) {
            // Exceptions from getParameters or setParameters end here with torchOn still true.
            e.printStackTrace();
        }
    }

    /**
     * With destruct true the field is cleared so openCamera can open again; with false the
     * released object stays, and openCamera will not reopen it.
     */
    public synchronized void releaseCamera(boolean destruct) {
        if (camera == null) {
            return;
        }
        // The preview is stopped before the camera is released.
        stopPreview();
        camera.release();
        if(destruct) {
            camera = null;
        }
    }

    public void turnOnFromActivity(Activity activity) {
        // A null activity gives a null context, which only suppresses the toasts.
        turnOn(activity != null ? activity.getBaseContext() : null);
    }

    public boolean isFlashUnsupported() {
        return flashUnsupported;
    }

    public synchronized void turnOff() {

        if(!torchOn) {
            return;
        }

        // Cleared before the camera checks, so the flag reads off even when the flash could not be
        // switched.
        torchOn = false;

        if(camera == null) {
            return;
        }

        Parameters p = camera.getParameters();
        if(p == null) {
            return;
        }

        List<String> flashModes = p.getSupportedFlashModes();
        String flashMode = p.getFlashMode();

        // Unlike turnOn, turnOff leaves flashUnsupported as it was.
        if(flashModes == null) {
            return;
        }

        Log.i("MYTORCHTAG", "Flash mode: " + flashMode);
        Log.i("MYTORCHTAG", "Flash modes: " + flashModes);

        if(Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            // already off
            return;
        }

        if(!flashModes.contains(Parameters.FLASH_MODE_OFF)) {
            Log.e("MYTORCHTAG", "FLASH_MODE_OFF not supported");
            return;
        }

        p.setFlashMode(Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
    }

    public void startPreview() {
        if(!previewing && camera != null) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if(previewing && camera != null) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void start() {
        // Opens the camera if needed and then starts its preview; both steps skip work already
        // done.
        openCamera();
        startPreview();
    }

    public void shutdown() {
        releaseCamera(true);
    }

    public void turnOffAndRelease() {
        // turnOff needs the camera, so it runs before the release, and the camera field is kept.
        turnOff();
        releaseCamera(false);
    }
}
