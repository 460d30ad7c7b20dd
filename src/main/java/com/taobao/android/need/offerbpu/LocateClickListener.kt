/*
 * Starts a location lookup on click. The label switches to a "locating" string, and the result
 * goes to a LocationResultListener, which restores the label and offers the found city.
 */
package com.taobao.android.need.offerbpu

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.location.LocationUtils
import com.taobao.android.need.basic.utils.NeedUtils

internal class LocateClickListener(val locationView: TextView, val activity: OfferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        locationView.text = NeedUtils.getString(R.string.locating)
        LocationUtils.getLocation(activity, LocationResultListener(this))
    }
}
