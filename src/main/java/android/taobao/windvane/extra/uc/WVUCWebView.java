package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.util.WVLogUtils;
import android.taobao.windvane.view.PopupWindowController;
import android.util.AttributeSet;
import android.view.View;

import com.uc.webview.export.WebView;

/**
 * The web view on the UC kernel. A long press on an image offers to save it.
 */
public class WVUCWebView extends WebView {

    /** Where the UC core is fetched from; set by the config center, none by default. */
    public static String UC_CORE_URL = "";
    public static String UC_CORE_URL_DEBUG = "";
    public static String UC_CORE_URL_DEBUG_X86 = "";

    private static boolean sUCCoreInitAsked;
    private static String sUCLibInitArg;

    Context context;
    Handler mHandler = new Handler(Looper.getMainLooper());
    String mImageUrl;
    PopupWindowController mPopupController;
    String[] mPopupMenuTags = new String[]{"save image"};

    public WVUCWebView(Context context) {
        super(context);
        init(context);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                if (result == null || (result.getType() != HitTestResult.IMAGE_TYPE
                        && result.getType() != HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    return false;
                }
                mImageUrl = result.getExtra();
                mPopupController = new PopupWindowController(WVUCWebView.this.context, WVUCWebView.this,
                        mPopupMenuTags, new PopupMenuClickListener(WVUCWebView.this));
                mPopupController.show(WVUCWebView.this);
                return true;
            }
        });
    }

    static void initUCLIb(String initArg, Context context) {
        sUCLibInitArg = initArg;
        initUCLIb(context);
    }

    static void initUCLIb(Context context) {
        // The UC core is a native library that is not shipped; the system WebView is used.
        sUCCoreInitAsked = true;
        WVLogUtils.i("WVUCWebView", "UC core not available, using the system WebView");
    }
}
