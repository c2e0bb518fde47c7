/*
 * Debounces clicks by keeping the last button id and click time in static fields that every caller
 * shares.
 */
package com.brarotro.AutoAllDiscounts.utils;

public class ButtonUtil {
    private static long lastClickTime;
    private static long interval = 1000;
    private static int lastButtonId = -1;


    public static boolean isFastClick() {
        return checkFastClick(-1, interval);
    }


    public static boolean isFastClickForButton(int buttonId) {
        return checkFastClick(buttonId, interval);
    }


    public static boolean checkFastClick(int buttonId, long interval) {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        String msg = "lastButtonId = " + lastButtonId + "  buttonId = " + buttonId;
        // A click counts as fast only when it repeats the last button within the interval. Fast
        // clicks leave the timestamp unchanged, so clicks at t, t+500 and t+1100 ms give false,
        // true, false.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeDiff < interval) {
            flag = true;
        } else {
            lastClickTime = currentTime;
            lastButtonId = buttonId;
            flag = false;
        }
        return flag;
    }
}
