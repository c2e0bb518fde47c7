/*
 * Shows a video's comment list in a full-height bottom sheet and lets the logged-in user post
 * comments or replies from a second bottom dialog. The constructor inflates the sheet and loads
 * page one. Paging then runs through onRefresh and onLoadMore, which share the page field with the
 * network callbacks. A successful post either reloads the whole list or appends the new reply to
 * the comment it answers. closeDialogs or the close click nulls the activity, and every later
 * network callback then returns early.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoAllCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoCommentHotAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.HashMap;

/**
 * 小视频评论弹窗
 */
public class SmallVideoCommentsDialog implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    //保存头评论弹窗的各个组件
    private FrameLayout loadingView;
    private FrameLayout emptyView;
    private EasyRecyclerView recyclerView;
    private TextView titleView;
    private ImageButton leftButton;
    private TextView tagView;
    private NestListView hotListView;
    private VideoCommentHotAdapter hotAdapter;
    private LinearLayoutManager layoutManager;
    FragmentActivity activity;
    /**
     * Holds the latest parsed response. The hot-comments header reads its hot list when the header
     * view is created.
     */
    private NewsComment1 commentData; //评论数据
    private String itemId;
    private View rootLayout;
    /**
     * Last offset reported by onSlide. It is read when the sheet starts settling to decide whether
     * to dismiss it.
     */
    private float slideOffset;

    //评论分页页码
    private int page;
    VideoAllCommentsAdapter commentsAdapter; //适配器
    //评论发布组件
    EditText commentEdit;
    TextView publishView;
    BottomDialog commentDialog;
    PublishCommentManger publishManager;
    //头评论弹窗
    private BottomSheetDialog bottomSheet;

    //评论列表请求相关属性
    private String requestUrl;
    /**
     * Cleared and refilled on every load, so no parameter from an earlier request carries over.
     */
    public HashMap<String, String> requestParams = new HashMap<>();

    //发布评论的参数
    String commentText;
    String commentType;
    /**
     * Picks both the list endpoint in loadComments and the commentType sent when publishing. With
     * the default "video", the video-list endpoint and type "video" are used.
     */
    String sourceType = "video";//资源的类型

    String userName;//用户名
    String userId;//用户id

    private String deviceId;
    private View publishButton;
    /**
     * When it equals 1, initView opens the publish dialog right after showing the sheet.
     */
    private int showCommentFlag; //开启弹窗后是否立即进入编辑模式,1为是

    /**
     * Everything happens here: the sheet is built and shown, and the first page is requested
     * before the constructor returns.
     */
    public SmallVideoCommentsDialog(FragmentActivity myactivity, String itemId, String userName, String userId, String deviceId, int showCommentFlag) {
        this.activity = myactivity;
        this.itemId = itemId;
        this.userName = userName;
        this.userId = userId;
        this.deviceId = deviceId;
        this.showCommentFlag = showCommentFlag;
        initView();
    }

    /**
     * 热门评论和全部评论
     */
    private void loadComments(final int page) {
        // Only the source type chooses the endpoint. Any other value than the channel one falls
        // back to the video-list URL.
        if ("cheshihao_smallvideo".equals(sourceType)) {
            requestUrl = "https://api.autodeals.example/youhui/comments/channel/list";
        } else {
            requestUrl = "https://api.autodeals.example/youhui/comments/index/video-list";
        }
        //请求参数的填写
        requestParams.clear();
        requestParams.put("id", itemId);
        requestParams.put("device_id", deviceId);
        requestParams.put("page", String.valueOf(page));
        // Request code 287 is the same one that closeDialogs and the close click cancel, so those
        // can stop a pending list load.
        HttpLoader.postRequest(requestUrl, requestParams, NewsComment1.class, 287, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // After closeDialogs the answer has nothing left to show in.
                if (activity == null) {
                    return;
                }
                MyToast.showToast(activity, "请检查您的网络");
                // A failed load-more puts the failed page back as the next one to request.
                if (page > 1) {
                    SmallVideoCommentsDialog.this.page = page;
                    commentsAdapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                if (activity == null) {
                    return;
                }
                commentData = (NewsComment1) response;
                // Page one replaces the list: old rows and the hot header are removed, and the
                // title shows the server's total count.
                if (page == 1) {
                    commentsAdapter.clear();
                    commentsAdapter.removeAllHeader();
                    titleView.setText(commentData.getData().getTotalNum() + "条评论");
                }
                // The empty view appears only when the first page has neither hot nor normal
                // comments. Later empty pages just hide it.
                if (commentData.getData().getHot().size() == 0 && commentData.getData().getList().size() == 0 && page == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                // The tag shows the top-comments image if hot comments exist, else the plain
                // comments image. If both lists are empty, the previous background stays.
                if (page == 1) {
                    if (commentData.getData().getHot().size() > 0) {
                        tagView.setBackground(activity.getResources().getDrawable(R.drawable.top_comments));
                    } else if (commentData.getData().getList().size() > 0) {
                        tagView.setBackground(activity.getResources().getDrawable(R.drawable.comments));
                    }
                }
                //热门评论的显示
                if (commentData.getData().getHot().size() > 0 && page == 1) {
                    // The same NestListView instance is returned as the header on every refresh.
                    // This is why removeAllHeader runs first on page one.
                    commentsAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            hotAdapter = new VideoCommentHotAdapter(activity, R.layout.news_comment_item,
                                    commentData.getData().getHot(), itemId, deviceId);
                            hotListView.setAdapter(hotAdapter);
                            return hotListView;
                        }

                        @Override
                        public void onBindView(View headerView) {

                        }
                    });
                }
                // Each page's normal comments are appended after earlier pages. The adapter is
                // then refreshed and the loading overlay hidden.
                commentsAdapter.addAll(commentData.getData().getList());
                loadingView.setVisibility(View.GONE);
                commentsAdapter.notifyDataSetChanged();
            }
        });
    }

    //获取屏幕竖直高度
    private int getScreenHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 发布评论的相关操作
     *
     * @param view
     */
    private void bindCommentView(View view, final String itemInt, final String parentInt, final String replayInt, final String toUserName, final int position) {
        // Wires the publish dialog's views each time the dialog binds them. The edit field, hint
        // and publish button are set up, and the parameters are captured so the finish callback
        // knows where the new reply belongs.
        commentEdit = (EditText) view.findViewById(R.id.et_comments);
        publishView = (TextView) view.findViewById(R.id.tv_publish);
        // An empty toUserName means a new top-level comment and gets the default hint. Otherwise
        // the hint names the user being answered.
        if ("".equals(toUserName)) {
            commentEdit.setHint(activity.getString(R.string.edit_content));
        } else {
            commentEdit.setHint("回复 " + toUserName + "的评论：");
        }
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The publish button is disabled and greyed while the text is empty, so only
                // non-empty text can be sent.
                if (TextUtils.isEmpty(editable.toString())) {
                    publishView.setBackground(activity.getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishView.setEnabled(false);
                } else {
                    publishView.setBackground(activity.getResources().getDrawable(R.drawable.background_1590e3));
                    publishView.setEnabled(true);
                }

            }
        });

        // Posting defers focus and the soft keyboard until the edit field is attached and laid
        // out. Requesting focus earlier would not open the keyboard.
        commentEdit.post(new Runnable() {
            @Override
            public void run() {
                commentEdit.setFocusable(true);
                commentEdit.setFocusableInTouchMode(true);
                commentEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentEdit, 0);
            }
        });
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the fast-click window are ignored, so one tap sends one
                // comment.
                if (ButtonUtil.isFastClickForButton(v.getId())) {
                    return;
                }
                // The input dialog is torn down before the send starts. The text is still read
                // from commentEdit, which keeps its reference.
                commentDialog.dismiss();
                commentDialog.onDestroy();
                commentDialog.fragmentManager = null;
                commentDialog = null;
                // Blocks further clicks during the send. It is re-enabled only if publishing
                // fails.
                publishView.setClickable(false);
                commentText = commentEdit.getText().toString();
                // The channel source sends type "cheshihao", and every other source sends "video".
                if (sourceType.equals("cheshihao_smallvideo")) {
                    commentType = "cheshihao";
                } else {
                    commentType = "video";
                }
                // The manager receives the item, reply and parent ids as strings; replyInt goes
                // before parentInt here. The result arrives through the finish listener set next.
                publishManager = new PublishCommentManger(activity,
                        commentEdit.getText().toString(),
                        itemInt,
                        replayInt,
                        parentInt,
                        commentType);
                publishManager.setOnFinishListener(new PublishCommentManger.OnFinishListener() {
                    @Override
                    public void onFinish(boolean succsess, final int id) {
                        if (succsess) {
                            // A zero delay still runs the update in a later message on this
                            // thread's looper, after the manager's callback has returned.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Position -1 marks a top-level comment, so the whole list is
                                    // reloaded from page one instead of inserting locally.
                                    if (position == -1) {
                                        onRefresh();
                                    } else {
                                        // Both ids are non-zero for a reply to a reply. The new
                                        // entry records the answered user's name under the comment
                                        // at position.
                                        if (!replayInt.equals("0") && !parentInt.equals("0")) {
                                            NewsComment1.DataBean.ListBean.ReplysBean bean = new NewsComment1.DataBean.ListBean.ReplysBean();
                                            bean.setComments(commentText);
                                            bean.setDt("刚刚");
                                            bean.setId(id);
                                            // userId must hold a numeric string here.
                                            // checkLoginAndPublish sets it just before the dialog
                                            // opens.
                                            bean.setUserid(Integer.parseInt(userId));
                                            bean.setTo_username(toUserName);
                                            LogUtils.log(toUserName);
                                            bean.setUsername(userName);
                                            commentsAdapter.getItem(position).getReplys().add(bean);
                                            commentsAdapter.notifyDataSetChanged();
                                        } else if (replayInt.equals("0") && !parentInt.equals("0")) {
                                            NewsComment1.DataBean.ListBean.ReplysBean bean = new NewsComment1.DataBean.ListBean.ReplysBean();
                                            bean.setComments(commentText);
                                            bean.setDt("刚刚");
                                            bean.setId(id);
                                            bean.setTo_username("");
                                            bean.setUserid(Integer.parseInt(userId));
                                            bean.setUsername(userName);
                                            commentsAdapter.getItem(position).getReplys().add(bean);
                                            commentsAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }, 0);
                        } else {
                            // Only a failed send makes the button usable again. A successful one
                            // leaves it disabled, but that dialog is already gone.
                            publishView.setClickable(true);
                        }
                    }
                });
            }
        });
    }


    /**
     * A fresh BottomDialog is created per call and stored in commentDialog. The publish click and
     * closeDialogs both read and clear that field.
     */
    private void showPublishDialog(final String toUserName, final String itemInt, final String parentInt, final String replyInt, final int position) {
        //底部弹窗的弹出
        commentDialog = BottomDialog.create(activity.getSupportFragmentManager());
        commentDialog.setLayoutRes(R.layout.publish_news_comment);
        commentDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                // Binding is deferred until the dialog inflates its layout, so every field set by
                // bindCommentView belongs to the current dialog.
                bindCommentView(view, itemInt, parentInt, replyInt, toUserName, position);
            }
        });
        commentDialog.setDimAmount(0.4f);
        commentDialog.setCancelOutside(true);
        commentDialog.setTag("comment");
        commentDialog.show();
    }

    /**
     * 初始化自定弹窗所需的相关属性
     */
    private void initView() {
        // The offset starts at zero, so a settle before any slide never dismisses the sheet.
        slideOffset = 0f;
        View view = View.inflate(activity, R.layout.layout_small_video_comment, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        tagView = (TextView) view.findViewById(R.id.tv_tag);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        leftButton = (ImageButton) view.findViewById(R.id.imgbtn_left);
        emptyView = (FrameLayout) view.findViewById(R.id.comment_empty);
        rootLayout = view.findViewById(R.id.rl);
        RelativeLayout floatLayout = (RelativeLayout) view.findViewById(R.id.floatLayout);
        loadingView = (FrameLayout) view.findViewById(R.id.loading);
        publishButton = view.findViewById(R.id.on_publish);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        commentsAdapter = new VideoAllCommentsAdapter(activity, itemId);
        recyclerView.setAdapter(commentsAdapter);
        // The load-more footer calls onLoadMore on this object when the list reaches its end.
        commentsAdapter.setMore(R.layout.load_progress_foot, this);
        recyclerView.setRefreshListener(this);

        recyclerView.setEnabled(false);

        // Created once and reused as the hot-comments header on every page-one load.
        hotListView = new NestListView(activity);
        hotListView.setDivider(null);
        // Starts the first load before the sheet is shown. The response fills views that already
        // exist.
        onRefresh();
        leftButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        bottomSheet = new BottomSheetDialog(activity, R.style.dialog);
        bottomSheet.setContentView(view);
        bottomSheet.setCanceledOnTouchOutside(true);
        // The behavior is taken from the view's parent, which exists only after setContentView has
        // attached the view to the sheet.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // The peek height equals the screen height, so the collapsed state already shows the sheet
        // at full height.
        behavior.setPeekHeight(getScreenHeight());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                //检测滑动弹窗的偏移量
                SmallVideoCommentsDialog.this.slideOffset = slideOffset;
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Hiding is turned back into collapsing. Only the drag threshold below dismisses
                // the sheet.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING && slideOffset <= -0.28) {
                    //下滑偏移量达到-0.28时，关闭弹窗
                    SmallVideoCommentsDialog.this.bottomSheet.dismiss();
                }
            }
        });
        bottomSheet.show();
        // This uses the same path as the publish button: empty target user, zero ids and position
        // -1.
        if (showCommentFlag == 1) {
            checkLoginAndPublish("", 0, 0, -1);
        }
    }


    /**
     * Releases the input dialog, dismisses the sheet and drops the references to it and the
     * activity. Both are null after this call.
     */
    public void closeDialogs() {
        // The input dialog is destroyed before the sheet, and each step is skipped if its field is
        // already null. A second call does nothing.
        if (commentDialog != null) {
            commentDialog.dismiss();
            commentDialog.onDestroy();
            commentDialog = null;
        }

        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
            // Clearing the activity makes pending response callbacks return at their null check
            // instead of touching views.
            activity = null;
            HttpLoader.cancelRequest(287);
        }
    }

    /**
     * Reads the stored token and user name fresh on each call, so a login finished after the sheet
     * opened is picked up. Without a token, it sends the user to login instead of opening the
     * dialog.
     */
    public void checkLoginAndPublish(final String toUserName, final int parentInt, final int replyInt, final int position) {

        userId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        userName = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "user_name", "");

        if (!userId.isEmpty()) {
            // The user id is the token with its first 32 and last 32 characters removed. This
            // needs a stored token of at least 64 characters.
            userId = userId.substring(32, userId.length() - 32);
        } else {
            userId = "";
        }

        // An empty id after trimming also counts as logged out.
        if (userId.equals("")) {
            InspectionUtil.startLoginAuth(activity);
        } else {
            // The int ids become strings here. Zeros stay "0", and the finish callback compares
            // against that value.
            showPublishDialog(toUserName, "" + itemId, "" + parentInt, "" + replyInt, position);
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
            case R.id.rl:
                // Does the same as closeDialogs for the sheet, but leaves any open input dialog
                // alone.
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                    bottomSheet = null;
                    activity = null;
                    HttpLoader.cancelRequest(287);
                }
                break;
            case R.id.on_publish:
                checkLoginAndPublish("", 0, 0, -1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page the field points at, then moves it on. If page 3 is requested, the
        // field becomes 4, and a failed load sets it back to 3.
        loadComments(page);
        page++;
    }

    @Override
    public void onRefresh() {
        // Always reloads page one, then sets the field to 2 so the next load-more asks for page 2.
        page = 1;
        loadComments(page);
        page = 2;
    }
}
