/*
 * Wraps an H5 page URL as a link target. The URL comes from the constructor or from parseJson, and
 * both builders reject it unless StringUtils.isURL accepts it. buildParams puts the URL into
 * params and defers to UrlParam. buildUrl appends the parameters onto the page URL itself.
 */
package com.taobao.applink.param;

import android.content.Context;
import android.util.Log;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.exception.TBAppLinkExceptionCode;
import com.taobao.applink.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Param extends UrlParam {

	private String h5Url;

	private H5Param() {
	}

	/**
	 * 初始化h5参数
	 *
	 * @param h5Url
	 */
	public H5Param(String h5Url) {

		this.params.put("module", "h5");
		this.h5Url = h5Url;
	}

	@Override
	public String buildParams(Context context) throws TBAppLinkException {

		// Validation runs here as well as in the constructor path, because the constructor accepts
		// any string.
		if (!StringUtils.isURL(this.h5Url)) {
			throw new TBAppLinkException(TBAppLinkExceptionCode.H5URL_ILLEGAL);
		}

		// Unlike the item and shop variants, the URL goes into params, not extraParams.
		this.params.put("h5Url", h5Url);

		return super.buildParams(context);
	}

	@Override
	public String buildUrl() throws TBAppLinkException {

		if (!StringUtils.isURL(this.h5Url)) {

			throw new TBAppLinkException(TBAppLinkExceptionCode.H5URL_ILLEGAL);
		}

		return super.appendParams(h5Url);
	}

	@Override
	public boolean parseJson(JSONObject json) {

		try {

			// A missing key throws, is logged, and leads to false. A non-URL value also returns
			// false, and in both cases the current h5Url is kept.
			String param = json.getString("h5Url");

			if (StringUtils.isURL(param)) {

				params.put("module", "h5");
				this.h5Url = param;
				return true;
			}

		} catch (JSONException ex) {

			Log.d("AppLink", ex.toString());
		}

		return false;
	}

}
