package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;

/**
 * What the screens do when the server answers 202 (not signed in). The app keeps no password, so
 * it cannot sign in again by itself: a session that is still stored has expired and is dropped
 * (the keys that signing out removes), and the user is sent to the login screen, signed in or
 * not. login, relogin, reLogin and startLogin are the same call; each tells whether a stored
 * session was dropped, so a caller may ask once more without it.
 */
public class ReLogin {

    public boolean login(Context context) {
        if (context == null) {
            return false;
        }
        boolean dropped = LoginUtils.isLogin(context);
        if (dropped) {
            for (String key : LoginUtils.SESSION_KEYS) {
                SharedPreferencesUitl.remove2(context, key);
            }
        }
        LoginAuthUtils.startLogin(context, true);
        return dropped;
    }

    public boolean relogin(Context context) {
        return login(context);
    }

    public boolean reLogin(Context context) {
        return login(context);
    }

    public boolean startLogin(Context context) {
        return login(context);
    }
}
