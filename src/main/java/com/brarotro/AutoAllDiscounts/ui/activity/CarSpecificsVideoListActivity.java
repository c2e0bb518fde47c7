/*
 * Lists videos for one car series, loaded page by page from a remote list endpoint into a vertical
 * EasyRecyclerView, with a horizontal strip of video categories above it. A category pick arrives
 * as a HomeRefreshEvent of type 5, which stores the category id and reloads from page 1.
 * Pull-to-refresh and load-more share the same page counter. When scrolling stops, the row that
 * counts as selected is chosen from the scroll direction and how much of the first visible row
 * still shows. Tapping a row opens a player activity, and the ListPlayer instance is paused,
 * resumed, re-attached and released along the activity lifecycle.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.VideoItem;
import com.brarotro.AutoAllDiscounts.bean.VideoTypeItem;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarVideoTypeAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.HorizontalRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.ListPlayer;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

public class CarSpecificsVideoListActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.loading)
    FrameLayout loading_view;
    @BindView(R.id.no_data)
    FrameLayout no_data;
    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView lv_item_news;
    @BindView(R.id.rv)
    HorizontalRecyclerView gv_home_recomment;


    private VideoListAdapter videoListAdapter;
    private VideoItem videoResponse;
    private VideoItem.DataBean selectedVideo;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private CarVideoTypeAdapter typeAdapter;
    /**
     * Page asked for by the next loadVideos call; 1 means a fresh load that replaces the list, and
     * larger values append.
     */
    private int page = 1;
    private Intent playIntent;
    private String seriesId;
    private String videoListUrl = "https://api.carvideo.example/youhui/video/video/car-video-list";
    private String videoTypeUrl = "https://api.carvideo.example/youhui/video/video/car-video-category";
    /**
     * Container of the last tapped row; onResume re-attaches the player to it.
     */
    private FrameLayout videoContainer;
    /**
     * Last vertical delta reported by onScrolled; only its sign is read when scrolling goes idle,
     * so it gives the direction of the final movement.
     */
    private int scrollDy;
    /**
     * Adapter position last passed to selectPosition; it is compared before each call so the same
     * row is not selected again.
     */
    private int lastPosition = 0;
    /**
     * Sent as c_id; starts at "0" and is replaced by the message of each type 5 event.
     */
    private String categoryId = "0";
    private VideoTypeItem videoTypeItem;

    /**
     * Requests the current page for seriesId and categoryId. On success, page 1 clears the adapter
     * before adding rows so a refresh replaces the list, while later pages append. The empty
     * placeholder shows only when page 1 comes back null or empty; an empty later page keeps the
     * existing rows and hides it. The loading view is hidden on both success and error.
     */
    public void loadVideos() {
        // Clearing first matters because loadVideoTypes fills the same inherited map with only
        // bseries_id.
        params.clear();
        params.put("bseries_id", seriesId);
        params.put("c_id", categoryId);
        params.put("page", page + "");
        HttpLoader.getRequestWithFlag(videoListUrl, params, VideoItem.class, 308, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requesCode, RBResponse response) {
                videoResponse = (VideoItem) response;
                if (videoResponse.getData() != null) {
                    if (page == 1) {
                        videoListAdapter.clear();
                    }
                    videoListAdapter.addAll(videoResponse.getData());
                }
                if (page == 1 && (videoResponse.getData() == null || videoResponse.getData().size() == 0)) {
                    no_data.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                }
                if (loading_view != null)
                    loading_view.setVisibility(View.GONE);

            }

            @Override
            public void onGetResponseError(int requesCode, VolleyError error) {
                if (loading_view != null)
                    loading_view.setVisibility(View.GONE);
            }
        }, true);
    }

    /**
     * Fetches the categories for seriesId and shows the horizontal strip only when at least one
     * comes back. The adapter is built from the first non-empty response and set once; later
     * responses only tell the existing adapter to redraw. Errors are ignored, so the strip keeps
     * its current visibility.
     */
    public void loadVideoTypes() {
        params.clear();
        params.put("bseries_id", seriesId);
        HttpLoader.postRequest(videoTypeUrl, params, VideoTypeItem.class, 390, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requesCode, RBResponse response) {
                videoTypeItem = (VideoTypeItem) response;
                if (videoTypeItem.getData().size() > 0) {
                    gv_home_recomment.setVisibility(View.VISIBLE);
                    if (typeAdapter == null) {
                        typeAdapter = new CarVideoTypeAdapter(context, R.layout.video_type, videoTypeItem.getData());
                        gv_home_recomment.setAdapter(typeAdapter);
                    } else {
                        typeAdapter.notifyDataSetChanged();
                    }
                } else {
                    gv_home_recomment.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int requesCode, VolleyError error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgbtn_left) {
            finish();
        }
    }

    /**
     * Unregisters from EventBus to match the register call in initView, then releases the player
     * obtained from ListPlayer.getInstance().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ListPlayer.getInstance().release();
    }

    /**
     * EventBus calls this on the main thread for each posted HomeRefreshEvent, and only type 5 is
     * handled. Because onRefresh is called directly rather than by a pull gesture,
     * setRefreshing(true) comes first so the spinner shows during the reload.
     */
    public void onEventMainThread(HomeRefreshEvent event) {
        if (event.getType() == 5) {
            categoryId = event.getMessage();
            lv_item_news.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Advances the page before loading so the request asks for the next one; after a refresh page
     * is 1, so the first load-more fetches page 2 and appends it.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        ListPlayer.getInstance().pause();
    }

    /**
     * Resetting to page 1 makes loadVideos clear the adapter before adding the response.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadVideos();
    }

    /**
     * Moves the player view back into the container of the last tapped row. videoContainer is null
     * until a row has been tapped, so before that only the player is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        ListPlayer.getInstance().resume();
        if (videoContainer != null) {
            videoContainer.removeAllViews();
            ListPlayer.getInstance().attachTo(videoContainer, false, "");
        }
    }

    /**
     * Wires the back button, row taps and the scroll listener that chooses the selected row.
     */
    @Override
    public void refreshData() {
        iv_back.setOnClickListener(this);
        videoListAdapter.setOnItemClickListener1(new RecyclerArrayAdapter.OnItemClickListener1() {
            // Rows whose type is 1 are ignored. A wifi connection picks WebVideoPlayActivity1 and
            // anything else picks WebVideoPlayActivity. A new Intent is made on each tap, so
            // extras from an earlier tap never carry over.
            @Override
            public void onItemClick(int position, View target) {
                selectedVideo = videoListAdapter.getItem(position);
                if (selectedVideo.getType() != 1) {
                    if (NetWorkUtils.getNetworkType(context).equals("wifi")) {
                        playIntent = new Intent(context, WebVideoPlayActivity1.class);
                    } else {
                        playIntent = new Intent(context, WebVideoPlayActivity.class);
                    }
                    //判断点击的是否是正在播放的item
                    if (videoListAdapter.getSelectedPosition() != position) {
                        // The data extra with title, cover and source url is attached only when
                        // the tapped row is not the currently selected one; tapping the selected
                        // row sends just the id and image.
                        NewsDetail newsDetail = new NewsDetail();
                        newsDetail.setName(selectedVideo.getTitle());
                        // The detail lookup assumes detail holds at least one entry; an empty
                        // piclist gives an empty cover.
                        newsDetail.setImgurl(selectedVideo.getPiclist().size() > 0 ? selectedVideo.getPiclist().get(0) : "");
                        newsDetail.setSourceurl(selectedVideo.getDetail().get(0).getSourceurl());
                        playIntent.putExtra("data", newsDetail);
                    }
                    // Kept so onResume can put the player back into this row; its child views are
                    // removed before the transition starts.
                    videoContainer = (FrameLayout) target.findViewById(R.id.layoutContainer);
                    videoContainer.removeAllViews();
                    // The id travels as a string, and the image falls back to an empty string when
                    // the row has no pictures.
                    playIntent.putExtra("id", selectedVideo.getId() + "");
                    playIntent.putExtra("img", selectedVideo.getPiclist().size() > 0 ? selectedVideo.getPiclist().get(0) : "");
                    // On Lollipop and later the row's container is the shared element under the
                    // transition name videoShare; older versions use a plain start with the
                    // open_in and open_out animations.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(CarSpecificsVideoListActivity.this, videoContainer, "videoShare");
                        ContextCompat.startActivity(CarSpecificsVideoListActivity.this, playIntent, optionsCompat.toBundle());
                    } else {
                        startActivity(playIntent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                }
            }
        });
        lv_item_news.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Selection runs only once scrolling settles. The visible part of the first row is its
            // bottom edge, getTop() plus getHeight(), measured from the top of the list.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager != null) {
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    //获取第一个可见view
                    View itemView = linearLayoutManager.findViewByPosition
                            (firstVisibleItem);
                    // With no laid-out view for that position, such as on an empty list, there is
                    // nothing to select.
                    if (itemView == null)
                        return;
                    //根据滑动方向和第一个可见view露出的部分切换选中的item
                    if (scrollDy > 0) {
                        // Scrolling toward later rows: if at most a third of the first row still
                        // shows, the next row becomes selected (only when at least two children
                        // are laid out), otherwise the first row. With height 300 the limit is
                        // 100, so top -220 (80 visible) selects firstVisibleItem + 1, while top
                        // -150 (150 visible) keeps the first row.
                        if (itemView.getTop() + itemView.getHeight() <= itemView.getHeight() / 3) {
                            if (linearLayoutManager.getChildCount() >= 2) {
                                if (lastPosition != firstVisibleItem + 1) {
                                    lastPosition = firstVisibleItem + 1;
                                    videoListAdapter.selectPosition(lastPosition);
                                }
                            }
                        } else {
                            if (lastPosition != firstVisibleItem) {
                                lastPosition = firstVisibleItem;
                                videoListAdapter.selectPosition(lastPosition);
                            }
                        }

                    }
                    // Scrolling back toward earlier rows: if at least two thirds of the first row
                    // show, it becomes selected (when two or more children exist), otherwise the
                    // row after it. With height 300, integer math gives a limit of 200, so top -80
                    // (220 visible) selects the first row and top -150 (150 visible) selects the
                    // next.
                    if (scrollDy < 0) {
                        if (itemView.getTop() + itemView.getHeight() >= itemView.getHeight() * 2 / 3) {

                            if (linearLayoutManager.getChildCount() >= 2) {

                                if (lastPosition != firstVisibleItem) {
                                    lastPosition = firstVisibleItem;
                                    videoListAdapter.selectPosition(lastPosition);
                                }

                            }
                        } else {
                            if (lastPosition != firstVisibleItem + 1) {
                                lastPosition = firstVisibleItem + 1;
                                videoListAdapter.selectPosition(lastPosition);
                            }
                        }
                    }
                }
            }

            // Keeps only the latest dy, so the direction used at idle is that of the last step
            // before stopping; a dy of 0 makes neither direction branch run.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getBaseline();
                scrollDy = dy;
            }
        });
    }

    /**
     * Order matters here. Views are bound before use, and the layout manager and adapter are on
     * the list before setMore attaches the load-more footer with this as listener. EventBus
     * registration comes before the first loads. seriesId comes from the id extra and is sent with
     * both requests. The category strip uses a one-row GridLayoutManager laid out horizontally.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_cars_peer);
        ButterKnife.bind(this);
        seriesId = getIntent().getStringExtra("id");
        tv_title_content.setText("视频");
        linearLayoutManager = new LinearLayoutManager(this);
        lv_item_news.setLayoutManager(linearLayoutManager);
        videoListAdapter = new VideoListAdapter(this);
        lv_item_news.setAdapterWithProgress(videoListAdapter);
        videoListAdapter.setMore(R.layout.load_progress_foot, this);
        lv_item_news.setRefreshListener(this);
        gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        gv_home_recomment.setLayoutManager(gridLayoutManager);
        EventBus.getDefault().register(this);
        loadVideoTypes();
        onRefresh();

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }
}
