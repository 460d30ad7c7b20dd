package com.taobao.applink.param;

import android.content.Context;
import android.net.Uri;

import com.taobao.applink.AppLinkManager;
import com.taobao.applink.api.TBAPIType;
import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.util.ApplicationHolder;

import java.util.Map;

/**
 * A jump that opens a page in the vendor app: "tbopen://m.taobao.com/tbopen/index.html?" with
 * the params, the app key, the package to return to and the extra params; the h5 page gets the
 * extra params appended.
 */
public abstract class UrlParam extends BaseParam {

    protected UrlParam() {
        super(TBAPIType.URL);
    }

    @Override
    public String buildParams(Context context) throws TBAppLinkException {
        Uri.Builder builder = Uri.parse("tbopen://m.taobao.com/tbopen/index.html").buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        if (AppLinkManager.getInstance().config != null && AppLinkManager.getInstance().config.appKey != null) {
            builder.appendQueryParameter("appkey", AppLinkManager.getInstance().config.appKey);
        }
        Context ctx = context != null ? context : ApplicationHolder.getApplication();
        if (ctx != null) {
            builder.appendQueryParameter("packageName", ctx.getPackageName());
        }
        for (Map.Entry<String, String> e : extraParams.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    /** The url with the extra params added to its query. */
    protected String appendParams(String url) {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> e : extraParams.entrySet()) {
            char last = sb.length() == 0 ? '?' : sb.charAt(sb.length() - 1);
            if (last != '?' && last != '&') {
                sb.append(sb.indexOf("?") >= 0 ? '&' : '?');
            }
            sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }
}
