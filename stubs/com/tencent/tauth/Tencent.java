/* Stand-in for Tencent's QQ SDK (com.tencent.tauth), which no registry here serves: the consent switch. */
package com.tencent.tauth;

public class Tencent {

    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
