/*
 * Shows one comment and its replies for a story, a video or a "cheshihao" item, and lets the user
 * reply. initView reads the intent extras, uses type to pick the request URL, and calls
 * loadComments. The success callback of loadComments fills the header views and attaches one of
 * two reply adapters to lv_all_reply. A reply starts from onPublish (to the top comment, level 0)
 * or from a VideoCommentsEvent of type -2. Both paths go through showCommentDialog, which uses
 * sessionId (refreshed in onResume) to choose between login and a BottomDialog. A successful
 * publish calls loadComments again to redraw everything.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CommentInfo;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarMarkCommentsListAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.CommentsListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.ScrollViewWithListView;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.URLImageGetter;

import de.greenrobot.event.EventBus;

public class NewsCommentsParticularsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.iv_head)
    CircleImg iv_head;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.zan)
    TextView zan;
    private PublishCommentManger publishManager;
    private EditText commentEdit;
    private TextView publishView;
    private String itemId;  //新闻，车市号id
    /**
     * Id of the comment shown, from the "comment_id" extra (default 0); sent as comment_id on
     * every load.
     */
    private int commentId;
    private String sessionId;
    @BindView(R.id.ll_action)
    LinearLayout ll_action;
    @BindView(R.id.lv_all_reply)
    ScrollViewWithListView lv_all_reply;
    @BindView(R.id.loading)
    View loading;
    private CommentInfo commentInfo;
    /**
     * Set only in the loadComments success callback; onPublish reads its username and id, so a
     * reply to the top comment depends on a finished load.
     */
    private CommentInfo.DataBean commentData;
    private CommentsListAdapter commentsAdapter;
    /**
     * One of "story", "video" or "cheshihao"; chooses requestUrl and the adapter class, and is
     * passed on to PublishCommentManger.
     */
    private String type;
    private String requestUrl;
    /**
     * Replaced each time a dialog is built; the publish click dismisses whichever one is current.
     */
    private BottomDialog commentDialog;
    private CarMarkCommentsListAdapter carMarkAdapter;


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void refreshData() {
        // Routes the back button and ll_action clicks to onClick.
        imgbtn_left.setOnClickListener(this);
        ll_action.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.comments_particulars);
        ButterKnife.bind(this);
        lv_all_reply.setFocusable(false);
        EventBus.getDefault().register(this);
        // "id" is a string extra and "comment_id" is an int extra with default 0.
        itemId = getIntent().getStringExtra("id");
        commentId = getIntent().getIntExtra("comment_id", 0);
        type = getIntent().getStringExtra("type");
        // Each type maps to its own info endpoint: story to story-info, video to video-info,
        // cheshihao to the carmark info path.
        if (type.equals("story")) {
            requestUrl = "https://apix.autoportal.example/youhui/comments/index/story-info";
        } else if (type.equals("video")) {
            requestUrl = "https://apix.autoportal.example/youhui/comments/index/video-info";
        } else if (type.equals("cheshihao")) {
            requestUrl = "https://apix.autoportal.example/youhui/comments/carmark/info";
        }
        loadComments();
    }

    /**
     * Rebuilds the params map inherited from BaseActivity with comment_id, id and deviceId, then
     * posts to requestUrl for a CommentInfo. The map is cleared first so keys from earlier
     * requests are not sent again. On error only a toast is shown, so the loading view stays
     * visible.
     */
    private void loadComments() {
        params.clear();
        params.put("comment_id", "" + commentId);
        params.put("id", itemId);
        params.put("device_id", deviceId);
        HttpLoader.postRequest(requestUrl, params, CommentInfo.class, 325, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int errorCode, VolleyError error) {
                MyToast.showToast(context, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
            }

            @Override
            public void onGetResponseSuccess(int errorCode, RBResponse response) {
                commentInfo = (CommentInfo) response;
                // Guards against the loading view reference having been cleared before the
                // response arrives.
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                commentData = commentInfo.getData();
                // Title is the reply count followed by a fixed suffix; with 3 replies it begins
                // with "3".
                txt_title.setText(commentData.getReplys().size() + "\u6761\u8bc4\u8bba");
                tv_username.setText(commentData.getUsername());
                // The comment body is HTML; URLImageGetter supplies images for inline img tags
                // into tv_content.
                tv_content.setText(Html.fromHtml(commentData.getComments(), new URLImageGetter(tv_content), null));
                tv_date.setText(commentData.getDt());
                zan.setText("" + commentData.getDing());
                // Tapping the avatar opens CommunityDetailsActivity with the author's member url.
                iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent newsintent = new Intent(context, CommunityDetailsActivity.class);
                        newsintent.putExtra("url", commentData.getU_member_url());
                        context.startActivity(newsintent);
                        ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });
                ImageLoader.getInstance().displayImage(commentData.getUser_img_url(), iv_head, ImageLoaderUtils.getDefaultOptions());
                // Every load builds a new adapter from the replies, the top comment id and itemId.
                // The adapter replaces any earlier one; cheshihao uses CarMarkCommentsListAdapter,
                // and story and video share CommentsListAdapter.
                if (type.equals("cheshihao")) {
                    carMarkAdapter = new CarMarkCommentsListAdapter(context, R.layout.all_comment_reply_item, commentData.getReplys(),
                            commentData.getId(), itemId);
                    lv_all_reply.setAdapter(carMarkAdapter);
                } else {
                    commentsAdapter = new CommentsListAdapter(context, R.layout.all_comment_reply_item, commentData.getReplys(),
                            commentData.getId(), itemId);
                    lv_all_reply.setAdapter(commentsAdapter);
                }

            }
        });
    }

    //监听对评论的回复
    public void onEventMainThread(VideoCommentsEvent event) {
        // Only events of type -2 open the reply dialog. The event carries the comment to reply to,
        // its reply level and the name to address.
        if (event.getType() == -2) {
            // This local shadows the field, so the comment shown does not change.
            int commentId = event.getPid();
            int replyLevel = event.getReplyLevel();
            String username = event.getUsername();
            showCommentDialog(username, commentId, replyLevel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in,R.anim.back_out);
                break;
        }
    }

    public void onPublish(View view) {
        //评论
        if (commentData == null) {
            return;
        }
        showCommentDialog(commentData.getUsername(), commentData.getId(), 0);
    }

    /**
     * commentId here is the reply target, not the field. itemId always comes from the field, and
     * all ids are turned into strings for the dialog.
     */
    private void showCommentDialog(String username, int commentId, int replyLevel) {
        // 未登录时先去登录
        if (sessionId.equals("")) {
            InspectionUtil.startLoginAuth(this);
        } else {
            buildCommentDialog(username, "" + itemId, "" + commentId, "" + replyLevel);
        }
    }

    private void buildCommentDialog(final String username, final String itemId, final String commentId, final String replyLevel) {

        // BottomDialog inflates publish_news_comment and hands the view to bindView, where the
        // input is wired. The final parameters are captured for the publish click.
        commentDialog = BottomDialog.create(getSupportFragmentManager());
        commentDialog.setLayoutRes(R.layout.publish_news_comment);
        commentDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                setupCommentInput(v, itemId, commentId, replyLevel, username);
            }
        });
        commentDialog.setDimAmount(0.4f);
        commentDialog.setCancelable(true);
        commentDialog.setTag("comment");
        commentDialog.show();
    }

    /**
     * 设置评论输入框
     */
    private void setupCommentInput(View contentView, final String itemId, final String commentId,
                                   final String replyLevel, String username) {
        // These fields point at the views of the newest dialog and are overwritten on every build.
        this.commentEdit = (EditText) contentView.findViewById(R.id.et_comments);
        this.publishView = (TextView) contentView.findViewById(R.id.tv_publish);

        // An empty username gives the generic hint; otherwise the hint names the user being
        // replied to.
        if ("".equals(username)) {
            commentEdit.setHint(getString(R.string.edit_content));
        } else {
            commentEdit.setHint("\u56de\u590d " + username + "\u7684\u8bc4\u8bba\uff1a");
        }
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable content) {
                // Publish is enabled only for non-empty text: empty text gets the grey background
                // and disables it, any character gets the blue one.
                if (TextUtils.isEmpty(content.toString())) {
                    publishView.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishView.setEnabled(false);
                } else {
                    publishView.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
                    publishView.setEnabled(true);
                }
            }
        });

        // 打开软键盘
        commentEdit.post(new Runnable() {
            @Override
            public void run() {
                // Run through post so it happens after the dialog view is attached and laid out. A
                // request made earlier can leave the keyboard hidden.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentEdit, 0);
            }
        });

        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ButtonUtil.isFastClickForButton flags for this id is ignored.
                if (ButtonUtil.isFastClickForButton(v.getId())) {
                    return;
                }
                // The dialog closes before the request is sent; the text is still read from the
                // held commentEdit reference. publishView stays unclickable until a failed publish
                // restores it.
                commentDialog.dismiss();
                publishView.setClickable(false);
                // The argument order here is text, itemId, replyLevel, commentId, type. The result
                // comes back through OnFinishListener: success reloads the whole comment and
                // failure only makes publish clickable again.
                publishManager = new PublishCommentManger(context, commentEdit.getText().toString(), itemId, replyLevel, commentId, type);
                publishManager.setOnFinishListener(new PublishCommentManger.OnFinishListener() {
                    @Override
                    public void onFinish(boolean success, int errorCode) {
                        if (success) {
                            //评论成功后刷新界面
                            loadComments();
                        } else {
                            publishView.setClickable(true);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus.getDefault().register(this) call made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so returning from the login screen is reflected at the next reply.
        // The default "" is what showCommentDialog treats as logged out.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
    }
}
