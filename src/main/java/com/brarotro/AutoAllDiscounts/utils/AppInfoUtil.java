/*
 * Static helpers for device and app information: device id and MAC lookup, package and version
 * queries, screen size, asset reading and MD5 hashing. getDeviceId and getMacAddress read the
 * privacy_status preference and query the hardware only once it is true. They cache what they find
 * in preferences so later calls reuse it. md5 and bytesToHex turn a string into uppercase hex,
 * which the exposure URL code uses to hash identifiers before sending them.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AppInfoUtil {
    private static String path = Environment.getExternalStorageDirectory() + "/htjxsdk/";
    private static File storageDir = Environment.getExternalStorageDirectory();

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F'};
    /**
     * Cleared to null after dismissal, so a repeated dismissProgressDialog call finds nothing to
     * do.
     */
    private static ProgressDialog progressDialog = null;
    /**
     * One instance shared by getScreenHeight and getScreenWidth, overwritten with the current
     * display metrics on each call.
     */
    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * 取消进度框
     */
    public static void dismissProgressDialog() {
        // Any exception from dismissing is printed and swallowed, and the reference stays set if
        // dismiss itself throws.
        try {
            if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拨打电话（打开拨号界面）
     */
    public static void dialPhone(Context context, String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }

    public static String getChannelId(Context context) {
        // Returns null for a null context, a missing meta-data bundle or a missing key. If the
        // package lookup fails, it returns the value read so far.
        String string = null;
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle != null) {
                        string = bundle.getString("BaiduMobAd_CHANNEL");
                    }
                }
            }
            return string;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            return string;
        }
    }

    /**
     * 获取设备id
     */
    public static String getDeviceId(Context mContext) {
        // A stored device_id wins. Only when it is empty and the privacy flag is set is
        // DeviceConfig asked. The result is stored even when still empty, so the next call tries
        // again.
        boolean status = SharedPreferencesUitl.getBoolean(mContext, "privacy_status", false);
        String deviceID = SharedPreferencesUitl.getString(mContext, "device_id", "");

        if (deviceID.equals("")) {
            if (status) {
                if (mContext != null) {
                    try {
                        deviceID = DeviceConfig.getDeviceIdForGeneral(mContext);
                    } catch (Exception e) {
                    }
                }
            }

            SharedPreferencesUitl.putString2(mContext, "device_id", deviceID);
        }
        return deviceID;
    }

    /**
     * 读取asset目录下文件
     */
    public static StringBuffer readAssetFile(String filename, Activity mActivity) {
        // Lines are appended without separators, so a file holding a and b on two lines yields ab.
        // On a read error the text read so far is returned.
        StringBuffer sb = new StringBuffer();
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            InputStream is = mActivity.getResources().getAssets().open(filename);
            inputReader = new InputStreamReader(is, "UTF-8");
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufReader != null) {
                    bufReader.close();
                }
                if (inputReader != null) {
                    inputReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb;
    }

    public static String getUniqueId(Context mContext) {
        // Same value as getDeviceId, with its caching and privacy rules.
        String deviceID = getDeviceId(mContext);
        return deviceID;
    }


    /**
     * 获取Mac地址
     */
    public static String getMacAddress(Context context) {
        // Without privacy consent the fixed default string is returned and nothing is read.
        String mac = "02:00:00:00:00:00";
        boolean status = SharedPreferencesUitl.getBoolean(context, "privacy_status", false);

        if (status) {
            // The cache is read and written through the application context, not the context
            // passed in.
            mac = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "mac", "");
            if (mac.equals("")) {
                // The source depends on the API level: below 23 the WifiManager, exactly 23 the
                // sysfs file, 24 and up the wlan0 interface. Whatever comes back is cached under
                // mac, and an empty result is looked up again on the next call.
                int currentapiVersion = Build.VERSION.SDK_INT;
                if (currentapiVersion < 23) {
                    mac = getMacAddressFromWifiInfo(context);
                } else if (currentapiVersion >= Build.VERSION_CODES.M && currentapiVersion < Build.VERSION_CODES.N) {
                    mac = getMacAddressFromSysFile();
                } else if (currentapiVersion >= Build.VERSION_CODES.N) {
                    mac = getMacAddressFromInterfaces();
                }
                SharedPreferencesUitl.putString2(AutomakerApplication.getContext(), "mac", mac);
            }
        }
        return mac;
    }

    /**
     * 6.0以下从wifimanager 获取MAC地址
     */
    private static String getMacAddressFromWifiInfo(Context context) {
        if (context == null) {
            return "02:00:00:00:00:00";
        }
        // A null context or manager gives the default string, while a null connection info gives
        // null.
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager == null) {
            return "02:00:00:00:00:00";
        }

        WifiInfo wifiInfo = null;
        try {
            wifiInfo = mWifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        if (wifiInfo == null) {
            return null;
        }

        String wifiMac = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(wifiMac)) {
            // A non-empty address is upper-cased with an English locale, so the result does not
            // depend on the device language.
            wifiMac = wifiMac.toUpperCase(Locale.ENGLISH);
        }

        return wifiMac;
    }

    /**
     * 6.0到7.0之间 从 "/sys/class/net/wlan0/address" 获取MAC地址
     */
    private static String getMacAddressFromSysFile() {
        // Only the first line of the file is returned, and an empty file gives null. The default
        // string is returned if the file cannot be opened or read.
        String result = "02:00:00:00:00:00";
        BufferedReader bufferedReader = null;
        try {
            File file = new File("/sys/class/net/wlan0/address");
            bufferedReader = new BufferedReader(new FileReader(file));
            return bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 7.0 及其以上 根据NetworkInterface获取Mac地址
     */
    private static String getMacAddressFromInterfaces() {
        List<NetworkInterface> networkInterfaces;
        try {
            // Only the interface named wlan0, in any letter case, is used. No such interface, or
            // any exception, gives the default string. A wlan0 without a hardware address gives an
            // empty string.
            networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] bytes = networkInterface.getHardwareAddress();

                    if (bytes == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte aByte : bytes) {
                        // Each byte becomes two uppercase hex digits and a colon, with negative
                        // bytes printed unsigned, so -1 becomes FF. The trailing colon is then
                        // removed, so six bytes give 17 characters.
                        buf.append(String.format("%02X:", aByte));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel(Context context) {
        // Brand and model are joined with no separator.
        String deviceModel = Build.BRAND + Build.MODEL;
        return deviceModel;
    }

    public static int getTopActivityCount(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the activity count of the first task that getRunningTasks returns, so at least one
        // running task must be listed.
        ActivityManager.RunningTaskInfo cinfo = am.getRunningTasks(1).get(0);
        return cinfo.numActivities;
    }

    //获取手机屏幕的高度
    @SuppressLint("NewApi")
    public static int getScreenHeight(Activity context) {
        WindowManager wm = context.getWindowManager();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    //获取手机屏幕的宽度
    @SuppressLint("NewApi")
    public static int getScreenWidth(Activity context) {
        WindowManager wm = context.getWindowManager();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getSimState2(Context context) {
        // Returns one of the TelephonyManager SIM_STATE_ constants.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        return telephonyManager.getSimState();
    }

    public static int getVersionCode(Context context) {
        // Returns 0 if the app's own package cannot be found; getVersionName returns null in that
        // case.
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            versionCode = pi.versionCode;

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @SuppressLint("NewApi")
    public static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package for an exact, case-sensitive name match. The three checks
        // below do the same, each for one fixed package name.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (null != packageInfos) {
            for (PackageInfo packageInfo : packageInfos) {
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    @SuppressLint("NewApi")
    public static boolean isQqInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static boolean isWeChatInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static boolean isAlipayInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                if (pn.equals("com.eg.android.AlipayGphone")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String md5(String s) {
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");

            // 计算后获得字节数组,这就是那128位了
            try {
                // The digest covers the UTF-8 bytes of the string. If getting the bytes throws,
                // for example on null, the update is skipped and the digest covers no input.
                md.update(s.getBytes("UTF-8"));
            } catch (Exception ex) {
            }
            byte[] bytes = md.digest();

            // 把数组每一字节换成16进制连成md5字符串
            return bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns an empty string only when the platform offers no MD5.
            return "";
        }
    }

    public static String bytesToHex(byte[] bytes) {
        final StringBuilder result = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble is masked and shifted, and the low nibble is masked, so byte 0xAB
            // gives A then B. Output is uppercase, two characters per byte, so an MD5 digest gives
            // 32.
            result.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]).append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return result.toString();
    }
}
