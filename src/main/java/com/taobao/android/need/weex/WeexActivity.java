/*
 * Screen that renders a Weex page from the "url" extra put there by start. onCreate rewrites that
 * URL through the WindVane scheme interceptor and turns it into a render URL with buildWeexUrl. It
 * then starts rendering through a WXSDKInstance whose listener callbacks drive the rest:
 * onViewCreated attaches the rendered view, and onException either shows an error view or falls
 * back to the browser and closes. The rendered flag is shared by loadPage, onViewCreated and the
 * login receiver, so a page that has been rendered is never reloaded.
 */
package com.taobao.android.need.weex;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.taobao.windvane.webview.WVSchemeIntercepterInterface;
import android.taobao.windvane.webview.WVURLInterceptService;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.browser.BrowserActivity;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.uikit.extend.material.TBCircularProgressDrawable;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public class WeexActivity extends AppCompatActivity implements IWXRenderListener {

    /**
     * Incoming URL after the interceptor has rewritten it; also used as the browser fallback
     * address.
     */
    private String url;
    /**
     * Stays null when buildWeexUrl finds neither wh_weex nor _wx_tpl, or when onCreate's parsing
     * throws; loadPage then returns at once.
     */
    private String renderUrl;
    private Map<String, Object> renderOptions;
    private WXSDKInstance weexInstance;
    private FrameLayout container;
    private ProgressDialog progressDialog;

    /**
     * Set once a view has been attached; onViewCreated and loadPage both check it, so later calls
     * do nothing.
     */
    private boolean rendered = false;

    /**
     * Inflated on the first error and reused afterwards.
     */
    private View errorView;
    /**
     * A successful login, including by key, retries loadPage. That call still does nothing if the
     * page is already rendered.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                LoginAction action = LoginAction.valueOf(intent.getAction());
                if (action != null) {
                    switch (action) {
                        case NOTIFY_LOGIN_SUCCESS:
                        case NOTIFY_LOGINBYKEY_SUCCESS:
                            loadPage();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_single_fragment);

        final Intent intent = getIntent();
        if (intent != null) {
            // Any exception here is only printed, which leaves renderUrl null so that no render
            // starts.
            try {
                url = intent.getStringExtra("url");
                WVSchemeIntercepterInterface interceptor = WVURLInterceptService.getWVSchemeIntercepter();
                if (interceptor != null) {
                    url = interceptor.dealUrlScheme(url);
                }

                renderOptions = new HashMap<>();
                renderOptions.put("bundleUrl", url);

                Uri uri = Uri.parse(url);
                renderUrl = buildWeexUrl(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        }

        // Paired with the unregister call at the start of onDestroy.
        LoginBroadcastHelper.registerLoginReceiver(this, loginReceiver);

        container = (FrameLayout) findViewById(R.id.fragment_container);
        container.setBackgroundColor(Color.WHITE);

        // The instance must exist before loadPage, which renders through it.
        weexInstance = new WXSDKInstance(this);
        weexInstance.registerRenderListener(this);
        loadPage();
    }

    /**
     * Runs once the Weex view exists. The first view is attached after clearing any error view,
     * and the loading dialog is dismissed either way.
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        //add to the frame view.
        if (view != null && !rendered) {
            container.removeAllViews();
            // Android's addView throws if the child already has a parent, so the view is detached
            // first.
            ViewParent viewParent = view.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
            }

            if (instance != null) {
                // The render is sized to the container's current measured size.
                instance.setSize(container.getWidth(), container.getHeight());
            }

            container.addView(view);
            rendered = true;
        }
        progressDialog.dismiss();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    /**
     * Picks an error path from errCode. For example, "1|x" takes the part before "|", which is
     * "1", so it matches downloadFailedCode and the page opens in the browser while this screen
     * finishes. "7|x" instead shows the error view with no retry button.
     */
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (!TextUtils.isEmpty(errCode) && errCode.contains("|")) {
            int downloadFailedCode = 1;
            String firstErrCode = errCode.substring(0, errCode.indexOf("|"));
            if (TextUtils.equals("" + downloadFailedCode, firstErrCode)) {
                openInBrowser(url);
                progressDialog.dismiss();
                finish();
            } else {
                showErrorView(false);
                progressDialog.dismiss();
            }
        } else if (TextUtils.equals(errCode, "wx_network_error")) {
            // 可能网络问题引起的，提供 重试按钮，方便用户再试
            showErrorView(true);
            progressDialog.dismiss();
        } else if (TextUtils.equals(errCode, "wx_user_intercept_error") && TextUtils.equals(msg, "degradeToH5")) {
            // 降级到 H5 处理
            openInBrowser(url);
            progressDialog.dismiss();
            finish();
        } else {
            // 非网络问题，无需显示 重试按钮，
            showErrorView(false);
            progressDialog.dismiss();
        }
    }

    /**
     * The retry listener is attached only when the view is first inflated. The button and title
     * are looked up on every call so that each call can switch between the network and the unknown
     * wording.
     */
    private void showErrorView(boolean showRetryButton) {
        if (null == errorView) {
            errorView = LayoutInflater.from(this).inflate(R.layout.stub_list_error, null, false);
            View retryButton = errorView.findViewById(R.id.error_button);
            retryButton.setOnClickListener(new RetryClickListener(this));
        }

        View retryButton = errorView.findViewById(R.id.error_button);
        TextView errorTitle = (TextView) errorView.findViewById(R.id.error_title);

        if (showRetryButton) {
            retryButton.setVisibility(View.VISIBLE);
            errorTitle.setText(NeedUtils.getString(R.string.need_network_error));
        } else {
            // hide the button but keep its space
            retryButton.setVisibility(View.INVISIBLE);
            errorTitle.setText(NeedUtils.getString(R.string.need_unknown_error));
        }

        // The error view is only added to an empty container, so it never covers an attached Weex
        // view. Once it is added, later calls only change its text and the button's visibility.
        if (container.getChildCount() < 1) {
            container.addView(errorView);
        }
    }

    /**
     * onResume, onPause, onStop and onDestroy each forward the matching lifecycle event to the
     * Weex instance when it exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (weexInstance != null) {
            weexInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (weexInstance != null) {
            weexInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (weexInstance != null) {
            weexInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The login receiver is unregistered before super.onDestroy, so a late broadcast cannot
        // call loadPage on a destroyed screen.
        LoginBroadcastHelper.unregisterLoginReceiver(this, loginReceiver);
        super.onDestroy();
        if (weexInstance != null) {
            weexInstance.onActivityDestroy();
        }
    }

    /**
     * Called from onCreate, the retry button and the login receiver. It returns early once a view
     * has been rendered or when there is no render URL.
     */
    final void loadPage() {
        if (rendered || TextUtils.isEmpty(renderUrl)) {
            return;
        }

        // The dialog is built on the first load and reused; it can be cancelled, and onViewCreated
        // and onException dismiss it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setProgressDrawable(new TBCircularProgressDrawable(Color.WHITE, 16f));
        }
        progressDialog.show();
        // Rendering runs asynchronously, and its outcome comes back through onViewCreated or
        // onException.
        weexInstance.renderByUrl("default", renderUrl, renderOptions, null, -1, -1, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * Empty or null URLs are ignored, so nothing is opened and the caller still finishes.
     */
    private void openInBrowser(String url) {
        if (!TextUtils.isEmpty(url)) {
            BrowserActivity.start(this, url);
        }
    }

    /**
     * 构建 Weex 识别的 URL：
     * 带 wh_weex=true 的 URI 直接返回原 URL；
     * 带 _wx_tpl 参数的，以该参数值为地址，拼上去掉 _wx_tpl 后的其余 query。
     *
     * @param uri weex 的 uri
     * @return Weex 识别的 URL
     */
    private String buildWeexUrl(Uri uri) {
        // Worked example: a query of "a=1&_wx_tpl=T&b=2" gives the buffer "?&a=1&_wx_tpl=T&b=2".
        // "_wx_tpl" is found at index 6, so start is 5 (the preceding "&"), and end is 15 (the
        // next "&"). Deleting 5 to 15 leaves "?&a=1&b=2", and inserting T gives "T?&a=1&b=2". With
        // no later "&", deletion runs to the end of the buffer. A null or non-hierarchical URI
        // returns null.
        if (null != uri && uri.isHierarchical()) {
            if (uri.getBooleanQueryParameter("wh_weex", false)) {
                return uri.toString();
            }

            String wxTpl = uri.getQueryParameter("_wx_tpl");
            if (!TextUtils.isEmpty(wxTpl)) {
                StringBuilder strBuffer = new StringBuilder("?");
                strBuffer.append("&").append(uri.getEncodedQuery());
                int start = strBuffer.indexOf("_wx_tpl") - 1;
                int end = strBuffer.indexOf("&", start + 1);
                strBuffer.delete(start, end < 0 ? strBuffer.length() : end);
                strBuffer.insert(0, wxTpl);
                return strBuffer.toString();
            }
        }
        return null;
    }

    /**
     * Only the "url" extra is passed, and onCreate reads it back under the same key.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WeexActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
