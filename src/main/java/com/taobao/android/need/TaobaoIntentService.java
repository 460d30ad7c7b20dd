/*
 * Turns push messages received by this intent service into system notifications. onCreate fetches
 * the NotificationManager that onMessage later uses. onMessage reads the message id and JSON body
 * and posts a notification whose click and delete actions broadcast to NotifyReceiver. A static
 * map keeps a repeat count per notification id, and reCount clears one count.
 */
package com.taobao.android.need;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.taobao.agoo.TaobaoBaseIntentService;

import org.json.JSONObject;

/**
 * Taobao MPS相关逻辑
 */

public class TaobaoIntentService extends TaobaoBaseIntentService {
	/**
	 * Maps a notification id to how many messages were posted under it since its last reset; a
	 * missing key reads as 0.
	 */
	private static final SparseIntArray notifyCounts = new SparseIntArray();
	public static final String KEY_NOTIFY_ID = "key_notify_id";
	private NotificationManager notificationManager;
	public static void reCount(int notifyId) {
		notifyCounts.delete(notifyId);
	}

	@Override
	protected void onError(Context context, String error) {
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		if (intent != null) {
			String id = intent.getStringExtra("id");
			if(!TextUtils.isEmpty(id)){
				String title = null;
				String ticker = null;
				String text = null;
				String url = null;
				// The "trace" extra, or the current time in milliseconds when it is absent, is
				// narrowed to int by keeping only the low 32 bits.
				int notifyid = (int) intent.getLongExtra("trace", System.currentTimeMillis());
				String msg = intent.getStringExtra("body");
				if (!TextUtils.isEmpty(msg)) {
					// Any parse exception is caught and printed, so the notification is still
					// posted with the fields read before the failure.
					try {
						JSONObject json = new JSONObject(msg);
						// optString returns an empty string for a missing key, so ticker and text
						// fall back to the title below.
						title = json.optString("title");
						ticker = json.optString("ticker");// 状态栏文案
						if(TextUtils.isEmpty(ticker)){
							ticker = title;
						}
						text = json.optString("text");// 通知栏文案
						if(TextUtils.isEmpty(text)){
							text = title;
						}
						url = json.optString("url");// 跳转链接地址
						// A non-zero exts.notifyId replaces the trace id, so messages that share
						// it reuse one notification.
						int customNotifyId = json.optJSONObject("exts").optInt("notifyId");
						if(customNotifyId != 0){// 如果自定义了通知id
							notifyid = customNotifyId;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					BitmapDrawable largeIcon = (BitmapDrawable) getResources().getDrawable(R.mipmap.ic_need_launcher);
					Bitmap largeBitmap = null;
					if (largeIcon != null) {
						largeBitmap = largeIcon.getBitmap();
					}
					Notification.Builder builder = new Notification.Builder(this)
							.setSmallIcon(R.drawable.ic_logo_statusbar) // 小图标
							.setContentTitle(title)// 标题
							.setContentText(text)// 文案
							.setTicker(ticker)
							.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
							.setAutoCancel(true)
							.setLights(Color.BLUE, 1000, 2000)
							.setStyle(new Notification.BigTextStyle().bigText(text));
					if(largeBitmap != null){
						builder.setLargeIcon(largeBitmap);// 大图标
					}
					// Example: a first message under id 42 gives count 1 and no number; a second
					// one before reCount(42) gives 2, which is shown through setNumber.
					int count = notifyCounts.get(notifyid) + 1;
					Intent iClick = new Intent(this, NotifyReceiver.class);
					iClick.setAction("com.taobao.need.intent.action.CLICK");
					iClick.putExtra(KEY_NOTIFY_ID,notifyid);
					iClick.putExtra("id",id);
					if (url != null) {
						iClick.setData(Uri.parse(url));
					}
					// Both PendingIntents use notifyid as their request code and differ only by
					// action; FLAG_UPDATE_CURRENT refreshes the extras of an existing match.
					PendingIntent piClick = PendingIntent.getBroadcast(this, notifyid, iClick,PendingIntent.FLAG_UPDATE_CURRENT);
					builder.setContentIntent(piClick);
					// 监听清除操作
					Intent iDel = new Intent(this, NotifyReceiver.class);
					iDel.setAction("com.taobao.need.intent.action.DEL");
					iDel.putExtra(KEY_NOTIFY_ID,notifyid);
					iDel.putExtra("id",id);
					PendingIntent piDel = PendingIntent.getBroadcast(this, notifyid, iDel,PendingIntent.FLAG_UPDATE_CURRENT);
					builder.setDeleteIntent(piDel);
					
					if (1 < count) {
						builder.setNumber(count);
					}
					notifyCounts.put(notifyid, count);
					notificationManager.notify(notifyid, builder.build());
				}
			}
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}
}
