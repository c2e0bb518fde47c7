/*
 * Plays one video and shows its details, related videos and a short comment list, switching
 * endpoints, request type, adapter and extras to a channel variant when the launching intent
 * carries a "channel" extra. Loading runs as a chain: onCreate calls loadVideoInfo, whose success
 * fills the texts, starts the player and calls loadAboutVideos, whose success calls loadComments.
 * Every request is built in the shared static AutomakerApplication.map, cleared first, so each
 * step's parameters replace the previous step's. Reply and detail requests arrive as
 * VideoCommentsEvent2 through EventBus, registered in onCreate and unregistered in onDestroy, and
 * writing a comment needs the session id read in onResume.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.VideoAboutItem;
import com.brarotro.AutoAllDiscounts.bean.WebVideoInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoAboutReadAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoCarMarkCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent2;
import com.brarotro.AutoAllDiscounts.ui.view.BadgeView;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.ui.widget.VideoController;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

/**
 * 视频播放页面
 */
public class WebVideoPlayActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Inflated layout holding the related-video list aboutListView; it becomes a header of
     * lv_about_video once video info arrives, so comment rows sit below it.
     */
    private View headerView;
    @BindView(R.id.loading) View loading;
    @BindView(R.id.imgbtn_right) ImageButton imgbtn_right;
    /**
     * Outer list whose adapter is the comment adapter, with headerView on top and moreCommentsView
     * as an optional footer.
     */
    @BindView(R.id.lv_about_video) NestListView lv_about_video; //相关视频列表
    @BindView(R.id.ijk) IjkVideoView mIjkVideoView;
    @BindView(R.id.short_summary) TextView short_summary; //视频简介
    @BindView(R.id.tv_ping) ImageButton tv_ping; //评论按钮
    @BindView(R.id.tv_video_date) TextView tv_video_date; //视频日期
    @BindView(R.id.video_title) TextView video_title; //视频标题
    @BindView(R.id.categoryName) TextView categoryName; //分类标签
    private String bseriesId; //车系id
    private String videoId; //视频id
    private String channel; //频道
    /**
     * Default endpoints for plain videos; onCreate swaps both for channel endpoints when a channel
     * extra is present.
     */
    private String commentsUrl = "https://api.autodiscounts.example/youhui/comments/index/video-list";
    private String relatedVideoUrl = "https://api.autodiscounts.example/youhui/news/video/related-video-list";
    private String sourceUrl;
    private TextView moreCommentsView;
    private String sharePic;
    /**
     * Passed to PublishCommentManger as the comment type; replaced by the channel value for
     * channel videos.
     */
    private String sourceType = "video";//评论类型
    private VideoAboutItem.DataBean aboutVideo; //关联视频bean
    private WebVideoInfo.DataBean videoData; //视频信息类
    private WebVideoInfo.DataBean.DetailBean detailBean;
    private VideoAboutReadAdapter aboutReadAdapter; //关联视频adapter
    private ShareUtil shareUtil;
    /**
     * Holds the launching intent at first, and is later reused by openCommentDetail for the
     * detail-page intent.
     */
    private Intent intent;
    private NewsComment1 commentData;
    private VideoCarMarkCommentsAdapter carMarkCommentsAdapter; //有频道时的评论adapter
    private VideoCommentsAdapter commentsAdapter; //普通视频评论adapter
    private BottomDialog commentDialog;
    private EditText commentEdit;
    private TextView publishView;
    private PublishCommentManger publishManager;
    private BadgeView commentBadge;
    private VideoController videoController;
    /**
     * An empty string means not logged in; it is reread on every onResume, so a login made on
     * another screen counts on return.
     */
    private String sessionId;
    private NestListView aboutListView;
    public String deviceId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay2);
        ButterKnife.bind(this);
        // Read before any request starts, because loadComments sends it as device_id.
        deviceId = AppInfoUtil.getDeviceId(this);
        headerView = View.inflate(this, R.layout.listview, null);
        aboutListView = headerView.findViewById(R.id.nest_lv);
        tv_ping.setOnClickListener(this);
        imgbtn_right.setOnClickListener(this);
        EventBus.getDefault().register(this);
        shareUtil = new ShareUtil(this);

        intent = getIntent(); //全局intent
        // Only the starting id; loadVideoInfo overwrites it with the id the server returns.
        videoId = getIntent().getStringExtra("id");
        channel = getIntent().getStringExtra("channel");
        // Any non-null channel, even an empty one, selects the channel endpoints and uses the
        // channel as the comment type.
        if (channel != null) {
            commentsUrl = "https://api.autodiscounts.example/youhui/comments/channel/list";
            relatedVideoUrl = "https://api.autodiscounts.example/youhui/news/channel/related-video-list";
            sourceType = channel;
        }
        // Only starts the chain; the video, related list and comments appear as each response
        // arrives.
        loadVideoInfo(); //加载视频详情

        moreCommentsView = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        moreCommentsView.setLayoutParams(params);
        moreCommentsView.setPadding(0, 30, 0, 30);
        moreCommentsView.setGravity(Gravity.CENTER);
        moreCommentsView.setTextColor(getResources().getColor(R.color.color_84849E));
        moreCommentsView.setTextSize(13);
        // The footer opens the same full comment page as the comment button.
        moreCommentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//查看全部评论
                openCommentsPage();
            }
        });
    }

    //加载关联视频列表
    private void loadAboutVideos() {
        //清除Map里的参数
        AutomakerApplication.map.clear();
        // bseriesId comes from the detail bean set in loadVideoInfo, so this request only makes
        // sense after that response.
        AutomakerApplication.map.put("bseries_id", bseriesId); //车系id
        AutomakerApplication.map.put("video_id", videoId);
        // On failure the related list stays empty, but comments still load and the loading view
        // is hidden.
        HttpLoader.getRequest(relatedVideoUrl, AutomakerApplication.map, VideoAboutItem.class, 299, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int id, VolleyError error) {
                loadComments(0);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int id, RBResponse response) {
                VideoAboutItem data = (VideoAboutItem) response;
                // The first response creates the adapter with its list; later responses only tell
                // the existing adapter to refresh.
                if (aboutReadAdapter == null) {
                    aboutReadAdapter = new VideoAboutReadAdapter(WebVideoPlayActivity.this, R.layout.layout_viode_single_item, data.getData());
                    aboutListView.setAdapter(aboutReadAdapter);
                } else {
                    aboutReadAdapter.notifyDataSetChanged();
                }
                // Comments load only after related videos succeed; the flag 0 leaves the list
                // where it is instead of scrolling.
                loadComments(0);
                loading.setVisibility(View.GONE);
            }
        });
    }

    //加载视频信息，包括评论
    private void loadVideoInfo() {
        AutomakerApplication.map.clear();

        // The shared execute endpoint picks content by type: cheshihao_news for channel videos,
        // video otherwise.
        AutomakerApplication.map.put("act", "get-appcallback");
        if (channel != null) {
            AutomakerApplication.map.put("type", "cheshihao_news");
        } else {
            AutomakerApplication.map.put("type", "video");
        }
        AutomakerApplication.map.put("id", videoId);

        HttpLoader.getRequest("https://api.autodiscounts.example/youhui/c4/data-v1/execute", AutomakerApplication.map, WebVideoInfo.class, 351, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int id, VolleyError error) {
                // On error only a toast is shown; no retry is made and the rest of the chain does
                // not start.
                MyToast.show(getApplicationContext(), "请检查网络");
            }

            @Override
            public void onGetResponseSuccess(int id, RBResponse response) {
                WebVideoInfo data = (WebVideoInfo) response;
                videoData = data.getData(); //获得 视频详情bean对象
                // Only the first detail entry is used; it supplies the category, source URL and
                // series id.
                detailBean = data.getData().getDetail().get(0);
                // The share image is the first non-empty source: the sharePic field, else the
                // first piclist entry, else "". For example, sharePic "" and piclist [a, b] gives
                // a.
                if (!videoData.getSharePic().equals(""))
                    sharePic = videoData.getSharePic();
                else {
                    if (videoData.getPiclist().size() > 0)
                        sharePic = videoData.getPiclist().get(0);

                    else
                        sharePic = "";
                }
                // An empty category hides the label rather than showing a blank tag.
                if (detailBean.getCategoryName().equals(""))
                    categoryName.setVisibility(View.GONE);
                else
                    categoryName.setText(detailBean.getCategoryName());
                // From here on loadAboutVideos, loadComments, the dialogs and the share intents
                // all read the server's id.
                videoId = "" + videoData.getId();
                sourceUrl = detailBean.getSourceurl();
                bseriesId = "" + detailBean.getBseries_id();
                short_summary.setText(videoData.getShort_summary().trim());
                video_title.setText(videoData.getTitle());
                tv_video_date.setText(videoData.getStory_date());
                // Order matters: loadAboutVideos needs bseriesId and videoId set above, and
                // setupPlayer needs videoData and detailBean.
                loadAboutVideos(); //相关视频信息
                setupPlayer();
                // With the header at position 0, comment rows start at position 1, which
                // loadComments relies on when scrolling.
                lv_about_video.addHeaderView(headerView);
            }
        });
    }

    /**
     * 加载评论
     */
    private void loadComments(final int scrollToTop) {
        //清空Map
        AutomakerApplication.map.clear();

        // Asks for a page of three comments; the full list lives in VideoCommentsActivity.
        AutomakerApplication.map.put("id", videoId);
        AutomakerApplication.map.put("device_id", deviceId);
        AutomakerApplication.map.put("pagesize", "3");

        HttpLoader.getRequest(commentsUrl, AutomakerApplication.map, NewsComment1.class, 309, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int id, VolleyError error) {
            }

            @Override
            public void onGetResponseSuccess(int id, RBResponse response) {
                commentData = (NewsComment1) response;

                // The footer is removed before deciding again, so repeated loads never attach it
                // twice.
                lv_about_video.removeFooterView(moreCommentsView);
                moreCommentsView.setText("查看全部评论");

                //获得评论总数
                int totalNum = commentData.getData().getTotalNum();

                // With no comments an existing badge is hidden; with at least one, the BadgeView on
                // tv_ping, created once, shows the total, for example 12.
                if (totalNum < 1) {
                    //设置评论徽章不可见
                    if (commentBadge != null) {
                        commentBadge.setVisibility(View.GONE);
                    }
                } else {
                    //创建徽章
                    if (commentBadge == null) {
                        commentBadge = new BadgeView(getApplicationContext());
                        commentBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
                        commentBadge.setBadgeMargin(30, 2, 0, 0);
                        commentBadge.setTargetView(tv_ping);
                    }
                    commentBadge.setVisibility(View.VISIBLE);
                    commentBadge.setBadgeCount(totalNum);
                }

                // A new adapter is built on every load and replaces the previous one: the channel
                // adapter for channel videos, the plain one otherwise.
                if (channel != null) {
                    carMarkCommentsAdapter = new VideoCarMarkCommentsAdapter(WebVideoPlayActivity.this, commentData.getData().getList(), videoId, commentData.getData().getTotalNum());
                    lv_about_video.setAdapter(carMarkCommentsAdapter);
                } else {
                    commentsAdapter = new VideoCommentsAdapter(WebVideoPlayActivity.this, commentData.getData().getList(), videoId, commentData.getData().getTotalNum());
                    lv_about_video.setAdapter(commentsAdapter);
                }

                //大于3条，则添加底部评论条
                if (commentData.getData().getTotalNum() > 3) {
                    // Shown only when more comments exist than the three fetched: totalNum 3 adds
                    // no footer, 4 adds one.
                    lv_about_video.addFooterView(moreCommentsView);
                }

                //滚动到评论
                if (scrollToTop == 1) {
                    // Position 0 is headerView, so selection 1 is the first comment; only the
                    // post-publish reload passes 1.
                    lv_about_video.setSelection(1);
                }


            }
        });
    }

    /**
     * Sets up the publish dialog's views: hint, button state, keyboard and the send action, with
     * the ids the comment is sent under. An empty replyName means a new top-level comment.
     */
    private void bindCommentInput(View view, final String videoId, final String commentId, final String replyId, String replyName) {
        commentEdit = view.findViewById(R.id.et_comments);
        publishView = view.findViewById(R.id.tv_publish);
        if ("".equals(replyName)) {
            commentEdit.setHint(getString(R.string.edit_content));
        } else {
            // For a reply the hint names the person being answered instead of the generic prompt.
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
                // Any text makes the button blue and enabled; an empty field makes it grey and
                // disabled again.
                if (TextUtils.isEmpty(s.toString())) { //未输入
                    publishView.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishView.setEnabled(false);
                } else {
                    publishView.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
                    publishView.setEnabled(true);
                }
            }
        });
        commentEdit.requestFocus();
        // Posted so the keyboard request runs after the focus request above, once the dialog view
        // is attached.
        commentEdit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentEdit, 0);
            }
        });
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that ButtonUtil.isFastClick flags for this view id is dropped, so one
                // tap cannot publish twice.
                if (ButtonUtil.isFastClickForButton(view.getId())) {
                    return;
                }
                // The dialog closes before the result is known; clicking stays blocked until a
                // failure restores it.
                commentDialog.dismiss();
                publishView.setClickable(false);
                publishManager = new PublishCommentManger(WebVideoPlayActivity.this, commentEdit.getText().toString(),
                        videoId, replyId, commentId, sourceType);
                publishManager.setOnFinishListener(new PublishCommentManger.OnFinishListener() {
                    @Override
                    public void onFinish(boolean success, int totalNum) {
                        // On success comments reload after 100 ms with flag 1, so the list scrolls
                        // to show the new comment.
                        if (success) {
                            //加载新评论
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadComments(1);
                                }
                            }, 100);
                        } else {
                            publishView.setClickable(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the full comment list for the current videoId, adding channel only when set, so the
     * next page uses the same variant.
     */
    private void openCommentsPage() {
        Intent intent1 = new Intent(this, VideoCommentsActivity.class);
        intent1.putExtra("id", videoId);
        if (channel != null)
            intent1.putExtra("channel", channel);

        startActivity(intent1);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Gate for all comment writing: an empty session id shows the login dialog instead of the
     * composer. The ids are turned into strings, for example commentId 0 becomes "0".
     */
    private void openReplyDialog(String replyName, int commentId, int replyId) {
        //弹出登录框
        if (sessionId.equals("")) {
            InspectionUtil.startLoginAuth(this);
        } else {
            showPublishDialog(replyName, "" + videoId, "" + commentId, "" + replyId);
        }
    }

    private void showPublishDialog(final String replyName, final String videoId,
                                   final String commentId, final String replyId) {
        // A new dialog is created each time, and commentDialog is the one the publish click
        // dismisses.
        commentDialog = BottomDialog.create(getSupportFragmentManager());
        commentDialog.setLayoutRes(R.layout.publish_news_comment);
        commentDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                // Binding waits until the dialog supplies its view, so the input fields exist when
                // looked up.
                bindCommentInput(v, videoId, commentId, replyId, replyName);
            }
        });
        commentDialog.setDimAmount(0.4f);
        commentDialog.setCancelOutside(true);
        commentDialog.setTag("comment");
        commentDialog.show();
    }

    /**
     * Opens the detail page for one comment, sending the type as the channel or "video", the same
     * split used for requests.
     */
    private void openCommentDetail(int replyId) {
        intent=new Intent(this, NewsCommentsParticularsActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("comment_id",replyId);
        if (channel != null) {
            intent.putExtra("type", channel);
        } else {
            intent.putExtra("type", "video");
        }
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    //设置播放器
    private void setupPlayer() {
        // Builder options d, c and a are applied before build, and the config is set before the
        // title, URL and controller.
        PlayerConfig.Builder builder = new PlayerConfig.Builder();
        builder.savingProgress();
        builder.enableCache();
        builder.autoRotate();
        PlayerConfig playerConfig = builder.build();
        mIjkVideoView.setPlayerConfig(playerConfig); //设置给播放器
        mIjkVideoView.setTitle(videoData.getTitle());
        // Plays the source URL of the first detail entry, the same value kept in sourceUrl.
        mIjkVideoView.setUrl(detailBean.getSourceurl());

        videoController = new VideoController(this);


        // A bundled placeholder thumbnail shows until the first piclist image, if any, replaces it
        // through ImageLoader.
        videoController.getThumb().setImageDrawable(getResources().getDrawable(R.drawable.banner2x));
        videoController.setOnPlaybackListener(new VideoController.OnPlaybackListener() {
            @Override
            public void onBackClick() {
                // The controller's back button closes the page with the same animation as the
                // system back key.
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });

        //设置封面，取第1张
        if (videoData.getPiclist().size() > 0) {
            String imgUrl = videoData.getPiclist().get(0);
            ImageLoader.getInstance().displayImage(imgUrl, videoController.getThumb());
        }

        mIjkVideoView.setVideoController(videoController);
        // Playback starts as soon as the info arrives; onPause and onResume then pause and resume
        // it.
        mIjkVideoView.start();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_right://点击分享按钮
                // Sharing does nothing until video info has loaded, since the title, link and
                // fallback picture come from it.
                if (videoData != null) {
                    shareUtil.share3(SHARE_MEDIA.MORE, sharePic, videoData.getUrl(),
                            videoData.getSharetitle(), 1);
                }
                break;
            case R.id.tv_ping:
                openCommentsPage();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share library so it can finish its share flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in order: the player's release(), the share library release, then EventBus
        // unregistration, so no further events arrive.
        mIjkVideoView.release();
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);

        // InspectionUtil keeps a static context and login dialog; clearing and dismissing them
        // here keeps them from outliving this page.
        if (InspectionUtil.context != null)
            InspectionUtil.context = null;
        if (InspectionUtil.dialog != null)
            InspectionUtil.dialog.dismiss();

        super.onDestroy();
    }

    /**
     * Called by EventBus on the main thread. A non-zero particularsId opens that comment's detail
     * page; zero means a reply, built from the event's comment id, reply id and name.
     */
    public void onEventMainThread(final VideoCommentsEvent2 event) { //回复对应评论
        if (event.getParticularsId() != 0) {
            openCommentDetail(event.getParticularsId());
        } else {
            int replyId = event.getReplyId();
            int commentId = event.getCommentId();
            String replyName = event.getReplyName();
            openReplyDialog(replyName, commentId, replyId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the page leaves the foreground.
        mIjkVideoView.pause();
    }

    /**
     * Starts a new top-level comment: empty reply name and zero comment and reply ids.
     */
    public void onPublish(View v) {//发表评论
        openReplyDialog("", 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in onCreate so the login check in openReplyDialog sees the current
        // session.
        sessionId = SharedPreferencesUitl.getString(this, "session_id", "");
        // Calls the player's resume() on each resume, paired with pause() in onPause.
        mIjkVideoView.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on each onStart; position i indexes aboutReadAdapter, which exists only after the
        // related-video response.
        aboutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {//关联视频点击
                aboutVideo = aboutReadAdapter.getItem(i);
                Intent intent = new Intent(WebVideoPlayActivity.this, WebVideoPlayActivity.class);
                if (channel != null) {
                    intent.putExtra("channel", channel);
                }
                intent.putExtra("id", aboutVideo.getId()); //视频编号
                // Starts a new page for the related video with the same channel, then finishes
                // this one, so browsing replaces the page instead of stacking.
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                finish();
            }
        });
    }
}
