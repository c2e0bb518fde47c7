/*
 * Sends a follow request for an item when a session exists and starts login otherwise. The new
 * follow status is then posted on EventBus so listening screens can refresh. A static dialog
 * reference is also kept here, which dismissDialog closes and clears.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CarMarkAttentionUtil {
    private static Status status;
    /**
     * One map is reused by every request and cleared before each, so concurrent calls share it.
     */
    private static HashMap<String, String> params = new HashMap<String, String>();
    private static String followUrl = "https://apix.autodeals.example/youhui/user/follow";

    public static String textOne = "最新";
    public static String textTwo = "车市号";
    public static CustomDialog dialog;

    public static void markAttention(final Activity mContext, final String id, final String type, final int position, final String source) {
        final String sessionId = SharedPreferencesUitl.getString(mContext, "session_id", "");
        // An empty session_id is treated as logged out, and no request is sent then.
        if(sessionId.equals("")){
            LoginAuthUtils.login(mContext,true);
        }else{
            params.clear();
            params.put("id", id);
            params.put("type", type);

            HttpLoader.postRequestWithFlag(followUrl, params, Status.class, 161,
                    new HttpLoader.ResponseListener() {
                        @Override
                        public void onGetResponseSuccess(int requestCode, RBResponse response) {
                            status = (Status) response;
                            // The event carries 4, the list position, the status from the response
                            // and the item id; the position is passed through unchanged.
                            EventBus.getDefault().post(new HomeRefreshEvent(4, position, status.getData().getStatus(), id));
                        }

                        @Override
                        public void onGetResponseError(int requestCode, VolleyError error) {
                        }
                    }, false);
        }

    }
    public static void dismissDialog() {
        // The reference is cleared even when the dialog is no longer showing.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
