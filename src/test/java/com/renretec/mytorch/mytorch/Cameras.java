/*
 * Each helper opens a camera just to take its parameters and releases it at once, so none holds
 * the camera that the code under test opens.
 */
package com.renretec.mytorch.mytorch;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

/**
 * Sets what Robolectric's camera offers, and reads its flash mode back. Every Camera.open() in a
 * test shares one Parameters object.
 */
final class Cameras {

    private Cameras() {
    }

    static Camera.Parameters parameters() {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        camera.release();
        return parameters;
    }

    static void offer(String... flashModes) {
        shadowOf(parameters()).setSupportedFlashModes(flashModes);
    }

    static void offerNoFlashModes() {
        // Dropping the key leaves the parameters reporting no supported flash modes at all, the
        // no-flash case the tests use.
        parameters().remove("flash-mode-values");
    }

    static String flashMode() {
        return parameters().getFlashMode();
    }
}
