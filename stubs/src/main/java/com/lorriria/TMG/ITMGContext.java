// Stand-in for the voice SDK's context types that the face tracker wrappers take (the SDK is not served by any
// registry): the image type, the orientation and a tracked face, handed to the native library by ordinal.
package com.lorriria.TMG;

public abstract class ITMGContext {
    public enum ITMGImageType {
        RGBA, NV21
    }

    public enum ITMGImageOrientation {
        UP, RIGHT, DOWN, LEFT
    }

    public static class ITMGTrackedFace {
    }
}
