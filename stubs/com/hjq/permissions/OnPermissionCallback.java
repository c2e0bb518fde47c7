/*
 * Stand-in for XXPermissions' callback (com.hjq.permissions): onGranted (all: every permission
 * asked for was granted) and onDenied (never: a permission was denied for good).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    default void onGranted(List<String> permissions, boolean all) {
    }

    default void onDenied(List<String> permissions, boolean never) {
    }
}
