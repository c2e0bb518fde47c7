/*
 * setGestureEnabled throws a NullPointerException on every call.
 */
package com.brarotro.AutoAllDiscounts.utils;

public class UtilBaseGesture {
    public void setGestureEnabled(boolean gestureEnabled) {
        throw null;
    }
}
