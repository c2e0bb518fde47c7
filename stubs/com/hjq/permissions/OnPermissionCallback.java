/*
 * Stand-in for XXPermissions' callback (com.hjq.permissions). The app overrides either name of
 * each pair: b or onGranted (all: every permission asked for was granted), a or onDenied (never:
 * a permission was denied for good); the first of each pair hands on to the second.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    default void b(List<String> permissions, boolean all) {
        onGranted(permissions, all);
    }

    default void onGranted(List<String> permissions, boolean all) {
    }

    default void a(List<String> permissions, boolean never) {
        onDenied(permissions, never);
    }

    default void onDenied(List<String> permissions, boolean never) {
    }
}
