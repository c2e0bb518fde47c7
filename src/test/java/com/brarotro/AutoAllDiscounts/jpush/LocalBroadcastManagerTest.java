/*
 * Exercises the app's own LocalBroadcastManager from the jpush package. A receiver registered for
 * the message-received action gets a matching intent with its extras, and an intent with another
 * action reaches nobody. After the receiver is unregistered, its action reaches nobody either.
 * Delivery happens on the main looper, so each check of the received list comes after the looper
 * is idled.
 */
package com.brarotro.AutoAllDiscounts.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalBroadcastManagerTest {

    private static final String ACTION = "com.brarotro.AutoAllDiscounts.MESSAGE_RECEIVED_ACTION";

    @Test
    public void matchingBroadcastIsReceivedUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<String>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Records each delivery as id:extras, reading the id under the key spelled
                // notifactionId. An absent id reads as 0.
                got.add(intent.getIntExtra("notifactionId", 0) + ":" + intent.getStringExtra("extras"));
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        Intent msg = new Intent(ACTION);
        msg.putExtra("notifactionId", 7);
        msg.putExtra("extras", "{\"is_global\":\"0\"}");
        LocalBroadcastManager.getInstance(context).sendBroadcast(msg);
        // The false return is expected because no registered filter matches other.ACTION.
        assertFalse(LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("other.ACTION")));
        // Nothing is in got until the main looper runs. A single entry afterwards shows the first
        // intent arrived and the unmatched one did not.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals("7:{\"is_global\":\"0\"}", got.get(0));

        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        // With the receiver unregistered the same action matches nothing, so the count stays at 1.
        assertFalse(LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }
}
