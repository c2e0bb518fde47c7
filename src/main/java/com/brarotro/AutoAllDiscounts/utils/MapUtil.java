package com.brarotro.AutoAllDiscounts.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Shows a place of a web page (a dealer's address) in a map app. Creating it opens the map: the
 * web screens create it in their openMap bridge call, which runs off the main thread, so the work
 * is posted to the screen's UI thread. The place goes out as a geo: link, which every map app
 * takes (Android asks which one when several are installed). Without a map app, or with a
 * position that is not a number, the user gets a toast.
 */
public class MapUtil {

    private final Activity activity;
    private final String lat;
    private final String lng;

    public MapUtil(Activity activity, String lat, String lng) {
        this.activity = activity;
        this.lat = lat;
        this.lng = lng;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openMap();
            }
        });
    }

    private void openMap() {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(lat.trim());
            longitude = Double.parseDouble(lng.trim());
        } catch (RuntimeException e) {
            Toast.makeText(activity, "暂无位置信息", Toast.LENGTH_SHORT).show();
            return;
        }
        String point = latitude + "," + longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "您未安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
