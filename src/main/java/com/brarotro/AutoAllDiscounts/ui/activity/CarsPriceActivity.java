/*
 * Shows price-cut listings for one car series, paged, sortable and filtered by region. initView
 * builds the header (location label with an icon, title from the intent's name), a recycler view
 * with a load-more footer and a no-more view, four sort tabs and an empty view, then starts the
 * first load. loadPriceList sends the series id, region, page and sort order, and appends each
 * reply to both priceList and the adapter. A shared page counter ties the calls together:
 * onRefresh leaves it at 2, onLoadMore bumps it after each request, and the reply handler treats
 * page == 2 as a fresh first page. Picking a location in AddressActivity or changing a tab sets
 * the filter and calls onRefresh.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.ReducePrice;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.ReducePriceAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.tablayout.TabLayout;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import java.util.ArrayList;

public class CarsPriceActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.tabs_type)
    TabLayout tabs_type;


    private String id = "";
    private String name;
    private Intent intent;
    private String provinceId = "";
    private String cityId = "";
    /**
     * Holds the most recent reply. It is overwritten on every successful load.
     */
    private ReducePrice reducePriceData;//降价优惠
    /**
     * After a request is sent, this holds the number of the next page to ask for. onRefresh sends
     * 1 and then sets it to 2.
     */
    private int page = 1;
    private View emptyView;
    private ReducePriceAdapter adapter;
    /**
     * A running copy of every loaded item across pages. It is used only to decide whether the
     * empty view is shown.
     */
    private ArrayList<ReducePrice.DataEntity.ListEntity> priceList = new ArrayList<>();


    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.tv_ridht)
    TextView tv_ridht;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Sort key sent with each request. Only onTabSelected sets it ("1" to "4"), so it is null
     * until a tab has been selected.
     */
    private String order;
    /**
     * The array order matches the tab positions 0 to 3, which onTabSelected maps to order "1" to
     * "4".
     */
    String[] tabTitles = new String[]{
            "最新", "降幅大", "价格低", "价格高"
    };


    private void loadPriceList() {


        params.clear();
        params.put("act", "getjiangjialist");
        params.put("seriesid", id);
        params.put("province", provinceId);
        params.put("cityid", cityId);
        // page is read here, before the caller changes it, so a refresh sends "1".
        params.put("page", page + "");
        params.put("type", "series");
        params.put("order", order);


        HttpLoader.getRequestWithFlag("https://api.autoquotes.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", params, ReducePrice.class, 283, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // The cast holds because ReducePrice.class was given as the response type.
                CarsPriceActivity.this.reducePriceData = (ReducePrice) response;

                // The reply arrives after the caller has already moved page on. A refresh sends
                // page 1 and leaves page at 2, so 2 here means first-page data and the old rows
                // are cleared. A load-more sends 2 and leaves page at 3, so its rows are appended.
                if (page == 2) {
                    adapter.clear();
                }
                // priceList is cleared in onRefresh, but the adapter only when the first-page
                // reply arrives, so the old rows stay visible until then.
                priceList.addAll(reducePriceData.getData().getList());
                adapter.addAll(reducePriceData.getData().getList());

                // For example, a refresh that returns 0 items leaves priceList empty, so the empty
                // view is shown.
                if (priceList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }


            }

            // page has already been moved on, so it is stepped back and the next load-more asks
            // for the page that failed again.
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                page--;
                Toast.makeText(CarsPriceActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }, false);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 283 matches the startActivityForResult call in onClick. A null data, such as when
        // AddressActivity returns no result, leaves the region unchanged.
        if (requestCode == 283 && data != null) {
            provinceId = data.getStringExtra("provid");
            String provincename = data.getStringExtra("provincename");
            cityId = data.getStringExtra("cityid");
            String cityname = data.getStringExtra("cityname");
            // Chooses which name to show from the numeric province id. For example, provid "10"
            // shows the city name, while "3" shows the province name.
            String s1 = Integer.parseInt(provinceId) > 4 ? cityname : provincename;
            tv_ridht.setText(s1);
            // Reloads from page 1 with the new region.
            onRefresh();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left://返回
                this.finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);

                break;
            case R.id.tv_ridht://地址
                intent = new Intent(context, AddressActivity.class);
                startActivityForResult(intent, 283);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);

                break;

        }


    }

    @Override
    public void onLoadMore() {
        // The request is built before page++ runs. After a refresh page is 2, so this asks for
        // page 2 and leaves page at 3.
        loadPriceList();
        page++;
    }

    @Override
    public void onRefresh() {
        // The order matters: page 1 goes out, then page 2 is left for the next load-more and for
        // the reply handler's first-page check.
        page = 1;
        priceList.clear();
        loadPriceList();
        page = 2;

    }


    @Override
    public void refreshData() {
        iv_back.setOnClickListener(this);
        tv_ridht.setOnClickListener(this);
        tabs_type.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 3 map to order "1" to "4", and each change reloads from the first
                // page.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        order = "1";
                        onRefresh();
                        break;
                    case 1:
                        order = "2";
                        onRefresh();
                        break;
                    case 2:
                        order = "3";
                        onRefresh();
                        break;
                    case 3:
                        order = "4";
                        onRefresh();
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the item's URL through the base activity's openWebPage, with a fixed
                // title.
                ReducePrice.DataEntity.ListEntity listEntity = adapter.getItem(position);
                openWebPage(listEntity.getUrl(), "降价促销详情");

            }
        });


    }

    @Override
    public void initView() {
        setContentView(R.layout.cars_price_activity);
        ButterKnife.bind(this);
        // Clears the shared params map so keys from earlier requests are not sent.
        params.clear();
        tv_ridht.setVisibility(View.VISIBLE);
        tabs_type.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.new_location);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_ridht.setCompoundDrawables(drawable, null, null, null);
        tv_ridht.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.base2dp));
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        tv_title_content.setText(name + getResources().getString(R.string.tab_reduce_price));
        // The region starts unrestricted: provinceId is "0", and cityId stays "" until
        // AddressActivity returns.
        tv_ridht.setText("不限");
        provinceId = "0";
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReducePriceAdapter(this, id);
        recyclerView.setAdapterWithProgress(adapter);
        // Registers this activity as the load-more listener, with the footer layout.
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setRefreshListener(this);
        for (String anExm : tabTitles) {
            TabLayout.Tab tab = tabs_type.newTab();
            tab.setText(anExm);
            tabs_type.addTab(tab);
        }
        // The same view is passed to the recycler view as its empty view, and loadPriceList
        // toggles its visibility by hand.
        emptyView = View.inflate(context, R.layout.no_data_loayout, null);
        TextView tv_no_data = (TextView) emptyView.findViewById(R.id.tv_data);
        TextView tv_hint = (TextView) emptyView.findViewById(R.id.tv_hint);
        tv_no_data.setText(getString(R.string.current_city_no_data));
        tv_hint.setText(getString(R.string.switching_city));
        tv_no_data.setVisibility(View.VISIBLE);
        tv_hint.setVisibility(View.VISIBLE);
        recyclerView.setEmptyView(emptyView);
        // The first load runs immediately, with order still unset unless a tab has already been
        // selected.
        onRefresh();
    }

    @Override
    protected void setStatusBar() {
        // Sets the status bar to white.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    }
}
