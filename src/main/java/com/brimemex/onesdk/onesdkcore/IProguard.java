package com.brimemex.onesdk.onesdkcore;

/**
 * Marker for the classes whose names the game and reflection use, so they keep their names.
 */
public interface IProguard {
}
