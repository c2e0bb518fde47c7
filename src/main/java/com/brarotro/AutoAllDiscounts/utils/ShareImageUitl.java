/*
 * Shows a bottom sheet that previews an image and shares it to a chosen platform or saves it to
 * the device. Constructing the object opens the dialog at once; the dialog's buttons call back
 * into onClick, which maps each button to a platform and always dismisses. share2 builds the share
 * image from the bitmap, or from the path when there is no bitmap. The download choice asks for
 * storage permission and saves from imagePath on a background thread. Every other platform is sent
 * through a Umeng ShareAction that reports back to shareListener.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog1;

import java.util.List;

/**
 * @ClassName: ShareImageUitl
 * @Description: 分享图片
 */
public class ShareImageUitl implements View.OnClickListener {
    private FragmentActivity activity;

    /**
     * Kept so onClick can dismiss the sheet after any button press.
     */
    private BottomDialog1 dialog;
    private View weixinButton, weixinCircleButton, sinaButton, qqButton, qqZoneButton, copyUrlButton, posterButton;
    private View downloadButton, cancelButton;
    private ImageView shareImageView;

    /**
     * Used by the download path and, when bitmap is null, as the share image source.
     */
    private String imagePath;
    private UMImage shareImage;
    private final Bitmap bitmap;

    public ShareImageUitl(FragmentActivity activity, String imagePath, Bitmap bitmap) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.bitmap = bitmap;
        // There is no separate show call: creating the object opens the sheet.
        showShareDialog();
    }

    /**
     * 申请存储权限
     */
    private void requestStoragePermission() {
        XXPermissions.with(activity)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The save runs on a new thread and reads from imagePath, not from the
                        // in-memory bitmap.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtil.saveImageFromUrl(imagePath, activity);
                            }
                        }).start();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A toast appears only when never is true; other denials end silently.
                        if (never) {
                            MyToast.showToast(activity, "没有权限无法保存图片");
                        }
                    }
                });
    }

    private void showShareDialog() {
        dialog = BottomDialog1.create(activity.getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.layout_share_board)
                .setViewListener(new BottomDialog1.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        weixinButton = v.findViewById(R.id.tv_weixin);
                        weixinCircleButton = v.findViewById(R.id.tv_weixin_circle);
                        sinaButton = v.findViewById(R.id.tv_sina);
                        qqButton = v.findViewById(R.id.tv_qq);
                        qqZoneButton = v.findViewById(R.id.tv_qq_zone);
                        copyUrlButton = v.findViewById(R.id.tv_copy_url);
                        posterButton = v.findViewById(R.id.tv_poster);
                        downloadButton = v.findViewById(R.id.tv_download);
                        cancelButton = v.findViewById(R.id.tv_cancel);
                        shareImageView = v.findViewById(R.id.iv_share);

                        weixinButton.setOnClickListener(ShareImageUitl.this);
                        weixinCircleButton.setOnClickListener(ShareImageUitl.this);
                        sinaButton.setOnClickListener(ShareImageUitl.this);
                        qqButton.setOnClickListener(ShareImageUitl.this);
                        qqZoneButton.setOnClickListener(ShareImageUitl.this);
                        // The copy and poster buttons are hidden and get no click listener.
                        copyUrlButton.setVisibility(View.GONE);
                        posterButton.setVisibility(View.GONE);
                        downloadButton.setOnClickListener(ShareImageUitl.this);
                        cancelButton.setOnClickListener(ShareImageUitl.this);
                        shareImageView.setImageBitmap(bitmap);
                    }
                })
                .setDimAmount(1.0f)
                .setCancelOutside(false)
                .setTag("imageShare")
                .show();
    }

    @Override
    public void onClick(View v) {
        // Download maps to MORE. Cancel and the sina button hit the default branch, so they only
        // dismiss.
        switch (v.getId()) {
            case R.id.tv_download:
                share2(SHARE_MEDIA.MORE);
                break;
            case R.id.tv_qq:
                share2(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qq_zone:
                share2(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_weixin:
                share2(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_weixin_circle:
                share2(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }

    /**
     * 分享
     *
     * @param sharePlatform
     */
    public void share2(SHARE_MEDIA sharePlatform) {
        // A null bitmap falls back to building the image from imagePath.
        if (bitmap == null) {
            shareImage = new UMImage(activity, imagePath);
        } else {
            shareImage = new UMImage(activity, bitmap);
        }
        shareImage.compressStyle= UMImage.CompressStyle.SCALE;

        // MORE never reaches Umeng; it only starts the permission request and the local save.
        if (sharePlatform.equals(SHARE_MEDIA.MORE)) {
            requestStoragePermission();
        } else {
            // shareListener is a field initializer, so it is already set before the constructor
            // body runs.
            new ShareAction(activity)
                    .withMedia(shareImage)
                    .setPlatform(sharePlatform)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * 分享
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Called by Umeng when the share reports success.
            MyToast.showMessage("分享成功", "0", "0");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the Throwable's message to the failure toast.
            MyToast.showToast(AutomakerApplication.getContext(), "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

}
