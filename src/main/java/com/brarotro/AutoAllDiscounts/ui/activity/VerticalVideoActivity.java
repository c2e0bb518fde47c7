/*
 * Shows a list of short videos as full-screen pages that the user swipes vertically, and lets them
 * like, follow, comment on and share each one. All pages share one IjkVideoView and one
 * DouYinController. buildPageViews inflates one page for each entry in videoList, and refreshData
 * moves the player into the page at currentPosition, rebinds the widget fields to that page and
 * starts playback. The list comes from WeakDataHolder under a key picked by the "channel" extra,
 * and reaching the last page calls loadMoreVideos, which appends items and adds pages for them. On
 * back, the list, position and page number go out over EventBus so the opening screen can pick up
 * where the user stopped.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.umeng.socialize.UMShareAPI;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.FocusInfo;
import com.brarotro.AutoAllDiscounts.bean.FocusMessage;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SmallVideoItem;
import com.brarotro.AutoAllDiscounts.bean.ZanOrCollect;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.DouYinAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HisSmallVideoRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent;
import com.brarotro.AutoAllDiscounts.ui.view.CircleImageView;
import com.brarotro.AutoAllDiscounts.ui.view.SmallVideoComPartDialog;
import com.brarotro.AutoAllDiscounts.ui.view.SmallVideoCommentsDialog;
import com.brarotro.AutoAllDiscounts.ui.view.VerticalViewPager;
import com.brarotro.AutoAllDiscounts.ui.widget.DouYinController;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.ShareSmallVideoUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.WeakDataHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VerticalVideoActivity extends FragmentActivity {
    @BindView(R.id.verticalviewpager)
    VerticalViewPager mVerticalViewpager;
    /**
     * A single player instance serves every page; refreshData detaches it from the old page's
     * container and adds it to the current one.
     */
    private IjkVideoView videoView;
    private DouYinController controller;
    private ImageView coverImage;

    /**
     * These widget fields are reassigned often: buildPageViews leaves them pointing at the last
     * page it built, and refreshData points the cover, like and attention ones at the current
     * page, so likeVideo, followAuthor and refreshVideoState update whichever page refreshData
     * last bound.
     */
    private ImageView attentionImage;
    private ImageView zanImage;
    private View zanLayout;
    private TextView zanCountView;

    private TextView typeView;
    private TextView usernameView;

    private CircleImageView avatarImage;
    private DouYinAdapter adapter;

    /**
     * Replaced in onCreate by the list held in WeakDataHolder; index i here matches index i in
     * pageViews.
     */
    private List<SmallVideoItem.DataBeanX.DataBean> videoList = new ArrayList<>();
    private int channel;//0 短视频首页进入，1 从他的中心进入
    private String memberUid;//他的uid
    /**
     * Page number sent by loadMoreVideos; it goes up only when a non-empty batch arrives, and it
     * is -1 when the extra is missing.
     */
    private int page;
    /**
     * currentPosition changes as soon as a page is selected, while playingPosition changes only
     * when refreshData starts that page, so a difference means a switch is still pending.
     */
    private int currentPosition;//数据当前位置
    private int initialPosition;//第一次初始位置
    private int playingPosition;//正在播放的位置

    private ShareSmallVideoUtil shareUtil;

    private TextView titleView;
    private TextView shareView;
    private TextView commentView;
    private TextView publishView;
    private String zanOrCollectUrl = "https://api.example/youhui/user/person/zan-or-collect";
    private String focusUserUrl = "https://api.example/youhui/bbs/thread/focus-user";
    private String checkDataUrl = "https://api.example/youhui/video/small-video/check-data";
    private String token;//保存用户的登陆凭证
    private String deviceId;//保存设备信息
    private String userName;//保存登陆的用户名

    private String videoId;

    private SmallVideoComPartDialog comPartDialog;
    private SmallVideoCommentsDialog commentsDialog;

    /**
     * One map shared by every request in this class; each request clears it and refills it before
     * sending.
     */
    public HashMap<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_video);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        //获取用户信息
        userName = SharedPreferencesUitl.getString(this, "user_name", "");
        //获取登录的凭证
        token = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
        // The stored token has 32 characters cut from each end before use; an empty token stays
        // empty, and the click handlers read that as "not logged in".
        if (!token.isEmpty()) {
            token = token.substring(32, token.length() - 32);
        } else {
            token = "";
        }
        deviceId = AppInfoUtil.getDeviceId(this);
        channel = this.getIntent().getIntExtra("channel", 0);
        memberUid = this.getIntent().getStringExtra("uid");
        // Channel 1 reads the list stored under "hisVideoUrlList", any other channel reads
        // "videoUrlList"; both casts are unchecked.
        if (channel == 1) {
            videoList = (List<SmallVideoItem.DataBeanX.DataBean>) WeakDataHolder.getInstance().getData("hisVideoUrlList");
        } else {
            videoList = (List<SmallVideoItem.DataBeanX.DataBean>) WeakDataHolder.getInstance().getData("videoUrlList");
        }
        // -1 means no position was passed; setupViewPager then leaves the pager where it is, and
        // currentPosition starts at 0, the item the pager shows.
        initialPosition = this.getIntent().getIntExtra("position", -1);
        page = this.getIntent().getIntExtra("page", -1);
        currentPosition = initialPosition == -1 ? 0 : initialPosition;

        videoView = new IjkVideoView(this);
        PlayerConfig.Builder builder = new PlayerConfig.Builder();
        builder.savingProgress();
        builder.enableCache();
        PlayerConfig config = builder.build();
        videoView.setPlayerConfig(config);
        controller = new DouYinController(this);
        videoView.setVideoController(controller);


        // Called last because the refreshData that setupViewPager posts needs videoView and
        // controller to exist already.
        setupViewPager();
    }

    private List<View> pageViews = new ArrayList<>();

    /**
     * Builds one page per item of videoList that has none yet, in order, so each page lines up
     * with its item by index.
     * Index 0 of both piclist and detail is read, so every item needs at least one of each.
     * Handlers that capture bean always act on their own item, while the avatar and username
     * handlers go through openAuthorCenter, which reads currentPosition.
     */
    private void buildPageViews() {
        for (SmallVideoItem.DataBeanX.DataBean bean : videoList.subList(pageViews.size(), videoList.size())) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_video_item, null);
            coverImage = (ImageView)view.findViewById(R.id.cover_img);
            avatarImage = (CircleImageView) view.findViewById(R.id.iv_user_avatar);
            attentionImage = (ImageView)view.findViewById(R.id.iv_add_attention);
            usernameView = (TextView)view.findViewById(R.id.tv_username);
            typeView = (TextView) view.findViewById(R.id.tv_type);
            shareView = (TextView)view.findViewById(R.id.tv_share);
            commentView = (TextView)view.findViewById(R.id.tv_comment);
            zanCountView = (TextView)view.findViewById(R.id.tv_zan);
            zanImage = (ImageView)view.findViewById(R.id.iv_zan);
            zanLayout = view.findViewById(R.id.ll_zan);
            publishView = (TextView)view.findViewById(R.id.tv_publish);
            titleView = (TextView)view.findViewById(R.id.tv_video_title);

            // The cover uses the first picture; refreshData later copies the loaded drawable into
            // the controller's thumbnail.
            Glide.with(AutomakerApplication.getContext()).load(bean.getPiclist().get(0)).dontAnimate().into(coverImage);

            Glide.with(AutomakerApplication.getContext()).load(bean.getAuthor_img()).dontAnimate().into(avatarImage);
            usernameView.setText("@ " + bean.getAuthor());//用户名
            commentView.setText(bean.getPlnum());//评论
            titleView.setText(bean.getTitle());
            typeView.setText(bean.getDetail().get(0).getBseries_name());

            if (bean.getIs_focus() == 1) {
                attentionImage.setImageDrawable(getResources().getDrawable(R.drawable.is_attention));
            } else {
                attentionImage.setImageDrawable(getResources().getDrawable(R.drawable.add_attention));
            }
            if (bean.getIs_ding() == 1) {
                zanImage.setImageDrawable(getResources().getDrawable(R.drawable.video_is_zan));
            } else {
                zanImage.setImageDrawable(getResources().getDrawable(R.drawable.video_zan));
            }
            zanCountView.setText(bean.getDetail().get(0).getZan() + "");
            avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAuthorCenter();
                }
            });

            usernameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAuthorCenter();
                }
            });
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VerticalVideoActivity.this, CarSpecificsActivity.class);
                    intent.putExtra("name", bean.getDetail().get(0).getBseries_name());
                    intent.putExtra("id", bean.getDetail().get(0).getBseries_id() + "");
                    VerticalVideoActivity.this.startActivity(intent);
                    VerticalVideoActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });

            publishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writing a comment needs a login, but viewing comments does not; the last
                    // constructor argument is 1 here and 0 in the viewing handler below.
                    if (token.equals("")) {//判断用户是否登录
                        InspectionUtil.startLoginAuth(VerticalVideoActivity.this);
                    } else {//评论
                        commentsDialog = new SmallVideoCommentsDialog(VerticalVideoActivity.this, bean.getId(), userName, token, deviceId, 1);
                    }
                }
            });
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentsDialog = new SmallVideoCommentsDialog(VerticalVideoActivity.this, bean.getId(), userName, token, deviceId, 0);
                }
            });

            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the videoId field, which refreshData sets to the item now playing,
                    // rather than this page's bean.
                    shareUtil = new ShareSmallVideoUtil(VerticalVideoActivity.this, "video", videoId);
                }
            });
            pageViews.add(view);
        }

    }

    /**
     * The grow animation and the filled icon are shown on every tap, but the request is sent only
     * when the item's is_ding is 0. On success the count is read from detail[0].zan and raised by
     * one, so 12 shows as 13 and is stored back along with is_ding=1, and a second like of the
     * same item sends nothing.
     */
    private void likeVideo() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);//设置动画持续时间
        animationSet.addAnimation(scaleAnimation);
        zanImage.startAnimation(scaleAnimation);
        zanImage.setImageDrawable(getResources().getDrawable(R.drawable.video_is_zan));
        if (videoList.get(currentPosition).getIs_ding() == 0) {
            final SmallVideoItem.DataBeanX.DataBean likedItem = videoList.get(currentPosition);
            final TextView likedCountView = zanCountView;
            params.clear();
            params.put("id", videoId);
            params.put("type", videoList.get(currentPosition).getImageType());
            params.put("action", "zan");
            params.put("device_id", deviceId);
            HttpLoader.postRequestWithFlag(zanOrCollectUrl, params, ZanOrCollect.class, 282, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    int likeNum = likedItem.getDetail().get(0).getZan();
                    likedCountView.setText(likeNum + 1 + "");
                    likedItem.setIs_ding(1);
                    likedItem.getDetail().get(0).setZan(likeNum + 1);
                }

                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                }
            }, true);
        }
    }

    /**
     * Asks the server for the follow and like state of the item at currentPosition. When is_myself
     * is 1 the follow button is hidden. is_focus comes back as a string and only "1" counts as
     * followed. A server is_ding of 0 changes only the icon and leaves the list flag as it was,
     * and the shown count is always replaced by the server's ding value.
     */
    private void refreshVideoState() {
        params.clear();
        params.put("uid", videoList.get(currentPosition).getAuthor_id() + "");
        params.put("video_id", videoList.get(currentPosition).getId());
        params.put("device_id", deviceId);
        HttpLoader.getRequestWithFlag(checkDataUrl, params, FocusInfo.class, 365, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                FocusInfo focusInfo = (FocusInfo) response;
                if (focusInfo.getData().getIs_myself() == 1) {
                    attentionImage.setVisibility(View.GONE);
                } else {
                    attentionImage.setVisibility(View.VISIBLE);
                    if (focusInfo.getData().getIs_focus().equals("1")) {
                        attentionImage.setImageDrawable(getResources().getDrawable(R.drawable.is_attention));
                        videoList.get(currentPosition).setIs_focus(1);
                    } else {
                        attentionImage.setImageDrawable(getResources().getDrawable(R.drawable.add_attention));
                        videoList.get(currentPosition).setIs_focus(0);
                    }
                }

                if (focusInfo.getData().getIs_ding() == 1) {
                    zanImage.setImageDrawable(getResources().getDrawable(R.drawable.video_is_zan));
                    videoList.get(currentPosition).setIs_ding(1);
                } else {
                    zanImage.setImageDrawable(getResources().getDrawable(R.drawable.video_zan));
                }
                zanCountView.setText(focusInfo.getData().getDing() + "");
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
            }
        }, true);
    }

    //关注用户
    private void followAuthor() {
        // An author_id of 0 means there is no author to follow, so nothing is sent. On success
        // only the icon changes; the list's is_focus is updated later by refreshVideoState.
        if (videoList.get(currentPosition).getAuthor_id() != 0) {
            params.clear();
            params.put("uid", videoList.get(currentPosition).getAuthor_id() + "");
            HttpLoader.postRequestWithFlag(focusUserUrl, params, FocusMessage.class, 362, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    FocusMessage focusMessage = (FocusMessage) response;
                    attentionImage.setImageDrawable(getResources().getDrawable(R.drawable.is_attention));
                }
                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                }
            }, true);
        }
    }

    private void openAuthorCenter() {
        // Opened with request code 1 so that onActivityResult re-reads the login state when the
        // user comes back.
        if (videoList.get(currentPosition).getAuthor_id() != 0) {
            Intent intent = new Intent(this, HisPersonalCenterActivity.class);
            intent.putExtra("id", videoList.get(currentPosition).getAuthor_id() + "");
            startActivityForResult(intent, 1);
            this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
        }

    }


    /**
     * Called each time a page settles: it asks for fresh state, rebinds the shared widget fields
     * to this page, replaces the tap and double-tap handlers, and moves the player into this
     * page's container.
     */
    private void refreshData() {
        refreshVideoState();
        View view = pageViews.get(currentPosition);
        FrameLayout container = (FrameLayout) view.findViewById(R.id.container);
        coverImage = (ImageView) view.findViewById(R.id.cover_img);
        zanLayout = view.findViewById(R.id.ll_zan);
        zanImage = (ImageView)view.findViewById(R.id.iv_zan);
        zanCountView = (TextView)view.findViewById(R.id.tv_zan);
        attentionImage = (ImageView)view.findViewById(R.id.iv_add_attention);

        // A tap on the follow icon follows the author if not yet followed (a login prompt comes
        // first when the token is empty), and opens the author's centre if already followed.
        attentionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoList.get(currentPosition).getIs_focus() == 0) {
                    if (token.isEmpty()) {
                        InspectionUtil.startLoginAuth(VerticalVideoActivity.this);
                    } else {
                        //关注操作
                        followAuthor();
                    }
                } else {
                    openAuthorCenter();
                }
            }
        });
        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeVideo();
            }
        });
        // Double-tapping the video also likes it; the listener is replaced on each switch so it
        // acts on the new page.
        controller.setListener(new DouYinController.DoubleClickListener() {
            @Override
            public void onDoubleClick() {
                likeVideo();
            }
        });

        // Resets the controller and both progress bars so the previous video's progress does not
        // carry over.
        controller.setSelect(false);
        controller.progressBar.setProgress(0);
        controller.progressBar.setSecondaryProgress(0);
        // The cover is copied only if Glide has already put a drawable into it.
        if (coverImage != null && coverImage.getDrawable() != null) {
            controller.getThumb().setImageDrawable(coverImage.getDrawable());
        }
        //界面刷新的时候把videoView的父布局去掉
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        videoId = videoList.get(currentPosition).getId();
        container.addView(videoView);

        videoView.setUrl(videoList.get(currentPosition).getDetail().get(0).getSourceurl());
        videoView.setScreenScale(0);//默认布局样式
        videoView.start();
        // Recording the started page lets the scroll-state callback skip the rebuild when the
        // pager settles back on it.
        playingPosition = currentPosition;
    }

    /**
     * 通过ViewPager进行竖直方向滑动来切换上下个视频
     */
    public void setupViewPager() {
        buildPageViews();
        adapter = new DouYinAdapter(pageViews);
        mVerticalViewpager.setAdapter(adapter);

        // With -1 the pager stays on item 0.
        if (initialPosition != -1) {
            mVerticalViewpager.setCurrentItem(initialPosition);
        }
        // onPageSelected only records the position and pauses; the actual switch waits until
        // scrolling goes idle, so a fling across several pages starts only the page it finally
        // lands on.
        mVerticalViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (playingPosition == currentPosition) return;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    videoView.release();
                    ViewParent parent = videoView.getParent();
                    if (parent != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(videoView);
                    }
                    refreshData();
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                videoView.pause();
                // When the last item is selected the next batch is requested, for example
                // selecting index 9 of a 10-item list.
                if (currentPosition == videoList.size() - 1) {
                    loadMoreVideos();
                }
            }
        });
        //刚刚进入当前activity就执行刷新数据
        mVerticalViewpager.post(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
    }

    /**
     * Requests the next batch for the current page number, filtered by memberUid. A non-empty
     * reply raises page, appends to videoList and adds a page for each new item, so the indexes
     * still match; an empty or missing reply leaves page alone, so the next time the last
     * item is reached the same page is asked for again.
     */
    public void loadMoreVideos() {
        params.clear();
        params.put("act", "news-list");
        params.put("page",page + "");
        params.put("name", "smallvideo");
        params.put("member_uid", memberUid);
        HttpLoader.getRequestWithFlag("https://api.example/youhui/c4/data-v1/execute", params, SmallVideoItem.class, 364, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                SmallVideoItem smallVideoItem = (SmallVideoItem) response;
                if (smallVideoItem.getData() != null && smallVideoItem.getData().getData().size() > 0) {
                    page++;
                    videoList.addAll(smallVideoItem.getData().getData());
                    // Building the new pages moves these fields to the last page; the shown page
                    // keeps them.
                    ImageView boundZanImage = zanImage;
                    TextView boundZanCount = zanCountView;
                    ImageView boundAttention = attentionImage;
                    buildPageViews();
                    zanImage = boundZanImage;
                    zanCountView = boundZanCount;
                    attentionImage = boundAttention;
                    adapter.setViews(pageViews);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
            }
        }, true);
    }

    @OnClick(R.id.iv_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the author-centre return, after which the user may have logged in: the token
        // and name are re-read, passed to any open comment dialogs, and the video state is queried
        // again.
        if (requestCode == 1) {
            userName = SharedPreferencesUitl.getString(this, "user_name", "");
            //获取登录的凭证
            token = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "token", "");
            if (!token.isEmpty()) {
                token = token.substring(32, token.length() - 32);
            } else {
                token = "";
            }
            if (commentsDialog != null) {
                commentsDialog.setUserId(token);
                commentsDialog.setUserName(userName);
            }
            if (comPartDialog != null) {
                comPartDialog.setUserId(token);
            }
            refreshVideoState();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event type depends on channel and carries the possibly grown list, the last position
        // and the page number, so the opening screen can stay in step.
        if (channel == 1) {
            EventBus.getDefault().post(new HisSmallVideoRefreshEvent(videoList, currentPosition, page));
        } else {
            EventBus.getDefault().post(new HomeRefreshEvent(2, "", videoList, currentPosition, page));
        }
    }

    /**
     * A nonzero commentId opens the reply dialog for that comment on the current video. Otherwise
     * the content is published: type -2 goes through comPartDialog and any other type through
     * commentsDialog, so the matching dialog must already exist.
     */
    public void onEventMainThread(VideoCommentsEvent videoCommentsEvent) {
        if (videoCommentsEvent.getCommentId() != 0) {
            comPartDialog = new SmallVideoComPartDialog(this, videoId, videoCommentsEvent.getCommentId() + "", token, deviceId);
        } else {
            int commentType = videoCommentsEvent.getType();
            int position = videoCommentsEvent.getPid();
            int childPosition = videoCommentsEvent.getChildPosition();
            String s = videoCommentsEvent.getContent();
            if (commentType == -2) {
                comPartDialog.onPublishClick(s, position, childPosition);
            } else {
                commentsDialog.checkLoginAndPublish(s, position, childPosition, commentType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player, the share helper, the open dialogs and the share SDK handle when the
        // activity ends.
        super.onDestroy();
        videoView.release();
        videoView = null;
        if (shareUtil != null) {
            shareUtil.release();
        }
        if (commentsDialog != null) {
            commentsDialog.closeDialogs();
        }
        if (comPartDialog != null) {
            comPartDialog.dismissDialogs();
        }
        EventBus.getDefault().unregister(this);
        InspectionUtil.dismissDialog();
        UMShareAPI.get(this).release();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every call to set the layout also applies the status-bar styling.
        super.setContentView(layoutResID);
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also hides the controller's play icon.
        videoView.pause();
        if (controller != null) {
            controller.getIvPlay().setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
        if (controller != null) {
            // On resume the controller's selection is cleared and its play-state display is
            // refreshed.
            controller.setSelect(false);
            controller.refreshPlayState();
        }
    }


}
