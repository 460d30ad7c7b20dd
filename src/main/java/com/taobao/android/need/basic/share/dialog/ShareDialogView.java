/*
 * Shows a bottom-anchored, full-width share sheet of platform choices and reports the chosen one
 * through a ShareViewListener. showView stores the ShareData, binds the app list into eight fixed
 * menu slots, then shows the dialog. Each bound slot carries its ShareAppInfo as a view tag, and
 * one shared ShareClickListener reads that tag together with this object's shareData and
 * shareListener fields. The listener is read at tap time, so it can be set before or after
 * showView.
 */
package com.taobao.android.need.basic.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;
import com.ut.share.view.IShareView;
import com.ut.share.view.ShareViewListener;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogView implements IShareView {
    /**
     * Package-visible so ShareClickListener can dismiss it and read the two fields below.
     */
    Dialog       dialog;
    ShareData    shareData;

    ShareViewListener shareListener;

    private View                 contentView;
    /**
     * One instance serves all eight slots; the slot is told apart only by its tag.
     */
    private View.OnClickListener itemClickListener = new ShareClickListener(this);

    public ShareDialogView(Context context) {
        // Inflated with no parent, so its root layout params apply only once it is set as the
        // dialog content.
        contentView = LayoutInflater.from(context).inflate(R.layout.segment_share_main, null);
		dialog = new Dialog(context);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        WindowManager.LayoutParams wl = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the sheet spans the screen width and is as
        // tall as its content.
        wl.width = -1;
        wl.height = -2;
        wl.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.ShareDialogAnimation);
    }

    /**
     * A null or empty list returns before any visibility change, so both rows keep whatever state
     * they had.
     */
    private void bindShareApps(List<ShareAppInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        List<ShareAppInfo> appLi = new ArrayList<ShareAppInfo>();
        List<ShareAppInfo> systemLi = new ArrayList<ShareAppInfo>();
        for (ShareAppInfo shareAppInfo : list) {
            // Entries on SharePlatform.Other go to the second row and every other platform goes to
            // the first, keeping the input order within each row.
            if (shareAppInfo.getSpt() == SharePlatform.Other) {
                systemLi.add(shareAppInfo);
            } else {
                appLi.add(shareAppInfo);
            }
        }

        // A row is hidden when its group is empty. For example, three named apps and no Other
        // entries show row 0 and hide row 1.
        contentView.findViewById(R.id.share_layout_0).setVisibility(appLi.size() > 0 ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.share_layout_1).setVisibility(systemLi.size() > 0 ? View.VISIBLE : View.GONE);

        TextView textV = (TextView) contentView.findViewById(R.id.share_main_menu1);
        // Each group fills at most four slots, menu1–4 and menu5–8. With six named apps, only the
        // first four are shown and the last two are dropped. Slots past the group's size are left
        // untouched.
        if (appLi.size() > 0) {
            ShareAppInfo shareAppInfo = appLi.get(0);
            // The icon resource goes in the top drawable position, above the label text.
            textV.setCompoundDrawablesWithIntrinsicBounds(0, shareAppInfo.getResId(), 0, 0);
            textV.setText(shareAppInfo.getName());
            textV.setTag(shareAppInfo);
            textV.setOnClickListener(itemClickListener);
        }
        if (appLi.size() > 1) {
            textV = (TextView) contentView.findViewById(R.id.share_main_menu2);
            ShareAppInfo shareAppInfo = appLi.get(1);
            textV.setCompoundDrawablesWithIntrinsicBounds(0, shareAppInfo.getResId(), 0, 0);
            textV.setText(shareAppInfo.getName());
            textV.setTag(shareAppInfo);
            textV.setOnClickListener(itemClickListener);
        }
        if (appLi.size() > 2) {
            textV = (TextView) contentView.findViewById(R.id.share_main_menu3);
            ShareAppInfo shareAppInfo = appLi.get(2);
            textV.setCompoundDrawablesWithIntrinsicBounds(0, shareAppInfo.getResId(), 0, 0);
            textV.setText(shareAppInfo.getName());
            textV.setTag(shareAppInfo);
            textV.setOnClickListener(itemClickListener);
        }
        if (appLi.size() > 3) {
            textV = (TextView) contentView.findViewById(R.id.share_main_menu4);
            ShareAppInfo shareAppInfo = appLi.get(3);
            textV.setCompoundDrawablesWithIntrinsicBounds(0, shareAppInfo.getResId(), 0, 0);
            textV.setText(shareAppInfo.getName());
            textV.setTag(shareAppInfo);
            textV.setOnClickListener(itemClickListener);
        }

        // The same pattern as above, for the Other group in slots five to eight.
        if (systemLi.size() > 0) {
            textV = (TextView) contentView.findViewById(R.id.share_main_menu5);
            ShareAppInfo shareAppInfo = systemLi.get(0);
            textV.setCompoundDrawablesWithIntrinsicBounds(0, shareAppInfo.getResId(), 0, 0);
            textV.setText(shareAppInfo.getName());
            textV.setTag(shareAppInfo);
            textV.setOnClickListener(itemClickListener);
        }
        if (systemLi.size() > 1) {
            textV = (TextView) contentView.findViewById(R.id.share_main_menu6);
            ShareAppInfo shareAppInfo = systemLi.get(1);
            textV.setCompoundDrawablesWithIntrinsicBounds(0, shareAppInfo.getResId(), 0, 0);
            textV.setText(shareAppInfo.getName());
            textV.setTag(shareAppInfo);
            textV.setOnClickListener(itemClickListener);
        }
        if (systemLi.size() > 2) {
            textV = (TextView) contentView.findViewById(R.id.share_main_menu7);
            ShareAppInfo shareAppInfo = systemLi.get(2);
            textV.setCompoundDrawablesWithIntrinsicBounds(0, shareAppInfo.getResId(), 0, 0);
            textV.setText(shareAppInfo.getName());
            textV.setTag(shareAppInfo);
            textV.setOnClickListener(itemClickListener);
        }
        if (systemLi.size() > 3) {
            textV = (TextView) contentView.findViewById(R.id.share_main_menu8);
            ShareAppInfo shareAppInfo = systemLi.get(3);
            textV.setCompoundDrawablesWithIntrinsicBounds(0, shareAppInfo.getResId(), 0, 0);
            textV.setText(shareAppInfo.getName());
            textV.setTag(shareAppInfo);
            textV.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public void showView(String title, List<ShareAppInfo> list, ShareData shareData) {
        this.shareData = shareData;
        bindShareApps(list);
        dialog.show();
    }

    @Override
    public void setShareViewListener(ShareViewListener shareViewListener) {
        this.shareListener = shareViewListener;
    }
}
