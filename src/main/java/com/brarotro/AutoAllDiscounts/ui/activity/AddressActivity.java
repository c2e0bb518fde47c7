/*
 * Lets the user choose a province and then a city, and returns that choice to the caller. initView
 * binds the views, registers with EventBus and builds a province list whose header row shows the
 * current location. It then starts the province-list and location requests. A tapped province
 * arrives as a ProvinceEvent. An id above 4 opens the right drawer with that province's cities.
 * Any other id finishes at once. saveSelectionAndFinish stores the choice under "temporary_*"
 * preference keys and returns it with result code 1001. The side index bar and the floating
 * section titles read indexLetters and indexItems, which are filled when the province list
 * arrives.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.City;
import com.brarotro.AutoAllDiscounts.bean.Location1;
import com.brarotro.AutoAllDiscounts.bean.ProvinceHeaderBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CommonCityAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.NewProvinceAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.base.NewProvince;
import com.brarotro.AutoAllDiscounts.ui.eventbus.ProvinceEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.bean.BaseIndexPinyinBean;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;
import com.brarotro.AutoAllDiscounts.ui.view.suspension.SuspensionDecoration;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.iv_choose_arrow_right)
    View iv_choose_arrow_right;
    @BindView(R.id.dl_city)
    DrawerLayout dl_city;
    @BindView(R.id.rl_prv)
    EasyRecyclerView rl_prv;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.lv_city)
    ListView lv_city;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.loading)
    View loading;
    private NewProvinceAdapter provinceAdapter;
    private CommonCityAdapter cityAdapter;
    private List<NewProvince.DataDTO> provinces;
    private LinearLayoutManager layoutManager;
    /**
     * Index bar entries: "#" for the location header, then one letter per province in list order.
     */
    private List<String> indexLetters = new ArrayList<>();
    /**
     * Section data shared with the SuspensionDecoration. Item 0 is headerBean, and the provinces
     * follow it.
     */
    private ArrayList<BaseIndexPinyinBean> indexItems;
    private SuspensionDecoration suspensionDecoration;
    private ProvinceHeaderBean headerBean;
    private View headerView;
    private TextView relocateButton, locationText;
    private String locateUrl = "https://api.example/youhui/inquery/inquery/re-geo";
    private String provinceListUrl = "https://api.example/youhui/inquery/inquery/get-prov-list?group=1";
    private String cityListUrl = "https://api.example/youhui/inquery/inquery/get-city-list?proid=";
    private String locationName;
    private Location1 location;
    /**
     * Stay "" until a province or city is picked. cityId is still "" when a province with id 4 or
     * less finishes directly.
     */
    private String provinceId = "";
    private String cityId = "";
    private String provinceName = "";
    private String cityName = "";
    /**
     * Filled from the location response. Only locationName is shown.
     */
    private String locProvinceId = "", locCityId, locProvinceName, locCityName;
    private Intent resultIntent;

    /**
     * The parameters shadow the fields of the same names. Callers pass the field values.
     */
    private void saveSelectionAndFinish(String cityId, String cityName, String provinceId, String provinceName) {


        // The drawer is closed first, so the activity does not finish with the city list still
        // open.
        if (dl_city.isDrawerOpen(Gravity.RIGHT)) {
            dl_city.closeDrawers();
        }


        // The choice is also saved to preferences, in addition to the result below.
        SharedPreferencesUitl.putString2(context, "temporary_province_name", provinceName);
        SharedPreferencesUitl.putString2(context, "temporary_province", provinceId);
        SharedPreferencesUitl.putString2(context, "temporary_city_name", cityName);
        SharedPreferencesUitl.putString2(context, "temporary_city", cityId);
        resultIntent = new Intent();
        resultIntent.putExtra("provid", provinceId);
        resultIntent.putExtra("provincename", provinceName);
        resultIntent.putExtra("cityid", cityId);
        resultIntent.putExtra("cityname", cityName);
        // The caller reads the extras "provid", "provincename", "cityid" and "cityname" under
        // result code 1001.
        setResult(1001, resultIntent);
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    private void requestLocation() {
        loading.setVisibility(View.VISIBLE);
        // Shows the loading view until either callback hides it.
        HttpLoader.getRequest(locateUrl, null, Location1.class, 284, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                location = (Location1) response;
                Location1.DataBean data = location.getData();
                // The ids are turned into strings and then parsed back to choose the label. For
                // example, proid 12 shows the city name and proid 3 shows the province name.
                locProvinceId = data.getProid() + "";
                locCityId = data.getCityid() + "";
                locProvinceName = data.getProname();
                locCityName = data.getCityname();
                int proid = Integer.parseInt(locProvinceId);
                if (proid > 4) {
                    locationName = locCityName;
                } else {
                    locationName = locProvinceName;
                }
                locationText.setText(locationName);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure the header shows fixed text, and the loc* fields keep their previous
                // values.
                locationText.setText("定位失败");
                loading.setVisibility(View.GONE);
            }
        });
    }

    private void loadCityList(String provinceId) {
        // The id is appended to the query, e.g. "...get-city-list?proid=12". On an error the
        // previous list is cleared.
        HttpLoader.getRequest(cityListUrl + provinceId, null, City.class, 271, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                City bean = (City) response;
                List<City.DataEntity> datas = bean.getData();

                // A new adapter is built on each success, so cityAdapter always matches what
                // lv_city shows. The item click handler reads from it.
                cityAdapter = new CommonCityAdapter(context, R.layout.province_item, datas);
                lv_city.setAdapter(cityAdapter);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                lv_city.setAdapter(null);
            }
        });
    }

    private void loadProvinceList() {
        HttpLoader.getRequest(provinceListUrl, null, NewProvince.class, 270, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewProvince bean = (NewProvince) response;
                provinces = bean.getData();
                // A null data list leaves the index and the list unchanged. Errors are ignored as
                // well.
                if (provinces != null) {
                    // The index is rebuilt from scratch, and "#" stays first to match the header
                    // row.
                    indexLetters.clear();
                    indexLetters.add("#");
                    provinceAdapter.addAll(provinces);
                    for (int i = 0; i < provinces.size(); i++) {
                        indexLetters.add(provinces.get(i).getLetter());
                    }

                    // The provinces are appended after headerBean, so the decoration's positions
                    // line up with the adapter's, header first.
                    indexItems.addAll(provinces);
                    indexBar.setIndexData(indexLetters);//设置数据
                    indexBar.invalidate();
                    suspensionDecoration.setDatas(indexItems);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_re_location:
                // Reloads the location into the header row.
                requestLocation();
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each ProvinceEvent. provinceId must parse as an
     * int.
     */
    public void onEventMainThread(ProvinceEvent provinceEvent) {
        provinceId = provinceEvent.getProvinceId();
        provinceName = provinceEvent.getProvinceName();
        int proid = Integer.parseInt(provinceId);
        // Province ids up to 4 are picked directly, without a city list
        if (proid > 4) {
            dl_city.openDrawer(Gravity.END);
            loadCityList(provinceId);
        } else {
            // Without a city list, the province name is used as the city name in the result.
            cityName = provinceName;
            saveSelectionAndFinish(cityId, cityName, provinceId, provinceName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back closes an open city drawer first. Only a second back leaves the screen.
            if (dl_city.isDrawerOpen(Gravity.RIGHT)) {
                dl_city.closeDrawers();
            } else {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);
        relocateButton.setOnClickListener(this);
        dl_city.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                iv_choose_arrow_right.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                iv_choose_arrow_right.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        rl_prv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null) {
                    // Keeps the index bar's highlighted letter in step with the top visible row.
                    int i = layoutManager.findFirstVisibleItemPosition();
                    indexBar.setFirstVisiblePosition(i);
                    indexBar.invalidate();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dl_city.closeDrawers();
                City.DataEntity item = cityAdapter.getItem(position);
                cityId = item.getCityID();
                cityName = item.getCityNameC();
                // The entry with this fixed label is saved under the province name.
                if (cityName.equals("不限")) {
                    cityName = provinceName;
                }
                saveSelectionAndFinish(cityId, cityName, provinceId, provinceName);
            }
        });
        indexBar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                if (provinceAdapter != null) {
                    int position = provinceAdapter.findPositionByLetter(text);
                    if (position != -1) {
                        // The +1 skips the header row at adapter position 0. findPositionByLetter
                        // returns -1 when no province has that letter.
                        layoutManager.scrollToPositionWithOffset(position + 1, 0);
                    }
                    if (text.equals("#")) {
                        // "#" scrolls to the top, where the location header sits.
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        setGestureEnabled(false);
        EventBus.getDefault().register(this);
        // locationName is still null here, because the location request only starts at the end of
        // initView.
        headerBean = new ProvinceHeaderBean(locationName, "当前定位", "#");
        txt_title.setText(R.string.select_city);
        indexItems = new ArrayList<>();
        indexItems.add(headerBean);
        // Locked closed, so only openDrawer in onEventMainThread can show the city list, not a
        // swipe.
        dl_city.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        layoutManager = new LinearLayoutManager(this);
        rl_prv.setLayoutManager(layoutManager);
        rl_prv.setRefreshing(false);
        provinceAdapter = new NewProvinceAdapter(this);
        rl_prv.setAdapterWithProgress(provinceAdapter);
        headerView = View.inflate(context, R.layout.province_item1, null);
        locationText = (TextView) headerView.findViewById(R.id.prv_name);
        relocateButton = (TextView) headerView.findViewById(R.id.tv_re_location);
        SuspensionDecoration mDecoration = new SuspensionDecoration(this, indexItems);
        // The 24dp title height and 12sp font size are converted to pixels for the current screen
        // density.
        mDecoration.setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mDecoration.setTitleBgColor(context.getResources().getColor(R.color.color_efeff4));
        mDecoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mDecoration.setTitleFontColor(context.getResources().getColor(R.color.color_666666));
        suspensionDecoration = mDecoration;
        rl_prv.addItemDecoration(mDecoration);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        // The index bar shows the pressed letter in this hint view.
        indexBar.setHintTextView(mTvSideBarHint);
        provinceAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // The same inflated header is returned each time. Its text is set directly through
                // locationText, so onBindView does nothing.
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
        // Both requests start last, because their callbacks write to the adapter, index bar and
        // header views set up above.
        loadProvinceList();
        requestLocation();
    }

    @Override
    protected void setStatusBar() {
        int statusBarColor = getResources().getColor(R.color.white);
        StatusBarUtil.setColor(this, statusBarColor);
    }
}
