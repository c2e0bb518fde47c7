/*
 * Stand-in for Umeng's share and sign-in service (com.umeng.socialize), which no registry here
 * serves and which can't be reached: a sign-in answers as the service does when the user agrees,
 * with one stand-in account whose values say that they are a stand-in's.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action code of a sign-in, as handed to UMAuthListener. */
    public static final int ACTION_AUTHORIZE = 0;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> account = new HashMap<>();
        account.put("uid", "stand-in-uid-" + platform.name().toLowerCase());
        account.put("openid", "stand-in-openid-" + platform.name().toLowerCase());
        account.put("unionid", account.get("uid"));
        account.put("name", "Stand-in user");
        account.put("gender", "男");
        account.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTHORIZE, account);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
