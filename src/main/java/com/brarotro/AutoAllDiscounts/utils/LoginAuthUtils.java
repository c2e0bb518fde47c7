package com.brarotro.AutoAllDiscounts.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Sends the user to the login screen (LoginActivity with its code and password pages). The
 * screens call this when they find no session, and the web screens when a page links to a login.
 * The screen is named by its class name, so this class does not wait for the screen to build. It
 * opens as single-top: a login screen already in front is not opened a second time. From a
 * context that is no Activity it opens in a new task, as Android requires.
 * The callers pass a boolean (true from the web screens, false from the profile screens); the
 * login screen takes no option and closes itself after a sign-in, so both values open it alike.
 */
public class LoginAuthUtils {

    static final String LOGIN_SCREEN = "com.brarotro.AutoAllDiscounts.ui.activity.LoginActivity";

    public static void startLogin(Context context, boolean autoFinish) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, LOGIN_SCREEN);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void login(Context context, boolean autoFinish) {
        startLogin(context, autoFinish);
    }

    public static void showLoginAuth(Activity activity, boolean autoFinish) {
        startLogin(activity, autoFinish);
    }
}
