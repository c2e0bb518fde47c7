package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;

import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;

/**
 * Whether a user is signed in. The login screens store session_id (with token, cheshi_token and
 * user_name) in SharedPreferencesUitl when a sign-in succeeds, and signing out removes it, so a
 * non-empty session_id means signed in.
 */
public class LoginUtils {

    /** The preference keys of a sign-in that signing out (MeSetActivity) removes. */
    static final String[] SESSION_KEYS = {"session_id", "token", "cheshi_token", "uid"};

    public static boolean isLogin(Context context) {
        return context != null && !SharedPreferencesUitl.getString(context, "session_id", "").isEmpty();
    }

    public static boolean isLogin() {
        return isLogin(AutomakerApplication.getContext());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }
}
