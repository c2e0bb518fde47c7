/*
 * Lists news for one section, given as the "id" argument, one page at a time, filtered by a
 * five-tab category strip. createView sets up the list with a load-more footer, builds the tabs
 * and requests page 1; onLoadMore and tab taps request more through loadNews, which sends the
 * section, page and category with flag 288. pageNumber and categoryCode are shared state: each
 * response is checked against the values it was sent with and dropped if they have changed, so
 * only the latest request reaches the list. initData routes item taps to a video, live or detail
 * page.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.LiveWebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebVideoPlayActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewsListAdapter;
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

public class CarsNewsFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    /**
     * Last successful response, overwritten by each one.
     */
    private NewsItem newsItem;
    /**
     * Set from the "id" argument in createView and sent as "sid".
     */
    private String sectionId = "";
    /**
     * Sent as "name"; null until a tab is tapped, including during the first load.
     */
    private String categoryCode;
    private NewsListAdapter newsAdapter;
    /**
     * Page to request next, starting at 1; onLoadMore raises it before loading, and a failed later
     * page lowers it back.
     */
    private int pageNumber = 1;
    /**
     * Image handed to the detail page for sharing, chosen again on each item tap.
     */
    private String shareImage;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.no_data)
    View no_data;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    /**
     * Tab labels; the tab click handler maps each label to a category code sent as "name".
     */
    String[] tabTitles = {"最新", "新闻", "评测", "导购", "行情"};
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();

    public static Fragment newInstance(Bundle bundle) {
        Fragment carsSpecificsContentFragment = new CarsNewsFragment();
        carsSpecificsContentFragment.setArguments(bundle);
        return carsSpecificsContentFragment;
    }

    /**
     * Requests one page for the current section and category. The page and category are captured
     * here so each callback can tell whether the state moved on while the request was out.
     */
    private void loadNews() {

        params.clear();
        params.put("act", "news-list");
        params.put("sid", sectionId);
        params.put("page", "" + pageNumber);
        params.put("name", categoryCode);
        final int requestPage = pageNumber;
        final String requestCategory = categoryCode;
        HttpLoader.getRequestWithFlag("https://api.carportal.example/youhui/c4/data-v1/execute", params, NewsItem.class, 288, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int flag, VolleyError error) {
                // A stale answer, e.g. page 2 of one tab arriving after a tap reset pageNumber to
                // 1 for another tab, is ignored. TextUtils.equals treats two nulls as equal, so
                // the first load, made with no category, still matches.
                if (requestPage != pageNumber || !TextUtils.equals(requestCategory, categoryCode)) {
                    return;
                }
                loading.setVisibility(View.GONE);
                // Only a later page rolls back: if page 3 fails, pageNumber returns to 2 so the
                // next load-more asks for 3 again, and the footer is paused. A failed page 1 only
                // hides the loading overlay.
                if (pageNumber > 1) {
                    pageNumber--;
                    newsAdapter.pauseMore();
                }
            }

            @Override
            public void onGetResponseSuccess(int flag, RBResponse response) {
                if (requestPage != pageNumber || !TextUtils.equals(requestCategory, categoryCode)) {
                    return;
                }
                newsItem = (NewsItem) response;
                // Page 1 replaces the list, which is how a tab switch drops the previous
                // category's items; later pages append.
                if (requestPage == 1) {
                    newsAdapter.clear();
                }
                newsAdapter.addAll(newsItem.getData().getData1());
                // The empty view follows the adapter's count after adding, so an empty page 1
                // shows it.
                if (newsAdapter.getCount() > 0) {
                    no_data.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                }

                loading.setVisibility(View.GONE);
            }
        }, false);
    }

    @Override
    public void initData() {
        // Needs newsAdapter, created in createView. Picks a share image (the item's own share
        // picture if not empty, else its first picture, else an empty string), then opens a page
        // chosen by the item's type.
        newsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final NewsItem.DataEntity.Data1Entity device = newsAdapter.getItem(position);
                if (!device.getSharePic().equals("")) {
                    shareImage = device.getSharePic();
                } else {
                    if (device.getPiclist().size() > 0) {
                        shareImage = device.getPiclist().get(0);
                    } else {
                        shareImage = "";
                    }
                }

                // Video items open the player by id and live items the web view by url; every
                // other type goes to openDetailPage with url, id, share image, title and query
                // url.
                if (device.getImageType().equals("video")) {
                    Intent intent = new Intent(context, WebVideoPlayActivity.class);
                    intent.putExtra("id", "" + device.getId());
                    startActivity(intent);

                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else if (device.getImageType().equals("live")) {
                    Intent intent = new Intent(context, LiveWebViewActivity.class);
                    intent.putExtra("url", device.getUrl());
                    startActivity(intent);

                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                } else {
                    openDetailPage(device.getUrl(), "" + device.getId(), shareImage, device.getSharetitle(), device.getQueryUrl());
                }
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_car_specifics_content, null);
        ButterKnife.bind(this, rootView);
        // Throws if the fragment was created without arguments; newInstance supplies them.
        sectionId = getArguments().getString("id");
        cn_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsListAdapter(getActivity());
        cn_recyclerView.setAdapterWithProgress(newsAdapter);
        // The load-more footer calls back onLoadMore on this fragment.
        newsAdapter.setMore(R.layout.load_progress_foot, this);
        newsAdapter.setNoMore(R.layout.view_nomore);
        cn_recyclerView.setRefreshing(false);
        // Blank 30dp header above the first item, as in CarsModelFragment.
        newsAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View itemView = new View(CarsNewsFragment.this.context);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.base30dp)));
                return itemView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // One tab per title; tapping a tab marks it selected, sets categoryCode from its label and
        // reloads from page 1.
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                                       @Override
                                       public int getCount() {
                                           return tabTitles.length;
                                       }

                                       @Override
                                       public IPagerIndicator getIndicator(Context context) {
                                           WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                                           indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                                           return indicator;
                                       }

                                       @Override
                                       public IPagerTitleView getTitleView(Context context, final int index) {
                                           SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                                           simplePagerTitleView.setText(tabTitles[index]);
                                           simplePagerTitleView.setTextSize(14);
                                           simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                                           simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                                           simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   containerHelper.handlePageSelected(index);
                                                   switch (tabTitles[index]) {
                                                       case "最新":
                                                           categoryCode = "new";
                                                           break;
                                                       case "新闻":
                                                           categoryCode = "xinwen";
                                                           break;
                                                       case "评测":
                                                           categoryCode = "pingce";
                                                           break;
                                                       case "导购":
                                                           categoryCode = "daogou";
                                                           break;
                                                       case "行情":
                                                           categoryCode = "hangqing";
                                                           break;
                                                       // Unreachable with the five labels above; an unknown
                                                       // label would keep the previous category.
                                                       default:
                                                           break;
                                                   }
                                                   // A tab tap restarts at page 1, so its response
                                                   // replaces the previous category's items. It
                                                   // frees the code of a page still out for the
                                                   // previous tab, whose answer is then ignored.
                                                   pageNumber = 1;
                                                   HttpLoader.cancelRequest(288);
                                                   loadNews();
                                               }
                                           });

                                           return simplePagerTitleView;
                                       }
                                   }
        );
        tabs.setNavigator(commonNavigator);
        containerHelper.attachMagicIndicator(tabs);
        tabs.setNavigator(commonNavigator);
        containerHelper.attachMagicIndicator(tabs);

        // First load: page 1 of the section, with no category chosen yet.
        loadNews();


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests with flag 288, the flag every loadNews request carries, as the view
        // goes away.
        HttpLoader.cancelRequest(288);
    }

    @Override
    public void onLoadMore() {
        pageNumber++;
        loadNews();
    }
}
