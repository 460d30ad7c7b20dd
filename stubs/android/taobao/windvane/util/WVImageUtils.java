// Stand-in for WindVane's save-image helper (the WindVane web engine is not served and there is no
// gallery host here): nothing is saved, the handler hears SAVE_FAILED.
package android.taobao.windvane.util;

import android.content.Context;
import android.os.Handler;

public class WVImageUtils {
    public static final int SAVE_FAILED = 404;

    public static void saveImageToDCIM(Context context, String imageUrl, Handler handler) {
        TaoLog.i("WVImageUtils", "save image not available: " + imageUrl);
        if (handler != null) {
            handler.sendEmptyMessage(SAVE_FAILED);
        }
    }
}
