// Part of the stand-in for the maker's album SDK (media picker and crop), which can't be had; see
// com.wellevia.activity.ActivitySDK, whose album calls it would serve.
package com.wellevia.album;

/** The crop frames a single-image pick offers: free, 1:1, 4:3, 3:4, custom. */
public enum CropRatio {
    RATIO_0_0, RATIO_1_1, RATIO_4_3, RATIO_3_4, RATIO_CUSTOM
}
