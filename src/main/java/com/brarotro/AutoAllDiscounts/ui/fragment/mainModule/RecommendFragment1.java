/*
 * Runs the home recommendation screen. It shows a collapsing header with a search box, a focus
 * banner that can hold a video ad, a horizontal tool menu with a seek-bar scroll indicator, top
 * and bottom ad images, and channel tabs over a ViewPager. createView binds the views, asks for
 * location permission, starts the channel and news requests and builds the shared IjkVideoView;
 * initData then wires the listeners and loads the hot words and ads. Network callbacks fill fields
 * such as channelList, focusList, adData and bannerVideoUrl, which later clicks, page changes and
 * player callbacks read. The banner pauses while its video plays and resumes through a ten-tick
 * Timer countdown, and the EventBus registration made in createView is undone in onDestroy.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ms.banner.Banner;
import com.ms.banner.listener.OnBannerClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AdPager;
import com.brarotro.AutoAllDiscounts.bean.ChannelItem;
import com.brarotro.AutoAllDiscounts.bean.HotSearchBrand;
import com.brarotro.AutoAllDiscounts.bean.Location;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CommonBrandActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ConditionResultActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.H5PageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.LiveWebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MallActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewVehicleActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.PKActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.RankingPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SearchActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.HomeBannerAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.ToolsHomeAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.behavior.NoScrollBehavior;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CityEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.HomeRefreshEvent;
import com.brarotro.AutoAllDiscounts.ui.view.HomeListPlayer;
import com.brarotro.AutoAllDiscounts.ui.view.HorizontalRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.ListPlayer;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.ui.view.VpSwipeRefreshLayout;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.LocationUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.yzq.zxinglibrary.android.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements View.OnClickListener so that the search box, scan button, menu icon, ad image and
 * close button share one onClick, which dispatches on the view id.
 */
public class RecommendFragment1 extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.search)
    RelativeLayout search;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.swipeRefreshLayout)
    VpSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.iv_nav_add)
    ImageButton iv_nav_add;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.iv_rich_scan)
    ImageView iv_rich_scan;
    @BindView(R.id.im_delete)
    ImageView im_delete;
    @BindView(R.id.iv_ad)
    ImageView ad;
    @BindView(R.id.iv_ad1)
    ImageView ad1;

    @BindView(R.id.ad_im)
    ImageView ad_im;
    @BindView(R.id.rl_ad)
    View rl_ad;
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.rv_tool)
    HorizontalRecyclerView rv_tool;
    @BindView(R.id.sbar_indicator)
    SeekBar sbar_indicator;
    /**
     * Replaced with a new HomeBannerAdapter on every news response that has focus items.
     */
    public HomeBannerAdapter bannerAdapter;
    private HashMap<String, String> commParams = new HashMap<>();
    /**
     * Stays false until the first news response with focus items. That response runs the video-ad
     * setup and sets the flag, so every later response resets the banner to page 0 with autoplay.
     */
    public boolean firstBannerLoad;//是否第一次加载
    private ToolsHomeAdapter toolsAdapter;
    private LocationUtils locationUtils;
    /**
     * Shared by several click paths. Each path assigns a new Intent before starting it, so the
     * value left here between clicks means nothing.
     */
    private Intent intent;
    /**
     * Taken from the small field of the video ad item on the first banner load; onPageSelected and
     * playBannerVideo both play this URL.
     */
    private String bannerVideoUrl;
    /**
     * One player instance, built in createView and moved between banner pages. A View can have
     * only one parent, so every attach first removes it from its current parent.
     */
    public IjkVideoView videoView;

    @BindView(R.id.ll_video)
    public View ll_video;

    /**
     * Upper bound of the search box's left margin as the header collapses. It is set only after
     * iv_menu has been laid out, because its width is 0 before that.
     */
    private int searchMarginMax;
    /**
     * Lower bound of the same margin, read from base16dp in createView; the offset listener never
     * sets a computed margin below it.
     */
    private int searchMarginMin;
    /**
     * Re-read from the search view on every offset change and written back after the margin is
     * adjusted.
     */
    private RelativeLayout.LayoutParams searchLayoutParams;

    private CommonNavigator navigator;
    /**
     * tabTexts and tabNames are parallel lists, filled in channelList order by setupTabs. The
     * texts are shown as tab titles; the names go to MyPagerAdapter, to HomeRefreshEvent and to
     * the search for the city tab.
     */
    private ArrayList<String> tabTexts = new ArrayList<>();
    private ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Empty until loadChannels succeeds, so a failed first request builds zero tabs.
     */
    private ArrayList<ChannelItem.DataEntity> channelList = new ArrayList<>();
    private ChannelItem channelItem;
    private String adClickUrl;
    /**
     * Passed to startActivityForResult when opening the scanner and matched again in
     * onActivityResult.
     */
    private int scanRequestCode=111;
    /**
     * Kept as fields so that the top ad's click listener reads adData at click time, meaning a
     * later reload changes what an older listener opens.
     */
    private AdPager adPager;
    private List<AdPager.DataBean> adData;
    /**
     * Focus items from the latest news response. The banner pages, the click routing and the
     * video-ad checks all index into this list.
     */
    private List<NewsItem.DataEntity.FocusEntity> focusList;
    /**
     * Read from AppInfoUtil.getChannelId in createView and appended as the from parameter of one
     * tool URL.
     */
    private String appChannel;
    public String hotSearchUrl="https://api.autodeals.example/youhui/c4/search-common/index";
    public String cityUrl="https://api.autodeals.example/youhui/user/person/get-city";
    /**
     * province and city are sent to the city endpoint. They are replaced from preferences only
     * after a location fix succeeds.
     */
    private String province="";
    private String city="";
    /**
     * Holds whichever title view the navigator adapter created last, not the selected one.
     */
    private SimplePagerTitleView titleView;
    /**
     * countdownTask and countdownTimer are rebuilt for every countdown, since a cancelled Timer or
     * an already scheduled TimerTask cannot be scheduled again.
     */
    private TimerTask countdownTask;
    private Timer countdownTimer;
    /**
     * Ticks left before banner autoplay resumes; it is reset to 10 when a countdown starts and
     * when it finishes.
     */
    private int countdownSeconds=10;
    private View popupView;
    /**
     * Inflated from click_unfold_layout and sized to wrap its content in createView.
     */
    private PopupWindow popupWindow;

    /**
     * Fetches the home-position ad and shows only its first item in the iv_ad image, with a click
     * that opens it as a static page. An error leaves the view as it was.
     */
    private void loadTopAd() {
        String adUrl = "https://api.autodeals.example/youhui/c4/data-v1/execute?act=get-ad&pos=home";
        HttpLoader.getRequest(adUrl, null,AdPager.class, 291,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int flag, RBResponse response) {
                        adPager = (AdPager) response;
                        // The same response object is read both through the field and through
                        // getData, so adData and adPager.getData() refer to the same list.
                        adData = RecommendFragment1.this.adPager.getData();
                        if (adPager.getData() != null && adData.size() > 0) {
                            ad.setVisibility(View.VISIBLE);
                            // Only index 0 is used even when the response carries several ads.
                            ImageLoader.getInstance().displayImage(adData.get(0).getPic(),ad);
                            ad.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Reads adData when clicked, not when bound, so the click
                                    // follows the most recent successful response.
                                    openStaticPageWithImage(adData.get(0).getUrl(), adData.get(0).getPic(), adData.get(0).getTitle());
                                }
                            });
                            // An exposure ping is sent once per successful load, and only when the
                            // item's exposure flag is true.
                            if (adData.get(0).isIs_exposure()){
                                ADExposureUrlUtils.sendExposure(context, adData.get(0).getPvurl());
                            }
                        } else {
                            // An empty or missing list hides the image, so a later reload with no
                            // ads removes a previously shown one.
                            ad.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onGetResponseError(int flag, VolleyError error) {
                    }
                });
    }
    /**
     * Same flow as loadTopAd for the home_bottom position and the iv_ad1 image, except that the
     * list is a final local captured by its own click listener.
     */
    private void loadBottomAd() {
        String adUrl = "https://api.autodeals.example/youhui/c4/data-v1/execute?act=get-ad&pos=home_bottom";
        HttpLoader.getRequest(adUrl, null,AdPager.class, 388,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int flag, RBResponse response) {
                        AdPager adPager = (AdPager) response;
                        // Captured at response time, so each bottom-ad click listener keeps the
                        // list of the response that created it.
                        final List<AdPager.DataBean> list = adPager.getData();
                        if (adPager.getData() != null && list.size() > 0) {
                            ad1.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(list.get(0).getPic(),ad1);
                            ad1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openStaticPageWithImage(list.get(0).getUrl(),list.get(0).getPic(),list.get(0).getTitle());
                                }
                            });
                            if (list.get(0).isIs_exposure()){
                                ADExposureUrlUtils.sendExposure(context, list.get(0).getPvurl());
                            }
                        } else {
                            // Hides the bottom image when the response has no items.
                            ad1.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onGetResponseError(int flag, VolleyError error) {
                    }
                });
    }

    /**
     * 获取搜索热词
     */
    private void loadHotSearch() {
        // Joins all hot words into the search box hint text; an error leaves the text unchanged.
        HttpLoader.getRequest(hotSearchUrl, null,HotSearchBrand.class, 296,
                new HttpLoader.ResponseListener() {
                    @Override

                    public void onGetResponseSuccess(int flag, RBResponse response) {
                        HotSearchBrand hotSearchBrand = (HotSearchBrand) response;
                        List<HotSearchBrand.DataBean> hotSearch = hotSearchBrand.getData();
                        // For words A, B and C the loop builds A, then A + separator + B, then A +
                        // separator + B + separator + C. An empty list sets an empty text.
                        String word="";
                        for (int i = 0; i < hotSearch.size(); i++) {
                            if (i==0){
                                word=hotSearch.get(i).getWord();
                            }else {
                                // The separator comes from the string resource R.string.separator,
                                // so it can change per locale without touching this loop.
                                word+=context.getString(R.string.separator)+hotSearch.get(i).getWord();
                            }
                        }
                        tv_search.setText(word);
                    }

                    @Override
                    public void onGetResponseError(int flag, VolleyError error) {
                    }
                });
    }
    /**
     * 定位城市
     */
    private void loadCityLocation() {
        // Both this method and loadNews clear and refill the same params map before each request.
        params.clear();
        params.put("city",city);
        params.put("province",province);
        // Posts the current province and city. The response gives city and province names and
        // codes for the whole app.
        HttpLoader.postRequest(cityUrl, params,Location.class,284, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int flag, RBResponse response) {
                Location location = (Location) response;
                // Every tab whose name is hangqing gets the returned city name as its title. The
                // navigator must already exist, so setupTabs has to have run before this response
                // arrives.
                for (int i = 0; i < tabNames.size(); i++) {
                    if (tabNames.get(i).equals("hangqing")) {
                        SimplePagerTitleView titleView = (SimplePagerTitleView) navigator.getPagerTitleView(i);
                        titleView.setText(location.getData().getCityname());
                    }
                }
                // Four preference keys are written: provincename and cityname as names, province
                // and city as codes turned into strings. The location success callback later reads
                // province and city back.
                SharedPreferencesUitl.putString2(context, "provincename", location.getData().getProvincename());
                SharedPreferencesUitl.putString2(context, "province", location.getData().getProvince() + "");
                SharedPreferencesUitl.putString2(context, "cityname", location.getData().getCityname());
                SharedPreferencesUitl.putString2(context, "city", location.getData().getCity() + "");
            }

            @Override
            public void onGetResponseError(int flag, VolleyError error) {
            }
        });

    }
    /**
     * Rebuilds tabTexts and tabNames from channelList, then builds a fresh pager adapter and
     * CommonNavigator and binds them to the MagicIndicator. It runs on both success and failure of
     * loadChannels.
     */
    private void setupTabs() {
        tabTexts.clear();
        tabNames.clear();
        for(int i=0;i<channelList.size();i++){
            tabTexts.add(channelList.get(i).getTxt());
            tabNames.add(channelList.get(i).getName());
        }
        // The lists are refilled first, but the views are only rebuilt while the fragment is
        // attached, because getChildFragmentManager throws when it is not.
        if (!isAdded()){
            return;
        }
        pager.setAdapter(new MyPagerAdapter(getChildFragmentManager(),tabTexts, tabNames));
        tabs.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // A new navigator replaces the old one on each call, and the field is what
        // loadCityLocation and onEventMainThread use to look up title views.
        navigator = new CommonNavigator(AutomakerApplication.getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from tabTexts, so tabs and pager pages stay in step as long as
                // both lists are filled in the same loop.
                return tabTexts == null ? 0 : tabTexts.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws the line at the fixed 16dp width and 4dp height, whatever the
                // title width is.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(8);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setColors( Color.parseColor("#1590E3"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colours are equal; only the text size (16 versus 21) and the
                // bold setting mark the selected tab.
                titleView = new SimplePagerTitleView(context);
                titleView.setText(tabTexts.get(index));
                titleView.setNormalColor(Color.parseColor("#050B25"));
                titleView.setSelectedColor(Color.parseColor("#050B25"));
                titleView.setBold(true);
                titleView.setmSelectedSize(21);
                titleView.setmNormalSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap selects the page and, unless the behaviour is in no-scroll mode,
                        // collapses the app bar at once without animation.
                        pager.setCurrentItem(index);
                        if (!scrollBehavior.isNoScroll()){
                            appBarLayout.setExpanded(false,false);
                        }
                    }
                });
                return titleView;
            }

        });
        tabs.setNavigator(navigator);
        // ViewPagerHelper keeps the indicator's selection and scroll position synced with the
        // pager in both directions.
        ViewPagerHelper.bind(tabs, pager);
        pager.setCurrentItem(0);
        // Keeps up to three times the channel count of pages alive on each side; for 5 channels
        // the limit is 15, so no tab page is destroyed when switching.
        pager.setOffscreenPageLimit(channelList.size()*3);
    }
    /**
     * Latest news response; its tool menu feeds the tool adapter and its focus list feeds the
     * banner.
     */
    private NewsItem newsItem;

    private String newsUrl="https://api.autodeals.example/youhui/news/story/news-index";

    /**
     * Taken from the AppBarLayout's CoordinatorLayout params in createView; the cast requires the
     * layout to declare a NoScrollBehavior.
     */
    private NoScrollBehavior scrollBehavior;
    private String lastNewsId;

    /**
     * Posts name=new to the news index and builds the banner and tool menu from the reply. The
     * refresh spinner is stopped on both success and error.
     */
    public void loadNews() {
        params.clear();
        params.put("name","new");
        HttpLoader.postRequestWithFlag(newsUrl, params, NewsItem.class, 321,  new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int flag, RBResponse response) {
                newsItem = (NewsItem) response;
                // lastNewsId keeps the data_last_id of this response.
                lastNewsId = newsItem.getData().getData_last_id();
                focusList = newsItem.getData().getFocus();
                // With a null or empty focus list the banner is left untouched, but the tool menu
                // below is still rebuilt.
                if (focusList !=null&& focusList.size() > 0) {
                    // On each page change this listener checks whether the real (not looped)
                    // position is the last focus item and that item is an ad with showtype 14;
                    // only then does it move the video view into that page and start it. This
                    // means the video ad is expected to be the last item.
                    mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }
                        @Override
                        public void onPageSelected(int position) {
                            // The banner's current page index can include extra looping pages;
                            // toRealPosition maps it back to an index into focusList.
                            int currentPage = mBanner.getCurrentPage();
                            int dis = mBanner.toRealPosition(currentPage);
                            if (dis == focusList.size() - 1 && focusList.get(focusList.size() - 1).getType().equals("ad")
                                    && focusList.get(focusList.size() - 1).getShowtype().equals("14")) {
                                View view = mBanner.getPageView(currentPage);
                                if (view != null) {
                                    CardView group = view.findViewById(R.id.group);
                                    // The view has to be removed from its old page before it is
                                    // added to the new one, or addView throws because a View may
                                    // have only one parent.
                                    if (videoView.getParent()!=null){
                                        ViewGroup parent = (ViewGroup)videoView.getParent();
                                        parent.removeView(videoView);
                                    }
                                    // release runs before setUrl and start, so playback restarts
                                    // from a fresh state on each visit.
                                    videoView.release();
                                    group.addView(videoView);
                                    videoView.setUrl(bannerVideoUrl);
                                    videoView.start();
                                    videoView.setMute(false);
                                }
                            }
                        }


                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // A new adapter and the full focus list are handed to the banner on each
                    // response, replacing the previous pages.
                    bannerAdapter = new HomeBannerAdapter();
                    mBanner.setAutoPlay(true);
                    mBanner.setPages(focusList,bannerAdapter);
                    mBanner.setOnBannerClickListener(new OnBannerClickListener() {
                        @Override
                        public void onBannerClick(List list,int position) {
                            // Routes by item type. ad and any unknown type open StaticPageActivity
                            // with title and share picture; video passes only the id; live passes
                            // only the URL; news passes URL, share title, id and share picture to
                            // NewDetaActivity.
                            if(focusList.get(position).getType().equals("ad")){
                                Intent intent = new Intent(context, StaticPageActivity.class);
                                intent.putExtra("url", focusList.get(position).getUrl());
                                intent.putExtra("title", focusList.get(position).getTitle());
                                intent.putExtra("imgurl", focusList.get(position).getSharePic());
                                context.startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            }else if (focusList.get(position).getType().equals("video")){
                                Intent intent = new Intent(context, WebVideoPlayActivity.class);
                                intent.putExtra("id",focusList.get(position).getId()+"");
                                context.startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            }else if (focusList.get(position).getType().equals("live")){
                                Intent intent = new Intent(context, LiveWebViewActivity.class);
                                intent.putExtra("url", focusList.get(position).getUrl());
                                context.startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            }else if (focusList.get(position).getType().equals("news")){
                                Intent intent = new Intent(context, NewDetaActivity.class);
                                intent.putExtra("url", focusList.get(position).getUrl());
                                intent.putExtra("title", focusList.get(position).getSharetitle());
                                intent.putExtra("id",focusList.get(position).getId()+"");
                                intent.putExtra("imgurl", focusList.get(position).getSharePic());
                                context.startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            }else {
                                Intent intent = new Intent(context, StaticPageActivity.class);
                                intent.putExtra("url", focusList.get(position).getUrl());
                                intent.putExtra("title", focusList.get(position).getTitle());
                                intent.putExtra("imgurl", focusList.get(position).getSharePic());
                                context.startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                            }
                        }
                    });
                    // The indicator drawables and interval are set after start, with the pages
                    // already in place.
                    mBanner.start();
                    mBanner.setIndicatorRes(R.drawable.indicator,R.drawable.gray_radius);
                    mBanner.setIndicatorInterval(6);
                    // Only on the first load: for every ad item with showtype 14, the banner jumps
                    // to its last page, bannerVideoUrl takes that item's small URL and autoplay
                    // stops, so the listener above can play the video.
                    if (!firstBannerLoad){
                        firstBannerLoad=true;
                        for (int index=0;index<focusList.size();index++){
                            if (focusList.get(index).getType().equals("ad")&&focusList.get(index).getShowtype().equals("14")){
                                mBanner.setCurrentPage(focusList.size() - 1);
                                bannerVideoUrl =focusList.get(index).getSmall();
                                mBanner.stopAutoPlay();
                            }
                        }

                    }else {
                        // On later loads the banner always returns to the first page and autoplay
                        // resumes, whatever the focus list holds.
                        mBanner.setCurrentPage(0);
                        mBanner.startAutoPlay();
                    }
                }
                // Clears the pull-to-refresh spinner as soon as the response is handled, before
                // the tool menu is rebuilt.
                mSwipeRefreshLayout.setRefreshing(false);
                // The tool adapter and its click listener are recreated on every news response
                // from the toolmenu list.
                toolsAdapter=new ToolsHomeAdapter(context,R.layout.layout_tools_item,newsItem.getData().getToolmenu());
                rv_tool.setAdapter(toolsAdapter);
                toolsAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View view, int i) {

                        // final so the permission callback below can still read the item after the
                        // click has returned.
                        final NewsItem.DataEntity.ToolMenu toolMenu= toolsAdapter.getItem(i);
                        // The type decides the target screen; for h5 the displayed title then
                        // picks between the mall, the ranking page, static pages, the
                        // location-gated page, the price page, the H5 page and a default detail
                        // page. Unknown types do nothing.
                        switch (toolMenu.getType()){
                            case "new_car":
                                openActivity(NewVehicleActivity.class);
                                break;
                            case "select_car":
                                intent = new Intent(context, ConditionResultActivity.class);
                                // Opens the condition search with type new.
                                intent.putExtra("type", "new");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                break;
                            case "seller":
                                openActivity(CommonBrandActivity.class);
                                break;
                            case "vs":
                                openActivity(PKActivity.class);
                                break;
                            case "bbs":
                                openActivity(CommunityActivity.class);
                                break;
                            case "h5":
                                if (toolMenu.getTitle().equals("积分商城")) {
                                    intent = new Intent(context, MallActivity.class);
                                    intent.putExtra("url", toolMenu.getUrl());
                                    intent.putExtra("title", "");
                                    intent.putExtra("type", 0);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                } else if (toolMenu.getTitle().equals("排行")) {
                                    intent = new Intent(context, RankingPageActivity.class);
                                    intent.putExtra("url", "https://www.autodeals.example/rank/koubei/0-0/?app");
                                    intent.putExtra("title", "排行");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                }else if (toolMenu.getTitle().equals("计算器")|toolMenu.getTitle().equals("贷款")) {
                                    openStaticPage(toolMenu.getUrl(),toolMenu.getTitle());

                                } else if (toolMenu.getTitle().equals("加油优惠")) {
                                    // This branch opens the detail page only after fine location
                                    // is granted. A permanent denial opens the system permission
                                    // settings and shows a toast; a plain denial does nothing.
                                    XXPermissions permissions = XXPermissions.with(context);
                                    permissions.permission(Manifest.permission.ACCESS_FINE_LOCATION);
                                    permissions.request(new OnPermissionCallback() {

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            if (never) {
                                                XXPermissions.startPermissionActivity(context, permissions);
                                                Toast.makeText(context, "请开启定位权限，以保证正常使用", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            Intent intent = new Intent(context, CommunityDetailsActivity.class);
                                            intent.putExtra("url", toolMenu.getUrl());
                                            intent.putExtra("title", toolMenu.getTitle());
                                            intent.putExtra("type", 1);
                                            startActivity(intent);
                                            getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                        }
                                    });
                                } else if (toolMenu.getTitle().equals("底价查询")) {
                                    Intent intent = new Intent(context, StaticPageActivity.class);
                                    // Appends from plus the app channel id to the item URL, which
                                    // assumes the URL already has a query string.
                                    intent.putExtra("url", toolMenu.getUrl() + "&from=" + appChannel);
                                    intent.putExtra("title", toolMenu.getTitle());
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                } else if (toolMenu.getTitle().equals("二手车")) {
                                    Intent intent = new Intent(context, H5PageActivity.class);
                                    intent.putExtra("url", toolMenu.getUrl());
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                } else {
                                    Intent intent = new Intent(context, CommunityDetailsActivity.class);
                                    intent.putExtra("url", toolMenu.getUrl());
                                    intent.putExtra("title", toolMenu.getTitle());
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            @Override
            public void onGetResponseError(int flag, VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, true);
    }

    /**
     * Loads the channel list, saves the video and cheshihao channels to preferences, and builds
     * the tabs. Failure still calls setupTabs, which then uses whatever channelList held before.
     */
    public void loadChannels() {
        HttpLoader.getRequestWithFlag("https://api.autodeals.example/youhui/c4/data-v1/execute?act=news-type",
                null,
                ChannelItem.class,
                102,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseError(int flag, VolleyError error) {
                        setupTabs();
                    }

                    @Override
                    public void onGetResponseSuccess(int flag, RBResponse response) {
                        channelItem = (ChannelItem) response;
                        // channelList now refers to the response list itself, which setupTabs
                        // reads next.
                        channelList= RecommendFragment1.this.channelItem.getData();
                        for (int i = 0; i < channelItem.getData().size(); i++) {
                            List<ChannelItem.DataEntity> data = channelItem.getData();
                            // Each matching channel is stored with putObject under keys built from
                            // its name plus _f and _v, for example video_f and video_v.
                            if (data.get(i).getName().equals("video")) {
                                SharedPreferencesUitl.putObject(AutomakerApplication.getContext(), data.get(i).getName() + "_f",
                                        data.get(i).getName() + "_v", data.get(i));
                            }
                            if (data.get(i).getName().equals("cheshihao")) {
                                SharedPreferencesUitl.putObject(AutomakerApplication.getContext(), data.get(i).getName() + "_f",
                                        data.get(i).getName() + "_v", data.get(i));
                            }
                        }
                        // setupTabs runs after the preferences are written, so the pages it
                        // creates can already read the saved channels.
                        setupTabs();
                    }
                },true);
    }

    /**
     * Wires clicks and scroll listeners and starts the hot-word and ad loads. It uses videoView
     * and the bound views, so createView must have run first.
     */
    @Override
    public void initData() {
        search.setOnClickListener(this);
        iv_nav_add.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        iv_rich_scan.setOnClickListener(this);
        ad_im.setOnClickListener(this);
        im_delete.setOnClickListener(this);
        loadHotSearch();
        loadTopAd();
        loadBottomAd();
        // A pull reloads the news, the two ads and the current tab's content through
        // HomeRefreshEvent; the channels and hot words are not reloaded. A pull judged too fast
        // only stops the spinner and shows a toast.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ButtonUtil.isFastClick()) {
                    MyToast.show("刷新的太快了，请慢点");
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    loadNews();
                    if (tabNames.size() > 0) {
                        // Skipped while there are no tabs, because tabNames.get on the current
                        // item would throw on an empty list.
                        EventBus.getDefault().post(new HomeRefreshEvent(0,tabNames.get(pager.getCurrentItem())));
                    }
                    loadTopAd();
                    loadBottomAd();
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Switching pages collapses the app bar unless the behaviour is in no-scroll mode,
                // the same rule as a tab tap.
                if (!scrollBehavior.isNoScroll()){
                    appBarLayout.setExpanded(false,false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        // Pixel value of base54dp, used below both for the search-box margin bands and for the
        // menu-icon band.
        final float threshold = context.getResources().getDimension(R.dimen.base54dp);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 (expanded) down to minus the total scroll range
                // (collapsed), so progress goes from 0 to 1; for a range of 300 and offset -150,
                // progress is 0.5.
                float scrollRange = Float.valueOf(appBarLayout.getTotalScrollRange());
                float progress = Math.abs(verticalOffset) / scrollRange;
                // Pull-to-refresh is enabled only when the bar is fully expanded, so that a pull
                // while partly collapsed scrolls the header instead.
                if (progress == 0.0f) {
                    scrollBehavior.setNoScroll(false);
                    mSwipeRefreshLayout.setEnabled(true);
                }
                else if (progress == 1.0f) {
                    scrollBehavior.setNoScroll(false);
                    mSwipeRefreshLayout.setEnabled(false);
                    if (mBanner != null&&!mBanner.isPlaying()&&mBanner.isAutoPlay()) {
                        mBanner.stopAutoPlay();
                    }
                } else {
                    scrollBehavior.setNoScroll(false);
                    mSwipeRefreshLayout.setEnabled(false);
                }
                searchLayoutParams = (RelativeLayout.LayoutParams) search.getLayoutParams();
                //处理search的动画效果(search往右移)
                int top = -verticalOffset;
                // The margin grows in three bands. Below the threshold it stays at
                // searchMarginMin; from the threshold up to three times it, it is
                // top/(3*threshold) of searchMarginMax. With a threshold of 150 and a max of 200,
                // top 300 gives 300/450*200 = 133, applied only if above the minimum.
                if (top >= 0 && top < threshold) {
                    searchLayoutParams.leftMargin=searchMarginMin;
                } else if (top >= threshold && top <= 3 * threshold) {
                    int curMargin = (int) ((double) top / (3 * threshold) * searchMarginMax);
                    if (curMargin>searchMarginMin) {
                        searchLayoutParams.leftMargin = curMargin;
                    }
                }else {
                    // Past three thresholds the search box sits at its full right-shifted margin.
                    searchLayoutParams.leftMargin=searchMarginMax;
                }
                search.setLayoutParams(searchLayoutParams);
                //处理iv_menu的渐变效果
                if (top>0&&top <(threshold-20)) {
                    float alphaProgress=(top/(threshold-20))>1f?1f:(top/(threshold-20));
                    String alphaValue="alpha="+255*alphaProgress;
                    // The menu icon is hidden while the header has scrolled a little, more than 0
                    // and less than threshold minus 20 pixels, and shown when fully expanded or
                    // scrolled further.
                    iv_menu.setVisibility(View.GONE);
                } else {
                    iv_menu.setVisibility(View.VISIBLE);
                }

            }
        });
        context.getResources().getDimension(R.dimen.base4dp);
        // The seek bar works only as a display: no padding or thumb offset, and it is disabled so
        // touches cannot move it.
        sbar_indicator.setPadding(0,0,0,0);
        sbar_indicator.setThumbOffset(0);
        sbar_indicator.setEnabled(false);
        // Maps the tool list's horizontal scroll onto the seek bar after each scroll event.
        rv_tool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int offy = rv_tool.computeHorizontalScrollExtent();//屏幕显示的区域

                int alloffx = rv_tool.computeHorizontalScrollRange();//RecyclerView全部区域
                int curoffx = rv_tool.computeHorizontalScrollOffset();//当前滑过的区域

                // max is the part of the content that can scroll; for a range of 1000 and an
                // extent of 400, max is 600, and an offset of 300 puts the bar halfway.
                sbar_indicator.setMax(alloffx - offy);
                // A zero dx resets the bar to 0; any horizontal movement sets it to the current
                // offset.
                if (dx == 0)
                    sbar_indicator.setProgress(0);
                else if (dx > 0)
                    sbar_indicator.setProgress(curoffx);
                else if (dx < 0)
                    sbar_indicator.setProgress(curoffx);
            }
        });
        // Ties the banner video to autoplay: preparing stops autoplay, and the first rendered
        // frame starts a countdown that later resumes it.
        videoView.setVideoListener(new VideoListener() {
            @Override
            public void onInfo(int what, int extra) {
                if (what==IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                    // A fresh TimerTask and Timer are made for each countdown, because a task
                    // that was already scheduled or cancelled, or a cancelled Timer, cannot be
                    // scheduled again.
                    try {
                        if (countdownTask!=null){
                            countdownTask.cancel();
                        }
                        if (countdownTimer!=null){
                            countdownTimer.cancel();
                        }
                        // The countdown runs with no initial delay at one tick per second, so the
                        // first tick fires at once and the tenth, about nine seconds later,
                        // resumes autoplay.
                        countdownSeconds=10;
                        countdownTimer = new Timer();
                        countdownTask = createCountdownTask();
                        countdownTimer.schedule(countdownTask, 0, 1000);
                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            // Called before rendering starts, so autoplay is stopped before the countdown begins.
            @Override
            public void onPrepared() {
                mBanner.stopAutoPlay();
            }
        });

    }


    /**
     * Inflates the layout, binds views and sets up state that initData and the network callbacks
     * use: channel id, location request, margin bounds, scroll behaviour, tool layout manager and
     * the video player.
     */
    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_recommend_layout1, null);
        ButterKnife.bind(this, rootView);
        // The returned device id is not kept here.
        AppInfoUtil.getDeviceId(getActivity());
        iv_nav_add.setVisibility(View.GONE);
        search.setVisibility(View.VISIBLE);
        appChannel = AppInfoUtil.getChannelId(context);
        // On grant, a location fix triggers the city request with the province and city saved in
        // preferences. On a permanent denial the city request is posted with the current field
        // values. A plain denial sends nothing.
        XXPermissions permissions = XXPermissions.with(this);
        permissions.permission(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.request(new OnPermissionCallback() {

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    loadCityLocation();
                    Toast.makeText(context, "请开启定位权限，以保证正常使用", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                locationUtils=new LocationUtils();
                locationUtils.startLocating();
                locationUtils.setSucceedListener(new LocationUtils.LocationSucceedListener() {
                    @Override
                    public void onSucceed() {
                        // The location utility is expected to have written these preference keys
                        // before onSucceed runs; they are read back here instead of being passed
                        // in.
                        province = SharedPreferencesUitl.getString(context, "province", "");
                        city = SharedPreferencesUitl.getString(context, "city", "");
                        loadCityLocation();
                    }
                });
            }
        });
        // Posted so the width is read after layout; read directly it would be 0 and the search box
        // could never shift past base53dp.
        iv_menu.post(new Runnable() {
            @Override
            public void run() {
                searchMarginMax = iv_menu.getWidth() + (int) context.getResources().getDimension(R.dimen.base53dp);
            }
        });
        // Both requests are started here, before videoView and scrollBehavior below are set, and
        // their callbacks read those fields, so the callbacks rely on arriving after createView
        // returns.
        loadChannels();
        loadNews();
        // Needed for onEventMainThread to receive CityEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        searchMarginMin = (int) context.getResources().getDimension(R.dimen.base16dp);
        popupView = View.inflate(context,R.layout.click_unfold_layout,null);
        //参数3 和 4 设置popupWindow的宽高 也可以写死
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The AppBarLayout's behaviour is cast to NoScrollBehavior; the tab, pager and offset
        // listeners all read or set its no-scroll flag.
        scrollBehavior = (NoScrollBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        // A one-row horizontal grid, so the tool items lay out in a single scrolling line that the
        // seek bar tracks.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
        rv_tool.setLayoutManager(gridLayoutManager);
        // Built once here and attached to banner pages only when a video ad page is shown; it does
        // not loop.
        videoView = new IjkVideoView(context);
        videoView.setLooping(false);
        PlayerConfig.Builder builder = new PlayerConfig.Builder();
        builder.savingProgress();
        builder.enableCache();
        PlayerConfig playerConfig = builder.build();
        videoView.setPlayerConfig(playerConfig);
        return rootView;
    }

    /**
     * Builds one countdown tick. Each run hops to the UI thread, so countdownSeconds, the banner
     * and the timers are touched only on the main thread.
     */
    private TimerTask createCountdownTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // getActivity must not be null when a tick runs, which is why onDestroy cancels
                // both timer objects.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starting from 10, the tenth tick brings the count to 0, restarts banner
                        // autoplay, cancels the task and timer and resets the count for the next
                        // video.
                        countdownSeconds--;
                        if (countdownSeconds==0){
                            mBanner.startAutoPlay();
                            countdownTask.cancel();
                            countdownTimer.cancel();
                            countdownSeconds=10;
                        }
                    }
                });
            }
        };
    }
    /**
     * Re-attaches the video view to the current banner page and starts bannerVideoUrl, handing
     * position to setUrl along with the URL. It acts only when the current real position is the
     * last focus item, and unlike onPageSelected it does not call release first.
     */
    public void playBannerVideo(int position){
        int currentPage = mBanner.getCurrentPage();
        int dis = mBanner.toRealPosition(currentPage);
        // The last item is assumed to be the video ad, the same placement the page-change listener
        // checks.
        if (dis==focusList.size()-1){
            View view = mBanner.getPageView(currentPage);
            CardView group = view.findViewById(R.id.group);
            if (videoView.getParent()!=null){
                ViewGroup parent = (ViewGroup)videoView.getParent();
                parent.removeView(videoView);
            }
            group.addView(videoView);
            videoView.setUrl(bannerVideoUrl,position);
            videoView.start();
            videoView.setMute(false);
        }
    }

    /**
     * Handles the scanner result: scanned text that looks like a URL opens in StaticPageActivity
     * with an empty title, anything else shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理二维码扫描结果
        if (requestCode == scanRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String scanResult = data.getStringExtra("codedContent");
                // Either check is enough; a bare host name without a scheme can pass
                // Patterns.WEB_URL while URLUtil.isValidUrl requires a scheme.
                boolean flag = Patterns.WEB_URL.matcher(scanResult).matches();
                boolean flag1 = URLUtil.isValidUrl(scanResult);
                if (flag || flag1) {
                    intent = new Intent(context, StaticPageActivity.class);
                    intent.putExtra("url", scanResult);
                    intent.putExtra("title", "");
                    context.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else {
                    MyToast.show(context, "对不起是无效地址");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The whole click is dropped when ButtonUtil.checkFastClick returns true for this
        // one-second window.
        if (ButtonUtil.checkFastClick(-1, 1000L))
            return;
        switch (view.getId()) {
            case R.id.iv_rich_scan:
                // Camera and storage are requested together; a permanent denial only shows a
                // toast.
                XXPermissions permissions = XXPermissions.with(this);
                permissions.permission(Manifest.permission.CAMERA);
                permissions.permission(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Toast.makeText(context, "没有权限无法扫描呦", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The scanner opens at once; locating is still started alongside it.
                        locationUtils=new LocationUtils();
                        locationUtils.startLocating();
                        locationUtils.setSucceedListener(new LocationUtils.LocationSucceedListener() {
                            @Override
                            public void onSucceed() {
                            }
                        });
                        // The scanner opens right after locating starts; its result comes back
                        // through onActivityResult with scanRequestCode.
                        intent = new Intent(context, CaptureActivity.class);
                        startActivityForResult(intent, scanRequestCode);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                });
                break;
            case R.id.iv_menu:
                // The menu icon expands the header with animation and turns off no-scroll mode so
                // that the header can move.
                scrollBehavior.setNoScroll(false);//让滑动开启
                appBarLayout.setExpanded(true, true);
                // The refresh event for the current tab is posted 500 ms later, and only when tabs
                // exist.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tabNames.size() > 0) {
                            EventBus.getDefault().post(new HomeRefreshEvent(0, tabNames.get(pager.getCurrentItem())));
                        }
                    }
                }, 500);
                // Autoplay is resumed only under the isPlaying and isAutoPlay checks, the same
                // guard onHiddenChanged uses.
                if (mBanner != null&&!mBanner.isPlaying()&&mBanner.isAutoPlay()) {
                    mBanner.startAutoPlay();
                }
                break;
            case R.id.search:
                openActivity(SearchActivity.class);
                break;
            case R.id.im_delete:
                // Hides the whole rl_ad container for as long as this view exists.
                rl_ad.setVisibility(View.GONE);
                break;
            case R.id.ad_im:
                // Opens adClickUrl as a static page with an empty title.
                openStaticPage(adClickUrl,"");
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters from EventBus and cancels the countdown so no pending tick calls getActivity
     * after the fragment is gone; the fields are nulled so a later render start builds fresh ones.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countdownTimer!=null){
            countdownTimer.cancel();
        }
        if (countdownTask!=null){
            countdownTask.cancel();
        }
        countdownTimer=null;
        countdownTask=null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Under EventBus naming, this method receives CityEvent on the main thread. When the event
     * flag is false, the current tab's title becomes the city name; the app bar always collapses
     * without animation.
     */
    public void onEventMainThread(CityEvent event) {
        if (!event.getFlag()) {
            String cityName=event.getCityName();
            // Looks up the title of the currently selected tab, not the tab named hangqing that
            // loadCityLocation updates.
            SimplePagerTitleView titleView = (SimplePagerTitleView) navigator.getPagerTitleView(pager.getCurrentItem());
            titleView.setText(cityName);
        }
        appBarLayout.setExpanded(false, false);
    }

    /**
     * Pauses the banner autoplay and both list player singletons when the fragment is hidden, and
     * resumes them when it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mBanner != null&&!mBanner.isPlaying()&&mBanner.isAutoPlay()) {
                mBanner.startAutoPlay();
            }
            ListPlayer.getInstance().resume();
            HomeListPlayer.getInstance().resume();
        } else {
            if (mBanner != null&&mBanner.isPlaying()&&mBanner.isAutoPlay()) {
                mBanner.stopAutoPlay();
            }
            ListPlayer.getInstance().pause();
            HomeListPlayer.getInstance().pause();
        }
    }
}
