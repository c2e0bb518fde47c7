/*
 * Shows the videos of one car series as a paged list, with optional category tabs that filter it.
 * createView binds the layout, reads the series id from the arguments, builds the adapter with a
 * blank top header and a load-more footer, then starts the category request and the first video
 * request. loadVideos always sends seriesId, categoryId and page together. Tapping a tab resets
 * page to 1 and changes categoryId before reloading, while onLoadMore only advances page. A page-1
 * reply replaces the list and later pages append to it; initData relies on videoAdapter having
 * already been built in createView.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.VideoItem;
import com.brarotro.AutoAllDiscounts.bean.VideoTypeItem;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 视频fragment
 **/
public class CarsVideoFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {


    /**
     * Wraps the bundle as the fragment's arguments; createView reads the series id from its "id"
     * key, so the bundle should carry that key.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new CarsVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;

    /**
     * 1-based page number sent with every video request; the reply for page 1 replaces the list
     * instead of extending it.
     */
    private int page = 1;
    private String videoListUrl = "https://apix.carapp.example/youhui/video/video/car-video-list";
    private String categoryUrl = "https://apix.carapp.example/youhui/video/video/car-video-category";
    private VideoItem videoItem;
    private VideoTypeItem typeItem;
    private VideoListAdapter videoAdapter;
    private LinearLayoutManager layoutManager;
    private VideoItem.DataBean selectedVideo;
    private Intent intent;
    /**
     * Category filter sent as c_id; it is "0" until a tab is tapped, then holds the id of the
     * tapped category.
     */
    private String categoryId = "0";
    /**
     * Holds the selected tab index for the indicator once loadCategories attaches it, so
     * handlePageSelected can move the highlight.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    private String seriesId;

    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.no_data)
    View no_data;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.rl_tab)
    View rl_tab;

    @Override
    public void initData() {
        videoAdapter.setOnItemClickListener1(new RecyclerArrayAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, View v) {
                selectedVideo = videoAdapter.getItem(position);

                // Items of type 1 ignore taps; every other item opens the web player with its id
                // turned into a string and its first picture, if any, as the cover.
                if (selectedVideo.getType() != 1) {
                    intent = new Intent(context, WebVideoPlayActivity.class);
                    intent.putExtra("id", selectedVideo.getId() + "");
                    intent.putExtra("img", selectedVideo.getPiclist().size() > 0 ? selectedVideo.getPiclist().get(0) : "");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_car_specifics_content, null);
        ButterKnife.bind(this, rootView);
        // The tab row starts hidden and is shown only when loadCategories receives at least one
        // category.
        rl_tab.setVisibility(View.GONE);
        // getArguments must be non-null here; the id becomes bseries_id in both requests.
        seriesId = getArguments().getString("id");
        layoutManager = new LinearLayoutManager(getActivity());
        cn_recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new VideoListAdapter(getActivity());
        cn_recyclerView.setAdapterWithProgress(videoAdapter);
        // 设置上拉监听
        videoAdapter.setMore(R.layout.load_progress_foot, this);
        cn_recyclerView.setRefreshing(false);
        // Adds an empty spacer header whose height is the base30dp dimension, so the first video
        // sits below that gap; onBindView has nothing to fill.
        videoAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(context);
                view.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (getResources().getDimension(R.dimen.base30dp))));
                return view;
            }

            @Override
            public void onBindView(View view) {

            }
        });

        //加载类型列表数据
        loadCategories();
        //加载视频列表
        loadVideos();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpLoader.cancelRequest(288);
    }

    @Override
    public void onLoadMore() {
        // Steps to the next page; categoryId is left unchanged, so the extra items come from the
        // currently selected category.
        page = page + 1;
        loadVideos();

    }


    /**
     * 加载视频列表
     */
    public void loadVideos() {
        // params is a field used by both loaders, so it is cleared first to drop keys left by the
        // other call; loadCategories sends only bseries_id, while this call also sends c_id and
        // page.
        params.clear();
        params.put("bseries_id", seriesId);
        params.put("c_id", categoryId);
        params.put("page", page + "");
        HttpLoader.getRequestWithFlag(videoListUrl, params, VideoItem.class, 308, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int type, RBResponse response) {
                videoItem = (VideoItem) response;
                // Only a non-null list changes the adapter: on page 1 it replaces what is shown,
                // on later pages it is appended.
                if (videoItem.getData() != null) {
                    if (page == 1) {
                        videoAdapter.clear();
                    }
                    videoAdapter.addAll(videoItem.getData());

                }
                // The empty view appears only when the first page comes back null or empty; for
                // example page 3 returning no items keeps the loaded list and hides no_data.
                if (page == 1 && (videoItem.getData() == null || videoItem.getData().size() == 0)) {
                    no_data.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                }
                // loading is null once the view bindings have been cleared, so the reply may
                // arrive after that and must not touch it.
                if (null != loading) {
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int type, VolleyError error) {
                if (null != loading) {
                    loading.setVisibility(View.GONE);
                }
            }
        }, true);
    }


    /**
     * 加载视频类型列表
     */
    public void loadCategories() {
        params.clear();
        params.put("bseries_id", seriesId);
        HttpLoader.postRequest(categoryUrl, params, VideoTypeItem.class, 390, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int type, RBResponse response) {
                typeItem = (VideoTypeItem) response;
                // With one or more categories, a tab strip is built from the list; with none, the
                // tab row stays hidden.
                if (typeItem.getData().size() > 0) {
                    rl_tab.setVisibility(View.VISIBLE);
                    CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            // Count and titles read typeItem each time they are asked for, so they
                            // follow the latest category reply.
                            return typeItem.getData().size();
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                            indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                            return indicator;
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            SimplePagerTitleView view = new SimplePagerTitleView(context);
                            view.setText(typeItem.getData().get(index).getName());
                            view.setTextSize(14f);
                            view.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                            view.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));

                            // Tapping a tab moves the highlight to it, sets page back to 1 and
                            // switches categoryId before reloading, so the reply replaces the list
                            // with that category's first page.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    containerHelper.handlePageSelected(index);
                                    page = 1;
                                    categoryId = typeItem.getData().get(index).getId();
                                    loadVideos();

                                }
                            });

                            return view;
                        }
                    });
                    // Gives the indicator its navigator and links the helper, so
                    // handlePageSelected calls in the tab listeners update the highlight.
                    tabs.setNavigator(commonNavigator);
                    containerHelper.attachMagicIndicator(tabs);
                    tabs.setNavigator(commonNavigator);
                    containerHelper.attachMagicIndicator(tabs);
                } else {
                    rl_tab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int type, VolleyError error) {

            }
        });
    }

}
