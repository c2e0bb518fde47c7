/*
 * Sends push and connectivity broadcasts to the app package and checks what the manifest's
 * receivers do with them. push() puts a string under the JPush extra key, sends the broadcast,
 * idles the main looper and returns the next activity started, or null. An opened notification
 * starts a screen chosen by its type and is_global. A received notification is passed on through
 * LocalBroadcastManager with its id and extras. A connectivity change shows a toast only when a
 * network is connected.
 */
package com.brarotro.AutoAllDiscounts.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.brarotro.AutoAllDiscounts.jpush.LocalBroadcastManager;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewsCommentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Push and network messages, as the system hands them to the receivers the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class PushAndNetworkMessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent push(String action, String extra) {
        // setPackage limits delivery to this app's receivers.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started activity off Robolectric's list, so each push sees only what it
        // started. Returns null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTappedNotificationOpensTheScreenItsTypeNames() {
        String opened = "cn.jpush.android.intent.NOTIFICATION_OPENED";
        // Type news_comment_reply with is_global 0 opens NewsCommentsActivity and passes the id
        // on.
        Intent comments = push(opened, "{\"is_global\":\"0\",\"type\":\"news_comment_reply\",\"id\":\"12\",\"url\":\"u12\",\"title\":\"t\"}");
        assertEquals(NewsCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("12", comments.getStringExtra("id"));

        // Type bbs_focus with url fans opens CommunityDetailsActivity with the title checked
        // below.
        Intent fans = push(opened, "{\"is_global\":\"0\",\"type\":\"bbs_focus\",\"url\":\"fans\"}");
        assertEquals(CommunityDetailsActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("我的粉丝", fans.getStringExtra("title"));

        // With is_global 1, the same bbs_focus type opens NewDetaActivity with the url instead, so
        // is_global wins over the type.
        Intent global = push(opened, "{\"is_global\":\"1\",\"type\":\"bbs_focus\",\"id\":\"7\",\"url\":\"u7\"}");
        assertEquals(NewDetaActivity.class.getName(), global.getComponent().getClassName());
        assertEquals("u7", global.getStringExtra("url"));

        // Extras that cannot be parsed as JSON start no activity.
        assertNull("a message that is not JSON opens nothing", push(opened, "not json"));
    }

    @Test
    public void anArrivingNotificationIsHandedToTheAppsListenerWithItsExtras() {
        final List<String> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.brarotro.AutoAllDiscounts.MESSAGE_RECEIVED_ACTION");
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getIntExtra("notifactionId", 0) + ":" + intent.getStringExtra("extras"));
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, filter);
        // Sends two notifications with id 5, one with JSON extras and one with an empty string.
        // The empty one arrives without an extras string, so it reads as null.
        for (String extra : new String[]{"{\"is_global\":\"0\"}", ""}) {
            Intent arrived = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(app.getPackageName());
            arrived.putExtra("cn.jpush.android.NOTIFICATION_ID", 5);
            arrived.putExtra("cn.jpush.android.EXTRA", extra);
            app.sendBroadcast(arrived);
        }
        // A single idle delivers both system broadcasts and their local re-broadcasts, in the
        // order they were sent.
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(listener);
        assertEquals("[5:{\"is_global\":\"0\"}, 5:null]", got.toString());
    }

    @Test
    public void aNetworkThatComesBackIsToldAndALostOneIsNot() {
        // With no active network, the change broadcast must not show a toast reading true.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("true"));

        // With a connected Wi-Fi network, the same broadcast must show the toast "true".
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", ShadowToast.getTextOfLatestToast());
    }
}
