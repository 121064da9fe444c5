/*
 * Goes from a CameraInstance to its camera, returning null when either the instance or its camera
 * manager is null instead of throwing.
 */
package com.journeyapps.barcodescanner.camera;

import android.hardware.Camera;

/** Test helper: the camera that a preview opened (the getter is package-visible only). */
public class CameraAccess {
    public static Camera camera(CameraInstance instance) {
        return instance == null || instance.getCameraManager() == null ? null : instance.getCameraManager().getCamera();
    }
}
