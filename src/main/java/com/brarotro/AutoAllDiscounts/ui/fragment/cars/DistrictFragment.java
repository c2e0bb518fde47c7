/*
 * Lets the user pick a region or a city from an expandable list of provinces whose cities load on
 * demand. createView inflates the layout and reads the "tag" argument; initData wires the
 * listeners and starts the province request, whose reply builds the adapter. Tapping one of the
 * first four groups reports it at once through regionCallback, while tapping a later group refills
 * the shared cities list for that province before it expands. Choices leave through static
 * callbacks that the host sets and onDestroyView clears.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.City;
import com.brarotro.AutoAllDiscounts.bean.Province;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.ProvinceAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DistrictFragment extends BaseFragment {
    private ExpandableListView listView;
    private ProvinceAdapter provinceAdapter;
    private String tag;

    /**
     * Receives a choice made on a group itself; the shown caller always passes "0" as the city id.
     */
    public static interface RegionData {
        void onRegionSelected(String name, String code,String cityId);
    }

    /**
     * Receives a choice made on a city; a city id of "0" arrives with the province's own name.
     */
    public static interface CityData {
        void onCitySelected(String name, String code,String cityId);
    }

    /**
     * Static, so they are shared by every instance; the setters fill them and onDestroyView
     * empties them.
     */
    public static RegionData regionCallback;
    public static CityData cityCallback;

    List<Province.DataEntity> provinces = new ArrayList<Province.DataEntity>();
    /**
     * One cities list serves every group: the adapter holds this same list and loadCities refills
     * it for whichever province was opened last.
     */
    List<City.DataEntity> cities = new ArrayList<City.DataEntity>();
    private int cityRequest;

    private void loadCities(final String provID) {
        final int request = ++cityRequest;
        // Clearing before the request removes the previous province's cities; the reply then
        // appends the new ones and notifies the adapter.
        if (cities != null) {
            cities.clear();
        }
        String url = "https://api.carapp.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getcitylist&proid=" + provID;
        // Frees the code of a reply still out for another province, so this request is not
        // dropped; that reply is then ignored.
        HttpLoader.cancelRequest(271);
        HttpLoader.getRequest(url, null, City.class, 271, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int rspType, RBResponse response) {
                if (request != cityRequest) {
                    return;
                }
                City cityItem = (City) response;
                cities.clear();
                if (cityItem.getData() != null) {
                    cities.addAll(cityItem.getData());
                }
                provinceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onGetResponseError(int rspType, VolleyError error) {
            }
        });
    }

    private void loadProvinces() {
        provinces.clear();
        String url = "https://api.carapp.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getprovlist";
        HttpLoader.getRequest(url, null, Province.class, 270, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int rspType, RBResponse response) {
                Province provinceItem = (Province) response;
                // Replaces the list reference with the reply's data; the listeners read provinces
                // when clicked, so they see this list.
                provinces = provinceItem.getData();
                // Dropping the first entry shifts every later index down by one, which also
                // changes which provinces fall in the first four groups handled directly by
                // onGroupClick.
                if ("CarsPublishCommentsActivity".equals(tag)) {
                    //发表评论页面去掉第一项
                    provinces.remove(0);
                }
                provinceAdapter = new ProvinceAdapter(context, provinces, cities);
                listView.setAdapter(provinceAdapter);
            }

            @Override
            public void onGetResponseError(int rspType, VolleyError error) {
            }
        });
    }

    @Override
    public void initData() {
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                // Groups 0 to 3 report a region with city id "0" and return true so they do not
                // expand; from index 4 on, the group's value is used to load its cities and false
                // lets the default expand go ahead, e.g. tapping index 5 loads the cities of
                // provinces.get(5).
                if (groupPosition > 3) {
                    loadCities(provinces.get(groupPosition).getValue());
                    LogUtils.log(provinces.get(groupPosition).getTxt() + provinces.get(groupPosition).getValue());
                    return false;
                } else {
                    regionCallback.onRegionSelected(provinces.get(groupPosition).getTxt(), provinces.get(groupPosition).getValue(),"0");
                    return true;
                }
            }
        });
        loadProvinces();
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group so only one is open, matching the single shared
                // cities list.
                for (int i = 0; i < provinceAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // childPosition indexes the shared cities list, which holds only the cities of the
                // currently open group.
                LogUtils.log(cities.get(childPosition).getCityNameC() + cities.get(childPosition).getCityID());

                String cityID = cities.get(childPosition).getCityID();
                // A city id of "0" reports the province name instead of a city name; both branches
                // send the province value as the code.
                if (cityID.equals("0")) {
                    cityCallback.onCitySelected(provinces.get(groupPosition).getTxt(), provinces.get(groupPosition).getValue(),cityID);
                } else {
                    cityCallback.onCitySelected(cities.get(childPosition).getCityNameC(), provinces.get(groupPosition).getValue(),cityID);
                }
                return true;
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.district_fragment, null);
        listView = (ExpandableListView) rootView.findViewById(R.id.cars_right);

        // Arguments are read only while added; otherwise tag stays null and no province is
        // dropped.
        if (isAdded()) {
            tag = getArguments().getString("tag");
        }

        return rootView;
    }


    public void setCityCallback(CityData cityCallback) {
        DistrictFragment.cityCallback = cityCallback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static callbacks keeps them from holding the host after this view is gone.
        regionCallback = null;
        cityCallback = null;
    }


    public void setRegionCallback(RegionData regionCallback) {
        DistrictFragment.regionCallback = regionCallback;
    }


}
