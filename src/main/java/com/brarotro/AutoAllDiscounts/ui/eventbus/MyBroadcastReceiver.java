/*
 * BroadcastReceiver subclass; Android calls onReceive on the main thread for each broadcast intent
 * it receives.
 */
package com.brarotro.AutoAllDiscounts.ui.eventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
