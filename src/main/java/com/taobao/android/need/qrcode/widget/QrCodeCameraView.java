/*
 * Provides a RelativeLayout that inflates widget_qrcode_camera into itself on construction. The
 * layout's children become direct children of this view, and the two-argument constructor lets it
 * be declared in XML.
 */
package com.taobao.android.need.qrcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.taobao.android.need.R;

public class QrCodeCameraView extends RelativeLayout {

  public QrCodeCameraView(Context context, AttributeSet set) {
    super(context, set);
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    layoutInflater.inflate(R.layout.widget_qrcode_camera, this, true);
  }

}
