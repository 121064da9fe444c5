/*
 * Native-backed tracker: the constructor creates the native handle from the model path and config,
 * then logs the library version. Each overridden method forwards directly to a native method of
 * this instance and returns its result unchanged.
 */
package com.lorriria.TMG;

import com.lorriria.av.utils.QLog;

public class TMGFaceTracker extends ITMGFaceTracker {

    /**
     * Not read or assigned by any Java code in this class.
     */
    private long mHandler;

    public TMGFaceTracker(String modelDirPath, String configFileName) {

        // The creation result is only logged; a failure does not stop construction.
        int ret = nativeCreateHandle(modelDirPath, configFileName);
        QLog.d("TMGFaceTracker", "ret = " + ret);

        String version = nativeGetVersion();
        QLog.d("TMGFaceTracker", "Version = " + version);
    }

    @Override
    public int destroy() {

        return nativeDestroyHandle();
    }

    @Override
    public Param getParam() {

        // The Param object comes back from native code, and its fields are filled there.
        return nativeGetParam();
    }

    @Override
    public int setParam(Param param) {

        return nativeSetParam(param);
    }

    @Override
    public ITMGContext.ITMGTrackedFace[] trackFace(byte[] imgData, ITMGContext.ITMGImageType imgType, int width, int height, int stride, ITMGContext.ITMGImageOrientation orientation) {

        // Image type and orientation are passed as enum ordinals, so the order of the enum
        // constants must match what the native side expects.
        return nativeTrackFace(imgData, imgType.ordinal(), width, height, stride, orientation.ordinal());
    }

    @Override
    public int reset() {

        return nativeReset();
    }

    private native int nativeCreateHandle(String modelDirPath, String configFileName);

    private native int nativeDestroyHandle();

    private native Param nativeGetParam();

    private native int nativeSetParam(Param param);

    private native ITMGContext.ITMGTrackedFace[] nativeTrackFace(byte[] imgData, int imgType, int width, int height, int stride, int orientation);

    private native int nativeReset();

    private native String nativeGetVersion();
}
