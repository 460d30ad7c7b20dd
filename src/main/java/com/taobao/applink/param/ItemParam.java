/*
 * Wraps a product ID as a link target. The ID comes from the constructor or parseJson, and both
 * builders throw ITEMID_ILLEGAL unless StringUtils.isNumeric accepts it. buildParams adds the ID
 * to extraParams before delegating to UrlParam. buildUrl appends the parameters to a mobile detail
 * page URL.
 */
package com.taobao.applink.param;

import android.content.Context;
import android.util.Log;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.exception.TBAppLinkExceptionCode;
import com.taobao.applink.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemParam extends UrlParam {

	private String itemId;

	private ItemParam() {
	}

	/**
	 * 初始化商品参数
	 *
	 * @param itemId
	 */
	public ItemParam(String itemId) {

		this.params.put("module", "detail");
		this.itemId = itemId;
	}

	@Override
	public String buildParams(Context context) throws TBAppLinkException {

		if (!StringUtils.isNumeric(itemId)) {

			throw new TBAppLinkException(TBAppLinkExceptionCode.ITEMID_ILLEGAL);
		}
		// Stored in extraParams rather than params, so it travels separately from the module
		// entry.
		this.extraParams.put("itemId", itemId);

		return super.buildParams(context);
	}

	@Override
	public String buildUrl() throws TBAppLinkException {

		if (!StringUtils.isNumeric(itemId)) {

			throw new TBAppLinkException(TBAppLinkExceptionCode.ITEMID_ILLEGAL);
		}

		return super.appendParams(String.format("http://h5.m.taobao.com/awp/core/detail.htm?id=%s&", itemId));
	}

	@Override
	public boolean parseJson(JSONObject json) {

		try {

			// A missing itemId key throws, is logged, and yields false. A non-numeric value also
			// yields false, and in both cases the current itemId is kept.
			String param = json.getString("itemId");

			if (StringUtils.isNumeric(param)) {

				params.put("module", "detail");
				this.itemId = param;
				return true;
			}

		} catch (JSONException ex) {

			Log.d("AppLink", ex.toString());
		}

		return false;
	}

}
