/*
 * Stand-in for Umeng's ShareAction (com.umeng.socialize): share() answers as the service does
 * when the user completes the share; open() shows a plain board of the platforms and buttons.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike Umeng's, share() reaches no platform: it reports onStart at once, then posts onResult (or
 * onError if neither media nor text is set) to the main thread, and does nothing without a
 * callback; open() lists entries in a plain dialog, ignoring the config and button icons.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private final List<SnsPlatform> board = new ArrayList<>();
    private Object media;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA media : platforms) {
            board.add(new SnsPlatform(word(media), media.name(), media));
        }
        return this;
    }

    /** The word the board shows for a platform, as the service's board does. */
    private static String word(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN: return "微信";
            case WEIXIN_CIRCLE: return "朋友圈";
            case WEIXIN_FAVORITE: return "微信收藏";
            case QQ: return "QQ";
            case QZONE: return "QQ空间";
            case SINA: return "新浪微博";
            default: return "更多";
        }
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        board.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        final SHARE_MEDIA target = platform;
        callback.onStart(target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (media == null && text == null) {
                    callback.onError(target, new IllegalStateException("nothing to share"));
                } else {
                    callback.onResult(target);
                }
            }
        });
    }

    public void open(ShareBoardConfig config) {
        String[] names = new String[board.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = board.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SnsPlatform chosen = board.get(which);
                if (boardListener != null) {
                    boardListener.onclick(chosen, chosen.mPlatform);
                } else if (chosen.mPlatform != null) {
                    setPlatform(chosen.mPlatform).share();
                }
            }
        }).show();
    }

    public void open() {
        open(null);
    }

    List<SnsPlatform> board() {
        return board;
    }
}
