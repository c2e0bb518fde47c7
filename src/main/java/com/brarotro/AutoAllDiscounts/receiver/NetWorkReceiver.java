/*
 * Reacts to connectivity broadcasts when the network is available. It shows a toast with the text
 * "true" and posts an empty String to the default EventBus so String subscribers can refresh. When
 * the network is unavailable, it does nothing.
 */
package com.brarotro.AutoAllDiscounts.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;

import de.greenrobot.event.EventBus;

public class NetWorkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		final boolean networkAvailable = NetWorkUtils.isNetworkAvailable(context);
		if (networkAvailable) {
			MyToast.show(context, networkAvailable+"");
			EventBus.getDefault().post("");
		}
	}

}
