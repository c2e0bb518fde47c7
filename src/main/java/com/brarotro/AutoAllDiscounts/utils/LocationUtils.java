/*
 * Gets one location fix from the AMap SDK, then asks the server for city information.
 * startLocating recreates the shared static client, stopping and destroying any earlier one, and
 * sets up a single high-accuracy fix with address lookup, with this object as listener.
 * onLocationChanged saves the fix to preferences or shows a failure toast, then calls
 * requestCityInfo. That request posts province and city and saves the returned names and ids. The
 * LocationSucceedListener is notified after both success and error of the city request.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.bean.Location;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;

import java.util.HashMap;

/**
 * 描述：定位工具类
 */
public class LocationUtils implements AMapLocationListener {

    /**
     * Static, so setting up a new instance destroys the client started by the previous one.
     */
    private static AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    private LocationSucceedListener succeedListener;
    public String cityApiUrl = "https://apix.autodiscounts.example/youhui/user/person/get-city";
    private String province;
    private String city;
    private HashMap<String, String> params = new HashMap<String, String>();

    /**
     * 请求当前经纬度所在城市信息
     *
     * @param district 城市
     * @param prov    省
     */
    private void requestCityInfo(String district, String prov) {

        params.clear();
        params.put("city", district);
        params.put("province", prov);
        HttpLoader.postRequest(cityApiUrl, params, Location.class, 284, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // An error also notifies the listener, so callers continue with whatever the
                // preferences already hold.
                if (succeedListener != null) {
                    succeedListener.onSucceed();
                }
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Location ret = (Location) response;
                // Ids are concatenated with "" so they are stored as text alongside the names.
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "provincename", ret.getData().getProvincename());
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "province", ret.getData().getProvince() + "");
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "cityname", ret.getData().getCityname());
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "city", ret.getData().getCity() + "");
                if (succeedListener != null) {
                    succeedListener.onSucceed();
                }
            }
        });

    }

    private void setupLocationClient() {
        // Privacy display and consent are reported to the SDK before the client is constructed.
        // Any exception while creating or starting the client is only printed to standard output.
        AMapLocationClient.updatePrivacyShow(AutomakerApplication.getContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(AutomakerApplication.getContext(), true);
        try {
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(AutomakerApplication.getContext());
            locationClient.setLocationListener(this);
            clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setNeedAddress(true);
            // A once-only location makes the client deliver a single fix; mock locations are
            // disabled.
            clientOption.setOnceLocation(true);
            clientOption.setWifiActiveScan(true);
            clientOption.setMockEnable(false);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void startLocating() {
        setupLocationClient();
    }

    public void setSucceedListener(LocationSucceedListener listener) {
        this.succeedListener = listener;
    }

    /**
     * 定位及城市信息请求完成的回调接口.
     */
    public interface LocationSucceedListener {
        void onSucceed();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 updates the fields and preferences. Code 12 shows the toast about
            // turning on the location service, and any other code shows a generic retry toast.
            if (aMapLocation.getErrorCode() == 0) {
                province = aMapLocation.getProvince();
                city = aMapLocation.getCity();
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "sp_prov", aMapLocation.getProvince());
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "sp_city", aMapLocation.getCity());
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "sp_Dist", aMapLocation.getDistrict());
                // Latitude and longitude are saved only when the fix succeeded.
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "latitude", aMapLocation.getLatitude() + "");
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "longitude", aMapLocation.getLongitude() + "");
                StringBuffer sb = new StringBuffer();
                sb.append(aMapLocation.getCountry() + aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getProvince() +
                        aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());
                LogUtils.print(sb.toString());
            } else if (aMapLocation.getErrorCode() == 12) {
                Toast.makeText(AutomakerApplication.getContext(), "定位失败,定位服务没有开启，请在设置中打开定位服务开关", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AutomakerApplication.getContext(), "定位失败,请重新定位", Toast.LENGTH_LONG).show();
            }
        }
        // Runs whether the fix succeeded, failed or was null, using the province and city from
        // this instance's last successful fix; both are null if there was none.
        requestCityInfo(city, province);
    }

}
