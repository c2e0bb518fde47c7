/*
 * Handles push broadcasts by action. A received notification is forwarded as a local broadcast
 * carrying its id and extras. An opened notification has its EXTRA JSON parsed into a MessageBean
 * and starts a detail, comments or community screen chosen by is_global and type. The other
 * actions only build a log string. Any exception anywhere in onReceive is caught and ignored, so a
 * bad broadcast never crashes the receiver.
 */
package com.brarotro.AutoAllDiscounts.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarotro.AutoAllDiscounts.bean.MessageBean;
import com.brarotro.AutoAllDiscounts.jpush.LocalBroadcastManager;
import com.brarotro.AutoAllDiscounts.ui.activity.CommunityDetailsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewsCommentsActivity;
import com.brarotro.AutoAllDiscounts.utils.GsonUtil;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
	/**
	 * Set in the NOTIFICATION_OPENED branch just before it starts the activity.
	 */
	private Intent launchIntent;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();

			String jpushExtra = bundle.getString("cn.jpush.android.EXTRA");// 获取到消息
			// bundleToString runs for every action, before the action is checked.
			String extraBundleData = "extras: " + bundleToString(bundle);
			String logStr = "[JPushReceiver] onReceive - " + intent.getAction() + ", " + extraBundleData;

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				logStr = "[JPushReceiver] 接收Registration Id : "
						+ bundle.getString("cn.jpush.android.REGISTRATION_ID");
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				logStr = "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE");
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				// Forwards the notification's id and extras to in-app listeners through a local
				// broadcast.
				sendMessageBroadcast(context, bundle, notifactionId);
				logStr = "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId;
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				// 获取到消息后进行相关页面的跳转
				MessageBean messageBean;
				boolean isGlobal;
				try {
					messageBean = GsonUtil.fromJson2(jpushExtra, MessageBean.class);
					// A global message always opens the news detail screen, whatever its type.
					isGlobal = messageBean.getIs_global().equals("1");
					if (isGlobal) {
						launchIntent = new Intent(context, NewDetaActivity.class);
						launchIntent.putExtra("id", messageBean.getId());
						launchIntent.putExtra("url", messageBean.getUrl());
						launchIntent.putExtra("imgurl", messageBean.getSmall());
						launchIntent.putExtra("title",messageBean.getTitle());
					} else if ((messageBean.getType().equals("comments_zan")|messageBean.getType().equals("news_comment_reply")|messageBean.getType().equals("news_comment"))) {
						launchIntent = new Intent(context, NewsCommentsActivity.class);
						launchIntent.putExtra("id", messageBean.getId());
						launchIntent.putExtra("shareUrl", messageBean.getUrl());
						launchIntent.putExtra("title", messageBean.getTitle());
						launchIntent.putExtra("imgurl", messageBean.getSmall());
					} else if ((messageBean.getType().equals("bbs_comment_reply")|messageBean.getType().equals("bbs_comment_zan")|messageBean.getType().equals("bbs_comment"))) {
						launchIntent = new Intent(context, CommunityDetailsActivity.class);
						launchIntent.putExtra("url", messageBean.getUrl());
						launchIntent.putExtra("title", "");
						launchIntent.putExtra("type", 1);
					} else if (messageBean.getType().equals("bbs_focus")) {
						launchIntent = new Intent(context, CommunityDetailsActivity.class);
						launchIntent.putExtra("url", messageBean.getUrl());
						launchIntent.putExtra("title", "我的粉丝");
						launchIntent.putExtra("type", 1);
					} else if (messageBean.getType().equals("user_message")) {
						launchIntent = new Intent(context, CommunityDetailsActivity.class);
						launchIntent.putExtra("url", messageBean.getUrl());
						launchIntent.putExtra("title", "");
						launchIntent.putExtra("type", 1);
					} else if (messageBean.getType().equals("bbs_zan")) {
						launchIntent = new Intent(context, CommunityDetailsActivity.class);
						launchIntent.putExtra("url", messageBean.getUrl());
						launchIntent.putExtra("title", "");
						launchIntent.putExtra("type", 1);
					} else if (messageBean.getType().equals("news_zan")) {
						launchIntent = new Intent(context, NewDetaActivity.class);
						launchIntent.putExtra("url", messageBean.getUrl());
						launchIntent.putExtra("id", messageBean.getId());
						launchIntent.putExtra("imgurl", messageBean.getSmall());
						launchIntent.putExtra("title", messageBean.getTitle());
					}
					// NEW_TASK is needed to start an activity from a receiver context. Any
					// exception from parsing, a null field or launching is caught below, and no
					// screen opens.
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launchIntent);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				logStr = "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA");
			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				logStr = "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected;
			} else {
				logStr = "[JPushReceiver] Unhandled intent - " + intent.getAction();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Formats each bundle entry as "key, value" using the typed getter that key needs. EXTRA is
	 * expanded into one line per top-level JSON field, and if it is not valid JSON it adds
	 * nothing.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty EXTRA adds no lines.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * send msg as a local broadcast
	 */
	private void sendMessageBroadcast(Context context, Bundle bundle, int notifactionId) {
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		Intent msgIntent = new Intent("com.brarotro.AutoAllDiscounts.MESSAGE_RECEIVED_ACTION");
		msgIntent.putExtra("notifactionId", notifactionId);
		// The extras are attached only when they are non-empty, so receivers must allow them to be
		// missing.
		if (!StringUtils.isEmpty(extras)) {
			msgIntent.putExtra("extras", extras);
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
	}
}
