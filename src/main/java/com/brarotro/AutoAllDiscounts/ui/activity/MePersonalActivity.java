/*
 * Shows the signed-in user's profile and lets the user change the avatar. Each time the screen
 * resumes it fetches the user record and fills in the nickname, the masked phone number and the
 * avatar image. The phone, account, password and nickname rows open other screens. Tapping the
 * avatar first asks for camera and storage permissions, then opens a bottom dialog that starts
 * either the camera or the gallery. The chosen image goes to a crop activity that writes
 * avatarImage.jpg in external storage, and that file is uploaded before the profile is fetched
 * again.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status1;
import com.brarotro.AutoAllDiscounts.bean.User;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.utils.GsonUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for the header and profile rows. BaseActivity is expected to call
 * initView before refreshData, because refreshData only wires listeners onto the views that
 * initView looks up.
 */
public class MePersonalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the last user response. It stays null until the first fetch succeeds, so the phone row
     * ignores taps until then.
     */
    private User userInfo;
    private TextView nicknameText;
    private TextView phoneText;
    /**
     * Request code for the gallery picker, even though the name suggests otherwise.
     */
    private final static int ACTIVITY_RESULT = 0;
    /**
     * Request code for the camera capture. The crop result uses the literal 2.
     */
    private final static int CHOOSE_PHOTO = 1;
    private CircleImg headImage;
    private Button takePhoto;
    private Button selectPhoto;
    private Button cancel;
    private String mobile;
    private View avatarView;
    private View nicknameRow;
    private View phoneRow;
    private View passwordRow;
    private View accountRow;
    private ImageButton backButton;
    private TextView titleText;
    /**
     * Reused by every navigation branch. It only holds the most recently built intent.
     */
    private Intent pendingIntent;
    private File avatarFile; // 头像文件
    private final HashMap<String, File> fileMap = new HashMap<>();
    /**
     * Set by cropImage and read by handleCropResult. It names the file the crop writes, so a crop
     * result must follow a cropImage call.
     */
    private Uri photoUri;
    private Uri cropUri;
    public ProgressDialog progressDialog;
    private String token;
    private int statusBarColor;
    /**
     * Inflates the layout and looks up every view that refreshData and loadUserInfo use later.
     */
    @Override
    public void initView() {
        setContentView(R.layout.me_personal_activity);
        backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("个人信息");

        avatarView = findViewById(R.id.me_personal_avatar);
        nicknameRow = findViewById(R.id.me_personal_nickname);
        accountRow = findViewById(R.id.me_personal_set_account);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        phoneRow = findViewById(R.id.me_personal_set_phone);
        passwordRow = findViewById(R.id.me_personal_revise_password);
        headImage = (CircleImg) findViewById(R.id.iv_head);
        SharedPreferencesUitl.getString(context, "session_id", "");
    }


    /**
     * Every row routes to onClick, which chooses the action from the view id.
     */
    @Override
    public void refreshData() {
        headImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        accountRow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_personal_set_phone:

                // Taps are ignored until loadUserInfo has stored a response that has data.
                if (userInfo != null && userInfo.getData() != null) {
                    // A mobile value of "0" means no phone is bound. Both branches open the same
                    // screen and differ only in the title they pass.
                    if (userInfo.getData().getMobile().equals("0")) {
                        pendingIntent = new Intent(this, BindPhoneActivity.class);
                        pendingIntent.putExtra("title", "手机绑定");
                        startActivity(pendingIntent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    } else {
                        pendingIntent = new Intent(this, BindPhoneActivity.class);
                        pendingIntent.putExtra("title", "修改绑定号码");
                        startActivity(pendingIntent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                }
                break;
            case R.id.me_personal_set_account:
                pendingIntent = new Intent(this, BindAccountActivity.class);
                startActivity(pendingIntent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.me_personal_revise_password:
                pendingIntent = new Intent(context, ChangePasswordActivity.class);
                pendingIntent.putExtra("phoneNum", mobile);
                // Started with request code 201, which onActivityResult does not handle, so the
                // result only reaches the superclass.
                startActivityForResult(pendingIntent, 201);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.me_personal_nickname:
                pendingIntent = new Intent(context, SettingNickNnameActivity.class);
                // Passes the nickname currently on screen as a CharSequence extra.
                pendingIntent.putExtra("nickName", nicknameText.getText());
                startActivity(pendingIntent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.me_personal_avatar:
            // The avatar row and the head image share this branch.
            case R.id.iv_head:
                // Camera and the storage group are requested together. The chooser dialog opens
                // only from onGranted, and a denial only shows a toast.
                XXPermissions permissions = XXPermissions.with(context);
                permissions.permission(Permission.CAMERA);
                permissions.permission(Permission.Group.STORAGE);
                permissions.request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean all) {
                        MyToast.show(context, "请开启拍摄照片和录制视频的权限");
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean never) {
                        showDialog();
                    }
                });
                break;
        }
    }

    /**
     * Builds a full-width, wrap-height dialog from photo_choose_dialog with its own window
     * animation. Touching outside the dialog closes it.
     */
    private void showDialog() {
        final LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(MePersonalActivity.this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The y offset is set to the full display height.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置窗口显示大小
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        takePhoto = (Button) dialogView.findViewById(R.id.btn_photo);
        selectPhoto = (Button) dialogView.findViewById(R.id.btn_phone_select);
        cancel = (Button) dialogView.findViewById(R.id.btn_cancel);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the dialog before it starts the next activity, so the
                // dialog is not left behind over the camera or gallery.
                dialog.dismiss();
                takePhoto();
            }
        });
        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickFromGallery();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the external image picker. Its result arrives under ACTIVITY_RESULT, where the
     * returned URI is resolved to a file path for cropping.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ACTIVITY_RESULT);
    }

    /**
     * Asks the camera to write its picture to avatarImage.jpg in the external storage root. The
     * CHOOSE_PHOTO branch later reads that same path back.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(Build.VERSION.SDK_INT>=24){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this,"com.brarotro.AutoAllDiscounts.fileprovider", new File(Environment.getExternalStorageDirectory(), "avatarImage.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatarImage.jpg")));
        }

        // If no app can handle the capture intent, a toast replaces the crash.
        try {
            startActivityForResult(intent, CHOOSE_PHOTO);
        } catch (ActivityNotFoundException ex) {
            MyToast.show(context, "摄像头尚未准备好");
        }

    }

    /**
     * Posts a get-user-info request through the shared params map. Its callback fills in the
     * nickname, the avatar and the phone row.
     */
    public void loadUserInfo() {

        // The params map is shared, so it is cleared to drop keys left over from earlier requests.
        params.clear();
        params.put("act","get-user-info");

        HttpLoader.postRequest("https://api.autodeals.example/youhui/c4/data-v1/execute", params, User.class, 256 + 8,
                new HttpLoader.ResponseListener() {
                    @Override
                    @SuppressWarnings("ConstantConditions")
                    public void onGetResponseSuccess(int updateType, RBResponse response) {
                        // The response is cast straight to User because User.class was passed as
                        // the target type.
                        userInfo = (User) response;
                        // Code 202 triggers the call on ReLogin, which drops the session and
                        // opens the login. Any other code is treated as success, and getData() is
                        // read without a null check.
                        if (userInfo.getCode() == 202) {
                            new ReLogin().login(context);
                        }else{
                            nicknameText.setText(userInfo.getData().getNickname());
                            // Volley's image listener shows me_head_portrait both as the
                            // placeholder and on error, then loads the photo URL into the circular
                            // view.
                            HttpLoader.getImageLoader().get(userInfo.getData().getPhotoUrl(), HttpLoader.getImageLoader().getImageListener(headImage, R.drawable.me_head_portrait, R.drawable.me_head_portrait));//头像地址
                            if (userInfo.getData().getMobile().equals("0")) {
                                phoneText.setText("未绑定 ");
                            } else {
                                // The mobile number is saved for the change-password screen, while
                                // only its masked form is displayed.
                                mobile = userInfo.getData().getMobile();
                                phoneText.setText(StringUtils.maskString(mobile));
                            }
                        }

                    }

                    @Override
                    public void onGetResponseError(int update, VolleyError error) {

                    }
                });
    }

    /**
     * Fetching here rather than only at creation shows changes made on the nickname, phone or
     * account screens when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    // 相册选取和照相图片都进行裁剪
    public void cropImage(String path) {
        // The path can come from the gallery or the camera file, and both go through the same
        // system crop action with request code 2.
        File file = new File(path);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The source URI is built the same way as in takePhoto: a FileProvider URI with a read
        // grant from API 24, otherwise a file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropUri = FileProvider.getUriForFile(getApplicationContext(), "com.brarotro.AutoAllDiscounts.fileprovider", file);
        } else {
            cropUri = Uri.fromFile(file);
        }
        intent.setDataAndType(cropUri, "image/png");
        intent.putExtra("crop", "true");
        // An aspect ratio of 1:1 with an output of 300 by 300 asks for a square crop 300 pixels on
        // each side.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // The crop output always goes to avatarImage.jpg. For a camera photo this is the same file
        // the camera wrote.
        photoUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/avatarImage.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request code only. The gallery branch does not check resultCode.
        switch (requestCode) {
            case ACTIVITY_RESULT:
                // When the picker is cancelled, data is null, so data.getData() throws. The catch
                // ends the branch without starting a crop.
                try {
                    cropImage(ImageUtil.getFilePathFromUri(this, data.getData()));

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case CHOOSE_PHOTO:
                // The camera returns no data intent when it writes to EXTRA_OUTPUT, so success is
                // judged by resultCode alone.
                if (resultCode == RESULT_OK) {
                    cropImage(Environment.getExternalStorageDirectory()
                            + "/avatarImage.jpg");
                }
                break;
            // 裁剪图片后result
            case 2:
                // The crop branch goes on only when the crop activity returned an intent.
                if (data != null) {
                    handleCropResult();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens photoUri first, so a missing crop output throws FileNotFoundException before the
     * progress dialog appears or an upload starts.
     */
    private void handleCropResult() {
        try {
            BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(photoUri));
            progressDialog = ProgressDialog.show(context, null, "正在上传图片，请稍候...");
            // 上传图片
            avatarFile = new File(new URI(photoUri.toString()));
            uploadAvatar(avatarFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the cropped file as a multipart avatar field, with the stored cheshi_token as the
     * Authorization header. On success it refreshes the profile so the new avatar is shown.
     */
    private void uploadAvatar(File file) {
        token = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");
        // Tagging the request with this activity lets OkGo find and cancel it by this tag.
        PostRequest request = OkGo.post("https://api.autodeals.example/youhui/c4/user-v1/execute").tag(this)
                .params("act", "modify-user-info")
                .headers("Authorization", token)
                .params("avatar", file);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                // On failure the progress dialog is dismissed and nothing else is shown.
                progressDialog.dismiss();
            }


            @Override
            public void onSuccess(Response<String> g) {
                // The server's status message is shown as a toast whatever its code, and then the
                // user info is fetched again.
                Status1 status = GsonUtil.fromJson2(g.body(), Status1.class);
                MyToast.show(context, status.getMessage());
                loadUserInfo();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Overrides the base status bar colour with the gray colour resource and passes 0 as the third
     * StatusBarUtil argument.
     */
    @Override
    protected void setStatusBar() {
        statusBarColor = getResources().getColor(R.color.gray);
        StatusBarUtil.setColor(this,statusBarColor,0);
    }

}
