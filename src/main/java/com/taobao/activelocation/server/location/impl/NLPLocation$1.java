/*
 * A BroadcastReceiver bound to one NLPLocation instance that handles a location broadcast. It
 * reads the Location extra, converts it with NLPLocation.access$4400 and sends the result through
 * the provider. Then it stops that provider's location updates and unregisters its receiver.
 */
package com.taobao.activelocation.server.location.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.taobao.location.utils.ApplicationUtils;

class NLPLocation$1 extends BroadcastReceiver {
	final NLPLocation nlpLocation;

	NLPLocation$1(final NLPLocation nlpLocation) {
		this.nlpLocation = nlpLocation;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Log.d(this.nlpLocation.tag, "\u5b9a\u4f4d\u964d\u7ea7\u540e\u4f7f\u7528nlp\u5b9a\u4f4d\u6210\u529f\uff0c \u5f00\u59cb\u89e3\u6790");
		final Location location = intent.getExtras() == null ? null : (Location) intent.getExtras().get("location");
		// A broadcast without a Location extra is ignored, and the updates and the receiver stay
		// registered.
		if (location == null) {
			return;
		}
		this.nlpLocation.sendResult(NLPLocation.access$4400(this.nlpLocation, location));
		// Any failure while releasing updates or unregistering is only logged; the result has
		// already been sent by then.
		try {
			this.nlpLocation.locationManager.removeUpdates(this.nlpLocation.pendingIntent);
			ApplicationUtils.getApplication().unregisterReceiver(this.nlpLocation.locationReceiver);
		} catch (Exception ex) {
			Log.d(this.nlpLocation.tag, "\u91ca\u653e\u5b9a\u4f4d\u8d44\u6e90\u9519\u8bef\uff1a " + ex
					.getMessage());
		}
	}
}
