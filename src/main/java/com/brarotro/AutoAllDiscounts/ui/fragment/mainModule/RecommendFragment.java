/*
 * Shows the selected channels as swipeable pages under a tab strip, with a search bar whose hint
 * lists hot search words. onCreateView inflates and caches the layout, finds the views and
 * registers with EventBus. initData then reads the selected channels, builds the pager and tabs,
 * and requests the hot words. The channels list is the shared state: setupViewPager derives both
 * title lists from it, and it is reloaded when the channel editor returns result 1. Visibility
 * changes are posted as LooperPicEvent, and a CityEvent renames the current tab.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.ChannelItem;
import com.brarotro.AutoAllDiscounts.bean.HotSearchBrand;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.db.ChannelManage;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.ChannelActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.SearchActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.CityEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LooperPicEvent;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class RecommendFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The view is built in onCreateView below from getLayoutId, and this method returns nothing.
     */
    @Override
    public View createView() {
        return null;
    }

    protected int getLayoutId() {
        return R.layout.fragment_recommend_layout;
    }

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    /**
     * titles and channelNames are filled index by index from channels, so entry i of each list
     * describes channels.get(i). getTxt goes to titles for display, and getName goes to
     * channelNames for the pager adapter.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<String> channelNames = new ArrayList<String>();
    private RelativeLayout searchLayout;
    private ImageButton addButton;
    private Intent intent;
    private ChannelManage channelManage;
    private SimplePagerTitleView titleView;
    private ArrayList<ChannelItem.DataEntity> channels = new ArrayList<>();
    private TextView searchText;
    private View statusBarView;
    private View contentLayout;
    private ViewGroup rootView6;

    /**
     * The view is created and sized only once, to the full screen width by the status bar height;
     * later calls only reset its background to transparent.
     */
    private void initStatusBar() {
        if (statusBarView == null) {
            statusBarView = new View(getContext());
            int screenWidth = getResources().getDisplayMetrics().widthPixels;//当前屏幕的宽度，像素
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());//当前状态栏的高度，像素

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, statusBarHeight);
            statusBarView.setLayoutParams(layoutParams);
            //让LayoutParams生效
            statusBarView.requestLayout();
        }

        statusBarView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * 加载热词
     */
    private void loadHotSearch() {
        // The map is cleared first so no key left from an earlier use of it goes out with this
        // request; only act=gethotsearch is added.
        params.clear();
        params.put("act", "gethotsearch");
        HttpLoader.getRequest("https://api.cheshi.com/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0",
                params, HotSearchBrand.class, 296, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int code, RBResponse response) {
                        HotSearchBrand mTopicFilterTag = (HotSearchBrand) response;
                        List<HotSearchBrand.DataBean> data = mTopicFilterTag.getData();
                        //拼接数据和分割符
                        String txt = "";
                        // Joins the words with the separator string between them. For example,
                        // words A, B and C give A + separator + B + separator + C, with nothing
                        // before the first or after the last. An empty list leaves txt empty and
                        // clears the hint.
                        for (int i = 0; i < data.size(); i++) {
                            if (i == 0) {
                                //找到word，用来展示到控件上
                                txt = data.get(i).getWord();
                            } else {
                                txt = txt + context.getString(R.string.separator) + data.get(i).getWord();
                            }
                        }
                        //把word放到控件上
                        searchText.setText(txt);
                    }

                    // A failed request does nothing, so the search bar keeps whatever text it
                    // showed before.
                    @Override
                    public void onGetResponseError(int code, VolleyError error) {
                    }
                });
    }

    /**
     * Rebuilds the pager adapter and tab navigator from scratch from channels, so it can be called
     * again after channels changes; both are new objects that replace the old ones.
     */
    private void setupViewPager() {
        titles.clear();
        channelNames.clear();
        for (int i = 0; i < channels.size(); i++) {
            titles.add(channels.get(i).getTxt());
            channelNames.add(channels.get(i).getName());
        }
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), titles, channelNames));

        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reads the titles field at call time, so the count follows the rebuilt list.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // position is final so the click listener can capture it; tapping a tab moves the
                // pager to the page with the same index.
                titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(position));
                titleView.setNormalColor(Color.parseColor("#333333"));
                titleView.setSelectedColor(Color.parseColor("#1590E3"));
                titleView.setmSelectedSize(18);
                titleView.setmNormalSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator line is 2 dp high and 15 dp wide, converted to pixels for the
                // current screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);
        // One offscreen page per channel keeps every page alive once it has been created, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(channels.size());
    }


    /**
     * Must run after onCreateView, which sets the views and channelManage used here. channels is
     * loaded before setupViewPager because that method reads it. The cast requires
     * getSelectedChannels to return an ArrayList, otherwise it throws ClassCastException.
     */
    @Override
    public void initData() {
        initStatusBar();
        searchLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        LogUtils.log(channelManage.toString());
        channels = (ArrayList<ChannelItem.DataEntity>) channelManage.getSelectedChannels();
        LogUtils.log(channels.size() + "RecommendFragment");
        setupViewPager();
        loadHotSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //出现问题的话检查request code
        if (requestCode == 1 && resultCode == 1) {
            channels = (ArrayList<ChannelItem.DataEntity>) ChannelManage.getInstance(AutomakerApplication.getSQLHelper()).getSelectedChannels();
            //切换频道后刷新ViewPager
            setupViewPager();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_add:
                startActivityForResult(intent = new Intent(context, ChannelActivity.class), 1);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.search:
                startActivity(intent = new Intent(context, SearchActivity.class));
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only once, without attaching to container; later calls reuse the cached tree.
        if (rootView6 == null) {
            rootView6 = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        }
        ViewGroup parent = (ViewGroup) rootView6.getParent();
        // A view can have only one parent, so the cached tree is taken out of its old container
        // before it is returned; adding it again while still attached would throw.
        if (parent != null) {
            parent.removeView(rootView6);
        }
        viewPager = (ViewPager) rootView6.findViewById(R.id.pager);
        magicIndicator = (MagicIndicator) rootView6.findViewById(R.id.tabs);
        searchLayout = (RelativeLayout) rootView6.findViewById(R.id.search);
        addButton = (ImageButton) rootView6.findViewById(R.id.iv_nav_add);
        searchText = (TextView) rootView6.findViewById(R.id.tv_search);
        contentLayout = rootView6.findViewById(R.id.ll);

        // The channel editor button starts hidden while the search bar is shown.
        addButton.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        channelManage = ChannelManage.getInstance(AutomakerApplication.getSQLHelper());
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView6;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * The onEventMainThread name makes EventBus deliver this on the main thread. The title of the
     * tab for the page now showing is replaced with the city name.
     */
    public void onEventMainThread(CityEvent o) {
        String cityName = o.getCityName();
        ((SimplePagerTitleView) commonNavigator.getPagerTitleView(viewPager.getCurrentItem())).setText(cityName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible posts LooperPicEvent(true) and becoming hidden posts
        // LooperPicEvent(false), so subscribers learn this fragment's visibility.
        if (!hidden) {
            //在后台线程重新获取ChannelManage
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    channelManage = ChannelManage.getInstance(AutomakerApplication.getSQLHelper());
                }
            }.start();
            EventBus.getDefault().post(new LooperPicEvent(true));
        } else {
            EventBus.getDefault().post(new LooperPicEvent(false));
        }
    }
}
