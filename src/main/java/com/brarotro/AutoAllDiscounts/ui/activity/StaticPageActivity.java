/*
 * Shows the web page named by the "url" intent extra in a WebView and turns many of that page's
 * link taps into native screens, chosen by matching substrings of the URL. initView builds the
 * views, configures the web view, adds the script bridge under the name "bbs", syncs login cookies
 * and loads the page. refreshData then attaches the long-press, page-client and back-button
 * handlers to that same web view, so it relies on initView having run first. A file request from
 * the page is stored in one of two pending callbacks, goes through a chooser dialog or the
 * gallery, and is answered in onActivityResult, which clears whichever callback it serves. A login
 * event from EventBus, or a result with request code 1 once a token is stored, resyncs cookies and
 * reloads the page.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.LocationInfo;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.RankInfoBean;
import com.brarotro.AutoAllDiscounts.bean.UserInfo;
import com.brarotro.AutoAllDiscounts.bean.VRInfo;
import com.brarotro.AutoAllDiscounts.bean.WebNewsInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;
import com.brarotro.AutoAllDiscounts.utils.GsonUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.LoginAuthUtils;
import com.brarotro.AutoAllDiscounts.utils.MapUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;
import com.brarotro.AutoAllDiscounts.utils.WeakDataHolder;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;
import com.wildma.idcardcamera.camera.IDCardCamera;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

//显示H5页面
public class StaticPageActivity extends BaseActivity {
    /**
     * 用于显示uri
     */
    private WebView webView;
    private ProgressBar progressBar;
    private ImageButton leftButton;
    private TextView rightText;
    private TextView titleText;
    private View loadingView;
    private View titleBar;
    /**
     * Launch URL from the intent. It is the host reference for addUserInfo and feeds the close
     * rule at the end of shouldOverrideUrlLoading and in checkRedirect; it stays the same while
     * the user navigates.
     */
    private String url;
    /** The page the web view shows now; the script bridge runs off the main thread, so it reads this. */
    private volatile String pageUrl;
    /**
     * Replaced by the web view's own title, minus a fixed suffix, whenever loading progress goes
     * above 90.
     */
    private String pageTitle = "";
    private ShareUtil shareUtil;
    /**
     * Set in one place only: the fallback branch of shouldOverrideUrlLoading, for links that stay
     * in this web view. onResume, the camera dialog's ID-card check and the short-video check in
     * onProgressChanged all read it. Until such a link is loaded it stays empty, even though the
     * first page is already showing.
     */
    public String currentUrl = "";
    private String userMobile;
    private String userRealName;
    /**
     * Reused holder for the intent just built for navigation; each branch overwrites it and starts
     * it straight away.
     */
    private Intent pendingIntent;
    /**
     * Written by the background thread in checkRedirect. It stays -1 until a check finishes, and a
     * failed connection leaves the old value in place.
     */
    private int statusCode = -1;
    //是否已在shouldOverrideUrlLoading中处理过链接
    private boolean urlHandled = false;
    //相册选择请求码
    private int REQUEST_CHOOSE = 202;
    //录像请求码
    private int REQUEST_VIDEO = 203;
    //拍照请求码
    private int REQUEST_CAMERA = 204;
    private String imageUrl;// 长按页面图片时的图片路径
    private int chooseType = 1;//1: image/*   0:video/*;
    /**
     * Fixed output file for photo capture. Each capture overwrites it, and the REQUEST_CAMERA
     * result falls back to it when the camera returns no data URI.
     */
    private String photoPath = Environment.getExternalStorageDirectory() + "/upload.jpg";
    /**
     * Read from the "responseBack" extra, default true. While it is true, going back closes the
     * activity without walking the web history.
     */
    private boolean finishOnBack;
    private int statusBarColor;
    /**
     * Rebuilt on each openVideoFromNews call, so the video screen gets only the single item just
     * fetched.
     */
    private List<NewsDetail> newsList;
    private String carId;
    /**
     * After syncCookies this holds the stored token with 32 characters cut from each end.
     * onActivityResult overwrites it with the raw stored value, so its form depends on which
     * method ran last.
     */
    private String token;
    private String cheshiToken;
    /**
     * Holds only the last MapUtil that openMap created.
     */
    private MapUtil mapUtil;
    /**
     * Callback from onShowFileChooser, which takes an array of URIs. It is set to null after it is
     * answered, so a non-null value means the page is still waiting.
     */
    private ValueCallback<Uri[]> uploadCallback;
    /**
     * Single-URI callback set by the openFileChooser overloads. It follows the same rule: it is
     * set to null once it has received a value.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Makes the short-video fetch in onProgressChanged run once, even though progress reports
     * above 90 can arrive several times.
     */
    private boolean videoRequested = false;

    /**
     * Launches capture for an upload: 0 records video and 1 takes a photo into photoPath. The
     * results come back as REQUEST_VIDEO and REQUEST_CAMERA. Any other value starts nothing, and
     * the pending upload callback is left unanswered.
     */
    private void startCapture(int chooseType) {
        if (chooseType == 0) {
            Intent intent = new Intent(MediaStore.
                    ACTION_VIDEO_CAPTURE);
            //录制质量
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            //录制时长
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            startActivityForResult(intent, REQUEST_VIDEO);
        } else if (chooseType == 1) {
            File file = new File(photoPath);//设置拍照所生成照片保存的路径文件
            //跳转到相机的Intent
            Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                pictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.news18a.brarotro.fileprovider", file));
            } else {
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            pictureIntent.putExtra("orientation", 0);
            startActivityForResult(pictureIntent, REQUEST_CAMERA);
        }
    }

    /**
     * 先返回上一页，没有上一页则关闭页面
     */
    private void goBack() {
        //结束页面
        if (finishOnBack) {
            finish();
            this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
        } else {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            if (mWebBackForwardList == null || mWebBackForwardList.getSize() == 0) {
                finish();
                this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
            } else {
                if (mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1) != null) {
                    webView.goBack();
                } else {
                    finish();
                    this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
                }
            }
        }
    }

    /**
     * Checks on a new thread whether the link redirects. It sends a GET that does not follow
     * redirects, with 5-second connect and read timeouts. A 301, 302, 303, 307 or 308 finishes the
     * activity. Any other code also finishes it when the launch URL contains click.cheshi. An
     * IOException is only logged, and the page stays open.
     */
    private void checkRedirect(String url) {
        String redirectUrl = url;
        new Thread(new Runnable() {//用于检测该页面是否重定向，检测到了直接finish
            @Override
            public void run() {
                URL urlI;
                try {
                    urlI = new URL(redirectUrl);
                    HttpURLConnection httpConn = (HttpURLConnection) urlI.openConnection();
                    httpConn.setInstanceFollowRedirects(false);
                    httpConn.setRequestMethod("GET");
                    httpConn.setReadTimeout(5000);
                    httpConn.setConnectTimeout(5000);
                    statusCode = httpConn.getResponseCode();
                    httpConn.disconnect();
                    LogUtils.log(statusCode + "重新加载码");
                    if (statusCode == 301 | statusCode == 302 | statusCode == 303 | statusCode == 307 | statusCode == 308) {
                        StaticPageActivity.this.finish();
                    } else if (StaticPageActivity.this.url.contains("click.cheshi")) {//未重定向时，原链接为click.cheshi也直接finish
                        StaticPageActivity.this.finish();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 判断文件是否存在。
     *
     * @param strFile 要判断文件的绝对路径
     * @return boolean true：存在；false：不存在。
     */
    public static boolean hasFile(String strFile) {
        // Any exception while checking, for example from a null path, is reported as "not found"
        // instead of being thrown.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * 选择图片的返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void handleChooseResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and returns early when no array callback is waiting. This
        // guard matters because onActivityResult also checks for the single-URI callback before
        // calling here.
        if (requestCode != REQUEST_CHOOSE) return;
        if (uploadCallback == null) {
            return;
        }

        // Stays null when the user cancels or no data comes back. Passing null to the callback
        // tells the WebView that nothing was chosen.
        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multi-select result fills one slot per clip item. When the intent also carries
                // a data string, the step below replaces the array with that single URI, so the
                // data string wins when both are present.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is cleared right after it is answered, so a later result under the same
        // code returns early in onActivityResult.
        uploadCallback.onReceiveValue(results);
        uploadCallback = null;

    }

    //获取视频信息后跳转到竖屏视频页
    private void openVideoFromNews(String id, String type) {
        // Posts act, type and id to the data endpoint with request type 351. The shared params map
        // is cleared first so that only these three keys go out.
        newsList = new ArrayList<>();
        params.clear();
        params.put("act", "get-appcallback");
        params.put("type", type);
        params.put("id", id);
        HttpLoader.postRequest("https://apix.cheshi.com/youhui/c4/data-v1/execute", params, WebNewsInfo.class, 351, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestType, RBResponse response) {
                WebNewsInfo webNewsInfo = (WebNewsInfo) response;
                // Wraps the single item returned into a list and leaves it in WeakDataHolder under
                // "homeVideoUrlList" for VerticalVideoActivity to read. It opens that screen at
                // position 0, then finishes this page so that back does not return to the web
                // version.
                newsList.add(webNewsInfo.getData());
                pendingIntent = new Intent(context, VerticalVideoActivity.class);
                WeakDataHolder.getInstance().saveData("homeVideoUrlList", newsList);
                pendingIntent.putExtra("page", 2);
                pendingIntent.putExtra("channel", 2);
                pendingIntent.putExtra("position", 0);
                startActivity(pendingIntent);
                StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                StaticPageActivity.this.finish();
            }

            @Override
            public void onGetResponseError(int requestType, VolleyError error) {

            }
        });
    }


    /**
     * 保存图片到本地
     */
    private void saveBitmap(Bitmap bitmap, String bitName) {
        // Writes the bitmap as JPEG at quality 100 into a fixed folder under external storage. It
        // then broadcasts a media-scan request for the file so the gallery lists it straight away,
        // and shows a success or failure toast.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/网上车市/", bitName);//bitName是你保存的名字
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            sendBroadcast(intent);//这里是保存文件产生之后马上发送这个广播记录相册中的变化
            MyToast.show("保存成功");
        } catch (Exception e) {
            MyToast.show("保存失败");
            e.printStackTrace();
        } finally {
            // Closes the stream if an exception was thrown after it was opened. A second close
            // after the success path has no effect on a FileOutputStream.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    //    保存图片到本地的弹窗样式
    private void showSaveImageDialog() {
        // Reuses the photo chooser layout as a save sheet. The first button is relabelled to save
        // the image, the gallery button is hidden, and the dialog is placed full width with a y
        // offset equal to the screen height.
        final View diagView = getLayoutInflater().inflate(
                R.layout.photo_choose_dialog, null);
        final Dialog photoDialog = new Dialog(this,
                R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(diagView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
        //保存按钮
        Button saveImage = (Button) diagView.findViewById(R.id.btn_photo);
        saveImage.setText("保存图片到本地");
        Button btn_phone_select = (Button) diagView
                .findViewById(R.id.btn_phone_select);
        btn_phone_select.setVisibility(View.GONE);
        Button photo_cancel = (Button) diagView.findViewById(R.id.btn_cancel);

        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                // Saving runs on a new thread because both paths load the image before writing it.
                // imageUrl was set by the long-press handler just before this dialog opened.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A URL without "http" in it goes through this activity's
                        // saveImageFromUrl. Any other URL is handed to ImageUtil's version, which
                        // also receives this activity.
                        if (!imageUrl.contains("http")) {
                            saveImageFromUrl(imageUrl);
                        } else {
                            ImageUtil.saveImageFromUrl(imageUrl, StaticPageActivity.this);
                        }
                    }
                }).start();
            }


        });
        photo_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
    }

    //    向H5页面传递cookie值，包括token，UUID，cheshi_token
    private void syncCookies(String url) {
        // Sets three cookies for the given URL: the login token, encoded in Base64, as cheshi_uid;
        // the stored cheshi_token; and the device id as cheshi_UUID.
        token = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");

        if (!token.equals("")) {
            // Cuts 32 characters from each end of the stored token. For a stored value of 100
            // characters this keeps indices 32 to 67, so 36 characters are encoded. An empty token
            // skips this step.
            token = token.substring(32, token.length() - 32);
        } else {
            token = "";
        }
        cheshiToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");
        try {
            int version = android.os.Build.VERSION.SDK_INT;
            // Below API 21, CookieSyncManager has to be created before CookieManager is used and
            // synced afterwards. From 21 on, flush() writes the cookies out instead.
            if (version < 21) {
                android.webkit.CookieSyncManager.createInstance(AutomakerApplication.getContext());
            }
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager cookieManager = CookieManager.getInstance();
//            cookie中的uid值经Base64编码
            String token_cookie = "cheshi_uid=" + Base64Utils.encode((token + "").getBytes());
            String TOKEN_cookie = "cheshi_token=" + cheshiToken;
            String UUID_cookie = "cheshi_UUID=" + deviceId;
            cookieManager.setCookie(url, TOKEN_cookie);
            cookieManager.setCookie(url, UUID_cookie);
            cookieManager.setCookie(url, token_cookie);
            if (version < 21) {
                android.webkit.CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //从相册中选择
    private void pickFromGallery() {
        // Opens the gallery for images or videos according to chooseType, and both results come
        // back as REQUEST_CHOOSE. Any other chooseType launches nothing.
        Intent intent = new Intent(Intent.ACTION_PICK);
        if (chooseType == 1) {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//相片类型
            StaticPageActivity.this.startActivityForResult(intent, REQUEST_CHOOSE);
        } else if (chooseType == 0) {
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");//视频类型
            StaticPageActivity.this.startActivityForResult(intent, REQUEST_CHOOSE);
        }
    }

    /** Tells the page that no file was picked, and forgets its waiting callbacks. */
    private void cancelPendingUpload() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    //    点击h5页面的高拍仪按钮调用的弹窗事件
    private void showDialog() {
        // Asks for camera permission before showing the upload sheet. On denial the pending upload
        // callbacks receive null, so the page does not keep waiting, and a toast asks the user to
        // enable the permission.
        XXPermissions.with(context)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> deniedList, boolean doNotAskAgain) {
                        cancelPendingUpload();
                        MyToast.showText(context, "请开启拍摄照片和录制视频的权限");
                    }

                    @Override
                    public void onGranted(List<String> grantedList, boolean isAll) {
                        final View diagView = getLayoutInflater().inflate(
                                R.layout.photo_choose_dialog, null);
                        final Dialog photoDialog = new Dialog(context,
                                R.style.transparentFrameWindowStyle);
                        photoDialog.setContentView(diagView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        Window window = photoDialog.getWindow();
                        window.setWindowAnimations(R.style.main_menu_animstyle);
                        WindowManager.LayoutParams wl = window.getAttributes();
                        wl.x = 0;
                        wl.y = getWindowManager().getDefaultDisplay().getHeight();
                        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
                        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        photoDialog.onWindowAttributesChanged(wl);
                        photoDialog.setCanceledOnTouchOutside(true);
                        photoDialog.show();
                        //拍照按钮
                        Button btn_photo = (Button) diagView.findViewById(R.id.btn_photo);
                        // The capture button label follows chooseType, which onShowFileChooser set
                        // just before this dialog was shown.
                        if (chooseType == 1) {
                            btn_photo.setText("拍照");
                        } else if (chooseType == 0) {
                            btn_photo.setText("录像");
                        }
                        //从手机中选择
                        Button btn_phone_select = (Button) diagView
                                .findViewById(R.id.btn_phone_select);
                        //取消
                        Button photo_cancel = (Button) diagView.findViewById(R.id.btn_cancel);
                        btn_photo.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                photoDialog.dismiss();
                                // Pages whose current URL contains a=identify use the ID-card
                                // camera instead of the normal capture intent. currentUrl only
                                // changes for links kept in this web view, so this depends on how
                                // the page was reached.
                                if (currentUrl.contains("a=identify")) {
                                    //身份证拍照
                                    IDCardCamera.create(StaticPageActivity.this).openCamera();
                                } else {
                                    startCapture(chooseType);
                                }


                            }
                        });
                        //从手机中选择
                        btn_phone_select.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                photoDialog.dismiss();
                                pickFromGallery();
                            }
                        });

                        //取消
                        photo_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelPendingUpload();
                                photoDialog.dismiss();
                            }
                        });
                        // Switches off both back-key and outside-touch dismissal, overriding the
                        // earlier outside-touch setting. The sheet can then only close through one
                        // of its three buttons, and each of them either starts a flow that answers
                        // the callback or clears it.
                        photoDialog.setCancelable(false);

                    }

                });


    }

    /**
     * Loads the bitmap from the URL and saves it under a name made of a fixed prefix and a
     * timestamp down to the second. A null bitmap, or any exception, shows the failure toast
     * instead.
     */
    public void saveImageFromUrl(String url) {
        try {
            Bitmap bitmap = ImageUtil.loadBitmapSync(this, url);
            if (bitmap != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("SXS_yyyyMMddHHmmss", Locale.getDefault());
                Date curDate = new Date(System.currentTimeMillis());
                String str = sdf.format(curDate);
                saveBitmap(bitmap, str + ".jpg");
            } else {
                MyToast.show("保存失败");
            }
        } catch (Exception e) {
            MyToast.show("保存失败");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the raw stored token. An empty result under request code 1 means there is still
        // no login, so the page closes.
        token = SharedPreferencesUitl.getString(context, "token", "");
        if (requestCode == 1) {
            if (!token.equals("")) {
                LogUtils.log(currentUrl);
                // Request code 1 with a token present pushes fresh cookies for currentUrl and
                // reloads whatever page the web view is showing.
                syncCookies(currentUrl);
                webView.reload();
            } else {
                finish();
            }
        }
        if (requestCode == REQUEST_CHOOSE) {
            // Returns when neither callback is waiting, for example after the user pressed Cancel
            // in the sheet.
            if (uploadMessage == null && uploadCallback == null) return;
            // For the single-URI callback, the URI is null when the user cancelled or no data came
            // back. The array callback is instead handled by handleChooseResult, which also reads
            // clip data.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadCallback != null) {
                handleChooseResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                //相册选图成功后就置null
                uploadMessage = null;
            }
        } else if (requestCode == REQUEST_VIDEO) {
            if (uploadMessage == null && uploadCallback == null) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback gets a one-element array on success, whose element can still be
            // null if no URI was returned, and an empty array on cancel.
            if (uploadCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    uploadCallback.onReceiveValue(new Uri[]{result});
                    uploadCallback = null;
                } else {
                    uploadCallback.onReceiveValue(new Uri[]{});
                    uploadCallback = null;
                }
            } else if (uploadMessage != null) {
                if (resultCode == Activity.RESULT_OK) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                } else {
                    uploadMessage.onReceiveValue(Uri.EMPTY);
                    uploadMessage = null;
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (uploadMessage == null && uploadCallback == null) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            //没有data值时使用拍照保存的文件
            if (result == null && hasFile(photoPath)) {
                result = Uri.fromFile(new File(photoPath));
            }
            if (uploadCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    uploadCallback.onReceiveValue(new Uri[]{result});
                    uploadCallback = null;
                } else {
                    uploadCallback.onReceiveValue(new Uri[]{});
                    uploadCallback = null;
                }

            } else if (uploadMessage != null) {
                if (resultCode == Activity.RESULT_OK) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                } else {
                    uploadMessage.onReceiveValue(Uri.EMPTY);
                    uploadMessage = null;

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        UIUtils.setWebViewWindowManager(null);
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //    登录后重新同步cookie并刷新页面
    public void onEventMainThread(LoginEvent event) {
        syncCookies(url);
        webView.reload();
    }

    /**
     * Exposed to page scripts as "bbs". These methods run on a WebView background thread, not the
     * UI thread, which is why the current page URL is kept in a volatile field.
     */
    public class JavascriptInterfaces {


        //        添加用户信息，只给本页面所在站点
        @JavascriptInterface
        public String addUserInfo() {
            // Fills in the user's name and phone only when the shown page's host matches the
            // launch URL's host, ignoring case. With no host or a different host it returns the
            // JSON of an empty UserInfo. For example, after navigating from the launch host to
            // another site, the page receives empty info.
            UserInfo info = new UserInfo();
            String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
            if (host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                return GsonUtil.toJson2(info);
            }
            info.setAppName(userRealName);
            info.setAppPhone(userMobile);
            return GsonUtil.toJson2(info);
        }

        @JavascriptInterface
        public void goCheShiHao(String id) {
            // An empty id does nothing; a non-empty one opens that profile screen.
            if (!id.isEmpty()) {
                pendingIntent = new Intent(context, CarMarkPersonalCenterActivity.class);
                pendingIntent.putExtra("id", id);
                startActivity(pendingIntent);
            }
        }

        // 打开位置
        @JavascriptInterface
        public void openMap(String location) {
            // Parses the JSON into a LocationInfo and builds a MapUtil from its latitude and
            // longitude as strings. An empty string does nothing.
            if (!location.isEmpty()) {
                LocationInfo info = GsonUtil.fromJson2(location, LocationInfo.class);
                LogUtils.log("location" + info.toString());
                mapUtil = new MapUtil(StaticPageActivity.this, info.getLat() + "", info.getLng() + "");
            }
        }

        @JavascriptInterface
        public void openPage(String id, String url, String title, String openType) {
            if (openType.equals("word")) {//文章
                openDetailPage("https://a.cheshi.com/app_news_" + id + "/?v=2", id, url, title, "");
            } else if (openType.equals("f_bseries")) {//车系
                pendingIntent = new Intent(context, CarSpecificsActivity.class);
                pendingIntent.putExtra("name", title);
                pendingIntent.putExtra("id", id);
                startActivity(pendingIntent);
                StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
            } else if (openType.equals("f_model")) {//车型
                pendingIntent = new Intent(context, CarModelSpecifisActivity1.class);
                pendingIntent.putExtra("id", id);
                pendingIntent.putExtra("name", title);
                startActivity(pendingIntent);
                StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
            } else if (openType.equals("f_2sc")) {//地址
                pendingIntent = new Intent(context, H5PageActivity.class);
                pendingIntent.putExtra("url", url);
                startActivity(pendingIntent);
                StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
            } else if (openType.equals("video")) {//视频
                Intent intent = new Intent(context, WebVideoPlayActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        }


        @JavascriptInterface
        public void openRank(String rankInfo) {
            LogUtils.log(rankInfo);
            if (!rankInfo.isEmpty()) {
                RankInfoBean bean = GsonUtil.fromJson2(rankInfo, RankInfoBean.class);
                pendingIntent = new Intent(context, RankInfoActivity.class);
                pendingIntent.putExtra("type", bean.getType());
                pendingIntent.putExtra("level", bean.getLevel());
                pendingIntent.putExtra("type_name", bean.getType_name());
                pendingIntent.putExtra("level_name", bean.getLevel_name());
                startActivity(pendingIntent);
                StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        }

        @JavascriptInterface
        public void openVRActive(String vrinfo) {
            LogUtils.log(vrinfo);
            if (!vrinfo.isEmpty()) {
                VRInfo vrInfo = GsonUtil.fromJson2(vrinfo, VRInfo.class);
                Uri uri = Uri.parse(vrInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void openVRShare(String vrinfo) {
            LogUtils.log(vrinfo);
            if (!vrinfo.isEmpty()) {
                VRInfo vrInfo = GsonUtil.fromJson2(vrinfo, VRInfo.class);
                shareUtil.fetchAndShare(SHARE_MEDIA.WEIXIN_FAVORITE, vrInfo.getType(), vrInfo.getId(), 3);
            }
        }

        //        活动分享
        @JavascriptInterface
        public void onShare(String imgUrl, String summary, String title) {
            shareUtil.share3(SHARE_MEDIA.MORE, summary, imgUrl, title + "-网上车市社区", 4);
        }

        @JavascriptInterface
        public void openShare(String jsonShare) {
            shareUtil.fetchAndShare(SHARE_MEDIA.MORE, "active", jsonShare, 3);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            int topActivityCount = AppInfoUtil.getTopActivityCount(context);
            //只剩本页面时返回首页
            if (topActivityCount == 1) {
                startActivity(new Intent(context, MainActivity.class));
                webView.clearHistory();
                webView.clearCache(true);
                webView.destroy();
                webView = null;
                this.finish();
                this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
            } else {
                goBack();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // On every resume, reloads currentUrl when it contains gas/success, so that page refreshes
        // when the user returns from another screen.
        super.onResume();
        if (currentUrl.contains("gas/success")) {
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public void refreshData() {
        //webview长按获取图片
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press on an image stores its URL and opens the save sheet, and consumes
                // the press. For anything else it returns false so the web view's default
                // long-press behaviour still runs.
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    imageUrl = result.getExtra();
                    showSaveImageDialog();
                    return true;
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the page that is starting, so the bridge's host check in addUserInfo
                // follows navigation inside the web view.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs only while no link has been intercepted. If such a page's URL contains
                // app_video, the number taken from it opens the native player and this page
                // closes.
                if (!urlHandled) {
                    String number = StringUtils.extractNumber(url);
                    if (url.contains("app_video")) {
                        Intent intent = new Intent(context, WebVideoPlayActivity.class);
                        intent.putExtra("id", number);
                        startActivity(intent);
                        StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        StaticPageActivity.this.finish();
                    }
                }

            }

            //            证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String urlI) {
                LogUtils.log("我们截取" + urlI);
                // Marks that a link has been intercepted, which switches off the app_video
                // handling in onPageFinished.
                urlHandled = true;
                if (urlI.startsWith("tel:")) {
                    Intent downloader = new Intent(Intent.ACTION_VIEW, Uri.parse(urlI));
                    startActivity(downloader);
                } else {
                    // The number pulled from the link by extractNumber serves as the id for most
                    // of the screens opened below.
                    String number = StringUtils.extractNumber(urlI);
                    if (urlI != null && urlI.toLowerCase().contains("login")) {
                        LoginAuthUtils.startLogin(StaticPageActivity.this, true);
                    } else if (!urlI.contains("click") && urlI.contains("cheshihao")) {
                        // An empty or zero number means the link carries no usable id, so it opens
                        // in a new instance of this activity instead of a detail or video screen.
                        if (!number.isEmpty() && !number.equals("0")) {
                            if (urlI.contains("/video/") || urlI.contains("/svideo/")) {
                                pendingIntent = new Intent(context, WebVideoPlayActivity.class);
                                pendingIntent.putExtra("id", number);
                                pendingIntent.putExtra("channel", "cheshihao");
                                startActivity(pendingIntent);
                                StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            } else {
                                pendingIntent = new Intent(context, NewDetaActivity.class);
                                pendingIntent.putExtra("url", urlI);
                                pendingIntent.putExtra("id", number);
                                pendingIntent.putExtra("channel", "cheshihao");
                                startActivity(pendingIntent);
                                StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            }
                        } else {
                            pendingIntent = new Intent(context, StaticPageActivity.class);
                            pendingIntent.putExtra("url", urlI);
                            startActivity(pendingIntent);
                            StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    } else if (urlI.contains("a.cheshi.com/news/") || urlI.contains("a.cheshi.com/anews")) {
                        pendingIntent = new Intent(context, NewDetaActivity.class);
                        pendingIntent.putExtra("url", "https://a.cheshi.com/app_news_" + number + "/?v=2");
                        pendingIntent.putExtra("id", number);
                        startActivity(pendingIntent);
                        StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else if (urlI.contains("integral/?c=goods")) {//积分商城商品详情跳转
                        pendingIntent = new Intent(context, MallActivity.class);
                        pendingIntent.putExtra("url", urlI);
                        pendingIntent.putExtra("title", "");
                        pendingIntent.putExtra("type", 0);
                        startActivity(pendingIntent);
                        StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else if (urlI.contains("a.cheshi.com/gas/")) {//到站有优惠推荐列表
                        // The gas-station list needs fine location. The screen opens only once
                        // permission is granted, and a denial with "don't ask again" shows a toast
                        // asking the user to turn location on.
                        XXPermissions.with(context)
                                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onDenied(List<String> deniedList, boolean doNotAskAgain) {
                                        if (doNotAskAgain) {
                                            Toast.makeText(context,"请开启定位权限，以保证正常使用",Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onGranted(List<String> grantedList, boolean isAll) {
                                        Intent intent = new Intent(context, CommunityDetailsActivity.class);
                                        intent.putExtra("url", urlI);
                                        intent.putExtra("title", "");
                                        intent.putExtra("type", 1);
                                        startActivity(intent);
                                        StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                    }
                                });

                    } else if (urlI.contains("app_video")) {
                        Intent intent = new Intent(context, WebVideoPlayActivity.class);
                        intent.putExtra("id", number);
                        startActivity(intent);
                        StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else if (urlI.contains("http://mai.cheshi.com/pay.html?token=")) {
                        // Opens the pay link in an external app and also loads it in this web view
                        // with cookies attached.
                        Uri uri = Uri.parse(urlI);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        syncCookies(urlI);
                        webView.loadUrl(urlI);
                    } else if (urlI.contains("vr.cheshi.com/vr/")) {
                        pendingIntent = new Intent(context, VRPageActivity.class);
                        pendingIntent.putExtra("url", urlI);
                        startActivity(pendingIntent);
                        StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else if (urlI.contains("app_sign")) {
                        pendingIntent = new Intent(context, BrandPresentationActivity.class);
                        pendingIntent.putExtra("id", number);
                        startActivity(pendingIntent);
                        StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else if (urlI.contains("a.cheshi.com/bseries_")) {
                        // Series links ending in param.html open the parameters screen with two
                        // URLs built from the series number. Any other series link opens the
                        // series screen.
                        if (urlI.contains("param.html")) {
                            pendingIntent = new Intent(context, ParametersActivity.class);
                            pendingIntent.putExtra("param_url", "https://a.cheshi.com/protected/index.php?c=param/Index&id=" + number + "&f=app");
                            pendingIntent.putExtra("param_desp_url", "https://a.cheshi.com/bseries_" + number + "/sparam.html");
                            startActivity(pendingIntent);
                            StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        } else {
                            pendingIntent = new Intent(context, CarSpecificsActivity.class);
                            pendingIntent.putExtra("id", number);
                            startActivity(pendingIntent);
                            StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    } else if (urlI.contains("a.cheshi.com/model_")) {
                        // Model parameter pages open in a new instance of this activity. Other
                        // model links open the model screen, which gets an empty name and no
                        // transition animation.
                        if (urlI.contains("param.html")) {//参数配置
                            pendingIntent = new Intent(context, StaticPageActivity.class);
                            pendingIntent.putExtra("url", urlI);
                            startActivity(pendingIntent);
                            StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        } else {
                            pendingIntent = new Intent(context, CarModelSpecifisActivity1.class);
                            pendingIntent.putExtra("id", number);
                            pendingIntent.putExtra("name", "");
                            startActivity(pendingIntent);
                        }

                    } else if (urlI.contains("a.cheshi.com/order/bseries_")) {
                        // Both order rules record a collection action with the same channel before
                        // opening the enquiry form. The extracted number is passed as a series id
                        // or a product id, depending on the path.
                        CollectionActionUtils.sendCollectionAction(context, "w_wzy_wenzhong_inquiry", number);
                        pendingIntent = new Intent(context, EnquiryActivity1.class);
                        pendingIntent.putExtra("channel", "w_wzy_wenzhong_inquiry");
                        pendingIntent.putExtra("bseries_id", Integer.valueOf(number));
                        startActivity(pendingIntent);
                        StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else if (urlI.contains("a.cheshi.com/order/model_")) {
                        CollectionActionUtils.sendCollectionAction(context, "w_wzy_wenzhong_inquiry", number);
                        pendingIntent = new Intent(context, EnquiryActivity1.class);
                        pendingIntent.putExtra("channel", "w_wzy_wenzhong_inquiry");
                        pendingIntent.putExtra("product_id", Integer.valueOf(number));
                        startActivity(pendingIntent);
                        StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else if (urlI.contains("a.cheshi.com/rank/koubei/")) {
                        pendingIntent = new Intent(context, H5PageActivity.class);
                        pendingIntent.putExtra("url", "https://a.cheshi.com/rank/koubei/0-0/?app");
                        pendingIntent.putExtra("title", "排行");
                        startActivity(pendingIntent);
                        StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else {
                        // Only links kept in this web view reach this point, so currentUrl tracks
                        // the in-app page and not links sent to native screens.
                        currentUrl = urlI;
                        // 微信支付
                        if (urlI.startsWith("weixin://wap/pay?")) {
                            if (AppInfoUtil.isWeChatInstalled(getApplicationContext())) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(urlI));
                                startActivity(intent);
                            } else {
                                MyToast.showText(context, "您未安装微信");
                            }

                            return true;
                        }
                        final Activity activity = StaticPageActivity.this;
                        // 支付宝
                        if (urlI.startsWith("alipays:") || urlI.startsWith("alipay")) {

                            try {
                                activity.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse(urlI)));
                            } catch (Exception e) {
                                new AlertDialog.Builder(activity)
                                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                                        .setPositiveButton("立即安装",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                        activity.startActivity(new Intent(
                                                                "android.intent.action.VIEW", alipayUrl));
                                                    }
                                                }).setNegativeButton("取消", null)
                                        .show();
                            }
                            return true;
                        } else if (!(urlI.startsWith("http") || urlI.startsWith("https"))) {
                            return true;
                        }
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "https://a.cheshi.com");
                        // Cookies are set for the exact link just before loading it, so the
                        // request carries the current login state.
                        syncCookies(urlI);//每次加载新页面前为其设置cookie值
                        webView.loadUrl(urlI, extraHeaders);
                        return false;
                    }


                }
                //原链接或新链接为指定类型时，非登录链接直接关闭本页面，否则检测重定向
                if (url.contains("click.cheshi") | url.contains("news.cheshi") | url.contains("app_video") | urlI.contains("app_video")) {
                    if (!urlI.toLowerCase().contains("login")) {
                        StaticPageActivity.this.finish();
                    }
                } else {
                    checkRedirect(urlI);

                }
                return true;
            }
        });
        // Same logic as the back key. With only this activity counted, it starts the home screen
        // and destroys the web view; otherwise it defers to goBack.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int topActivityCount = AppInfoUtil.getTopActivityCount(context);
                //只剩本页面时返回首页
                if (topActivityCount == 1) {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.destroy();
                    webView = null;
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                } else {
                    goBack();
                }
            }
        });
    }

    @Override
    public void initView() {
        // Builds the screen and registers for EventBus, which onDestroy undoes. The "url" extra
        // must be present, because it is read and searched for substrings right away.
        setContentView(R.layout.act_news_detail);
        EventBus.getDefault().register(this);
        webView = (WebView) findViewById(R.id.news_detail_wv);
        loadingView = findViewById(R.id.loading_view);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setVisibility(View.VISIBLE);
        leftButton = (ImageButton) findViewById(R.id.imgbtn_left);
        rightText = (TextView) findViewById(R.id.tv_ridht);
        titleBar = findViewById(R.id.title_bar);
        leftButton.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.txt_title);
        userMobile = SharedPreferencesUitl.getString(context, "user_mobile", "");
        userRealName = SharedPreferencesUitl.getString(context, "user_real_name", "");
        AppInfoUtil.getChannelId(AutomakerApplication.getContext());
        url = getIntent().getStringExtra("url");
        pageUrl = url;
        // "header=yes" in the URL hides the native title bar. A /app/gouche/ URL instead shows a
        // right-side link to the series screen, using the number taken from the URL.
        if (url.contains("header=yes")) titleBar.setVisibility(View.GONE);
        else if (url.contains("/app/gouche/")) {
            carId = StringUtils.extractNumber(url);
            rightText.setText("进入车系页");
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingIntent = new Intent(context, CarSpecificsActivity.class);
                    pendingIntent.putExtra("id", carId);
                    startActivity(pendingIntent);
                    StaticPageActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        }
        pageTitle = getIntent().getStringExtra("title");
        titleText.setText(pageTitle);
        // A missing extra defaults to true, so by default back closes the activity instead of
        // stepping through web history.
        finishOnBack = getIntent().getBooleanExtra("responseBack", true);

        ADExposureUrlUtils.sendExposure(this, url);
        LogUtils.log(url);
        setGestureEnabled(false);

//        初始化分享
        shareUtil = new ShareUtil(this);

        WebSettings settings = webView.getSettings();
        webView.setWebChromeClient(new MyWebChromeClient());
        //webView里的html页面对javascript的支持
        settings.setJavaScriptEnabled(true);
        // The bridge is added before the first load, so scripts on the first page can already call
        // "bbs".
        webView.addJavascriptInterface(new JavascriptInterfaces(), "bbs");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        // webview数据库
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);

        // 设置定位数据库的路径
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", 0).getPath());
        // 设置数据库路径
        settings.setDatabasePath(getApplicationContext().getCacheDir()
                .getAbsolutePath());
        settings.setPluginState(WebSettings.PluginState.ON);
        // 调整图片至适合webview的大小
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the web view blocks mixed content by default; compatibility mode lets
            // some http resources load inside https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //设置默认字符集
        settings.setDefaultTextEncodingName("utf-8");

        // 设置缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Cookies are synced in the same runnable, right before the load, so the first request
        // already carries the login cookies.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                syncCookies(url);
                webView.loadUrl(url);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // Uses dark status-bar icons on a white bar, with no added transparency.
        Utils.setLightStatusBar(true, StaticPageActivity.this);
        statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor, 0);
    }

    /**
     * 设置H5页面的标题和加载进度的类
     */
    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Entry points used by older WebView versions, before the array-based onShowFileChooser.
         * These overloads go straight to the gallery, skipping the capture sheet.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            pickFromGallery();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            pickFromGallery();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            if (acceptType.equals("image/*")) {
                chooseType = 1;
            }
            LogUtils.log(acceptType.toString());
            if (acceptType.equals("video/mp4")) {
                chooseType = 0;
            }
            pickFromGallery();
        }

        /**
         * @param webView  The WebView that is initiating the callback.
         * @param callback Invoke {@code onReceiveValue} to continue
         * @param params   Parameters for this request
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Stores the callback, picks the capture mode from the first accept type, and shows
            // the permission-guarded sheet. Returning true tells the WebView that this app will
            // answer the callback. For example, an accept list of video/mp4 sets chooseType to 0,
            // so the sheet offers video recording.
            uploadCallback = callback;
            LogUtils.log(params.getAcceptTypes().toString());
            if (params.getAcceptTypes().length > 0 && params.getAcceptTypes()[0].equals("image/*")) {
                chooseType = 1;
            }
            if (params.getAcceptTypes().length > 0 && params.getAcceptTypes()[0].equals("video/mp4")) {
                chooseType = 0;
            }
            showDialog();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to every origin that asks and lets the WebView remember the
            // grant, so the page is not prompted again.
            callback.invoke(origin, true, true);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // 设置标题
            progressBar.setProgress(newProgress);
            // Above 90 percent the title is refreshed and the loading views are hidden, which can
            // happen several times during a single load. If currentUrl is a short-video page, the
            // first such report fetches the video info by the number in the URL; videoRequested
            // stops later reports from repeating it.
            if (newProgress > 90) {
                pageTitle = view.getTitle();
                pageTitle = pageTitle.replace("-网上车市", "");
                titleText.setText(pageTitle);
                if (currentUrl.contains("app_svideo") && !videoRequested) {//start with webview video and then to go video page
                    videoRequested = true;
                    String videoId = StringUtils.extractNumber(currentUrl);
                    openVideoFromNews(videoId, "video");
                }
                loadingView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

}
