/*
 * Declares no state or methods of its own, only the nested Direction enum with its two sides.
 */
package com.evdavan.sdk.floatwindow;

/**
 * Base of the platform's float view; the side of the screen it docks to is its Direction.
 */
public abstract class AbstractFloatView {

    public enum Direction {
        LEFT, RIGHT
    }
}
