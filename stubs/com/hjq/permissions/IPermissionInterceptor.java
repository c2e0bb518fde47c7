/*
 * Stand-in for XXPermissions' interceptor (com.hjq.permissions): it sees a request before Android
 * is asked, and hands it on with proceed.run() (or holds it back by not calling it).
 */
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {

    default void launchPermissionRequest(Activity activity, List<String> permissions, Runnable proceed) {
        proceed.run();
    }
}
