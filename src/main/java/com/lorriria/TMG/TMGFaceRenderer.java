/*
 * Forwards rendering calls to native methods. The constructor creates a native handle, loads the
 * model assets and logs the library version, in that order. render and destroy then operate on
 * that same native state.
 */
package com.lorriria.TMG;

import com.lorriria.av.utils.QLog;

import java.nio.ByteBuffer;

public class TMGFaceRenderer extends ITMGFaceRenderer {

    public static final String TAG = TMGFaceRenderer.class.getSimpleName();

    /**
     * Not read or assigned by any Java code in this class.
     */
    private long mHandler;

    public TMGFaceRenderer(String modelDirPath, String configFileName) {

        // Return codes here and below are only logged, so the constructor finishes whatever the
        // native calls report.
        int ret = nativeCreateHandle();
        QLog.d(TAG, "ret = " + ret);

        // Assets are loaded only after the handle has been created.
        ret = nativeLoadAsset(modelDirPath, configFileName);
        QLog.d(TAG, "modelDirPath = " + modelDirPath + "ret = " + ret);

        String version = nativeGetVersion();
        QLog.d(TAG, "Version = " + version);
    }

    public int render(ByteBuffer dstData, ByteBuffer srcData, ITMGContext.ITMGImageType imgType, int width, int height, ITMGContext.ITMGImageOrientation orientation, ITMGContext.ITMGTrackedFace[] face) {

        // Enums cross into native code as ordinals, so reordering ITMGImageType or
        // ITMGImageOrientation constants changes the integers the native side receives.
        return nativeRender(dstData, srcData, imgType.ordinal(), width, height, orientation.ordinal(), face);
    }

    public int destroy() {

        // Returns the native status. Nothing in Java stops render from being called after this.
        return nativeDestroyHandle();
    }

    private native int nativeCreateHandle();

    private native int nativeLoadAsset(String modelDirPath, String configFileName);

    private native int nativeDestroyHandle();

    private native int nativeRender(ByteBuffer dstData, ByteBuffer srcData, int imgType, int width, int height, int orientation, ITMGContext.ITMGTrackedFace[] face);

    private native String nativeGetVersion();
}
