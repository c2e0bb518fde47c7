/*
 * Shows one video or live item passed in through the launching intent. onCreate reads the "VIDEO"
 * and "VIDEO_INFO" parcelables, fills the text views and sets up the ZPlayer from the source URL
 * and image type. It then starts a chain of two POST requests: related videos first, and their
 * success loads the first three comments. Both requests share the static AutomakerApplication.map,
 * clearing and refilling it just before sending. Comment dialogs open through onPublish or a
 * VideoCommentsEvent2 from EventBus and are gated by the session id read in onResume; a successful
 * publish reloads the comments and scrolls to them.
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
import android.view.ViewGroup;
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
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.VideoAboutItem;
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
 * Serves as its own click listener for the share and comment buttons and as the player's network
 * listener, where only the two loss callbacks react.
 */
public class VideoPlayActivity extends FragmentActivity implements View.OnClickListener, ZPlayer.OnNetChangeListener {

    @BindView(R.id.video_title)
    TextView video_title;
    @BindView(R.id.short_summary)
    TextView short_summary;
    @BindView(R.id.tv_video_date)
    TextView tv_video_date;
    @BindView(R.id.categoryName)
    TextView categoryName;
    @BindView(R.id.lv_about_video)
    NestListView lv_about_video;

    @BindView(R.id.imgbtn_right)
    ImageButton imgbtn_right;
    @BindView(R.id.tv_ping)
    ImageButton tv_ping;

    protected ZPlayer player;//视频播放器
    /**
     * Left at its default false for "ready_live" and "back_live"; onCreate sets it true only for
     * "live" and "start_live".
     */
    private boolean isLive;//是否是直播
    private boolean hasNoSourceUrl;//没有视频外链地址
    private NewsItem.DataEntity.Data1Entity videoData;//视频信息
    private View headerView;
    private NestListView relatedListView;
    private VideoAboutReadAdapter aboutAdapter;
    /**
     * Overwritten on every tap in the related-videos list, just before the new screen is opened.
     */
    private VideoAboutItem.DataBean clickedAboutItem;
    private String videoId;//视频id
    private String sourceUrl;//视频外链地址
    private String bseriesId;//视频bseriesId
    /**
     * Sent with id, device_id and pagesize 3, so each load returns at most the first three
     * comments plus a total count.
     */
    private String commentsUrl = "https://apix.autodeals.example/youhui/comments/index/video-list";
    private String relatedUrl = "https://apix.autodeals.example/youhui/news/video/related-video-list";
    /**
     * Replaced on every comment load; the adapter and footer logic read its total count.
     */
    private NewsComment1 commentData;
    private VideoCommentsAdapter commentsAdapter;
    /**
     * "See all comments" footer, built in onCreate; each comment load removes it and re-adds it
     * when needed.
     */
    private TextView moreCommentsView;
    private String sharePic;
    public String deviceId;
    private ShareUtil shareUtil;
    private NewsDetail newsDetail;
    private PublishCommentManger publishManager;
    private String sessionId;
    /**
     * Recreated by every showPublishDialog call; the publish handler dismisses whichever dialog
     * was created last.
     */
    private BottomDialog commentDialog;
    private EditText commentEdit;
    private TextView publishView;
    /**
     * Created lazily on the first load that reports at least one comment, then reused.
     */
    private BadgeView commentBadge;
    /**
     * Holds the launching intent after onCreate and is overwritten by openCommentDetail.
     */
    private Intent intent;


    /**
     * First step of the load chain; comments are requested only after this request succeeds.
     */
    private void loadRelatedVideos() {
        // The map is shared with loadComments, so clearing it keeps keys such as pagesize from
        // leaking into this request.
        AutomakerApplication.map.clear();
        AutomakerApplication.map.put("bseries_id", bseriesId);
        AutomakerApplication.map.put("video_id", videoId);
        HttpLoader.postRequest(relatedUrl, AutomakerApplication.map, VideoAboutItem.class, 299, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                VideoAboutItem keywordReadCollect = (VideoAboutItem) response;
                // The adapter is built once from the first response; later successes only notify
                // it.
                if (aboutAdapter == null) {
                    aboutAdapter = new VideoAboutReadAdapter(VideoPlayActivity.this, R.layout.layout_viode_single_item, keywordReadCollect.getData());
                    relatedListView.setAdapter(aboutAdapter);
                } else {
                    aboutAdapter.notifyDataSetChanged();
                }

                // Code 0 means the comment list is not scrolled after loading.
                loadComments(0);

            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });

    }

    /**
     * Loads the first page of comments and rebuilds the list; code 1, used after a publish, also
     * scrolls to the first comment.
     */
    private void loadComments(final int code) {
        AutomakerApplication.map.clear();
        AutomakerApplication.map.put("id", videoId);
        AutomakerApplication.map.put("device_id", deviceId);
        AutomakerApplication.map.put("pagesize", "3");
        HttpLoader.postRequest(commentsUrl, AutomakerApplication.map, NewsComment1.class, 309, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                commentData = (NewsComment1) response;
                // Removed first because every load may add it again, and adding it twice would
                // show two footers.
                lv_about_video.removeFooterView(moreCommentsView);
                moreCommentsView.setText("查看全部评论");
                int totalNum = commentData.getData().getTotalNum();
                // With zero comments an existing badge is only hidden. With one or more, the
                // badge, built on the first such load, shows the total.
                if (totalNum < 1){
                    if (commentBadge != null){
                        commentBadge.setVisibility(View.GONE);
                    }
                }else {
                    if (commentBadge == null){
                        commentBadge = new BadgeView(getApplicationContext());
                        commentBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
                        commentBadge.setBadgeMargin(30,2,0,0);
                        commentBadge.setTargetView(tv_ping);
                    }
                    commentBadge.setVisibility(View.VISIBLE);
                    commentBadge.setBadgeCount(totalNum);
                }

                // A fresh adapter is set on every load, so the list always reflects the latest
                // response.
                commentsAdapter = new VideoCommentsAdapter(VideoPlayActivity.this, commentData.getData().getList(), videoId, commentData.getData().getTotalNum());
                lv_about_video.setAdapter(commentsAdapter);
                // Example: a total of 5 shows three rows plus the footer, and a total of 3 shows
                // three rows and no footer.
                if (commentData.getData().getTotalNum() > 3) {
                    lv_about_video.addFooterView(moreCommentsView);
                }
                // Position 0 is the header that holds the related-videos list, so selection 1 is
                // the first comment row.
                if (code == 1) {
                    lv_about_video.setSelection(1);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }

    /**
     * Wires the dialog's edit box and publish button. The ids arrive already as strings from
     * showCommentDialog.
     */
    private void bindCommentInput(View view, final String videoId, final String commentId, final String replyId, String reply_content) {
        commentEdit = (EditText) view.findViewById(R.id.et_comments);
        publishView = (TextView) view.findViewById(R.id.tv_publish);
        // An empty reply_content marks a top-level comment; otherwise the hint names the comment
        // being replied to.
        if ("".equals(reply_content)) {
            commentEdit.setHint(getString(R.string.edit_content));
        } else {
            commentEdit.setHint("回复 " + reply_content + "的评论：");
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

                // Publishing stays disabled while the box is empty, so blank comments cannot be
                // sent.
                if (TextUtils.isEmpty(s.toString())) {
                    publishView.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
                    publishView.setEnabled(false);
                } else {
                    publishView.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
                    publishView.setEnabled(true);
                }
            }
        });


        commentEdit.requestFocus();
        // Posted so the keyboard is requested after the focus request and once the dialog view is
        // in place.
        commentEdit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(commentEdit, 0);
            }
        });

        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the ButtonUtil window, keyed by view id, are ignored.
                if(ButtonUtil.isFastClickForButton(v.getId())){
                    return;
                }
                commentDialog.dismiss();
                // Blocks a second submit while the request runs; clicks are re-enabled only on
                // failure, because success closes out this dialog view.
                publishView.setClickable(false);
                publishManager = new PublishCommentManger(VideoPlayActivity.this, commentEdit.getText().toString(), videoId, replyId, commentId, "video");
                publishManager.publish(new PublishCommentManger.OnFinishListener() {
                    @Override
                    public void onFinish(boolean success, int result) {
                        if (success) {
                            // After a short 100 ms delay the comments reload with code 1, so the
                            // list refreshes and scrolls to the comments.
                            Handler newHandler = new Handler();
                            newHandler.postDelayed(new Runnable() {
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
     * Opens the full comment list for this video; used by the comment button and by the footer.
     */
    private void openCommentsPage() {
        Intent intent = new Intent(this, VideoCommentsActivity.class);
        intent.putExtra("id", videoId);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Without a session the user is sent to login instead. onResume re-reads sessionId, so
     * returning from login enables the dialog.
     */
    private void showCommentDialog(String reply_content, int replyId, int commmetId) {
        if (sessionId.equals("")) {
            InspectionUtil.startLoginAuth(this);
        } else {
            // Ints become strings here; onPublish passes 0 and 0, which become "0" and "0" for a
            // top-level comment.
            showPublishDialog(reply_content, videoId + "", commmetId + "", replyId + "");
        }
    }

    /**
     * Builds a bottom sheet whose bindView callback hands its inflated view to bindCommentInput
     * once it exists.
     */
    private void showPublishDialog(final String reply_content, final String videoId, final String commentId, final String replyId) {
        commentDialog = BottomDialog.create(getSupportFragmentManager());
        commentDialog.setLayoutRes(R.layout.publish_news_comment);
        commentDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                bindCommentInput(v, videoId, commentId, replyId, reply_content);
            }
        });
        commentDialog.setDimAmount(0.4f);
        commentDialog.setCancelOutside(true);
        commentDialog.setTag("comment");
        commentDialog.show();
    }

    /**
     * Opens the detail screen for one comment, identified by the video id plus the comment id and
     * type "video".
     */
    private void openCommentDetail(int id) {
        intent = new Intent(this, NewsCommentsParticularsActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("comment_id", id);
        intent.putExtra(("type"), "video");
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }


    /**
     * Needs sourceUrl, isLive and videoData to be set first, which is why onCreate calls it only
     * after deriving them.
     */
    protected ZPlayer initPlayer() {
        ZPlayer vPlayer = (ZPlayer) findViewById(R.id.view_super_player);
        // An empty source URL tells the player there is nothing to stream.
        hasNoSourceUrl = sourceUrl.equals("");
        vPlayer.setLive(isLive);//是否是直播
        vPlayer.setFullScreenEnabled(true);//是否允许全屏
        vPlayer.setOnNetChangeListener(this);
        vPlayer.setScaleType("fitParent");//显示模式
        vPlayer.setBrightnessEnabled(!isLive);//直播没有亮度设置
        vPlayer.setNoSourceUrl(hasNoSourceUrl);
        vPlayer.setTitle(videoData.getTitle());//视频标题
        vPlayer.setOnPreparedListener(new ZPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });
        vPlayer.setOnCompleteRunnable(new Runnable() {
            @Override
            public void run() {
            }
        });
        vPlayer.setOnInfoListener(new ZPlayer.OnInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
            }
        });
        vPlayer.setOnErrorListener(new ZPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1) {
            }
        });
        return vPlayer;
    }

    @Override
    public void onWifiConnected() {
    }

    @Override
    public void onMobileConnected() {
    }

    /**
     * Both network-loss callbacks show a short toast; the Wi-Fi and mobile callbacks do nothing.
     */
    @Override
    public void onNetUnavailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetDisconnected() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }


    /**
     * Forwards results to UMShareAPI so that the share flows started from this screen get their
     * outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The player gets the first chance at the back key; when it reports that it handled the key,
     * the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (player != null && player.onBackPressed()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
        super.onBackPressed();
    }

    /**
     * Share sends the picture chosen in onCreate with the video URL and share title; the comment
     * button opens the full list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_right:
                shareUtil.share3(SHARE_MEDIA.MORE, sharePic, videoData.getUrl(), videoData.getSharetitle(), 1);
                break;
            case R.id.tv_ping:
                openCommentsPage();
                break;


        }

    }

    /**
     * Passed to the player so that it can adjust its layout when the orientation changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Order matters: views are bound, the intent data is read, isLive and sourceUrl are derived,
     * and only then is the player built and the loads started.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        ButterKnife.bind(this);
        deviceId = AppInfoUtil.getUniqueId(VideoPlayActivity.this);
        headerView = View.inflate(this, R.layout.listview, null);
        relatedListView = (NestListView) headerView.findViewById(R.id.nest_lv);
        tv_ping.setOnClickListener(this);
        imgbtn_right.setOnClickListener(this);
        EventBus.getDefault().register(this);
        shareUtil = new ShareUtil(this);
        intent = getIntent();
        videoData = intent.getParcelableExtra("VIDEO");
        newsDetail = intent.getParcelableExtra("VIDEO_INFO");
        // Share picture fallback: the item's own share picture, otherwise the first piclist entry,
        // otherwise "".
        if (!videoData.getSharePic().equals("")) {
            sharePic = videoData.getSharePic();
        } else if (videoData.getPiclist().size() > 0) {
            sharePic = videoData.getPiclist().get(0);
        } else {
            sharePic = "";
        }
        videoId = videoData.getId() + "";
        sourceUrl = newsDetail.getSourceurl();//视频外链地址
        bseriesId = newsDetail.getBseries_id() + "";
        // An empty category name hides its view instead of showing blank text.
        if (newsDetail.getCategoryName().equals("")) {
            categoryName.setVisibility(View.GONE);//分类名称
        } else {
            categoryName.setText(newsDetail.getCategoryName());//分类名称
        }
        short_summary.setText(videoData.getShort_summary());//视频描述
        video_title.setText(videoData.getTitle());//视频标题
        tv_video_date.setText(videoData.getStory_date());//视频发布时间


        // The four live types are treated alike here; only "live" and "start_live" set live mode,
        // and any other type clears it.
        if (videoData.getImageType().equals("live") || videoData.getImageType().equals("start_live") || videoData.getImageType().equals("ready_live") || videoData.getImageType().equals("back_live")) {
            if (videoData.getImageType().equals("live") || videoData.getImageType().equals("start_live")) {
                isLive = true;//直播
            }
        } else {
            isLive = false;
        }
        player = initPlayer();//初始化播放器
        // Uses the first picture as the cover when piclist holds at least one entry.
        if (videoData.getPiclist().size() > 0) {
            player.setCoverImage(videoData.getPiclist().get(0));//视频封面，图片地址
        }

        // A source URL takes precedence: it is played even when the type is "ready_live" or
        // "back_live".
        if (!sourceUrl.equals("")) {//有视频地址
            player.setBackLive(false);//直播回看
            player.setReadyLive(false);//预约直播
            player.play(sourceUrl);//视频地址
        } else if (videoData.getImageType().equals("ready_live")) {//预约直播
            player.setStartTime(videoData.getStart_time());//开播时间
            player.setReadyLive(true);//预约直播
            player.setBackLive(false);//直播回看
        } else if (videoData.getImageType().equals("back_live")) {//直播回看
            player.setBackLive(true);//直播回看
            player.setReadyLive(false);//预约直播
        }

        // Added before any adapter is set on this list; it makes the related videos row 0 of the
        // comment list.
        lv_about_video.addHeaderView(headerView);
        loadRelatedVideos();//加载相关视频

        // Built here for loadComments, which removes and adds it as a footer in its response
        // callback.
        moreCommentsView = new TextView(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreCommentsView.setLayoutParams(lp);
        moreCommentsView.setPadding(0, 30, 0, 30);
        moreCommentsView.setGravity(Gravity.CENTER);
        moreCommentsView.setTextColor(getResources().getColor(R.color.color_84849E));
        moreCommentsView.setTextSize(12);


        moreCommentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCommentsPage();
            }
        });


    }

    /**
     * Releases the player and the share API. It unregisters from EventBus, matching the register
     * call in onCreate, and clears InspectionUtil's static context and open dialog.
     */
    @Override
    protected void onDestroy() {
        if (player != null) {
            player.onDestroy();
        }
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

    /**
     * Called on the main thread by EventBus. A non-zero jump id opens that comment's detail;
     * otherwise the event asks for a reply dialog.
     */
    public void onEventMainThread(VideoCommentsEvent2 event) {


        if (event.getJumpCommentId() != 0) {
            this.openCommentDetail(event.getJumpCommentId());
        } else {
            int replyId = event.getReplyId();
            int commentId = event.getCommentId();
            String reply_content = event.getReplyContent();
            this.showCommentDialog(reply_content, replyId, commentId);
        }
    }

    /**
     * Pauses playback along with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    /**
     * Starts a top-level comment, with no reply text and zero ids.
     */
    public void onPublish(View view) {
        this.showCommentDialog("", 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a login finished in another screen takes effect here.
        sessionId = SharedPreferencesUitl.getString(VideoPlayActivity.this, "session_id", "");
        if (player != null) {
            player.onResume();
        }
    }

    /**
     * Sets the related-item handler each time the activity starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        relatedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 indexes the adapter directly, because the related list has no header of its
                // own.
                clickedAboutItem = aboutAdapter.getItem(arg2);
                Intent intent = new Intent(VideoPlayActivity.this, WebVideoPlayActivity.class);
                intent.putExtra("id", clickedAboutItem.getId());
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                // Finished so that the new video screen replaces this one instead of stacking on
                // top of it.
                VideoPlayActivity.this.finish();


            }
        });


    }


}
