/*
 * Shows every comment on one video, or on one channel item when a channel is passed in, as a
 * refreshable, pageable list, with hot comments as a header above the regular ones. Refresh and
 * load-more both go through loadComments, and its callbacks keep the shared page counter in step
 * with the last page asked for. Taps inside the list arrive as VideoCommentsEvent posts; they
 * either open a comment's detail screen or, once the user is logged in, open a bottom dialog to
 * publish a comment or reply. After a reply is published, it is appended to its parent item
 * locally; a new top-level comment reloads the list from page 1.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoAllCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoCommentHotAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

public class VideoCommentsActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.comment_empty)
    FrameLayout empty;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.floatLayout)
    RelativeLayout floatLayout;
    VideoAllCommentsAdapter allCommentsAdapter;
    /**
     * Built only when page 1 carries hot comments, inside the header's createView.
     */
    private VideoCommentHotAdapter hotAdapter;
    private NestListView nestListView;
    private LinearLayoutManager layoutManager;
    private NewsComment1 newsComment;
    EditText commentInput;
    TextView publishView;
    BottomDialog bottomDialog;
    PublishCommentManger publishManager;
    private String newsId;
    String publishStatus;
    String token;
    String userName;
    private String sessionId;
    private Intent intent;
    /**
     * Next page to request. onRefresh, onLoadMore and both response callbacks all write it.
     */
    private int page;
    String commentText;
    private String channel;
    /**
     * Replaced in initView with the channel list address when a channel extra is present.
     */
    private String commentsUrl = "https://apix.autodeals.example/youhui/comments/index/video-list";//视频评论地址

    /**
     * Sent with each published comment; initView replaces it with the channel value when there is
     * one.
     */
    public String type = "video";

    /**
     * Reuses the shared params map, so it is cleared first, leaving no entries from an earlier
     * call to leak into this request.
     */
    private void loadComments(int page) {
        params.clear();
        params.put("id", newsId);
        params.put("device_id",deviceId);
        params.put("page", page+"");
        HttpLoader.getRequest(commentsUrl, params, NewsComment1.class, 287, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int code, VolleyError error) {
                // On error a toast is shown, the loading view is hidden, the footer is paused and
                // the counter goes back to the failed page so it is requested again.
                MyToast.show(context, "请检查您的网络");
                loading.setVisibility(View.GONE);
                allCommentsAdapter.pauseMore();
                VideoCommentsActivity.this.page = page;
            }

            @Override
            public void onGetResponseSuccess(int code, RBResponse response) {
                // A cached copy of the page can follow the error call, so the counter moves past
                // that page again.
                VideoCommentsActivity.this.page = page + 1;
                newsComment = (NewsComment1) response;
                // Page 1 starts over: old rows and the old hot header are dropped, so a refresh
                // does not stack a second header, and the title shows the server's total count.
                if (page == 1) {
                    allCommentsAdapter.clear();
                    allCommentsAdapter.removeAllHeader();
                    txt_title.setText(context.getString(R.string.comments_all) + "(" + newsComment.getData().getTotalNum() + ")");
                }
                // The empty view is shown only for a first page with neither hot nor regular
                // comments; an empty later page just adds nothing.
                if (newsComment.getData().getHot().size() == 0 && newsComment.getData().getList().size() == 0 && page == 1) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                if (page == 1) {
                    // Hot comments take precedence for the tag image; if both lists are empty, the
                    // tag keeps its previous background.
                    if (newsComment.getData().getHot().size() > 0) {
                        tv_tag.setBackground(getResources().getDrawable(R.drawable.top_comments));
                    } else if (newsComment.getData().getList().size() > 0) {
                        tv_tag.setBackground(getResources().getDrawable(R.drawable.comments));
                    }
                }

                if (newsComment.getData().getHot().size() > 0 && page == 1) {
                    // The header view is the single NestListView built in initView, filled here
                    // with the hot comments of the current response.
                    allCommentsAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View createView(ViewGroup parent) {
                            hotAdapter = new VideoCommentHotAdapter(context, R.layout.news_comment_item, newsComment.getData().getHot(), newsId, deviceId);
                            nestListView.setAdapter(hotAdapter);
                            return nestListView;
                        }

                        @Override
                        public void bindView(View headerView) {
                        }
                    });
                }
                // Regular comments are appended, so later pages extend the list rather than
                // replacing it.
                allCommentsAdapter.addAll(newsComment.getData().getList());
                loading.setVisibility(View.GONE);
                allCommentsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds the dialog's input and publish button for one target; id, pid, uid, uname and position
     * are captured by the listeners below and used once the publish finishes.
     */
    private void bindPublishView(View view, String id, String pid, String uid, String uname, int position) {
        commentInput = view.findViewById(R.id.et_comments);
        publishView = view.findViewById(R.id.tv_publish);
        // An empty uname means a new top-level comment, so the generic hint is used instead of a
        // reply hint.
        if ("".equals(uname)) {
            commentInput.setHint(getString(R.string.edit_content));
        } else {
            commentInput.setHint("回复 " + uname + "的评论：");
        }
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The publish button is grey and disabled while the input is empty, and blue and
                // enabled otherwise.
                if (TextUtils.isEmpty(s.toString())) {
                    publishView.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishView.setEnabled(false);
                } else {
                    publishView.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
                    publishView.setEnabled(true);
                }
            }
        });
        // Posted so the keyboard request runs after the input view has been attached inside the
        // dialog.
        commentInput.post(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentInput, 0);
            }
        });
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that the helper reports as too quick are ignored.
                if (ButtonUtil.isFastClickForButton(v.getId())) {
                    return;
                }
                bottomDialog.dismiss();
                // Made unclickable while the request runs; only a failed publish makes it
                // clickable again.
                publishView.setClickable(false);
                // The text is kept in a field because the success callback needs it after the
                // dialog is gone.
                commentText = commentInput.getText().toString();
                publishManager = new PublishCommentManger(context, commentInput.getText().toString(), id, uid, pid,type);
                publishManager.publish(new PublishCommentManger.OnFinishListener() {

                    @Override
                    public void onFinish(boolean success, final int commentId) {
                        if (success) {
                            // A zero-delay post on a Handler bound to the calling thread's looper,
                            // so the list change runs as a separate message after this callback
                            // returns.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    publishStatus = "yes";
                                    // -1 marks a top-level comment, which is only visible after
                                    // reloading from page 1. With a position, uid "0" means a
                                    // reply to the comment itself with no target name, a non-zero
                                    // uid means a reply to a user, and pid "0" adds nothing
                                    // locally.
                                    if (position == -1) {
                                        onRefresh();
                                    } else if (!uid.equals("0") && !pid.equals("0")) {
                                        NewsComment1.DataBean.ListBean.ReplysBean reply = new NewsComment1.DataBean.ListBean.ReplysBean();
                                        reply.setComments(commentText);
                                        reply.setDt("刚刚");
                                        reply.setId(commentId);
                                        // token holds the value trimmed in onResume, parsed here
                                        // as the current user's numeric id.
                                        reply.setUserid(Integer.parseInt(token));
                                        reply.setTo_username(uname);
                                        LogUtils.log(uname);
                                        reply.setUsername(userName);
                                        allCommentsAdapter.getItem(position).getReplys().add(reply);
                                        allCommentsAdapter.notifyDataSetChanged();
                                    } else if (uid.equals("0") && !pid.equals("0")) {
                                        NewsComment1.DataBean.ListBean.ReplysBean reply = new NewsComment1.DataBean.ListBean.ReplysBean();
                                        reply.setComments(commentText);
                                        reply.setDt("刚刚");
                                        reply.setId(commentId);
                                        reply.setTo_username("");
                                        reply.setUserid(Integer.parseInt(token));
                                        reply.setUsername(userName);
                                        allCommentsAdapter.getItem(position).getReplys().add(reply);
                                        allCommentsAdapter.notifyDataSetChanged();
                                    }

                                }
                            }, 0);
                        } else {
                            publishView.setClickable(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * sessionId comes from onResume; an empty one sends the user to login, and no dialog opens.
     */
    private void checkLoginAndPublish(final String uname, final int pid, final int uid, final int position) {
        if (sessionId.equals("")) {
            InspectionUtil.startLoginAuth(this);
        } else {
            // The ids are turned into strings, so a zero pid or uid reaches the branches in
            // bindPublishView as "0".
            showCommentDialog(uname, "" + newsId, "" + pid, "" + uid, position);
        }
    }

    private void showCommentDialog(final String uname, final String id, final String pid, final String uid, final int position) {
        bottomDialog = BottomDialog.create(getSupportFragmentManager());
        bottomDialog.setLayoutRes(R.layout.publish_news_comment).setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                bindPublishView(v, id, pid, uid, uname, position);
            }
        }).setDimAmount(0.4f).setCancelOutside(true).setTag("comment").show();
    }

    /**
     * The detail screen gets the same type rule as publishing: the channel when present, otherwise
     * "video".
     */
    private void openCommentDetail(final int commentId) {
        intent = new Intent(this, NewsCommentsParticularsActivity.class);
        intent.putExtra("id", newsId);
        intent.putExtra("comment_id", commentId);
        if (channel!=null){
            intent.putExtra("type",channel);
        }else {
            intent.putExtra("type","video");
        }
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            default:
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A non-zero comment id opens that comment's detail. Otherwise position -2 is ignored, and any
     * other position starts a reply with the event's pid, uid and user name.
     */
    public void onEventMainThread(VideoCommentsEvent event) {
        if (event.getCommentId() != 0) {
            openCommentDetail(event.getCommentId());
        } else {
            int position = event.getPosition();
            if (position != -2) {
                int pid = event.getPid();
                int uid = event.getUid();
                checkLoginAndPublish(event.getUserName(), pid, uid, position);
            }
        }
    }

    /**
     * Requests the current page, then advances the counter. For example, after a refresh the page
     * is 2, so this asks for page 2 and leaves 3; the response then sets 3 on success or 2 on
     * error.
     */
    @Override
    public void onLoadMore() {
        loadComments(page);
        page++;
    }

    /**
     * A top-level comment: empty name, zero pid and uid, and position -1 so a success reloads the
     * list.
     */
    public void onPublish(View view) {
        checkLoginAndPublish("", 0, 0, -1);
    }

    @Override
    public void onRefresh() {
        // Page 1 is requested, then the counter is set to 2 so the next load-more asks for the
        // following page without waiting for the response.
        page = 1;
        loadComments(page);
        page = 2;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a login done on another screen is seen when the user returns
        // here.
        userName = SharedPreferencesUitl.getString(context, "user_name", "");
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        token = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        if (!token.isEmpty()) {
            // The stored token must hold at least 64 characters; only the middle left after
            // dropping 32 from each end is kept.
            token = token.substring(32, token.length() - 32);
        } else {
            token = "";
        }
    }


    @Override
    public void refreshData() {
        // Only the back button is wired here; the list listeners are set in initView.
        imgbtn_left.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_news_comments);
        ButterKnife.bind(this);
        txt_title.setText("");
        // Registered here so list taps delivered as VideoCommentsEvent reach onEventMainThread.
        EventBus.getDefault().register(this);
        newsId = getIntent().getStringExtra("id");
        channel = getIntent().getStringExtra("channel");
        if (channel!=null){
            commentsUrl = "https://apix.autodeals.example/youhui/comments/channel/list";
            type = channel;
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        allCommentsAdapter = new VideoAllCommentsAdapter(context, newsId);
        recyclerView.setAdapter(allCommentsAdapter);
        // The footer layout calls onLoadMore when shown; the no-more layout replaces it once the
        // adapter has no further pages.
        allCommentsAdapter.setMore(R.layout.load_progress_foot,this);
        allCommentsAdapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);
        //这里用线性显示 类似于listview
        nestListView = new NestListView(context);
        nestListView.setDivider(null);
        // Starts the first page load as soon as the views are set up.
        onRefresh();
    }


    @Override
    protected void setStatusBar() {
        // Only the status bar color is changed, to white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }
}
