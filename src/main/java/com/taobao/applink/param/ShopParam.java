/*
 * Wraps a shop ID as a link target. The ID comes from the constructor or parseJson, and both
 * builders throw SHOPID_ILLEGAL unless StringUtils.isNumeric accepts it. buildParams adds the ID
 * to extraParams and then lets UrlParam build the string. buildUrl appends the parameters to the
 * mobile shop index URL.
 */
package com.taobao.applink.param;

import android.content.Context;
import android.util.Log;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.exception.TBAppLinkExceptionCode;
import com.taobao.applink.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopParam extends UrlParam {

	private String shopId;

	private ShopParam() {
	}

	/**
	 * 初始化店铺参数
	 *
	 * @param shopId
	 */
	public ShopParam(String shopId) {

		this.params.put("module", "shop");
		this.shopId = shopId;
	}

	@Override
	public String buildParams(Context context) throws TBAppLinkException {

		if (!StringUtils.isNumeric(shopId)) {

			throw new TBAppLinkException(TBAppLinkExceptionCode.SHOPID_ILLEGAL);
		}

		// Goes into extraParams, matching ItemParam, while the module entry stays in params.
		this.extraParams.put("shopId", shopId);

		return super.buildParams(context);
	}

	@Override
	public String buildUrl() throws TBAppLinkException {

		if (!StringUtils.isNumeric(shopId)) {

			throw new TBAppLinkException(TBAppLinkExceptionCode.SHOPID_ILLEGAL);
		}

		return super.appendParams(String.format("http://shop.m.taobao.com/shop/shopIndex.htm?shop_id=%s&", shopId));
	}

	@Override
	public boolean parseJson(JSONObject json) {

		try {

			// On a missing key or a non-numeric value the method returns false and shopId stays
			// unchanged; the module entry is only re-set on success.
			String param = json.getString("shopId");

			if (StringUtils.isNumeric(param)) {

				params.put("module", "shop");
				this.shopId = param;
				return true;
			}

		} catch (JSONException ex) {

			Log.d("AppLink", ex.toString());
		}

		return false;
	}

}
