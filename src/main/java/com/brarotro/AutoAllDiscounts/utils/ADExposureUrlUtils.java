/*
 * Fills the placeholder macros of an ad exposure URL with device, network and location values,
 * then reports the impression with a GET request. sendExposure calls replaceMacros before sending,
 * so every URL it sends is already expanded. Both work through the static fields below, which each
 * call overwrites and all callers share.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;
import android.os.Build;

import com.dueeeke.videoplayer.util.NetworkUtil;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

/**
 * 曝光URL
 */
public class ADExposureUrlUtils {
    /**
     * Shared scratch values for replaceMacros. The identifier fields are reassigned only when the
     * privacy flag is set. Otherwise they keep what an earlier call stored, or stay null if no
     * call did.
     */
    private static String macAddress, ipAddress, androidId, imei, networkType, isp, province, city, county, packageName;
    /**
     * The request is tagged with the passed context, so OkGo requests can be cancelled by that
     * tag. Only a successful response is logged.
     */
    public static void sendExposure(Context activity, String exposureUrl) {
        exposureUrl = replaceMacros(activity, exposureUrl);
        ((GetRequest) OkGo.get(exposureUrl).tag(activity))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.log("曝光");
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });

    }

    public static String replaceMacros(Context context, String exposureUrl) {
        province = SharedPreferencesUitl.getString(context, "sp_prov", "beijingshi");
        city = SharedPreferencesUitl.getString(context, "sp_city", "beijingshi");
        county = SharedPreferencesUitl.getString(context, "sp_Dist", "beijingshi");
        // Location names become toneless pinyin with commas between syllables, so 北京市 becomes
        // bei,jing,shi. The commas are removed when the macros are replaced, which gives
        // beijingshi.
        province = PinyinHelper.convertToPinyinString(province.trim(), ",",
                PinyinFormat.WITHOUT_TONE);
        city = PinyinHelper.convertToPinyinString(city.trim(), ",",
                PinyinFormat.WITHOUT_TONE);
        county = PinyinHelper.convertToPinyinString(county.trim(), ",", PinyinFormat.WITHOUT_TONE);

        boolean privacyStatus = SharedPreferencesUitl.getBoolean(context, "privacy_status", false);
        if (privacyStatus) {
            macAddress = AppInfoUtil.getMacAddress(context);
            // Whitespace and punctuation are stripped before hashing, so AA:BB:CC:DD:EE:FF is
            // hashed as AABBCCDDEEFF.
            macAddress = macAddress.replaceAll("[\\s\\p{Punct}]", "");
            ipAddress = IpGetUtil.getIpAddress(true);
            androidId = DeviceUtils.getDeviceId();
            imei = AppInfoUtil.getDeviceId(context);
        }
        networkType = NetworkUtil.getNetworkType(context);
        isp = NetworkUtil.getOperatorName(context);
        isp = isp.trim();
        isp = PinyinHelper.convertToPinyinString(isp, ",", PinyinFormat.WITHOUT_TONE);
        packageName = DeviceConfig.getPackageName(context);


        //替换曝光URL变量
        exposureUrl = exposureUrl.replace("__MAC__", macAddress == null ? "" : AppInfoUtil.md5(macAddress))
                .replace("__OS__", "0")
                .replace("__IP__", ipAddress == null ? "" : ipAddress)
                .replace("__BRAND__", Build.BRAND)
                .replace("__MODEL__", Build.MODEL)
                .replace("__PKG__", packageName)
                .replace("__INTERNET__", networkType)
                .replace("__ISP__", isp.replaceAll(",", ""))
                .replace("__PRO__", province.replaceAll(",", ""))
                .replace("__CITY__", city.replaceAll(",", ""))
                .replace("__COUNTY__", county.replaceAll(",", ""))
                .replace("__ANDROIDID__", androidId == null ? "" : AppInfoUtil.md5(androidId))
                .replace("__TS__", System.currentTimeMillis() + "");
        // __IMEI__ is replaced only when an IMEI is known; with none it stays in the URL as is.
        // __MAC__ and __ANDROIDID__ become empty instead.
        if(imei != null && !imei.equals("")){
            exposureUrl = exposureUrl.replace("__IMEI__", AppInfoUtil.md5(imei));
        }

        return exposureUrl;
    }
}
