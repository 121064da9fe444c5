/*
 * Abstract face-tracking API: createTracker always builds the native-backed TMGFaceTracker. Frames
 * go in through trackFace, tuning goes through the Param object via getParam/setParam, and destroy
 * ends the tracker.
 */
package com.lorriria.TMG;

public abstract class ITMGFaceTracker {

    public static ITMGFaceTracker createTracker(String modelDirPath, String configFileName) {

        return new TMGFaceTracker(modelDirPath, configFileName);
    }

    public abstract int destroy();

    public abstract Param getParam();

    public abstract int setParam(Param param);

    public abstract ITMGContext.ITMGTrackedFace[] trackFace(byte[] imgData, ITMGContext.ITMGImageType imgType, int width, int height, int stride, ITMGContext.ITMGImageOrientation orientation);

    public abstract int reset();

    /**
     * Plain value holder that getParam and setParam pass whole to the native side.
     */
    public static class Param {
        public int biggerFaceMode;
        public int detInterval;
        public int minFaceSize;
        public int maxFaceSize;
        public float threshold;
        public boolean nonSquareRect;
    }
}
