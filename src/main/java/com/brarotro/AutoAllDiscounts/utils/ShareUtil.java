/*
 * Builds and sends social shares through the Umeng share SDK for several content kinds chosen by
 * an int shareType, then rewards and counts each finished share over HTTP. fetchAndShare loads the
 * share data from the server and hands it to shareWithCircleImage; that method and share3 store
 * the URL, title, image and id in fields and then either open a share board or share straight to
 * one platform. The board listener, the mini-program sender and the poster builder run later from
 * callbacks and read those same fields, so a share call must come first. Each request in the class
 * clears and refills the one shared params map before sending.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.ShareInfo;
import com.brarotro.AutoAllDiscounts.bean.ShareNum;
import com.brarotro.AutoAllDiscounts.bean.SignIn;
import com.brarotro.AutoAllDiscounts.bean.WebNewsInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CarMarkShareData;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ShareData;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 分享工具类
 */
public class ShareUtil {
    private int mType;
    /**
     * Id taken from the share URL by StringUtils.extractNumber on every share3 or
     * shareWithCircleImage call; the mini-program paths, the poster request and the share-count
     * refresh all send it.
     */
    private String shareId;
    /**
     * Read from preferences once, when this object is built, and never reassigned here; an empty
     * value makes the news, video and thread listeners show a zero-score toast instead of
     * requesting a score.
     */
    String sessionId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "session_id", "");
    /**
     * The same map object as AutomakerApplication.map, not a copy, so every request here clears it
     * and writes its own keys into it.
     */
    private HashMap<String, String> params = AutomakerApplication.map;
    /**
     * Text for SHARE_MEDIA.SINA shares, rebuilt from shareTitle and shareUrl before each of them.
     */
    String sinaText;
    /**
     * Shown by createPoster and closed by that request's callbacks, or by stopDrawing.
     */
    private Dialog loadingDialog;
    FragmentActivity activity;
    private ShareBoardConfig boardConfig;
    /**
     * Thumb of the current share; the board listener replaces it with the loaded bitmap before
     * sharing.
     */
    UMImage thumbImage;
    /**
     * Web page media of the current share, built fresh by share3 or shareWithCircleImage and read
     * later by the board listener.
     */
    UMWeb webMedia;
    /**
     * URL, title and image URLs of the last share call; the asynchronous callbacks read these
     * fields, so a second share call before they finish changes what they send.
     */
    String shareUrl;
    String shareTitle;
    String imageUrl;
    String circleImageUrl;
    private DrawPictureUtil pictureDrawer;
    /**
     * Content kind: 0 news, 1 video, 4 forum thread, 6 series, 7 model, while 2, 3 and 5 take the
     * plain listener with no score or count update.
     */
    int shareType;
    /**
     * Starts empty and is set only by fetchAndShare. shareWithCircleImage clears it once it has
     * been read, so a later call does not reuse the last fetched description.
     */
    private String shareDesc = "";

    /**
     * Only stores the host activity; sessionId and params are already set by the field
     * initializers at this point.
     */
    public ShareUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Server type string saved by fetchAndShare and sent by refreshShareCount; it stays empty for
     * shares that start from share3.
     */
    private String typeKey = "";

    /**
     * 获取分享信息后进行分享
     */
    public void fetchAndShare(final SHARE_MEDIA media, String type, String id, final int shareType) {
        // Saves the type for the later count refresh, asks the server for the share data of this
        // type and id, and shares only after the response arrives.
        typeKey = type;
        params.clear();
        params.put("act", "get-appcallback");
        params.put("type", type);
        params.put("id", id);

        // A network error shows a toast and starts no share.
        HttpLoader.postRequest("https://apix.autoapp.example/youhui/c4/data-v1/execute", params,
                WebNewsInfo.class, 351, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int type, VolleyError error) {
                        MyToast.show(activity, "请检查网络");
                    }

                    @Override
                    public void onGetResponseSuccess(int gsonTag, RBResponse models) {
                        WebNewsInfo homeClubData = (WebNewsInfo) models;
                        String title = homeClubData.getData().getSharetitle();
                        String imageUrl = homeClubData.getData().getSharePic();
                        String shareUrl = homeClubData.getData().getUrl();
                        String circleImageUrl = homeClubData.getData().getShare_logo();
                        // Stored in the field before the call below, because shareWithCircleImage
                        // prefers a non-empty shareDesc over the title as the description.
                        shareDesc = homeClubData.getData().getShare_desc();
                        // media and shareType come from the enclosing call; the rest comes from
                        // the response.
                        shareWithCircleImage(media, imageUrl, shareUrl, title, shareType, circleImageUrl);
                    }
                });
    }

    /**
     * Used for news shares: on success it asks for a news score when a session exists, then
     * refreshes the share count.
     */
    UMShareListener newsShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // With no session there is no score request, and a zero score and zero exp toast is
            // shown instead.
            if ("".equals(sessionId)) {
                MyToast.showScore("分享成功", "0", "0");
            } else {
                addNewsShareScore();
            }
            // Runs whether or not a session exists, with the shareId of the last share call.
            refreshShareCount(shareId);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Any platform error shows a failure toast with the throwable's message.
            MyToast.show(AutomakerApplication.getContext(), "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    /**
     * Same flow as newsShareListener, but the score request uses the video action.
     */
    UMShareListener videoShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if ("".equals(sessionId)) {
                MyToast.showScore("分享成功", "0", "0");
            } else {
                addVideoShareScore();
            }
            refreshShareCount(shareId);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.show(AutomakerApplication.getContext(), "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    /**
     * Same flow as newsShareListener, but the score comes from addClubShareScore, which checks the
     * session again itself.
     */
    UMShareListener threadShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if ("".equals(sessionId)) {
                MyToast.showScore("分享成功", "0", "0");
            } else {
                addClubShareScore();
            }
            refreshShareCount(shareId);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.show(AutomakerApplication.getContext(), "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Used for shareType 2, 3, 5, 6 and 7 and for mini-program shares of those types: success
     * shows a zero-score toast only, with no score request and no count refresh.
     */
    UMShareListener plainShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyToast.showScore("分享成功", "0", "0");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.show(AutomakerApplication.getContext(), "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    public String shareCountUrl = "https://apix.autoapp.example/youhui/c4/user-space/count-share";


    /**
     * Stores the share data in fields, builds the web media, then opens the board for
     * SHARE_MEDIA.MORE or shares straight to media; imageUrl must not be null, since equals is
     * called on it.
     */
    public void share3(final SHARE_MEDIA media, String imageUrl, String shareUrl, String shareTitle, final int shareType) {
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
        this.shareType = shareType;
        this.shareTitle = shareTitle;
        // An empty image URL is replaced by the default share image; shareUrl keeps the value it
        // was given.
        if (imageUrl.equals("")) {
            this.imageUrl = "https://icon.autoapp-img.example/app/share_title800.png?2016";
        }
        // Extracted from shareUrl each time, so the later mini-program path and count refresh use
        // this share's id.
        shareId = StringUtils.extractNumber(this.shareUrl);
        LogUtils.debug(shareId + "截取id");
        webMedia = new UMWeb(shareUrl);
        // Type 2 and type 5 get fixed description texts; every other type uses the title as its
        // description.
        if (shareType == 2) {
            webMedia.setDescription("我发现了一个值得推荐的商品，快来看看吧");
        } else if (shareType == 5) {
            webMedia.setDescription("国内最专业的汽车资讯平台，让你变成汽车专家。");
        } else {
            webMedia.setDescription(shareTitle);
        }
        webMedia.setTitle(shareTitle);
        // SHARE_MEDIA.MORE opens the board; nothing is shared until boardClickListener gets a
        // click.
        if (media.equals(SHARE_MEDIA.MORE)) {
            boardConfig = new ShareBoardConfig();
            boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            boardConfig.setTitleVisibility(false);
            boardConfig.setIndicatorVisibility(false);
            boardConfig.setShareboardBackgroundColor(Color.parseColor("#f9f9f9"));
            boardConfig.setCancelButtonVisibility(false);
            //自定义条目
            if (shareType == 0 || shareType == 4 || shareType == 7 || shareType == 6 || shareType == 1) {
                // Types 0, 1, 4, 6 and 7 get both the copy-link and poster buttons; any other type
                // gets only copy-link, so createPoster is reached only for those five types.
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .addButton(activity.getString(R.string.umeng_text_copy_key), "umeng_text_copy_key",
                                "umeng_copy_icon", "umeng_copy_icon")
                        .addButton(activity.getString(R.string.umeng_Images), "umeng_Images",
                                "umeng_poster_icon", "umeng_poster_icon")
                        .setShareboardclickCallback(boardClickListener).open(boardConfig);
            } else {
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .addButton(activity.getString(R.string.umeng_text_copy_key), "umeng_text_copy_key",
                                "umeng_copy_icon", "umeng_copy_icon")
                        .setShareboardclickCallback(boardClickListener).open(boardConfig);
            }
        } else {
            // For direct shares the thumb comes from the image URL; the board path instead loads a
            // bitmap when a platform is clicked.
            thumbImage = new UMImage(activity, this.imageUrl);
            webMedia.setThumb(thumbImage);
            if (shareType == 0) {//资讯
                // SHARE_MEDIA.WEIXIN sends a mini-program card rather than the web media.
                if (media.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else {
                    if (media.equals(SHARE_MEDIA.SINA)) {
                        // Every "-" in the title becomes "-分享来自@", then the URL is appended; for
                        // example "a-b" with URL u gives "a-分享来自@b" followed by u.
                        sinaText = this.shareTitle.replace("-", "-分享来自@") + this.shareUrl;
                    }
                    if (media.equals(SHARE_MEDIA.SINA)) {
                        new ShareAction(activity).setPlatform(media).withText(sinaText)
                                .withMedia(thumbImage)
                                .setCallback(newsShareListener).share();
                    } else {
                        new ShareAction(activity).setPlatform(media).withMedia(webMedia).setCallback(newsShareListener).share();
                    }
                }
            } else if (shareType == 1) {//视频
                // Video shares use the web media for every platform, with no mini-program branch.
                new ShareAction(activity).withMedia(webMedia)
                        .setPlatform(media).setCallback(videoShareListener).share();
            } else if (shareType == 4) {//论坛
                if (media.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else {
                    new ShareAction(activity).withMedia(webMedia).setPlatform(media)
                            .setCallback(threadShareListener).share();
                }
            } else if (shareType == 2 || shareType == 3 || shareType == 5) {
                // These types share the web media to any platform, SHARE_MEDIA.WEIXIN included.
                new ShareAction(activity).withMedia(webMedia).setPlatform(media)
                        .setCallback(plainShareListener).share();
            } else if (shareType == 6 || shareType == 7) {//车型
                // A shareType outside 0 to 7 matches no branch here, so no share starts and no
                // toast appears.
                if (media.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else {
                    new ShareAction(activity).withMedia(webMedia).setPlatform(media)
                            .setCallback(plainShareListener).share();
                }
            }
        }
    }

    /**
     * Works like share3, with three differences: a non-empty shareDesc replaces the title as the
     * description, SHARE_MEDIA.WEIXIN_FAVORITE opens a two-platform board, and news shared to
     * SHARE_MEDIA.WEIXIN_CIRCLE uses circleImageUrl as its thumb.
     */
    public void shareWithCircleImage(final SHARE_MEDIA media, String imageUrl, String shareUrl, String shareTitle, final int shareType, String circleImageUrl) {
        this.imageUrl = imageUrl;
        this.circleImageUrl = circleImageUrl;
        this.shareUrl = shareUrl;
        this.shareType = shareType;
        this.shareTitle = shareTitle;
        if (imageUrl.equals("")) {
            this.imageUrl = "https://icon.autoapp-img.example/app/share_title800.png?2016";
        }
        shareId = StringUtils.extractNumber(this.shareUrl);
        LogUtils.debug(shareId + "截取id");
        webMedia = new UMWeb(shareUrl);
        if (shareType == 2) {
            webMedia.setDescription("我发现了一个值得推荐的商品，快来看看吧");
        } else if (shareType == 5) {
            webMedia.setDescription("国内最专业的汽车资讯平台，让你变成汽车专家。");
        } else {
            // Only the fallback types read shareDesc; types 2 and 5 keep their fixed texts even
            // when a description was fetched.
            if (!shareDesc.equals("")) {
                webMedia.setDescription(shareDesc);
            } else {
                webMedia.setDescription(shareTitle);
            }
        }
        shareDesc = "";
        // The title is set after the description and is the same for every type.
        webMedia.setTitle(shareTitle);
        if (media.equals(SHARE_MEDIA.MORE)) {
            boardConfig = new ShareBoardConfig();
            boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            boardConfig.setShareboardBackgroundColor(Color.parseColor("#f9f9f9"));
            boardConfig.setTitleVisibility(false);
            boardConfig.setIndicatorVisibility(false);
            boardConfig.setCancelButtonVisibility(false);
            //自定义条目
            if (shareType == 0 || shareType == 4 || shareType == 7 || shareType == 6 || shareType == 1) {
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .addButton(activity.getString(R.string.umeng_text_copy_key), "umeng_text_copy_key",
                                "umeng_copy_icon", "umeng_copy_icon")
                        .addButton(activity.getString(R.string.umeng_Images), "umeng_Images",
                                "umeng_poster_icon", "umeng_poster_icon")
                        .setShareboardclickCallback(boardClickListener).open(boardConfig);
            } else {
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .addButton(activity.getString(R.string.umeng_text_copy_key), "umeng_text_copy_key",
                                "umeng_copy_icon", "umeng_copy_icon")
                        .setShareboardclickCallback(boardClickListener).open(boardConfig);
            }
        } else if (media.equals(SHARE_MEDIA.WEIXIN_FAVORITE)) {
            // This board lists only SHARE_MEDIA.WEIXIN and SHARE_MEDIA.WEIXIN_CIRCLE and has no
            // custom buttons, so copy-link and the poster are not offered.
            boardConfig = new ShareBoardConfig();
            boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            boardConfig.setShareboardBackgroundColor(Color.parseColor("#f9f9f9"));
            boardConfig.setTitleVisibility(false);
            boardConfig.setIndicatorVisibility(false);
            boardConfig.setCancelButtonVisibility(false);
            if (shareType == 0 || shareType == 4 || shareType == 7 || shareType == 6) {
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(boardClickListener).open(boardConfig);
            } else {
                new ShareAction(activity).withMedia(webMedia)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(boardClickListener).open(boardConfig);
            }
        } else {
            // The thumb starts from imageUrl for every platform; only the news branch for
            // SHARE_MEDIA.WEIXIN_CIRCLE replaces it.
            thumbImage = new UMImage(activity, this.imageUrl);
            webMedia.setThumb(thumbImage);
            if (shareType == 0) {//资讯
                if (media.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else {
                    if (media.equals(SHARE_MEDIA.SINA)) {
                        sinaText = this.shareTitle.replace("-", "-分享来自@") + this.shareUrl;
                        new ShareAction(activity).setPlatform(media).withText(sinaText)
                                .withMedia(thumbImage)
                                .setCallback(newsShareListener).share();
                    } else {
                        // The circle image is set on webMedia just before sharing, so this share's
                        // thumb is circleImageUrl rather than imageUrl.
                        if (media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            thumbImage = new UMImage(activity, circleImageUrl);
                            webMedia.setThumb(thumbImage);
                        }
                        new ShareAction(activity).setPlatform(media).withMedia(webMedia).setCallback(newsShareListener).share();
                    }
                }
            } else if (shareType == 1) {//视频
                new ShareAction(activity).withMedia(webMedia)
                        .setPlatform(media).setCallback(videoShareListener).share();
            } else if (shareType == 4) {//论坛
                if (media.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else {
                    new ShareAction(activity).withMedia(webMedia).setPlatform(media)
                            .setCallback(threadShareListener).share();
                }
            } else if (shareType == 2 || shareType == 3 || shareType == 5) {
                new ShareAction(activity).withMedia(webMedia).setPlatform(media)
                        .setCallback(plainShareListener).share();
            } else if (shareType == 6 || shareType == 7) {//车型
                if (media.equals(SHARE_MEDIA.WEIXIN)) {
                    shareMiniProgram();
                } else {
                    new ShareAction(activity).withMedia(webMedia).setPlatform(media)
                            .setCallback(plainShareListener).share();
                }
            }
        }
    }

    /**
     * 以小程序形式分享到微信
     */
    final void shareMiniProgram() {
        // Loads imageUrl as a bitmap and builds the mini-program media in the callback, so the
        // share starts only once the image has loaded; all of its data comes from the fields of
        // the last share call.
        Glide.with(activity).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                // The loaded bitmap goes through ImageUtil.padBitmapOnWhite with 300 and 240
                // before it becomes the card thumb.
                Bitmap bitmap = ImageUtil.padBitmapOnWhite(resource, 300, 240);
                UMImage thumb = new UMImage(activity, bitmap);
                // shareUrl is passed to UMMin, and the title fills both the title and the
                // description.
                UMMin umMin = new UMMin(shareUrl);
                umMin.setThumb(thumb);
                umMin.setTitle(shareTitle);
                umMin.setDescription(shareTitle);
                // Within this class the method is reached only with shareType 0, 4, 6 or 7, so one
                // of these paths is always set; each path ends with shareId.
                if (shareType == 0) {
                    umMin.setPath("pages/article/detail/detail?article_id=" + shareId);
                } else if (shareType == 6) {
                    umMin.setPath("pages/product/series/series?bseriesid=" + shareId);
                } else if (shareType == 7) {
                    umMin.setPath("pages/product/model/model?id=" + shareId);
                } else if (shareType == 4) {
                    umMin.setPath("pages/community/thread/thread?id=" + shareId);
                }
                //setUserName为目标小程序的原始ID
                umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                // The listener matches the type: news scores for 0, thread scores for 4, and the
                // plain toast for 6 and 7.
                if (shareType == 0) {//资讯
                    new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(newsShareListener).share();
                } else if (shareType == 4) {//帖子
                    new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(threadShareListener).share();
                } else {
                    new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(plainShareListener).share();
                }
            }
        });
    }


    /**
     * Asks the server for a poster image of the current share and, when the response holds a URL,
     * loads that image and hands it to ShareImageUitl.
     */
    final void createPoster() {
        // The dialog is kept in loadingDialog so the callbacks and stopDrawing can close it.
        loadingDialog = LoadingDialogUtils.showDialog(activity, "正在生成海报...");
        params.clear();
        params.put("act", "get-share");
        params.put("id", shareId);
        // Maps shareType to the server type; types 2, 3 and 5 add no type key, but the poster
        // button is shown only for 0, 1, 4, 6 and 7.
        if (shareType == 0) {
            params.put("type", "news");
        } else if (shareType == 6) {
            params.put("type", "bseries");//车系传bseries,车型传model 4为帖子
        } else if (shareType == 7) {
            params.put("type", "model");//车系传bseries,车型传model
        } else if (shareType == 4) {
            params.put("type", "thread");
        } else if (shareType == 1) {
            params.put("type", "video");
        }

        // Sent as a GET with the map just filled.
        HttpLoader.getRequest("https://apix.autoapp.example/youhui/c4/data-v1/execute", params,
                ShareInfo.class, 333, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int type, VolleyError error) {
                        LoadingDialogUtils.closeDialog(loadingDialog);
                        MyToast.show(activity,"生成失败稍后重试");
                    }
                    @Override
                    public void onGetResponseSuccess(int gsonTag, RBResponse models) {
                        final ShareInfo shareInfo = (ShareInfo) models;
                        // An empty data string counts as a failure and shows the retry toast.
                        if (!shareInfo.getData().equals("")) {
                            Glide.with(activity).asBitmap().load(shareInfo.getData()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Runs later, when Glide delivers the bitmap; the poster URL
                                    // and the bitmap are both passed in.
                                    new ShareImageUitl(activity, shareInfo.getData(), resource);
                                }
                            });
                            // Closed as soon as the image load is queued, not when the bitmap
                            // arrives.
                            LoadingDialogUtils.closeDialog(loadingDialog);
                        } else {
                            LoadingDialogUtils.closeDialog(loadingDialog);
                            MyToast.show(activity,"生成失败稍后重试");
                        }
                    }
                });
    }

    /**
     * Handles every click on the share board. All branches run inside the Glide callback, so
     * nothing happens, copying the link included, until the load of imageUrl has finished. A
     * failed load goes on with a blank thumb.
     */
    private ShareBoardlistener boardClickListener = new ShareBoardlistener() {
        @Override
        public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
            // Runs on the UI thread, where Glide's load and into calls are made.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(activity).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // The loaded image becomes the thumb for every branch below, replacing
                            // the one built from the URL.
                            thumbImage = new UMImage(activity, resource);
                            webMedia.setThumb(thumbImage);
                            // Custom board buttons arrive with a null platform and are told apart
                            // by the keyword given to addButton.
                            if (share_media == null) {
                                // 自定义按钮:复制链接或生成海报
                                if (snsPlatform.mKeyword.equals("umeng_text_copy_key")) {
                                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies shareUrl, the page link, not the text built for
                                    // SHARE_MEDIA.SINA.
                                    cm.setText(shareUrl);
                                    MyToast.showScore("链接已复制成功！", "0", "0");
                                } else if (snsPlatform.mKeyword.equals("umeng_Images")) {
                                    // createPoster reads shareId and shareType from the last share
                                    // call.
                                    createPoster();
                                }
                            } else {
                                if (share_media.equals(SHARE_MEDIA.SINA)) {
                                    // Same rewrite as in share3: "a-b" with URL u becomes
                                    // "a-分享来自@b" followed by u.
                                    sinaText = shareTitle.replace("-", "-分享来自@") + shareUrl;
                                }
                                if (shareType == 0) {//资讯
                                    if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                                        shareMiniProgram();
                                    } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                                        new ShareAction(activity).setPlatform(share_media).withText(sinaText)
                                                .withMedia(thumbImage)
                                                .setCallback(newsShareListener).share();
                                    } else {
                                        // As in shareWithCircleImage, news shared to
                                        // SHARE_MEDIA.WEIXIN_CIRCLE swaps in circleImageUrl as the
                                        // thumb.
                                        if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                            thumbImage = new UMImage(activity, circleImageUrl);
                                            webMedia.setThumb(thumbImage);
                                        }
                                        new ShareAction(activity).setPlatform(share_media).withMedia(webMedia)
                                                .setCallback(newsShareListener).share();
                                    }
                                } else if (shareType == 1) {//视频
                                    new ShareAction(activity).withMedia(webMedia).setPlatform(share_media)
                                            .setCallback(videoShareListener).share();
                                } else if (shareType == 4) {//论坛
                                    if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                                        shareMiniProgram();
                                    } else {
                                        new ShareAction(activity).withMedia(webMedia).setPlatform(share_media)
                                                .setCallback(threadShareListener).share();
                                    }
                                } else if (shareType == 2 || shareType == 3 || shareType == 5
                                        || shareType == 6 || shareType == 7) {
                                    // On SHARE_MEDIA.WEIXIN, types 2, 3 and 5 send the web page
                                    // while 6 and 7 send a mini-program card; the other platforms
                                    // get the web page for all five types.
                                    if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                                        if (shareType != 6 && shareType != 7) {
                                            new ShareAction(activity).setPlatform(share_media).withMedia(webMedia)
                                                    .setCallback(plainShareListener).share();
                                        } else {
                                            shareMiniProgram();
                                        }
                                    } else {
                                        new ShareAction(activity).setPlatform(share_media).withMedia(webMedia)
                                                .setCallback(plainShareListener).share();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load passes a 1×1 ARGB_8888 bitmap to the same handler, so
                            // the click is still carried out.
                            onResourceReady(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), null);
                        }
                    });
                }
            });
        }
    };

    /**
     * Does nothing while pictureDrawer is null, and in that case the loading dialog is not closed
     * either.
     */
    public void stopDrawing() {
        if (pictureDrawer != null) {
            pictureDrawer.release();
            LoadingDialogUtils.closeDialog(loadingDialog);
        }
    }

    /**
     * Requests the news share score for the stored session; errors are ignored, and the score
     * toast appears only when the response arrives.
     */
    private void addNewsShareScore() {
        params.clear();
        params.put("act", "sharenews");
        params.put("session_id", sessionId);
        HttpLoader.getRequest("https://api.autoapp.example/services/mobile/api.php?api=mobile.app_v4.user&app_version=5.3.0", params,
                SignIn.class, 313, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int type, VolleyError error) {

                    }

                    @Override
                    public void onGetResponseSuccess(int gsonTag, RBResponse models) {
                        SignIn shouYeList = (SignIn) models;
                        // A false status still shows the success toast, but with zero score and
                        // zero exp.
                        if (shouYeList.getData().isStatus()) {
                            MyToast.showScore("分享成功", shouYeList.getData().getScore(), shouYeList.getData().getExp());
                        } else {
                            MyToast.showScore("分享成功", "0", "0");
                        }
                    }
                });
    }

    /**
     * Asks the server for the current share count of this type and id, then broadcasts it.
     */
    private void refreshShareCount(String id) {
        params.clear();
        // typeKey is empty unless fetchAndShare ran first.
        params.put("type", typeKey);
        params.put("id", id);
        HttpLoader.getRequest(shareCountUrl, params, ShareNum.class, 361, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int type, VolleyError error) {

            }

            @Override
            public void onGetResponseSuccess(int gsonTag, RBResponse models) {
                ShareNum shouYeList = (ShareNum) models;
                // The same count is posted as two event classes, so subscribers to either event
                // get the new number.
                EventBus.getDefault().post(new ShareData(shouYeList.getData().getNum()));
                EventBus.getDefault().post(new CarMarkShareData(shouYeList.getData().getNum()));
            }
        });
    }

    /**
     * Same request and toast logic as addNewsShareScore, with the video action.
     */
    private void addVideoShareScore() {
        params.clear();
        params.put("act", "sharevideo");//视频
        params.put("session_id", sessionId);
        HttpLoader.getRequest("https://api.autoapp.example/services/mobile/api.php?api=mobile.app_v4.user&app_version=5.3.0", params,
                SignIn.class, 313, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int type, VolleyError error) {

                    }

                    @Override
                    public void onGetResponseSuccess(int gsonTag, RBResponse models) {
                        SignIn shouYeList = (SignIn) models;
                        if (shouYeList.getData().isStatus()) {
                            MyToast.showScore("分享成功", shouYeList.getData().getScore(), shouYeList.getData().getExp());
                        } else {
                            MyToast.showScore("分享成功", "0", "0");
                        }
                    }
                });
    }

    /**
     * Requests the forum-thread share score; it checks sessionId again itself, so it is safe to
     * call even when no session exists.
     */
    private void addClubShareScore() {
        if (sessionId.equals("")) {
            MyToast.showScore("分享成功", "0", "0");
        } else {
            params.clear();
            params.put("act", "base");
            params.put("session_id", sessionId);
            params.put("type", "club_share");
            HttpLoader.getRequest("https://api.autoapp.example/services/mobile/api.php?api=mobile.app_v4.integral", params,
                    SignIn.class, 313, new HttpLoader.ResponseListener() {
                        @Override
                        public void onGetResponseError(int type, VolleyError error) {
                        }

                        @Override
                        public void onGetResponseSuccess(int gsonTag, RBResponse models) {
                            SignIn shouYeList = (SignIn) models;
                            // A null data object shows zero score and zero exp instead of reading
                            // fields from it.
                            if (shouYeList.getData() != null) {
                                MyToast.showScore("分享成功", shouYeList.getData().getScore(), shouYeList.getData().getExp());
                            } else {
                                MyToast.showScore("分享成功", "0", "0");
                            }
                        }
                    });
        }
    }
}
