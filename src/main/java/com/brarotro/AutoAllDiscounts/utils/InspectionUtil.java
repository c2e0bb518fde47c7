/*
 * Sends follow (focus) requests for a car series or model. checkFocus asks the server whether the
 * item is already followed and then calls cancelFocus or addFocus, so one call toggles the state.
 * Each of those updates the given ImageView icon when the server reports success. All three
 * methods share one static params map, which each clears and refills with act, the stored
 * session_id, id and type for the same user endpoint, using different request codes. A 202 code
 * from the check triggers one re-login and one repeat.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.view.CustomDialog;

import java.util.HashMap;

/**
 * 描述：关注接口工具类
 */
public class InspectionUtil {
    /**
     * Shared by all three request methods; each one clears it and refills it before sending.
     */
    private static HashMap<String, String> params = new HashMap<String, String>();
    public static CustomDialog dialog;       //自定义对话框
    public static Context context;

    /**
     * 检测是否已经关注该车系或者车型
     *
     * @param context
     * @param iv    关注图标
     * @param id    车系或者车型id
     * @param type  操作类型：车系或者车型
     */
    public static void checkFocus(final Context context, final ImageView iv,final String id, final String type) {
        // The public entry starts with retried=false, which allows exactly one re-login attempt.
        checkFocus(context, iv, id, type, false);
    }

    private static void checkFocus(final Context context, final ImageView iv,final String id, final String type, final boolean retried) {
        String sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        params.clear();
        params.put("act", "checkfocus");
        params.put("session_id", sessionId);
        params.put("id", id);
        params.put("type", type);
        HttpLoader.getRequestWithFlag("https://api.autodiscounts.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", params,
                Status.class, 160, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        MyToast.showToast(context, "请求失败，请重新操作");
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        final Status status = (Status) response;
                        // Code 202 means the session has expired. It logs in again and immediately
                        // repeats the check once.
                        if (status.getCode() == 202 && !retried) {
                            //重新登录
                            ReLogin reLogin = new ReLogin();
                            reLogin.login(context);
                            checkFocus(context, iv,id,type,true);
                        } else if (status.getCode() == 202) {
                            // A second 202 after the retry stops with an error toast instead of
                            // looping.
                            MyToast.showToast(context, "请求失败，请重新操作");
                        } else {
                            // A true status means the item is already followed: the icon shows the
                            // followed state and unfollow is requested. Otherwise the icon shows
                            // the unfollowed state and follow is requested. The icon changes again
                            // only if that request succeeds.
                            if (status.getData().getStatus()) {
                                //再点击取消关注
                                iv.setImageResource(R.drawable.collect11);
                                cancelFocus(context, iv,id,type);       //取消关注接口

                            } else {
                                //点击收藏接口
                                iv.setImageResource(R.drawable.collect1);
                                addFocus(context, iv, id, type);  //关注接口
                            }
                        }
                    }
                }, false);
    }

    /**
     * 关注接口
     *
     * @param context
     * @param iv    收藏图标
     * @param id    车系或者车型id
     * @param type  操作类型：车系或者车型
     */
    public static void addFocus(final Context context,final ImageView iv, final String id, final String type) {
        String sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        params.clear();
        params.put("act", "dofocus");
        params.put("session_id", sessionId);
        params.put("id", id);
        params.put("type", type);
        HttpLoader.getRequestWithFlag("https://api.autodiscounts.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", params,
                Status.class, 159, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        MyToast.showToast(context, "请求失败，请重新操作");
                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        Status status = (Status) response;
                        // Only a true data status changes the icon and shows the reward toast; a
                        // null score or exp is shown as "0".
                        if(status.getData().getStatus()){
                            iv.setImageResource(R.drawable.collect11);

                            if(status.getData().getScore()!=null||status.getData().getExp()!=null){
                                MyToast.showRewardToast("收藏成功",status.getData().getScore()!=null?status.getData().getScore():"0",
                                        status.getData().getExp()!=null?status.getData().getExp():"0");
                            }else {
                                MyToast.showRewardToast("收藏成功","0","0");
                            }

                            // Statistics are reported only for the types "series" and "model"; any
                            // other type skips reporting.
                            if (type.equals("series")){
                                //关注车系统计
                                CollectionActionUtils.sendCollectionAction(context,"focus_series",id);
                            }else if (type.equals("model")){
                                //关注车型统计
                                CollectionActionUtils.sendCollectionAction(context,"focus_model",id);
                            }
                        }

                    }
                }, false);
    }

    /**
     * 取消关注
     * @param context
     * @param iv    收藏图标
     * @param id    车系或者车型id
     * @param type  操作类型：车系或者车型
     */
    public static void cancelFocus(final Context context, final ImageView iv,String id,String type){
        String sessionId = SharedPreferencesUitl.getString(context, "session_id","");
        params.clear();
        params.put("act","delmycar");
        params.put("session_id",sessionId);
        params.put("id",id);
        params.put("type",type);
        HttpLoader.getRequestWithFlag("https://api.autodiscounts.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", params, Status.class,
                258, new HttpLoader.ResponseListener() {
                    // On a request error nothing is shown, and the icon keeps its followed state.
                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {

                    }

                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        final Status status = (Status) response;
                        // A true status switches the icon back to unfollowed and shows a
                        // zero-reward toast.
                        if (status.getData().getStatus()){
                            iv.setImageResource(R.drawable.collect1);
                            MyToast.showRewardToast("取消收藏","0","0");
                        }
                    }
                }, false);

    }

    /**
     * 开启弹窗
     * @param activity
     */
    public static void startLoginAuth(Activity activity) {
        LoginAuthUtils.showLoginAuth(activity,true);
    }

    /**
     * 關閉彈窗
     */
    public static void dismissDialog(){

        // Dismisses the dialog only if it is showing, then clears both static references. When the
        // dialog is already null, nothing changes, including context.
        if(dialog!=null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
            context = null;
        }
    }
}
