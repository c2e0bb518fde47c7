/*
 * Provides a device identifier from the Android ID, cached in shared preferences.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;

public final class DeviceUtils {
    @SuppressLint("HardwareIds")
    public static String getDeviceId(){
        boolean privacyGranted= SharedPreferencesUitl.getBoolean(AutomakerApplication.getContext(),"privacy_status", false);
        String deviceCode = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "ANDROID_ID", "");
        // The system Android ID is read and stored only when no value is cached yet and the
        // privacy_status flag is true. Otherwise the cached value, possibly empty, is returned,
        // and a null becomes an empty string.
        if (deviceCode.equals("")&&privacyGranted) {
            deviceCode = Settings.Secure.getString(UIUtils.getContext().getContentResolver(), "android_id");
            SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "ANDROID_ID", deviceCode);
        }
        if (deviceCode != null) {
            return deviceCode;
        }
        return "";
    }
}
