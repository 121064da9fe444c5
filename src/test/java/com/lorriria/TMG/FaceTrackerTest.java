/*
 * Checks that the face tracker and renderer wrappers pass their arguments through to the native
 * layer, with Robolectric shadows replacing the native methods. Each shadow appends one entry to
 * the shared static calls string, so a single equality check at the end covers both the order and
 * the arguments of every native call. The tracker shadow returns the static FACES array, which
 * lets the test confirm that trackFace hands back the native result unchanged and then pass that
 * same array to the renderer.
 */
package com.lorriria.TMG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FaceTrackerTest.ShadowTracker.class, FaceTrackerTest.ShadowRenderer.class})
public class FaceTrackerTest {
    // This is static because Robolectric, not the test, creates the shadow instances, so they have
    // no other way to report back; the test clears it first so that earlier runs in the same JVM
    // leave nothing behind.
    static String calls = "";
    static final ITMGContext.ITMGTrackedFace[] FACES = {new ITMGContext.ITMGTrackedFace()};

    /** The native face library's part: records what the wrappers hand it. */
    @Implements(TMGFaceTracker.class)
    public static class ShadowTracker {
        @Implementation
        protected int nativeCreateHandle(String modelDirPath, String configFileName) {
            calls += "create " + modelDirPath + "/" + configFileName + ";";
            return 0;
        }

        @Implementation
        protected ITMGContext.ITMGTrackedFace[] nativeTrackFace(byte[] imgData, int imgType, int width, int height,
                                                                int stride, int orientation) {
            calls += "track " + imgType + " " + width + "x" + height + " " + stride + " " + orientation + ";";
            return FACES;
        }
    }

    @Implements(TMGFaceRenderer.class)
    public static class ShadowRenderer {
        @Implementation
        protected int nativeLoadAsset(String modelDirPath, String configFileName) {
            calls += "load " + modelDirPath + "/" + configFileName + ";";
            return 0;
        }

        @Implementation
        protected int nativeRender(ByteBuffer dstData, ByteBuffer srcData, int imgType, int width, int height,
                                   int orientation, ITMGContext.ITMGTrackedFace[] face) {
            // Only the number of faces is logged, so the expected entry for the single tracked
            // face ends in 1.
            calls += "render " + imgType + " " + width + "x" + height + " " + orientation + " " + face.length + ";";
            return 0;
        }
    }

    @Test
    public void trackerAndRendererHandTheImageToTheNativeLibrary() {
        calls = "";
        ITMGFaceTracker tracker = ITMGFaceTracker.createTracker("/models", "tracker.json");
        ITMGContext.ITMGTrackedFace[] faces = tracker.trackFace(new byte[16], ITMGContext.ITMGImageType.NV21, 4, 2,
                4, ITMGContext.ITMGImageOrientation.LEFT);
        assertSame(FACES, faces);

        ITMGFaceRenderer renderer = ITMGFaceRenderer.createRenderer("/models", "renderer.json");
        renderer.render(ByteBuffer.allocate(32), ByteBuffer.allocate(32), ITMGContext.ITMGImageType.RGBA, 4, 2,
                ITMGContext.ITMGImageOrientation.UP, faces);

        // The expected string shows how the enums reach the native layer as numbers: NV21 as 1,
        // LEFT as 3, RGBA as 0 and UP as 0. The width, height and stride pass through unchanged.
        assertEquals("create /models/tracker.json;track 1 4x2 4 3;load /models/renderer.json;render 0 4x2 0 1;", calls);
    }
}
