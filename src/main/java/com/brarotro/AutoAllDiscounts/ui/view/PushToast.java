/*
 * Shows an incoming push message as a custom toast near the bottom of the screen, and opens the
 * matching detail screen when the user taps it. The caller must first call init on the single
 * shared instance, then call showNotification for each message. showNotification builds the view
 * and the Toast, then reads the Toast's private "mTN" object and its show and hide methods through
 * reflection. If that lookup works, the handler shows the view directly and cancels it after
 * duration milliseconds; otherwise the plain Toast.show path is used. The fields toast, context
 * and currentContext are shared between the click listener, the handler and the reflection
 * helpers.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.DelMessager;
import com.brarotro.AutoAllDiscounts.bean.MessageBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewsCommentsActivity;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Describe:推送自定义TOAST
 */
public class PushToast {

    /**
     * Created on the first getInstance call and reused after that, so every notification shares
     * the same toast, handler and params.
     */
    private static PushToast instance;


    /**
     * Replaced on every showNotification call. A cancel message already queued from an earlier
     * show will cancel whichever toast is current when it runs.
     */
    public Toast toast;
    /**
     * Reused for every request; markMessagesRead clears it before filling it.
     */
    public HashMap<String, String> params = new HashMap<>();
    /**
     * Set by init. The Toast and the rounded avatar are built from this context, and
     * showNotification does nothing while it is null.
     */
    public Context context;
    /**
     * The context passed to the latest showNotification call. Tap handling starts activities from
     * it and casts it to Activity.
     */
    public Context currentContext;
    private Object toastTn;
    private Method showMethod;
    private Method hideMethod;
    private Field nextViewField;
    private String sessionId;
    /**
     * How long, in milliseconds, the reflection-driven toast stays up before message 0 cancels it.
     */
    private long duration = 5000;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * created the instance.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 means: cancel the current toast. What 1 means: queue a cancel for duration ms
            // later, then show the view.
            switch (msg.what) {
                case 0:
                    cancelToast();
                    break;
                case 1:
                    // The cancel is queued before showing, so it is scheduled even if
                    // showToastView fails and only logs the error.
                    handler.sendEmptyMessageDelayed(0, duration);
                    showToastView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts act=delmessagered with the stored session id. A missing id is sent as the empty
     * default. The response and any error are ignored.
     */
    private void markMessagesRead() {
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        params.clear();
        params.put("act", "delmessagered");
        params.put("session_id", sessionId);
        // Request code 350 is handed back to both listener callbacks, and neither callback uses
        // it.
        HttpLoader.postRequest("https://api.carapp.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", params, DelMessager.class, 350, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int ruquest, RBResponse data) {
            }
            @Override
            public void onGetResponseError(int ruquest, VolleyError error) {
            }
        });
    }

    /**
     * Reads a field declared on the object's own runtime class, not on its superclasses, after
     * making it accessible.
     */
    private static Object getPrivateField(Object target, String name) throws NoSuchFieldException,
            IllegalAccessException {
        Field field = target.getClass().getDeclaredField(name);
        if (field != null) {
            field.setAccessible(true);
            return field.get(target);
        }
        return null;
    }

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static PushToast getInstance() {
        if (instance == null) {
            instance = new PushToast();
        }
        return instance;
    }

    /**
     * Any exception from cancel is only logged, so a failed cancel never reaches the handler.
     */
    private void cancelToast() {
        try {
            if (toast != null) {
                toast.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Changes the private window parameters of the toast's "mTN" object. Plain assignment replaces
     * every existing flag, leaving only keep-screen-on and not-focusable, and the window is sized
     * to wrap its content.
     */
    private void adjustLayoutParams() {
        try {
            Object tn = getPrivateField(toast, "mTN");
            if (tn != null) {
                Object params = getPrivateField(tn, "mParams");
                if (params != null && params instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) params;
                    windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows one notification toast. message.getType() must be non-null, because every
     * type comparison calls equals on it.
     */
    public void showNotification(final Context con, final MessageBean message, final int notId) {
        if (context == null) {
            return;
        }
        currentContext = con;
        // Inflated from the caller's context; the Toast itself uses the stored context.
        View view = View.inflate(currentContext, R.layout.layout_notification_message, null);
        ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        ImageView iv_r = (ImageView) view.findViewById(R.id.iv_r);
        // Used as the vertical offset from the bottom edge in setGravity below.
        int height = (int) currentContext.getResources()
                .getDimension(R.dimen.base56dp);

        tv_name.setText(message.getTo_use());
        tv_type.setText(message.getAlert());
        // Glide loads with the application context, and the result is wrapped in a circular
        // RoundedBitmapDrawable before being set on the image view.
        Glide.with(AutomakerApplication.getContext()).asBitmap().load(message.getTo_photo()).centerCrop().into(new BitmapImageViewTarget(iv_image) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                iv_image.setImageDrawable(circularBitmapDrawable);
            }

        });
        // These like and follow types show the iv_r image in place of the text body. All other
        // types show the content text and keep iv_r INVISIBLE, so it still takes up layout space.
        if (message.getType().equals("comments_zan") | message.getType().equals("bbs_zan") | message.getType().equals("bbs_comment_zan") | message.getType().equals("news_zan") | message.getType().equals("bbs_focus")) {
            tv_content.setVisibility(View.GONE);
            iv_r.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            iv_r.setVisibility(View.INVISIBLE);
            tv_content.setText(message.getContent());
        }
        // A new Toast is created on each call, so the reflection lookups below must run again for
        // this instance.
        handler.removeMessages(0);
        cancelToast();
        toast = new Toast(context);
        toast.setView(view);
        // LENGTH_LONG only matters on the fallback toast.show path. The reflection path uses
        // duration instead.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, height);
        // The window parameters are changed before initReflection, and both work on the same "mTN"
        // object of this toast.
        adjustLayoutParams();
        // Fills showMethod and hideMethod. If either is still null afterwards, the code falls back
        // to toast.show below.
        initReflection();
        // Every tap first clears the matching system notification. Types with no branch below open
        // nothing, but the toast is still cancelled at the end.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // notId is the notification id passed in by the caller. Clearing it keeps the
                // system tray in step with the toast.
                JPushInterface.clearNotificationById(currentContext, notId);
                // comments_zan also hides the content text above, yet it opens the news comments
                // screen here, like the other news comment types.
                if (message.getType().equals("comments_zan") | message.getType().equals("news_comment_reply") | message.getType().equals("news_comment")) {
                    Intent in = new Intent(currentContext, NewsCommentsActivity.class);
                    in.putExtra("id", message.getId());
                    in.putExtra("shareUrl", message.getUrl());
                    in.putExtra("title", message.getTitle());
                    in.putExtra("imgurl", message.getSmall());
                    currentContext.startActivity(in);
                    ((Activity) currentContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (message.getType().equals("bbs_comment_reply") | message.getType().equals("bbs_comment_zan") | message.getType().equals("bbs_comment")) {
                    // Community types open the details screen with type 1 and the message URL.
                    // They differ only in the title they pass.
                    Intent in = new Intent(currentContext, CommunityDetailsActivity.class);
                    in.putExtra("url", message.getUrl());
                    in.putExtra("title", "");
                    in.putExtra("type", 1);
                    currentContext.startActivity(in);
                    ((Activity) currentContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (message.getType().equals("bbs_focus")) {
                    // bbs_focus passes a fixed title and, alone among the branches, also tells the
                    // server the messages are read.
                    Intent in = new Intent(currentContext, CommunityDetailsActivity.class);
                    in.putExtra("url", message.getUrl());
                    in.putExtra("title", "我的粉丝");
                    in.putExtra("type", 1);
                    currentContext.startActivity(in);
                    ((Activity) currentContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    // Runs after the activity has started; nothing waits for the request to
                    // finish.
                    markMessagesRead();
                } else if (message.getType().equals("user_message")) {
                    Intent in = new Intent(currentContext, CommunityDetailsActivity.class);
                    in.putExtra("url", message.getUrl());
                    in.putExtra("title", "");
                    in.putExtra("type", 1);
                    currentContext.startActivity(in);
                    ((Activity) currentContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (message.getType().equals("bbs_zan")) {
                    Intent in = new Intent(currentContext, CommunityDetailsActivity.class);
                    in.putExtra("url", message.getUrl());
                    in.putExtra("title", "");
                    in.putExtra("type", 1);
                    currentContext.startActivity(in);
                    ((Activity) currentContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (message.getType().equals("news_zan")) {
                    Intent in = new Intent(currentContext, NewDetaActivity.class);
                    in.putExtra("url", message.getUrl());
                    in.putExtra("id", message.getId());
                    in.putExtra("imgurl", message.getSmall());
                    in.putExtra("title", message.getTitle());
                    currentContext.startActivity(in);
                    ((Activity) currentContext).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
                // Cancels the toast straight away after a tap, whether or not a branch matched.
                handler.sendEmptyMessage(0);
            }
        });

        // Both methods found means the private "mTN" object can be driven directly, so the handler
        // path with its own timeout is used.
        if (showMethod != null && hideMethod != null) {
            handler.sendEmptyMessage(1);
        } else {
            toast.show();
        }
    }

    /**
     * Must run before showNotification. The stored context is used to build the Toast and to read
     * resources for the avatar.
     */
    public void init(Context context) {
        this.context = context;
        context.getResources().getDimension(R.dimen.base56dp);
    }

    /**
     * Caches the private "mTN" object, its show and hide methods and its mNextView field. Any
     * lookup failure is only logged, which leaves the later fields null.
     */
    public void initReflection() {
        try {
            Field mTN;
            mTN = toast.getClass().getDeclaredField("mTN");
            mTN.setAccessible(true);
            toastTn = mTN.get(toast);
            // getDeclaredMethod looks only at the runtime class of "mTN", so a method declared
            // elsewhere in its hierarchy is not found.
            showMethod = toastTn.getClass().getDeclaredMethod("show");
            hideMethod = toastTn.getClass().getDeclaredMethod("hide");
            nextViewField = toastTn.getClass().getDeclaredField("mNextView");
            nextViewField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from handler message 1. Any reflection error is logged, and the pending cancel is
     * still queued.
     */
    public void showToastView() {
        try {

            // Above API 14, the toast's view is copied into mNextView before show is called, so
            // that "mTN" has a view to display.
            if (Build.VERSION.SDK_INT > 14) {
                Field mNextView = toastTn.getClass().getDeclaredField("mNextView");
                mNextView.setAccessible(true);
                LayoutInflater inflate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View mView = toast.getView();
                mNextView.set(toastTn, mView);
                // Here show is looked up again and invoked; the cached showMethod is then invoked
                // as well on every version.
                toastTn.getClass().getDeclaredMethod("show").invoke(toastTn);
            }
            showMethod.invoke(toastTn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
