package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;

/**
 * What the screens do when the server answers 202 (not signed in). The app keeps no password, so
 * it cannot sign in again by itself: a session that is still stored has expired and is dropped
 * (the keys that signing out removes), and the user is sent to the login screen, signed in or
 * not. login, relogin, reLogin, startLogin and a are the same call.
 */
public class ReLogin {

    public void login(Context context) {
        if (context == null) {
            return;
        }
        if (LoginUtils.isLogin(context)) {
            for (String key : LoginUtils.SESSION_KEYS) {
                SharedPreferencesUitl.remove2(context, key);
            }
        }
        LoginAuthUtils.startLogin(context, true);
    }

    public void relogin(Context context) {
        login(context);
    }

    public void reLogin(Context context) {
        login(context);
    }

    public void startLogin(Context context) {
        login(context);
    }
}
