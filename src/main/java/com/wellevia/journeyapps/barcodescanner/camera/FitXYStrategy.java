/*
 * Camera preview strategy that stretches the preview to fill the whole viewfinder, ignoring aspect
 * ratio. Its score favours preview sizes close to the desired size and aspect ratio.
 */
package com.wellevia.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.PreviewScalingStrategy;

public class FitXYStrategy extends PreviewScalingStrategy {
    /**
     * Folds a ratio below 1 onto its inverse, so 0.5 and 2 count as the same distance from 1.
     */
    private static float absRatio(float ratio) {
        if (ratio < 1f)
            return 1f / ratio;
        return ratio;
    }

    @Override
    protected float getScore(Size size, Size desired) {
        // Sizes with no area score 0, the lowest possible.
        if (size.width <= 0 || size.height <= 0) {
            return 0f;
        }
        // Scale the size to match the desired size and see how far off we are
        float scaleX = (1.0f * size.width / desired.width);
        float scaleY = (1.0f * size.height / desired.height);
        // For 1280x720 against 1920x1080, both scales are 0.667, so absRatio gives 1.5 each and
        // scaleCrop is 1/2.25 = 0.444. The aspect ratios match, so zoomCost is 1 and the score is
        // 0.444.
        float scaleCrop = 1f / absRatio(scaleX) / absRatio(scaleY);
        float aspectRatio = (1.0f * size.width / size.height) / (1.0f * desired.width / desired.height);
        float aspectScale = absRatio(aspectRatio);
        // Cubing makes an aspect mismatch weigh more than a size mismatch of the same ratio.
        float zoomCost = 1f / aspectScale / aspectScale / aspectScale;

        return (scaleCrop) * zoomCost;
    }

    @Override
    public Rect scalePreview(Size previewSize, Size viewfinderSize) {
        // previewSize is ignored; the full viewfinder rectangle is the result.
        return new Rect(0, 0, viewfinderSize.width, viewfinderSize.height);
    }
}
