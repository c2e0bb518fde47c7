/*
 * Searches for gas stations near a place and lists them page by page. It starts with the
 * coordinates, address and city passed in the intent and loads page one for them. Pressing search
 * with a keyword geocodes it within the city, moves the search point to the first match and
 * reloads from page one. The adapter's load-more footer calls onLoadMore for later pages, which
 * reuse the current search point and keyword. Tapping a station opens CommunityDetailsActivity
 * with the station's link.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.GasStation;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.GasSearchAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import java.util.List;

public class GasSearchActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    @BindView(R.id.search_et_input)
    EditText search_et_input;
    @BindView(R.id.back)
    ImageButton btn_back;
    @BindView(R.id.empty_data)
    View empty_data;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Point the search is centred on; starts as the passed-in location and changes only after a
     * geocode result.
     */
    private double searchLatitude;
    private double searchLongitude;
    /**
     * The user's own location, sent with every request as my_longitude and my_latitude.
     */
    private double latitude;
    private double longitude;
    private String city;
    private String address;
    /**
     * 1-based number of the page most recently requested; onLoadMore raises it and a failed
     * request lowers it again.
     */
    private int page = 1;
    /**
     * Last text submitted through the search key; sent with every page request.
     */
    private String keywords = "";
    private Intent intent;
    private GasSearchAdapter adapter;
    private GasStation.DataBean.ListBean selectedStation;
    private GeocodeSearch geocodeSearch;

    public String url = "https://api.cheshi.com/services/gas/api.php?api=gas.Gas&act=search";

    private void loadStations(double longitude, double latitude) {//搜索的经度，搜索的纬度
        params.clear();
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        params.put("page", page + "");
        params.put("my_longitude", this.longitude + "");
        params.put("my_latitude", this.latitude + "");
        params.put("keywords", keywords);//关键字
        HttpLoader.postRequest(url, params, GasStation.class, 369, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int reqeustCode, RBResponse result) {
                GasStation gasStation = (GasStation) result;
                List<GasStation.DataBean.ListBean> stations = gasStation.getData().getList();
                // Results are appended, so paging works by accumulation; onRefresh clears the
                // adapter before page one so old and new lists never mix.
                adapter.addAll(stations);
                loading.setVisibility(View.GONE);
                // The empty view is decided only on page one; an empty later page leaves the empty
                // view as it was.
                if (page == 1) {
                    if (stations.size() == 0) {
                        empty_data.setVisibility(View.VISIBLE);
                    } else empty_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int reqeustCode, VolleyError error) {
                loading.setVisibility(View.GONE);
                // Undo the increment from onLoadMore so the failed page is asked for again: if
                // page 3 fails, page drops to 2 and the next load-more requests 3 once more. A
                // failed page one stays at one.
                if (page > 1) page--;
                MyToast.show(getApplicationContext(), "请检查您的网络");
            }
        });
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
        // Only result code 1000 is handled; with any other code the list and search point stay as
        // they were.
        if (i == 1000) {
            if (result.getGeocodeAddressList().size() > 0) {
                searchLatitude = result.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude();
                searchLongitude = result.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude();
            } else {
                // With no match the search point becomes 0,0 and the reload below still runs,
                // centred there.
                searchLatitude = 0;
                searchLongitude = 0;
            }
            hideKeyboard();
            onRefresh();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    private void hideKeyboard() {
        // Hides the soft keyboard using the window token of whichever view has focus, then drops
        // focus from the search box.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);//隐藏键盘
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        search_et_input.clearFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        page++;
        loadStations(searchLongitude, searchLatitude);
    }

    public void onRefresh() {
        page = 1;
        adapter.clear();
        loadStations(searchLongitude, searchLatitude);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void refreshData() {
        btn_back.setOnClickListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the station in CommunityDetailsActivity; the open_in/open_out animation
                // replaces the default transition.
                selectedStation = adapter.getItem(position);
                intent = new Intent(GasSearchActivity.this, CommunityDetailsActivity.class);
                intent.putExtra("url", selectedStation.getGasurl());//传入加油站的链接
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });


        search_et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is stored even when blank, so later page loads send it as is;
                    // only a non-blank keyword starts a geocode, and the search action is consumed
                    // in either case.
                    keywords = search_et_input.getText().toString();
                    if (!keywords.equals("")) {
                        // The geocode is limited to the city passed in the intent; its result
                        // arrives asynchronously in onGeocodeSearched.
                        GeocodeQuery query = new GeocodeQuery(keywords, city);
                        geocodeSearch.getFromLocationNameAsyn(query);
                    }
                    return true;
                }
                return false;
            }
        });

        //监听搜索框中手输入的内容
        search_et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_gas_search);
        ButterKnife.bind(this);
        setGestureEnabled(false);
        latitude = getIntent().getDoubleExtra("lat", 0);//进入本类时传入的附近经纬度
        longitude = getIntent().getDoubleExtra("lng", 0);
        searchLongitude = longitude;//搜索的经纬度开始赋值为传入的经纬度
        searchLatitude = latitude;
        address = getIntent().getStringExtra("address");
        city = getIntent().getStringExtra("city");
        cn_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Assigns adapter and sets it on the list in one step; it must exist before setMore and
        // any loadStations call, which add into it.
        cn_recyclerView.setAdapterWithProgress(adapter = new GasSearchAdapter(this));
        adapter.setMore(R.layout.load_progress_foot, this);//加载更多的底部布局

        search_et_input.setHint(address + "附近");
        tv_empty.setText("没有搜索到相关油站，换个关键字试试");
        loadStations(searchLongitude, searchLatitude);
        // The first load does not need the geocoder; it only has to exist before a search action
        // calls getFromLocationNameAsyn.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);//地理编码有结果时回调本类
    }
}
