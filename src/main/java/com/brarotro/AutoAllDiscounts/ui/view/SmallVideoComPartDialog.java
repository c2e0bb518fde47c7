/*
 * Shows one comment and its replies for a video in a bottom sheet, and lets the user reply to that
 * comment. The constructor stores the ids and calls initView, which inflates the layout, starts
 * the load under request code 325 and shows the sheet. A successful load fills the header views
 * and the reply list. The publish button opens a second dialog with a text input, and a successful
 * publish reloads the comment so the new reply appears. Closing the sheet drops the activity and
 * sheet references and cancels the pending load under that same code.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CommentInfo;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CommentsListAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import java.util.HashMap;

public class SmallVideoComPartDialog implements View.OnClickListener {

    private FragmentActivity activity ;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Written by onSlide on every drag frame and read by onStateChanged when the sheet starts
     * settling, to decide whether the drag went far enough to close.
     */
    private float slideOffset;

    private TextView usernameText;
    private TextView replyCountText;
    private TextView contentText;
    private TextView publishText;
    private ScrollViewWithListView replyList;
    private CircleImg headImage;
    private TextView dateText;
    private View rootLayout;
    private TextView likeText;
    private View loadingView;
    private View publishButton;
    private ImageButton backButton;

    private String videoInfoUrl = "https://apix.cheshi.com/youhui/comments/index/video-info";

    /**
     * Reused for every load: it is cleared and refilled with the same three keys each time.
     */
    public HashMap<String, String> params = new HashMap<String, String>();

    private CommentInfo commentInfo;
    /**
     * Stays null until the first successful load, which is why the publish click checks it before
     * reading it.
     */
    private CommentInfo.DataBean commentData;
    private CommentsListAdapter adapter;

    private String videoId;
    private String commentId;
    private String deviceId;
    private String userId;
    private BottomDialog commentDialog; // 评论的弹出框
    private EditText commentEdit;
    private PublishCommentManger publishManager;

    /**
     * 构造函数
     *
     * @param activity
     * @param videoId
     * @param commentId
     */
    public SmallVideoComPartDialog(FragmentActivity activity, String videoId, String commentId, String userId, String deviceId) {
        // The fields must be assigned before initView, because initView starts the load right away
        // and that load reads videoId, commentId and deviceId.
        this.activity = activity;
        this.videoId = videoId;
        this.commentId = commentId;
        this.deviceId = deviceId;
        this.userId = userId;
        initView();
    }

    // 加载ListView的数据
    private void loadComments() {
        params.clear();
        params.put("comment_id", commentId + "");
        params.put("id", videoId);
        params.put("device_id", deviceId);
        // The code 325 links this request to the cancelRequest(325) calls made when the sheet is
        // closed.
        HttpLoader.postRequest(videoInfoUrl, params, CommentInfo.class, 325, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // The loader parses the body into CommentInfo.class, so the callback can cast the
                // generic response back to that type.
                commentInfo = (CommentInfo) response;

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                commentData = commentInfo.getData();
                // The count comes from the replies actually returned; for example, three replies
                // give "3条回复".
                replyCountText.setText(commentData.getReplys().size() + "条回复");
                usernameText.setText(commentData.getUsername());
                // URLImageGetter lets image tags inside the comment HTML render in the text view.
                contentText.setText(Html.fromHtml(commentData.getComments(), new URLImageGetter(contentText), null));
                dateText.setText(commentData.getDt());
                likeText.setText(commentData.getDing() + "");
                // The listener reads commentData when tapped, not when it is set, so after a
                // reload it opens the member page of the newly loaded data.
                headImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, CommunityDetailsActivity.class);
                        intent.putExtra("url", commentData.getU_member_url());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });

                ImageLoader.getInstance().displayImage(commentData.getUser_img_url(), headImage, ImageLoaderUtils.getDefaultOptions());
                // A fresh adapter is built on every load, so the reload after a successful publish
                // replaces the whole list, including the new reply.
                adapter = new CommentsListAdapter(activity,
                        R.layout.all_comment_reply_item, commentData.getReplys(), commentData.getId(), videoId);
                replyList.setAdapter(adapter);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // Internet Error
                MyToast.show(activity, "请检查您的网络");
            }

        });
    }

    /**
     * 获取屏幕的高度
     */
    private int getScreenHeight() {
        // The full display height in pixels is used as the peek height, so the collapsed sheet
        // opens at full screen height.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 发布评论
     */
    private void setupCommentInput(View view, final String videoId, final String commentId,
                                   final String userId, final String replyToName) {
        commentEdit = (EditText) view.findViewById(R.id.et_comments);
        publishText = (TextView) view.findViewById(R.id.tv_publish);

        // An empty name gives the generic hint; otherwise the hint names the person being replied
        // to, for example "回复 Tom的评论：".
        if (("").equals(replyToName)) {
            commentEdit.setHint(activity.getString(R.string.edit_content));
        } else {
            commentEdit.setHint("回复 " + replyToName + "的评论：");
        }

        commentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable comment) {

                // The publish button is grey and disabled while the input is empty, and blue and
                // enabled as soon as it holds any character.
                if (TextUtils.isEmpty(comment.toString())) {
                    publishText.setBackground(activity.getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishText.setEnabled(false);
                } else {
                    publishText.setBackground(activity.getResources().getDrawable(R.drawable.background_1590e3));
                    publishText.setEnabled(true);
                }

            }

        });

        // Posting delays the focus and keyboard request until the input's view has been attached
        // and laid out inside the dialog; the soft keyboard is only shown for a view that is
        // already in a window.
        commentEdit.post(new Runnable() {

            @Override
            public void run() {
                commentEdit.setFocusable(true);
                commentEdit.setFocusableInTouchMode(true);
                commentEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentEdit, 0);
            }

        });

        publishText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Repeated taps on the same view id within the utility's time window are ignored.
                if (ButtonUtil.isFastClickForButton(view.getId())) {
                    return;
                }
                // The input dialog is closed and released before sending, so the field is null
                // afterwards and the next publish tap builds a new one.
                commentDialog.dismiss();
                commentDialog.onDestroy();
                commentDialog.contentView = null;
                commentDialog = null;
                // Blocks a second submit while the request is running; only a failed result makes
                // the button clickable again.
                publishText.setClickable(false);
                // The text is read at the moment of the click and sent with type "video" for this
                // video, user and comment.
                publishManager = new PublishCommentManger(
                        activity, commentEdit.getText().toString(), videoId,
                        userId, commentId, "video");
                publishManager.setOnFinishListener(new PublishCommentManger.OnFinishListener() {
                    @Override
                    public void onFinish(boolean isSuccess, int commentId) {
                        if (isSuccess) {
                            // 当前评论加载Reply
                            loadComments();
                        } else {
                            publishText.setClickable(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * 点击评论后弹出的回复框
     */
    private void showCommentDialog(String replyToName, final String videoId, final String commentId, final String userId) {
        // A new BottomDialog is built on each call; its view is only wired up in bindView, after
        // the layout is inflated.
        commentDialog = BottomDialog.create(activity.getSupportFragmentManager());
        commentDialog.setLayoutRes(R.layout.publish_news_comment);
        commentDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                setupCommentInput(view, videoId, commentId, userId, replyToName);
            }
        });
        // The screen behind is dimmed by 0.4, and a tap outside cancels the input.
        commentDialog.setDimAmount(0.4f);
        commentDialog.setCancelOutside(true);
        commentDialog.setTag("comment");
        commentDialog.show();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Starts with no drag recorded, so a settle that is not caused by a drag does not trigger
        // the close check.
        slideOffset = 0.0f;
        final View view = View.inflate(activity, R.layout.layout_small_video_com_par, null);

        headImage = (CircleImg) view.findViewById(R.id.iv_head);
        usernameText = (TextView) view.findViewById(R.id.tv_username);
        replyCountText = (TextView) view.findViewById(R.id.txt_title);
        backButton = (ImageButton) view.findViewById(R.id.imgbtn_left);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        replyList = (ScrollViewWithListView) view.findViewById(R.id.lv_all_reply); // 回复的列表
        dateText = (TextView) view.findViewById(R.id.tv_date);
        rootLayout = view.findViewById(R.id.rl);
        likeText = (TextView)view.findViewById(R.id.zan);
        loadingView = view.findViewById(R.id.loading);
        publishButton = view.findViewById(R.id.on_publish);

        // The load starts before the sheet is shown; loadingView stays visible until a successful
        // response hides it.
        loadComments(); // 加载评论的信息

        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        // A tap on the root layout closes the sheet in the same way as the back button.
        rootLayout.setOnClickListener(this);

        bottomSheetDialog = new BottomSheetDialog(activity, R.style.RightDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        // This must come after setContentView, because only then does the inflated view have the
        // bottom sheet container as its parent.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(getScreenHeight());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                SmallVideoComPartDialog.this.slideOffset = slideOffset;
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A sheet dragged fully hidden is brought back to collapsed; closing is handled by
                // the settling check below.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {    // 隐藏时恢复为折叠状态
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {   // 下滑超过一定距离后关闭弹窗
                    // The offset is negative below the collapsed position; a release at -0.3
                    // passes the check and closes the dialog, while one at -0.2 lets the sheet
                    // spring back.
                    if (slideOffset <= -0.28) {
                        bottomSheetDialog.dismiss();
                    }
                }
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * 弹窗关闭的时候调用，防止内存溢出
     */
    public void dismissDialogs() {
        // Called by the owner when the sheet goes away, so that the input dialog and the
        // references do not outlive the screen.
        if(commentDialog != null) {
            commentDialog.dismiss();
            commentDialog.onDestroy();
            commentDialog = null;
        }

        if (bottomSheetDialog != null) {
            // Drops the references to the sheet and the activity; after this, calls that need the
            // activity cannot run.
            bottomSheetDialog = null;
            activity = null;
        }
    }

    // 发布
    public void onPublishClick(String replyToName, int commentId, int userId) {

        // Whether log in
        if(this.userId.equals("")) {
            // An empty stored user id means the user is not logged in, so the login flow starts
            // instead of the input dialog; the check uses the field, not the parameter.
            InspectionUtil.startLoginAuth(activity);
        } else {
            // The int ids are turned into strings, and the video id comes from the field rather
            // than from the caller.
            showCommentDialog(replyToName, videoId + "", commentId + "", userId + "");
        }
    }

    /**
     * Lets the owner update the stored id after a login, so that the next publish tap opens the
     * input dialog.
     */
    public void setUserId(String userId){
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imgbtn_left: // 返回按钮

                // The null check makes a second tap after closing do nothing; closing also cancels
                // a load still pending under code 325.
                if(bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                    activity = null;
                    bottomSheetDialog = null;
                    HttpLoader.cancelRequest(325);
                }

                break;
            case R.id.on_publish: // 发布评论
                // commentData is set only by a completed load, so until then the tap does nothing.
                if (commentData == null) {
                    break;
                }
                // Replies to the author of the shown comment, using its id, and passes 0 as the
                // user id argument.
                onPublishClick(commentData.getUsername(), commentData.getId(), 0);
                break;
            case R.id.rl:

                // Same close sequence as the back button: dismiss, drop references, cancel the
                // load.
                if(bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                    activity = null;
                    bottomSheetDialog = null;
                    HttpLoader.cancelRequest(325);
                }

                break;
        }
    }
}
