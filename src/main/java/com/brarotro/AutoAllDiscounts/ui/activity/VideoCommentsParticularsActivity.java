/*
 * Shows one video comment, taken from either a regular list entry or a hot entry passed in the
 * intent, with its replies, and lets a logged-in user reply through a bottom dialog. initView
 * binds views, registers with EventBus and reads the intent extras; refreshData fills the header
 * views and the reply list from whichever entry is present. onResume refreshes the session id.
 * Reply requests come from onPublish or from a VideoCommentsEvent with mode -2. Both go through
 * checkLoginAndComment, which either starts login or opens the dialog, and setupCommentInput wires
 * that dialog to PublishCommentManger.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.text.Editable;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoCommentsHotListAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoCommentsListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImg;
import com.brarotro.AutoAllDiscounts.ui.view.ScrollViewWithListView;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.RelativeDateFormat;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class VideoCommentsParticularsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Video id read from the "id" intent extra; it becomes the videoId of every reply and is
     * passed to both reply adapters.
     */
    private String id;
    private EditText commentInput;
    private TextView publishButton;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.iv_head)
    CircleImg iv_head;
    /**
     * Replaced on every showCommentDialog call; the publish click dismisses whichever dialog is
     * current.
     */
    private BottomDialog commentDialog;
    private PublishCommentManger publishManager;
    /**
     * Set from the "LISE_BEAN" extra; when present, refreshData uses it rather than hotListBean.
     */
    private NewsComment.DataBean.ListBean listBean;
    @BindView(R.id.ll_action)
    LinearLayout ll_action;
    @BindView(R.id.lv_all_reply)
    ScrollViewWithListView lv_all_reply;
    /**
     * Set from the "HOT_BEAN" extra; refreshData only falls back to it when listBean is null.
     */
    private NewsComment.DataBean.HotBean hotListBean;
    private VideoCommentsListAdapter allCommentListAdapter;
    private VideoCommentsHotListAdapter hotAllCommentListAdapter;
    private List<NewsComment.DataBean.ListBean.ReplysBean> listBeans;
    private List<NewsComment.DataBean.HotBean.ReplysBean> hotListBeans;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.zan)
    TextView zan;
    /**
     * An empty string means no login; it is re-read in onResume so the value is current after
     * returning from the login screen.
     */
    private String sessionId;


    /**
     * 初始化评论弹窗中的输入框与发布按钮
     */
    private void setupCommentInput(View dialogView, final String videoId, final String id, final String pid, final String user) {

        commentInput = (EditText) dialogView.findViewById(R.id.et_comments);
        publishButton = (TextView) dialogView.findViewById(R.id.tv_publish);

        // An empty user gives the generic hint, which means replying to the video itself; a name
        // such as "Tom" gives the hint "回复 Tom的评论：".
        if ("".equals(user)) {
            commentInput.setHint(getString(R.string.edit_content));
        } else {
            commentInput.setHint("回复 " + user + "的评论：");
        }
        commentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputContent = editable.toString();
                // Keeping the button disabled while the text is empty stops blank comments from
                // being published; each edit re-evaluates it.
                if (TextUtils.isEmpty(inputContent)) {
                    publishButton.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishButton.setEnabled(false);
                } else {
                    publishButton.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
                    publishButton.setEnabled(true);
                }
            }
        });

        // Posting to the view's queue delays the keyboard request until the dialog's view has been
        // laid out, rather than calling it while the view is still being bound.
        commentInput.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm1.showSoftInput(commentInput, 0);
            }
        });


        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ButtonUtil reports as too fast for this button id are dropped, so
                // one tap cannot start two publishes.
                if (ButtonUtil.isFastClickForButton(v.getId())) {
                    return;
                }
                commentDialog.dismiss();
                // The button stays unclickable after a successful publish and is re-enabled only
                // when onFinish reports failure, so the user can retry.
                publishButton.setClickable(false);
                // The constructor receives the text, videoId, pid and id in this order, plus the
                // "video" type.
                publishManager = new PublishCommentManger(context, commentInput.getText().toString(), videoId, pid, id, "video");

                publishManager.setOnFinishListener(new PublishCommentManger.OnFinishListener() {
                    @Override
                    public void onFinish(boolean success, int number) {
                        if (!success) {
                            publishButton.setClickable(true);
                        }
                    }
                });
            }
        });
    }


    /**
     * Converts the ints to strings for the dialog. For example, this.id "12", id 34 and pid 0 open
     * the dialog with videoId "12", id "34" and pid "0".
     */
    private void checkLoginAndComment(String user, int id, int pid) {
        // sessionId is set in onResume, so this relies on the activity having resumed before a
        // reply is requested.
        if (sessionId.equals("")) {
            InspectionUtil.startLoginAuth(this);
        } else {
            showCommentDialog(user, this.id + "", id + "", pid + "");
        }

    }


    /**
     * EventBus消息接收
     */
    public void onEventMainThread(VideoCommentsEvent videoCommentsEvent) {
        int mode = videoCommentsEvent.getMode();
        // Only mode -2 is handled here; the event's uid is passed on as the pid of the reply.
        if (mode == -2) {
            int id = videoCommentsEvent.getId();
            int pid = videoCommentsEvent.getUid();
            String user = videoCommentsEvent.getUsername();
            checkLoginAndComment(user, id, pid);
        }
    }


    private void showCommentDialog(final String user, final String videoId, final String id, final String pid) {
        // Creates a fresh dialog for each reply, so every dialog gets its own target user and ids.
        commentDialog = BottomDialog.create(getSupportFragmentManager());
        commentDialog.setLayoutRes(R.layout.publish_news_comment);
        commentDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                // Each time the dialog binds its layout, the reply targets captured by this call
                // are passed to setupCommentInput.
                setupCommentInput(v, videoId, id, pid, user);
            }
        });

        commentDialog.setDimAmount(0.4f);
        commentDialog.setCancelOutside(true);
        // Hands the dialog to the support fragment manager under the tag "comment".
        commentDialog.setTag("comment");
        commentDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                // The custom back animation is applied right after finish so it replaces the
                // default exit transition.
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }


    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);
        ll_action.setOnClickListener(this);
        // The title counts the top comment plus its replies; for example, 3 replies give "4条评论".
        if (listBean != null) {
            listBeans = listBean.getReplys();
            txt_title.setText((listBean.getReplys().size() + 1) + "条评论");
            tv_username.setText(listBean.getUsername());
            tv_content.setText(listBean.getComments());
            // The list entry's timestamp is shown relative to now through RelativeDateFormat.
            tv_date.setText(RelativeDateFormat.format(listBean.getDt()));
            zan.setText(listBean.getDing()+"");
            ImageLoader.getInstance().displayImage(listBean.getAvatar(), iv_head, ImageLoaderUtils.getDefaultOptions());
            // The adapter receives the replies, the parent comment's id and the video id.
            allCommentListAdapter = new VideoCommentsListAdapter(context, R.layout.all_comment_reply_item, listBeans, listBean.getId(), id);
            lv_all_reply.setAdapter(allCommentListAdapter);
        } else if (hotListBean != null) {
            hotListBeans = hotListBean.getReplys();
            txt_title.setText((hotListBean.getReplys().size() + 1) + "条评论");
            tv_username.setText(hotListBean.getUsername());
            tv_content.setText(hotListBean.getComments());
            tv_date.setText(hotListBean.getDt());
            zan.setText(hotListBean.getDing()+"");
            ImageLoader.getInstance().displayImage(hotListBean.getAvatar(), iv_head, ImageLoaderUtils.getDefaultOptions());
            hotAllCommentListAdapter = new VideoCommentsHotListAdapter(context, R.layout.all_comment_reply_item, hotListBeans, hotListBean.getId(), id);
            lv_all_reply.setAdapter(hotAllCommentListAdapter);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.comments_particulars);
        ButterKnife.bind(this);

        lv_all_reply.setFocusable(false);//==关键代码

        // Registered here and unregistered in onDestroy, so events reach onEventMainThread only
        // while the activity exists.
        EventBus.getDefault().register(this);
        // Either extra may be missing; the null checks in refreshData and onPublish handle that
        // case.
        listBean = getIntent().getParcelableExtra("LISE_BEAN");
        hotListBean = getIntent().getParcelableExtra("HOT_BEAN");

        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Replies to the top comment itself, using its author and id with pid 0.
     */
    public void onPublish(View v) {
        if (listBean != null) {
            checkLoginAndComment(listBean.getUsername(), listBean.getId(), 0);
        }
        if (hotListBean != null) {
            checkLoginAndComment(hotListBean.getUsername(), hotListBean.getId(), 0);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads "session_id" with "" as the default, so a missing preference counts as not logged
        // in.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
    }
}
