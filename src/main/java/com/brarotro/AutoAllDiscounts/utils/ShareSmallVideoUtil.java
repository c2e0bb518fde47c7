/*
 * Fetches share details for a content type and id, then shows a bottom sheet that either shares a
 * web link through the Umeng ShareAction or downloads the video to external storage. The
 * constructor posts the request, and only its success callback fills the share fields and opens
 * the sheet, so the sheet never appears after a failed request. Taps on the sheet reach onClick,
 * which maps each view id to a SHARE_MEDIA value and calls shareTo. SHARE_MEDIA.MORE is reused
 * there to mean "save the video" rather than a share target. The activity field is used by every
 * step and is cleared by release and after a successful download.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.WebNewsInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ShareSmallVideoUtil implements View.OnClickListener {

    private FragmentActivity activity;
    /**
     * These are filled only by the constructor's success callback. videoUrl is set only when type
     * is "video" and stays null otherwise.
     */
    private String shareUrl, shareTitle, sharePicUrl, shareDesc, videoUrl;

    private UMImage shareImage;//图片类型
    private UMWeb webMedia;//网页
    private Dialog loadingDialog;
    /**
     * Created by showShareDialog and set back to null by release.
     */
    public  BottomDialog shareDialog;

    /**
     * Bound in bindView each time the sheet is built. Every one of them routes its clicks to this
     * object's onClick.
     */
    private View weixinView, weixinCircleView, sinaView, qqView, qqZoneView, downloadView, cancelView;
    /**
     * This holds the application-wide map itself, not a private copy, so the constructor's clear
     * and puts change the shared map.
     */
    private HashMap<String, String> params = AutomakerApplication.map;
    /**
     * Recomputed on every saveVideo call before the permission request.
     */
    private String saveDir;

    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a successful result shows a toast; onStart and onCancel do nothing.
            MyToast.showCustomToast("分享成功", "0", "0");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.showToast(AutomakerApplication.getContext(), "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 构造方法
     *
     * @param activity 上下文
     * @param type     分享类型
     */
    public ShareSmallVideoUtil(FragmentActivity activity, final String type, String id) {
        this.activity = activity;
        // The shared map is cleared first so keys left by earlier users of it are not sent with
        // this request.
        params.clear();
        params.put("act", "get-appcallback");
        params.put("type", type);
        params.put("id", id);
        // 351 is the request code handed back to the listener. The body is parsed into
        // WebNewsInfo, which is why the success branch can cast it.
        HttpLoader.postRequest("https://api.example/youhui/c4/data-v1/execute", params, WebNewsInfo.class, 351, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError volleyError) {
                MyToast.showToast(ShareSmallVideoUtil.this.activity, "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                WebNewsInfo info = (WebNewsInfo) response;

                shareUrl = info.getData().getUrl();
                shareTitle = info.getData().getSharetitle();
                sharePicUrl = info.getData().getSharePic();
                // For video content the download source is the first detail entry's source URL. An
                // empty detail list would fail here.
                if (type.equals("video"))
                    videoUrl = info.getData().getDetail().get(0).getSourceurl();
                shareDesc = info.getData().getShare_desc();
                // The sheet opens only once the share fields above are set, so shareTo never runs
                // before data arrives.
                showShareDialog();
            }
        });
    }

    /**
     * 保存视频
     */
    private void saveVideo() {
        saveDir = Environment.getExternalStorageDirectory().getPath() + "/汽车优惠大全/";
        XXPermissions permissions = XXPermissions.with(activity);
        permissions.permission(Permission.Group.STORAGE);
        permissions.request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> list, boolean never) {
                // A toast appears only when the denial is permanent (never is true). An ordinary
                // denial is silent.
                if (never)
                    MyToast.showToast(activity, "没有权限无法保存");
            }

            @Override
            public void onGranted(List<String> list, boolean all) {
                // The dialog's text is then rewritten by downloadProgress as the download
                // advances.
                loadingDialog = LoadingDialogUtils.createLoadingDialog(activity, "正在保存0%");
                OkGo.<File>get(videoUrl)
                        .execute(new FileCallback(saveDir, toFileName(shareTitle) + ".mp4") {  //文件下载时，可以指定下载的文件目录和文件名

                            @Override
                            public void onSuccess(Response<File> response) {
                                MyToast.showShortToast("下载成功");
                                LoadingDialogUtils.closeDialog(loadingDialog);
                                Uri data = Uri.fromFile(response.body());
                                // The media-scan broadcast makes the saved file visible to other
                                // apps that read the media store.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(data);
                                activity.sendBroadcast(intent);
                                activity = null;
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                super.downloadProgress(progress);
                                // fraction runs from 0 to 1. For example, 0.456 becomes 45.6 and
                                // rounds to 46, giving "正在保存46%".
                                int pro = Math.round(progress.fraction * 100);
                                // tipText is a static field of LoadingDialogUtils, so this updates
                                // whichever loading dialog that class last set up.
                                LoadingDialogUtils.tipText.setText("正在保存" + pro + "%");
                            }

                            @Override
                            public void onError(Response<File> response) {
                                MyToast.showShortToast("下载错误");
                                LoadingDialogUtils.closeDialog(loadingDialog);
                            }

                            @Override
                            public void onFinish() {
                                // onFinish also closes the dialog, so it is closed after both the
                                // success and the error path.
                                LoadingDialogUtils.closeDialog(loadingDialog);
                            }
                        });
            }
        });
    }

    private static String toFileName(String title) {
        // String.valueOf turns a null title into "null". Slashes and backslashes become
        // underscores, so "a/b\c" gives "a_b_c" and the name cannot point into a subdirectory.
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }

    /**
     * 显示分享选择窗
     */
    private void showShareDialog() {
        // A new BottomDialog is built on each call with the activity's fragment manager, so
        // activity must still be set here.
        shareDialog = BottomDialog.create(activity.getSupportFragmentManager());
        shareDialog.setLayoutRes(R.layout.layout_share_video_board);
        shareDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                weixinView = view.findViewById(R.id.tv_weixin);
                weixinCircleView = view.findViewById(R.id.tv_weixin_circle);
                sinaView = view.findViewById(R.id.tv_sina);
                qqView = view.findViewById(R.id.tv_qq);
                qqZoneView = view.findViewById(R.id.tv_qq_zone);
                downloadView = view.findViewById(R.id.tv_download);
                cancelView = view.findViewById(R.id.tv_cancel);
                weixinView.setOnClickListener(ShareSmallVideoUtil.this);
                weixinCircleView.setOnClickListener(ShareSmallVideoUtil.this);
                sinaView.setOnClickListener(ShareSmallVideoUtil.this);
                qqView.setOnClickListener(ShareSmallVideoUtil.this);
                qqZoneView.setOnClickListener(ShareSmallVideoUtil.this);
                downloadView.setOnClickListener(ShareSmallVideoUtil.this);
                cancelView.setOnClickListener(ShareSmallVideoUtil.this);
            }
        });
        // The background is dimmed to 60%, and a touch outside the sheet closes it.
        shareDialog.setDimAmount(0.6f);
        shareDialog.setCancelOutside(true);
        shareDialog.show();

    }

    /**
     * 释放资源
     */
    public void release() {
        // Nothing is cleared when no sheet was ever shown; activity is nulled only inside this
        // branch.
        if (shareDialog != null) {
            shareDialog.onDestroy();
            shareDialog.viewListener = null;
            shareDialog = null;
            activity = null;
        }
    }

    /**
     * 分享到
     */
    public void shareTo(SHARE_MEDIA media) {
        // The image and web media are rebuilt on every call from the current share fields, even on
        // the MORE path, which does not use them.
        shareImage = new UMImage(activity, sharePicUrl);

        webMedia = new UMWeb(shareUrl);
        webMedia.setDescription(shareDesc);
        webMedia.setTitle(shareTitle);
        webMedia.setThumb(shareImage);
        shareImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        // MORE is the download item's value, so it saves the video instead of sharing.
        if (media.equals(SHARE_MEDIA.MORE))
            saveVideo();
        else {
            // The web link is shared to the chosen platform, and the outcome is reported through
            // shareListener.
            new ShareAction(activity).withMedia(webMedia).setPlatform(media).setCallback(shareListener).share();
        }
    }

    @Override
    public void onClick(View view) {
        // tv_cancel has no case here, so tapping it only dismisses the sheet.
        switch (view.getId()) {
            case R.id.tv_sina:
                shareTo(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_weixin:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_weixin_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_qq:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qq_zone:
                shareTo(SHARE_MEDIA.QZONE);
                break;
            // The download item goes through shareTo with MORE, which shareTo turns into
            // saveVideo.
            case R.id.tv_download:
                shareTo(SHARE_MEDIA.MORE);
                break;
        }
        // Runs after every tap, whether or not the id matched a case.
        shareDialog.dismiss();
    }
}
