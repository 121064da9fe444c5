/*
 * Abstract face-rendering API whose factory always returns the native-backed TMGFaceRenderer,
 * built from a model directory and config file name.
 */
package com.lorriria.TMG;

import java.nio.ByteBuffer;

public abstract class ITMGFaceRenderer {

    public static ITMGFaceRenderer createRenderer(String modelDirPath, String configFileName) {
        return new TMGFaceRenderer(modelDirPath, configFileName);
    }

    /**
     * Passes frames and tracked faces to the implementation and returns its integer status.
     */
    public abstract int render(ByteBuffer dstData, ByteBuffer srcData, ITMGContext.ITMGImageType imgType, int srcWidth, int srcHeight, ITMGContext.ITMGImageOrientation orientation, ITMGContext.ITMGTrackedFace[] face);

    public abstract int destroy();
}
