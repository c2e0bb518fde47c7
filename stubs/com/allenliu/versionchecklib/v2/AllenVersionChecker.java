/*
 * Stand-in for the version checker (com.allenliu.versionchecklib), which no registry here serves:
 * the app only cancels its checks on leaving, and the stand-in starts none.
 */
package com.allenliu.versionchecklib.v2;

import android.content.Context;

public class AllenVersionChecker {

    private static final AllenVersionChecker instance = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return instance;
    }

    public void cancelAllMission(Context context) {
    }
}
