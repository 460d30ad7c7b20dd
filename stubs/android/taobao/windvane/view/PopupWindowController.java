// Stand-in for WindVane's long-press popup menu (the WindVane web engine is not served): a PopupWindow
// holding one text item per tag.
package android.taobao.windvane.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Builds a focusable popup of text rows, each tagged with its label so one shared listener can
 * tell them apart.
 */
public class PopupWindowController {
    private final PopupWindow window;

    public PopupWindowController(Context context, View anchor, String[] tags, View.OnClickListener listener) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (String tag : tags) {
            TextView item = new TextView(context);
            item.setText(tag);
            item.setTag(tag);
            item.setOnClickListener(listener);
            list.addView(item);
        }
        window = new PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(View anchor) {
        window.showAtLocation(anchor, android.view.Gravity.CENTER, 0, 0);
    }

    public void hide() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
