/*
 * Shows a video chosen in search: it reads the passed VidoInfoBean, fills the title, summary, date
 * and category views, and starts the ZPlayer when a link is present. Related videos and then the
 * first three comments load one after the other through HttpLoader, and each fills the shared
 * AutomakerApplication.map just before its request. Both lists share one NestListView: related
 * videos sit in a header list, and the comments form the main adapter with an optional footer.
 * Comment taps arrive as VideoCommentsEvent2 on EventBus and either open a comment detail screen
 * or open a bottom dialog to publish a reply, which reloads the comments on success. Lifecycle
 * callbacks are forwarded to the player, and onDestroy releases the share API and the EventBus
 * registration.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.VideoAboutItem;
import com.brarotro.AutoAllDiscounts.bean.VidoInfoBean;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoAboutReadAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent2;
import com.brarotro.AutoAllDiscounts.ui.view.BadgeView;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.ui.view.ZPlayer;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

/**
 * Implements View.OnClickListener for the share and comment buttons, and
 * ZPlayer.OnNetChangeListener so the player can report network changes.
 */
public class SearchVideoPlayActivity extends FragmentActivity implements View.OnClickListener, ZPlayer.OnNetChangeListener {
    /**
     * Parcelable extra "VIDEO" from the launching intent; initView dereferences it with no check,
     * so the extra must be present.
     */
    private VidoInfoBean videoInfo;
    private String videoId;
    private String thumbLink;
    private String seriesId;
    private String videoLink;
    /**
     * Always false when initPlayer runs, so the cast button is hidden and full screen stays
     * enabled.
     */
    private boolean isLocalVideo;
    private boolean isVideoLinkEmpty;
    protected ZPlayer player;
    private ShareUtil shareUtil;

    @BindView(R.id.short_summary)
    TextView short_summary;
    @BindView(R.id.categoryName)
    TextView categoryName;
    @BindView(R.id.tv_video_date)
    TextView tv_video_date;
    @BindView(R.id.video_title)
    TextView video_title;

    public String deviceId;      //当前设备唯一标识
    /**
     * Read from shared preferences in onResume; an empty value makes startComment send the user to
     * login instead of opening the dialog.
     */
    private String sessionId;
    private VideoCommentsAdapter commentsAdapter;
    private VideoAboutReadAdapter aboutAdapter;

    /**
     * Latest comment response, replaced on every loadComments success.
     */
    private NewsComment1 commentData;
    private EditText commentEdit;
    private BottomDialog commentDialog;
    private PublishCommentManger publishManager;
    private TextView publishButton;
    /**
     * Footer row below the comments, added only when there are more than three; tapping it opens
     * the full comment list.
     */
    private TextView moreCommentsView;

    @BindView(R.id.imgbtn_right)
    ImageButton imgbtn_right;
    @BindView(R.id.tv_ping)
    ImageButton tv_ping;
    /**
     * Created on the first response with at least one comment and anchored to tv_ping; later
     * responses only update its count or hide it.
     */
    private BadgeView commentBadge;

    @BindView(R.id.lv_about_video)
    NestListView lv_about_video;
    /**
     * Lives inside headerView, so the related videos scroll above the comments in lv_about_video.
     */
    private NestListView nest_lv; //头部相关视频列表
    /**
     * Starts as the launch intent; openCommentDetail later replaces it with the intent it starts.
     */
    private Intent intent;
    private View headerView;
    private VideoAboutItem.DataBean selectedItem;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        // Binding must happen before initView, which uses tv_ping, imgbtn_right and the text
        // views.
        ButterKnife.bind(this);
        deviceId = AppInfoUtil.getUniqueId(this);
        // Inflated without a parent so initView can attach it later as a list header.
        headerView = View.inflate(this,R.layout.listview,null);
        nest_lv = (NestListView) headerView.findViewById(R.id.nest_lv);
        initView();
    }

    private void initView(){
        tv_ping.setOnClickListener(this);
        imgbtn_right.setOnClickListener(this);
        // Matched by the unregister in onDestroy; until then onEventMainThread receives comment
        // events.
        EventBus.getDefault().register(this);
        shareUtil = new ShareUtil(this);
        intent = getIntent();
        videoInfo = intent.getParcelableExtra("VIDEO");
        if (!videoInfo.getThumb_link().equals("")){
            thumbLink = videoInfo.getThumb_link();
        }else {
            thumbLink = "";
        }
        videoId = videoInfo.getId() + "";
        videoLink = videoInfo.getVideo_link();
        seriesId = videoInfo.getCatesubclass()+"";
        if (videoInfo.getCategoryName().equals("")){
            categoryName.setVisibility(View.GONE);
        }else{
            categoryName.setText(videoInfo.getCategoryName());
        }
        short_summary.setText(videoInfo.getVideo_desc());
        video_title.setText(videoInfo.getTitle());
        String time = videoInfo.getAdd_date();
        tv_video_date.setText(time);
        isLocalVideo = false;
        // initPlayer reads videoLink and videoInfo, so it must run after they are set above.
        player = initPlayer();
        player.setThumbnail(videoInfo.getThumb_link());
        // With an empty link the player only shows the thumbnail and nothing is played.
        if (!videoLink.equals("")) {
            player.setLive(false);
            player.setLooping(false);
            player.play(videoLink);
        }
        // The header is added before any adapter is set, so it holds list position 0, which
        // loadComments relies on when it selects position 1.
        lv_about_video.addHeaderView(headerView);
        // Starts the request chain: related videos first, then comments.
        loadRelatedVideos();
        // The footer is built once and reused; loadComments removes it and re-adds it on every
        // reload.
        moreCommentsView = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        moreCommentsView.setLayoutParams(params);
        moreCommentsView.setPadding(0, 30, 0, 30);
        moreCommentsView.setGravity(Gravity.CENTER);
        moreCommentsView.setTextColor(
                getResources().getColor(R.color.color_84849E));
        moreCommentsView.setTextSize(13);
        moreCommentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentsPage();
            }
        });

    }

    private String commentListUrl = "https://api.autodeals.example/youhui/comments/index/video-list";


    private String relatedVideosUrl = "https://api.autodeals.example/youhui/news/video/related-video-list";

    private void loadRelatedVideos() {
        // The map is a shared static, so it is cleared first to keep keys from an earlier request
        // out of this one.
        AutomakerApplication.map.clear();
        AutomakerApplication.map.put("bseries_id", seriesId);
        AutomakerApplication.map.put("video_id", videoId);
        // Comments are requested only after this call ends, on success or on error, so the two
        // requests never fill the map at the same time.
        HttpLoader.postRequest(relatedVideosUrl, AutomakerApplication.map, VideoAboutItem.class, 299, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError errorBean) {
                loadComments(0);
            }
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                VideoAboutItem videoData = (VideoAboutItem) response;
                // The adapter is created on the first success; any later success only asks the
                // existing adapter to redraw.
                if (aboutAdapter == null) {
                    aboutAdapter = new VideoAboutReadAdapter(SearchVideoPlayActivity.this, R.layout.layout_viode_single_item, videoData.getData());
                    nest_lv.setAdapter(aboutAdapter);
                } else {
                    aboutAdapter.notifyDataSetChanged();
                }

                loadComments(0);
            }
        });
    }

    // handleCode 1 scrolls the list to the comments after reloading
    private void loadComments(final int handleCode) {
        AutomakerApplication.map.clear();
        AutomakerApplication.map.put("id", videoId);
        AutomakerApplication.map.put("device_id", deviceId);
        // Only three comments are fetched here; the rest are shown on the full comments page.
        AutomakerApplication.map.put("pagesize", "3");
        HttpLoader.postRequest(commentListUrl, AutomakerApplication.map, NewsComment1.class, 309, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                commentData = (NewsComment1) response;
                // Removing the footer first keeps repeated reloads from stacking several copies of
                // it.
                lv_about_video.removeFooterView(moreCommentsView);
                moreCommentsView.setText("查看全部评论");
                int num = commentData.getData().getTotalNum();
                // Zero comments hides the badge if one exists; otherwise the badge is created on
                // demand and shows the total, so 12 comments give a badge of 12.
                if (num < 1) {
                    if (commentBadge != null) {
                        commentBadge.setVisibility(View.GONE);
                    }
                } else {
                    if (commentBadge == null) {
                        commentBadge = new BadgeView(getApplicationContext());
                        commentBadge.setBadgeGravity(Gravity.LEFT | Gravity.TOP);
                        commentBadge.setBadgeMargin(30, 2, 0, 0);
                        commentBadge.setTargetView(tv_ping);
                    }
                    commentBadge.setBadgeCount(num);
                }
                // A new adapter is set on every reload, which replaces the whole comment list.
                commentsAdapter = new VideoCommentsAdapter(SearchVideoPlayActivity.this, commentData.getData().getList(), videoId, commentData.getData().getTotalNum());
                lv_about_video.setAdapter(commentsAdapter);
                // Example: a total of 5 with 3 shown adds the footer, while a total of 3 does not.
                if (commentData.getData().getTotalNum() > 3) {
                    lv_about_video.addFooterView(moreCommentsView);
                }
                if (handleCode == 1) {
                    // Position 0 is the related-video header, so position 1 is the first comment.
                    lv_about_video.setSelection(1);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError errorBean) {

            }
        });

    }

    /**
     * Wires the dialog's edit box and publish button; newsId is the video id, and commentId and
     * userId identify the comment being replied to, both "0" for a new comment.
     */
    private void setupCommentInput(View view, final String newsId, final String commentId, final String userId, String replyName) {
        commentEdit = (EditText) view.findViewById(R.id.et_comments);
        publishButton = (TextView) view.findViewById(R.id.tv_publish);

        // An empty reply name means a new comment and gets the default hint; otherwise the hint
        // names the person being answered.
        if ("".equals(replyName)) {
            commentEdit.setHint(getString(R.string.edit_content) );
        } else {
            commentEdit.setHint("回复 " + replyName + "的评论：");
        }

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The publish button is enabled, with its active background, only while the box
                // holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    publishButton.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishButton.setEnabled(false);
                } else {
                    publishButton.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
                    publishButton.setEnabled(true);
                }
            }
        });


        commentEdit.requestFocus();
        // Showing the keyboard is posted to the view's queue so it runs after the focus request
        // has taken effect.
        commentEdit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentEdit, 0);
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps on the same button id are ignored.
                if (ButtonUtil.isFastClickForButton(view.getId()))
                    return;
                commentDialog.dismiss();
                // Clicks stay blocked while the request runs and are restored only if publishing
                // fails.
                publishButton.setClickable(false);
                // Argument order is text, video id, user id, comment id, then the "video" type.
                publishManager = new PublishCommentManger(SearchVideoPlayActivity.this, commentEdit.getText().toString(), newsId, userId, commentId, "video");
                publishManager.publish(new PublishCommentManger.OnFinishListener() {

                    @Override
                    public void onFinish(boolean finish, int handleCode) {
                        if (finish) {
                            // After success the comments reload with handleCode 1 after 100 ms,
                            // which scrolls to the first comment.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadComments(1);
                                }
                            }, 100);

                        } else {
                            publishButton.setClickable(true);
                        }
                    }
                });

            }
        });

    }

    private void openCommentsPage() {
        Intent intent = new Intent(this, VideoCommentsActivity.class);
        intent.putExtra("id", videoId);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * The argument names shift here: callers pass the reply comment id as pid and the reply user
     * id as commentId, and these reach showPublishDialog as its commentId and userId.
     */
    private void startComment(String replyName, int pid, int commentId) {//发布评论
        if (sessionId.equals("")) {
            InspectionUtil.startLoginAuth(this);
        } else {
            showPublishDialog(replyName, videoId + "", pid + "", commentId + "");
        }
    }

    private void showPublishDialog(final String replyName, final String newsId, final String commentId, final String userId) {
        // A new dialog is made for each comment and kept in commentDialog so the publish button
        // can dismiss it; setupCommentInput runs once its layout is bound.
        commentDialog = BottomDialog.create(getSupportFragmentManager());
        commentDialog.setLayoutRes(R.layout.publish_news_comment);
        commentDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                setupCommentInput(v, newsId, commentId, userId, replyName);
            }
        });
        commentDialog.setDimAmount(0.4f);
        commentDialog.setCancelOutside(true);
        commentDialog.setTag("comment");
        commentDialog.show();
    }

    /**
     * Opens the thread for one comment, tagged as a video comment.
     */
    private void openCommentDetail(int commentId) {
        intent = new Intent(this, NewsCommentsParticularsActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("comment_id", commentId);
        intent.putExtra("type", "video");
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    protected ZPlayer initPlayer() {
        ZPlayer player = findViewById(R.id.view_super_player);
        // An empty link also hides the player's network link control.
        isVideoLinkEmpty = videoLink.equals("") ?  true : false; //视频链接是否为空
        player.setShowCastButton(isLocalVideo);
        player.setControlPanelFixed(true);
        player.setOnNetChangeListener(this);
        player.setScaleType("fitParent");
        player.setFullScreenEnabled(!isLocalVideo);
        player.setNetLinkHidden(isVideoLinkEmpty);
        player.setTitle(videoInfo.getTitle());
        player.setOnPreparedListener(new ZPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });
        player.setOnBackClick(new Runnable() {
            @Override
            public void run() {
            }
        });
        player.setOnInfoListener(new ZPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
            }
        });
        //错误监听
        player.setOnErrorListener(new ZPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
            }
        });
        return player;
    }


    @Override
    public void onNetUnavailable() {
        // Losing the network only shows a short toast here.
        Toast.makeText(this,"无网络链接",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetDisconnected() {
        Toast.makeText(this,"网络链接断开",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWifiConnected() {

    }

    @Override
    public void onMobileConnected() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the Umeng share API so a share started from onClick can finish its
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgbtn_right: //分享
                // Shares the thumbnail, app URL and share title using SHARE_MEDIA.MORE.
                shareUtil.share3(SHARE_MEDIA.MORE, thumbLink, videoInfo.getAppurl(), videoInfo.getSharetitle(), 1);
                break;
            case R.id.tv_ping://查看更多评论
                openCommentsPage();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The null check covers configuration changes that arrive before initView has set the
        // player.
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, the activity stays open.
        if (player != null && player.onBackPressed()) return;
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clearing InspectionUtil.context and dismissing its dialog keeps those static references
        // from outliving this screen.
        if (player != null) player.onDestroy();
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        if (InspectionUtil.context != null) {
            InspectionUtil.context = null;
        }
        if (InspectionUtil.dialog != null) {
            InspectionUtil.dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is set again on each start, and the position maps straight to the adapter
        // because nest_lv has no header of its own; picking a related video opens it in
        // WebVideoPlayActivity and closes this screen.
        nest_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = aboutAdapter.getItem(position);
                Intent intent = new Intent(SearchVideoPlayActivity.this, WebVideoPlayActivity.class);
                intent.putExtra("id", selectedItem.getId());
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                finish();
            }
        });
    }

    /**
     * EventBus delivers this on the main thread; a non-zero detail id opens that comment's thread,
     * and zero means a reply request.
     */
    public void onEventMainThread(VideoCommentsEvent2 event) {
        if (event.getDetailId() != 0) {
            openCommentDetail(event.getDetailId());
        } else {
            int commentId = event.getReplyCommentId();
            int userid = event.getReplyUserId();
            startComment(event.getReplyName(), commentId, userid);
        }
    }

    /**
     * Starts a new top-level comment: an empty name and zero ids give the default hint and no
     * reply target.
     */
    public void onPublish(View view) {
        startComment("", 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a session saved while another screen was in front is
        // seen by startComment.
        sessionId = SharedPreferencesUitl.getString(this, "session_id", "");
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.onPause();
    }
}
