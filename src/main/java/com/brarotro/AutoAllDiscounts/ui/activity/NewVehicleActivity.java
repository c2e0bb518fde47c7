/*
 * Shows new cars grouped into horizontal tabs, each group listing its cars under day headers, plus
 * optional top and bottom advert images. refreshData fires the vehicle, bottom-ad and top-ad
 * requests. The vehicle response stores the groups, marks the first as selected, builds the tab
 * adapter and calls selectTab(0). selectTab and the tab click handler share vehicleGroups, and
 * each tab change rebuilds nameBeans, the section decoration, the list adapter and its layout
 * manager from that group's list. Tapping a car opens CarSpecificsActivity with its name, and with
 * its catesubclass as id.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AdPager;
import com.brarotro.AutoAllDiscounts.bean.NameBean;
import com.brarotro.AutoAllDiscounts.bean.NewVehicle;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewVehicleAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewVehicleTabAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.SectionDecoration;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.ImageLoaderUtils;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewVehicleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Groups from the last vehicle response, one per tab; their status flags are set so that only
     * the chosen group's flag is true.
     */
    private List<NewVehicle.DataBean> vehicleGroups;
    /**
     * Cars of the selected group, shared by the list adapter and the header names.
     */
    private List<NewVehicle.DataBean.ListBean> currentItems;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tab_view)
    RecyclerView tab_view;

    /**
     * Day names in the same order as currentItems, so one list position indexes both; read by the
     * decoration callbacks.
     */
    private ArrayList<NameBean> nameBeans;
    private LinearLayoutManager listLayoutManager;
    private LinearLayoutManager tabLayoutManager;
    private String vehicleUrl = "https://api.cardeals.example/youhui/product/product/get-new-cars";
    private SectionDecoration sectionDecoration;
    private NewVehicleAdapter vehicleAdapter;
    private NewVehicleTabAdapter tabAdapter;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.ll_title)
    View ll_title;
    @BindView(R.id.iv_ad_top)
    ImageView iv_ad_top;
    @BindView(R.id.iv_ad_bottom)
    ImageView iv_ad_bottom;


    /**
     * Fetches the bottom advert and shows only its first entry. A null or empty list hides the
     * image, and a failed request leaves it as the layout set it.
     */
    private void loadBottomAd() {

        HttpLoader.getRequest("https://api.cardeals.example/youhui/c4/data-v1/execute?act=get-ad&pos=newcar_bottom", null, AdPager.class, 388, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestcode, RBResponse response) {
                final AdPager adPager = (AdPager) response;
                final List<AdPager.DataBean> ads = adPager.getData();
                if (adPager.getData() == null || ads.size() <= 0) {
                    iv_ad_bottom.setVisibility(View.GONE);
                } else {
                    iv_ad_bottom.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ads.get(0).getPic(), iv_ad_bottom, ImageLoaderUtils.getDefaultOptions());
                    iv_ad_bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click reads the captured ads list, so it always opens the first
                            // entry's page with that entry's title.
                            openWebPage(ads.get(0).getUrl(), ads.get(0).getTitle());
                        }
                    });
                    // An exposure ping is sent once per successful response, and only when the
                    // entry is flagged for it.
                    if (ads.get(0).isIs_exposure()) {
                        ADExposureUrlUtils.sendExposure(context, ads.get(0).getPvurl());
                    }
                }
            }

            @Override
            public void onGetResponseError(int requestcode, VolleyError error) {

            }
        });
    }

    /**
     * Same flow as loadBottomAd, applied to the top image: first entry only, hidden when there is
     * none.
     */
    private void loadTopAd() {

        HttpLoader.getRequest("https://api.cardeals.example/youhui/c4/data-v1/execute?act=get-ad&pos=newcar_top", null, AdPager.class, 292, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestcode, RBResponse response) {
                final AdPager adPager = (AdPager) response;
                final List<AdPager.DataBean> ads = adPager.getData();
                if (adPager.getData() == null || ads.size() <= 0) {
                    iv_ad_top.setVisibility(View.GONE);
                } else {
                    iv_ad_top.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ads.get(0).getPic(), iv_ad_top, ImageLoaderUtils.getDefaultOptions());
                    iv_ad_top.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openWebPage(ads.get(0).getUrl(), ads.get(0).getTitle());
                        }
                    });
                    if (ads.get(0).isIs_exposure()) {
                        ADExposureUrlUtils.sendExposure(context, ads.get(0).getPvurl());
                    }
                }
            }

            @Override
            public void onGetResponseError(int requestcode, VolleyError error) {

            }
        });
    }

    private void loadVehicles() {
        HttpLoader.getRequest(vehicleUrl, null, NewVehicle.class, 322, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestcode, VolleyError error) {
                // The null check covers the case where the binding's unbind has already set
                // loading to null.
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseSuccess(int requestcode, RBResponse response) {
                NewVehicle newVehicle = (NewVehicle) response;
                vehicleGroups = newVehicle.getData();
                // With no groups, the tabs and list are never built and only the loading view is
                // hidden.
                if (vehicleGroups == null || vehicleGroups.isEmpty()) {
                    if (loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                    return;
                }
                // Marking the first group before the tabs are built matches the selectTab(0) call
                // below.
                vehicleGroups.get(0).setStatus(true);
                initTabs();
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                selectTab(0);
            }
        });
    }

    private void initTabs() {
        tabAdapter = new NewVehicleTabAdapter(context, R.layout.layout_new_vehicle_tab_item, vehicleGroups);
        tab_view.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // Clears every group's flag before setting the clicked one, keeping exactly one
                // selected; notifyDataSetChanged then redraws all tabs with the new flags.
                for (NewVehicle.DataBean bean :
                        vehicleGroups) {
                    bean.setStatus(false);
                }
                NewVehicle.DataBean bean = vehicleGroups.get(position);
                bean.setStatus(true);
                selectTab(position);
                tabAdapter.notifyDataSetChanged();
            }
        });
    }

    private void buildNameBeans(List<NewVehicle.DataBean.ListBean> lists) {
        // Always starts a new list, so a null input leaves nameBeans empty rather than holding the
        // previous tab's names.
        nameBeans = new ArrayList<>();
        if (lists == null) {
            return;
        }
        for (int i = 0; i < lists.size(); i++) {
            NameBean nameBean = new NameBean();
            nameBean.setName(lists.get(i).getDay());
            nameBeans.add(nameBean);
        }
    }

    public void selectTab(int postion) {
        NewVehicle.DataBean dataBean = vehicleGroups.get(postion);
        currentItems = dataBean.getList();
        // A group with a null list leaves the previous tab's list and headers on screen.
        if (currentItems != null) {
            buildNameBeans(currentItems);
            // The old decoration is removed first; otherwise each tab change would add another
            // one, and every decoration would draw its own headers.
            if (sectionDecoration != null) {
                recyclerView.removeItemDecoration(sectionDecoration);
            }
            sectionDecoration = new SectionDecoration(getResources().getColor(R.color.color_050B25), nameBeans, context,
                    new SectionDecoration.DecorationCallback() {
                        @Override
                        public String getGroupTitle(int position) {
                            // Title and id come from the same day name, so items whose days match
                            // share a header: days A, A, B give ids "· A", "· A", "· B". A null
                            // day yields an empty title and the id "-1".
                            if (nameBeans.get(position).getName() != null) {
                                return "· " + nameBeans.get(position).getName();
                            }
                            return "";
                        }

                        @Override
                        public String getGroupId(int position) {
                            if (nameBeans.get(position).getName() != null) {
                                return "· " + nameBeans.get(position).getName();
                            }
                            return "-1";
                        }
                    });
            recyclerView.addItemDecoration(sectionDecoration);

            // A new adapter and layout manager replace the old ones on each tab change, so the
            // list starts again at its first item.
            vehicleAdapter = new NewVehicleAdapter(context, R.layout.layout_new_vehicle_item, currentItems);
            recyclerView.setAdapter(vehicleAdapter);
            listLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(listLayoutManager);

            vehicleAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                    // The item is read from the current adapter at the clicked position; its
                    // catesubclass is passed under the key id.
                    NewVehicle.DataBean.ListBean item = vehicleAdapter.getItem(position);
                    Intent i = new Intent(context, CarSpecificsActivity.class);
                    i.putExtra("name", item.getName());
                    i.putExtra("id", item.getCatesubclass());
                    startActivity(i);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it finishes with the back transition.
        if (v.getId() == R.id.imgbtn_left) {
            this.finish();
            this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
        }
    }

    @Override
    public void refreshData() {
        // The three requests update separate views, so none depends on another's result.
        loadVehicles();
        iv_back.setOnClickListener(this);
        loadBottomAd();
        loadTopAd();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_vehicle);
        ButterKnife.bind(this);
        tv_title_content.setText(getString(R.string.new_vehicle));
        setGestureEnabled(false);
        // Tabs scroll horizontally; the vehicle list gets its own layout manager in selectTab.
        tabLayoutManager = new LinearLayoutManager(this);
        tabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tab_view.setLayoutManager(tabLayoutManager);
    }

    @Override
    protected void setStatusBar() {
        // Lets the status bar sit over ll_title and switches to light status-bar text (dark flag
        // false).
        StatusBarUtil.setTransparentForView(this, ll_title);
        Utils.setStatusBarDarkText(false, NewVehicleActivity.this);
    }
}
