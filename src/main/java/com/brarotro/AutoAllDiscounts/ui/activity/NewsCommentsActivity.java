/*
 * Shows the full comment list for one news item with paging, pull-to-refresh, a hot-comments
 * header and a bottom dialog for posting comments or replies. initView reads the news id and an
 * optional channel from the intent, which choose the endpoint and comment type, then calls
 * onRefresh. loadComments posts a request, and its success callback fills the adapter, the title
 * count, the empty view and the tag. CommentsEvent posts arriving through EventBus either open a
 * comment's detail page or, after a login check against the session id read in onResume, open the
 * publish dialog. A successful top-level post reloads page 1, while a successful reply is appended
 * locally to the row it answers.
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
import com.brarotro.AutoAllDiscounts.ui.adapter.CommentHotAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsAllCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CommentsEvent;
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

import java.util.ArrayList;
import java.util.List;

public class NewsCommentsActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    NewsAllCommentsAdapter allCommentsAdapter;
    private NestListView hotCommentsList;
    private CommentHotAdapter hotCommentsAdapter;
    /**
     * Next page to request. onRefresh and onLoadMore pass it to loadComments and then increment
     * it, so it holds 2 right after a refresh.
     */
    private int page;
    private String newsId;
    private LinearLayoutManager layoutManager;
    private Intent intent;
    private NewsComment1 commentData;

    BottomDialog publishDialog;
    EditText commentInput;
    TextView publishButton;
    String commentContent;
    private String sessionId;
    String userId;
    String userName;
    private String channel;
    private List<NewsComment1.DataBean.ListBean> commentList = new ArrayList<>();
    PublishCommentManger publishManager;
    @BindView(R.id.comment_empty)
    FrameLayout empty;
    @BindView(R.id.floatLayout)
    RelativeLayout floatLayout;
    @BindView(R.id.loading)
    FrameLayout loading;
    /**
     * Default endpoint for story comments. initView swaps it for the channel endpoint when the
     * intent carries a channel.
     */
    private String commentsUrl = "https://apix.cheshi.com/youhui/comments/index/story-list";
    /**
     * Passed to PublishCommentManger as the comment type. It stays "story" unless a channel
     * replaces it.
     */
    public String commentType = "story";

    @Override
    public void refreshData() {
        // Only wires the back button here. The list itself is loaded by initView through
        // onRefresh.
        imgbtn_left.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_news_comments);
        ButterKnife.bind(this);
        txt_title.setText("");
        // Registering lets onEventMainThread receive CommentsEvent posts, and onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        newsId = intent.getStringExtra("id");
        channel = intent.getStringExtra("channel");
        // A channel extra switches both the list endpoint and the type used when publishing.
        if (channel != null) {
            commentsUrl = "https://apix.cheshi.com/youhui/comments/cheshihao/list";
            commentType = channel;
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        allCommentsAdapter = new NewsAllCommentsAdapter(context,newsId);
        recyclerView.setAdapter(allCommentsAdapter);
        // The footer layout shows while a further page loads, and this activity receives
        // onLoadMore. No end-of-list view is set.
        allCommentsAdapter.setMore(R.layout.load_progress_foot, this);
        allCommentsAdapter.setNoMore(null);

        recyclerView.setRefreshListener(this);
        // Built once here and reused as the hot-comments header view each time page 1 reloads.
        hotCommentsList = new NestListView(context);
        hotCommentsList.setDivider(null);
        onRefresh();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
    }

    /**
     * Posts id and page with request tag 287, the same tag onDestroy cancels. The shared params
     * map is cleared first so nothing from an earlier request is sent.
     */
    private void loadComments(final int currentPage) {
        params.clear();
        params.put("id", newsId);
        params.put("page", String.valueOf(currentPage));

        HttpLoader.postRequest(commentsUrl, params, NewsComment1.class, 287, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseError(int requestTag, VolleyError error) {
                MyToast.show(context, "请检查您的网络");
                // Rewinds page to the failed page so the next load retries it. For example, if
                // page 2 fails, page was already 3 and becomes 2 again.
                page = currentPage;
            }

            @Override
            public void onGetResponseSuccess(int requestTag, RBResponse responseObj) {
                commentData = (NewsComment1) responseObj;
                // Page 1 replaces everything, including the hot header, and sets the title to the
                // total comment count.
                if (currentPage == 1) {
                    allCommentsAdapter.clear();
                    allCommentsAdapter.removeAllHeaders();
                    txt_title.setText(context.getString(R.string.comments_all) + "(" + commentData.getData().getTotalNum() + ")");
                }
                // The empty view shows only when page 1 has neither hot nor regular comments. Any
                // later page hides it.
                if (commentData.getData().getHot().size()==0 && commentData.getData().getList().size()==0 && currentPage==1) {
                    empty.setVisibility(View.VISIBLE);
                }else {
                    empty.setVisibility(View.GONE);
                }

                if (commentData.getData().getHot().size() > 0 && currentPage == 1) {
                    // The header adapter is created when the recycler asks for the header view,
                    // and it reads the hot list from commentData at that moment.
                    allCommentsAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            hotCommentsAdapter = new CommentHotAdapter(context, R.layout.news_comment_item, commentData.getData().getHot(), newsId);
                            hotCommentsList.setAdapter(hotCommentsAdapter);
                            return hotCommentsList;
                        }

                        @Override
                        public void onBindView(View headerView) {

                        }
                    });
                }
                // Each page is appended after the earlier ones. The field itself is replaced, not
                // extended.
                commentList = commentData.getData().getList();
                allCommentsAdapter.addAll(commentList);
                loading.setVisibility(View.GONE);

                allCommentsAdapter.notifyDataSetChanged();
                // The tag gets the hot-comments drawable when hot comments exist, or else the
                // plain comments drawable if regular ones exist. With neither, it keeps its
                // previous background.
                if (currentPage == 1) {
                    if (commentData.getData().getHot().size() > 0) {
                        tv_tag.setBackground(getResources().getDrawable(R.drawable.top_comments));
                    } else {
                        if (commentData.getData().getList().size() > 0) {
                            tv_tag.setBackground(getResources().getDrawable(R.drawable.comments));
                        }
                    }
                }
            }

        });
    }

    /**
     * Wires the dialog's input and publish button, and the callbacks capture these parameters.
     * userName here is the author being replied to, while NewsCommentsActivity.this.userName is
     * the signed-in user. An empty userName gives the generic hint.
     */
    private void bindCommentInput(View view, String newsId, String parentId, String replyId, String userName, int position) {
        commentInput = (EditText) view.findViewById(R.id.et_comments);
        publishButton = (TextView) view.findViewById(R.id.tv_publish);
        if ("".equals(userName)){
            commentInput.setHint(getString(R.string.edit_content));
        }else {
            commentInput.setHint("回复 " + userName + "的评论：");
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
                // The button is greyed and disabled while the input is empty, so a blank comment
                // cannot be sent.
                if (TextUtils.isEmpty(s.toString())) {
                    publishButton.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishButton.setEnabled(false);
                } else {
                    publishButton.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
                    publishButton.setEnabled(true);
                }
            }
        });
        commentInput.requestFocus();
        // Showing the keyboard is posted so that it runs after the input is attached and focused.
        commentInput.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInput, 0);
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps on the same button id are ignored.
                if (ButtonUtil.isFastClickForButton(v.getId())) {
                    return;
                }
                // Blocking clicks until the result arrives stops duplicate posts. Only a failure
                // makes the button clickable again.
                publishButton.setClickable(false);
                publishDialog.dismiss();

                commentContent = commentInput.getText().toString();
                publishManager = new PublishCommentManger(context, commentContent, newsId, replyId, parentId, commentType);
                publishManager.setOnFinishListener(new PublishCommentManger.OnFinishListener() {

                    @Override
                    public void onPublishFinished(boolean success, final int commentId) {
                        if (success) {
                            // A zero delay still defers the update to a later message on the
                            // looper of the thread that created the handler.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // position -1 comes from onPublish, a top-level comment, so
                                    // the list reloads from page 1 to show it.
                                    if (position == -1) {
                                        onRefresh();
                                    } else {
                                        // This branch is a reply to a reply: both ids are
                                        // non-zero, and to_username names the author being
                                        // answered. The new reply is appended to the row at
                                        // position without a reload.
                                        if (!replyId.equals("0") && !parentId.equals("0")) {
                                            NewsComment1.DataBean.ListBean.ReplysBean reply = new NewsComment1.DataBean.ListBean.ReplysBean();
                                            reply.setComments(commentContent);
                                            reply.setDt("刚刚");
                                            reply.setId(commentId);
                                            // userId comes from the trimmed token in onResume and
                                            // must parse as an int here.
                                            reply.setUserid(Integer.parseInt(userId));
                                            reply.setTo_username(userName);
                                            LogUtils.print(userName);
                                            reply.setUsername(NewsCommentsActivity.this.userName);
                                            allCommentsAdapter.getItem(position).getReplys().add(reply);
                                            allCommentsAdapter.notifyDataSetChanged();
                                        } else if (replyId.equals("0") && !parentId.equals("0")) {
                                            NewsComment1.DataBean.ListBean.ReplysBean reply = new NewsComment1.DataBean.ListBean.ReplysBean();
                                            reply.setComments(commentContent);
                                            reply.setDt("刚刚");
                                            reply.setId(commentId);
                                            reply.setTo_username("");
                                            reply.setUserid(Integer.parseInt(userId));
                                            reply.setUsername(NewsCommentsActivity.this.userName);
                                            allCommentsAdapter.getItem(position).getReplys().add(reply);
                                            allCommentsAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }, 0);
                        } else {
                            publishButton.setClickable(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * An empty sessionId, read in onResume, starts the login flow instead of the dialog. The int
     * ids are turned into strings for the publish request.
     */
    private void publishOrLogin(String userName, int parentId, int replyId, int position) {
        if (sessionId.equals("")) {
            InspectionUtil.startLoginAuth(this);
        } else {
            showPublishDialog(userName, "" + newsId, "" + parentId, "" + replyId, position);
        }
    }

    /**
     * Creates a new bottom dialog on each call. Its layout is bound through bindCommentInput when
     * the dialog builds its view, and tapping outside cancels it.
     */
    private void showPublishDialog(final String userName, final String newsId, final String parentId, final String replyId, final int position) {
        publishDialog = BottomDialog.create(getSupportFragmentManager());
        publishDialog.setLayoutRes(R.layout.publish_news_comment);
        publishDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                bindCommentInput(v, newsId, parentId, replyId, userName, position);
            }
        });
        publishDialog.setDimAmount(0.4f);
        publishDialog.setCancelOutside(true);
        publishDialog.setTag("comment");
        publishDialog.show();
    }

    /**
     * EventBus calls this on the main thread. A non-zero comment id opens that comment's detail
     * page. Zero means reply or publish, using the event's parent id, reply id and row position.
     */
    public void onEventMainThread(CommentsEvent event) {
        if (event.getCommentId() != 0) {
            openCommentDetail(event.getCommentId());
        } else {
            int parentId = event.getParentId();
            int replyId = event.getReplyId();
            int position = event.getPosition();
            publishOrLogin(event.getUserName(), parentId, replyId, position);
        }
    }

    /**
     * The type extra matches commentType: the channel when one is present, otherwise story.
     */
    private void openCommentDetail(int commentId) {
        intent = new Intent(context, NewsCommentsParticularsActivity.class);
        intent.putExtra("id", newsId);
        intent.putExtra("comment_id", commentId);
        if (channel!=null) {
            intent.putExtra("type", channel);
        }else {
            intent.putExtra("type","story");
        }
        startActivity(intent);
        // 页面切换动画
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Starts a new top-level comment, with no reply target, both ids 0 and position -1.
     */
    public void onPublish(View view) {
        publishOrLogin("", 0, 0, -1);
    }

    @Override
    public void onLoadMore() {
        // Loads the current next page, then advances. A failure rewinds it in the error callback.
        loadComments(page);
        page++;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1. The success callback for page 1 then clears the adapter and the
        // header.
        page = 1;
        loadComments(page);
        page++;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.imgbtn_left){
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Tag 287 matches loadComments, so a pending list request is dropped once the activity is
        // destroyed.
        HttpLoader.cancelRequest(287);
        // Clears InspectionUtil's static context and dialog fields.
        if (InspectionUtil.context != null) {
            InspectionUtil.context = null;
        }
        if (InspectionUtil.dialog != null) {
            InspectionUtil.dialog = null;
        }
        if (publishDialog!=null){
            publishDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials are re-read on every resume, so returning from login picks up the new
        // session before the next publish.
        userName = SharedPreferencesUitl.getString(context, "user_name", "");
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        userId = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        // The user id is the token with 32 characters cut from each end. A non-empty token must be
        // at least 64 characters long, or substring throws.
        if (!userId.isEmpty()) {
            userId = userId.substring(32, userId.length() - 32);
        } else {
            userId = "";
        }
    }

}
