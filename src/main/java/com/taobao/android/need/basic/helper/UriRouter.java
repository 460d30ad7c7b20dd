/*
 * Turns a URI into a screen launch and reports whether it was handled. invokeByUri checks the
 * scheme. URIs with http, https and need schemes go to routeUri, which tests the path against
 * prefixes in a fixed order and starts the matching activity. Any other scheme is handed to
 * whatever installed app can view it. A path that matches no prefix opens Weex when a Weex query
 * parameter is present, then any activity of this app that resolves the URI, then, if the caller
 * allows it, the in-app browser. callBpuDetail picks the product-detail screen from the user's
 * seller status and a remote config switch.
 */
package com.taobao.android.need.basic.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.answerdetail.AnswerDetailActivity;
import com.taobao.android.need.basic.component.AbsActivity;
import com.taobao.android.need.basic.utils.BpuWeexSwitchJson;
import com.taobao.android.need.basic.utils.NeedUtils;
import com.taobao.android.need.basic.utils.UserSession;
import com.taobao.android.need.bonus.BonusActivity;
import com.taobao.android.need.bpu.BpuActivity;
import com.taobao.android.need.brandbpulist.BrandBpuListActivity;
import com.taobao.android.need.browser.BrowserActivity;
import com.taobao.android.need.buyerbpu.BuyerBpuActivity;
import com.taobao.android.need.detail.need.NeedDetailActivity;
import com.taobao.android.need.detail.tag.TagDetailActivity;
import com.taobao.android.need.homepage.HomepageActivity;
import com.taobao.android.need.main.MainActivity;
import com.taobao.android.need.member.membercenter.MemberCenterActivity;
import com.taobao.android.need.member.memberright.MemberRightActivity;
import com.taobao.android.need.msg.main.MsgActivity;
import com.taobao.android.need.offerbpu.OfferActivity;
import com.taobao.android.need.offerglobal.GlobalOfferActivity;
import com.taobao.android.need.qrcode.EncodeQrActivity;
import com.taobao.android.need.weex.WeexActivity;
import com.taobao.orange.OrangeConfig;

/**
 * <p/>
 * adb shell am start -a android.intent.action.VIEW -d which_uri.
 */
public class UriRouter {

    /**
     * Path prefixes used by routeUri: TYPE_GOODS, TYPE_TA_NEEDS and TYPE_SELF_HOMEPAGE all start
     * MainActivity with the URI as data, TYPE_OFFER and TYPE_GLOBAL_OFFER open the quotation
     * screens, and TYPE_BUYER_BRAND opens the brand product list.
     */
    public static final String TYPE_MAIN_FEEDS = "/mainFeeds";
    public static final String TYPE_GOODS = "/goods";
    public static final String TYPE_OFFER = "/bpuQuotation";
    public static final String TYPE_GLOBAL_OFFER = "/itemQuotation";
    public static final String TYPE_POST = "/post";
    public static final String TYPE_ANSWER = "/answer";
    public static final String TYPE_SELF_HOMEPAGE = "/selfHomepage";
    public static final String TYPE_TA_NEEDS = "/taNeeds";
    public static final String TYPE_SHARE_ITEM = "/shareItem";
    public static final String TYPE_BUYER_BRAND = "/buyerBrand";

    /**
     * Query parameter names; routeUri reads needId, replyId, uri, wh_weex and _wx_tpl, and the id
     * overload of callBpuDetail writes bpuId, picId, answerId and userId.
     */
    public static final String KEY_BPU_ID = "bpuId";
    public static final String KEY_NEED_ID = "needId";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_NEED_USER_ID = "needUserId";
    public static final String KEY_BRAND_ID = "brandId";
    public static final String KEY_ANSWER_ID = "answerId";
    public static final String KEY_PIC_ID = "picId";
    public static final String KEY_BLOCK_ID = "blockId";
    public static final String KEY_TAG_ID = "tagId";
    public static final String KEY_REPLY_ID = "replyId";
    public static final String KEY_IS_INVITED = "isInvited";
    public static final String KEY_IS_FOR_NEED = "isForNeed";
    public static final String KEY_TOPIC_ID = "topicId";
    public static final String KEY_TOPIC_TITLE = "topicTitle";
    public static final String KEY_ITEM_ID = "itemId";
    public static final String KEY_NICK_NAME = "nickname";
    public static final String KEY_TYPE = "type";
    public static final String KEY_URI= "uri";
    public static final String KEY_PARAM_STR = "paramStr";
    public static final String KEY_BRAND_NAME = "brandName";
    public static final String KEY_NOUN = "noun";
    public static final String KEY_ADJECTIVES = "adjectives";
    public static final String KEY_IS_EDIT = "isEdit";
    public static final String KEY_IS_TO_GLOBAL_OFFER = "isToGlobalOffer";
    public static final String KEY_WEEX = "wh_weex";
    public static final String KEY_WEEX_TPL = "_wx_tpl";

    /**
     * Returns false for a null URI, a URI without a scheme, or a foreign scheme that no activity
     * resolves. The scheme is lowercased, so NEED and need route the same way.
     * useBrowserIfCannotParse only matters on the internal route.
     */
    public static boolean invokeByUri(Uri uri, Context context, boolean useBrowserIfCannotParse) {
        boolean handled = false;
        if (uri != null && uri.getScheme() != null) {
            String scheme = uri.getScheme().toLowerCase();

            if ("http".equals(scheme) || "https".equals(scheme) || "need".equals(scheme)) {
                handled = routeUri(uri, context, useBrowserIfCannotParse);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // MATCH_DEFAULT_ONLY limits resolution to activities declaring the default
                // category, which startActivity requires for implicit intents. Resolving first
                // avoids an ActivityNotFoundException when nothing can open the URI.
                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    context.startActivity(intent);
                    handled = true;
                }
            }
        }

        return handled;
    }

    /**
     * Branches are tested top to bottom with startsWith, so a specific prefix must come before a
     * shorter one it extends. For example, /userBarCode is checked before /user; otherwise the QR
     * code page would open the homepage instead. A null or empty path becomes "" and can then only
     * reach the Weex or fallback branches.
     */
    private static boolean routeUri(Uri uri, Context context, boolean useBrowserIfCannotParse) {
        boolean handled = false;
        if (uri != null) {
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                path = "";
            }

            // Tag detail always receives the whole URI; the spm is recorded only when needId or
            // replyId is missing or empty.
            if (path.startsWith("/tagDetail")) {
                String needId = uri.getQueryParameter(KEY_NEED_ID);
                String replyId = uri.getQueryParameter(KEY_REPLY_ID);
                if (TextUtils.isEmpty(needId) || TextUtils.isEmpty(replyId)) {
                    NeedUtils.fromSpm("a312c.0.0.0");
                }
                TagDetailActivity.Companion.startWithUri(context, uri);
                handled = true;
            } else if (path.startsWith("/need/invite/needDetal")
                    || path.startsWith("/detail")) {
                NeedUtils.fromSpm("a312c.0.0.0");
                NeedDetailActivity.start(context, uri);
                handled = true;
            } else if (path.startsWith("/message")) {
                MsgActivity.Companion.start(context);//直接打开,不需要传递任何信息
                handled = true;
            } else if (path.startsWith("/need/daily/index")) {
                NeedUtils.fromSpm("a312c.0.0.0");
                // Ignores the URI's parameters and opens tag detail for the fixed tag id 30.
                TagDetailActivity.Companion.startWithTagId(context, 30L);
                handled = true;
            } else if (path.startsWith("/userBarCode")) {
                EncodeQrActivity.start(context);
                handled = true;
            } else if (path.startsWith("/user")) {
                HomepageActivity.start(context, uri);
                handled = true;
            } else if (path.startsWith("/bpuDetail")) {
                // userType判断买家或者卖家
                callBpuDetail(context, uri);
                handled = true;
            }else if (path.startsWith(TYPE_BUYER_BRAND)) {
                // type为2时,跳转商品列表
                BrandBpuListActivity.Companion.start(context, 2, uri);
                handled = true;
            } else if (path.startsWith("/replyDetail")) {
                AnswerDetailActivity.Companion.startWithUri(context, uri);
                handled = true;
            } else if (path.startsWith("/bonus")) {
                BonusActivity.Companion.start(context, uri);
                handled = true;
            } else if (path.startsWith("/equities")) {
                MemberRightActivity.Companion.start(context);
                handled = true;
            } else if (path.startsWith("/memberCenter")) {
                MemberCenterActivity.Companion.start(context);
                handled = true;
            } else if (path.startsWith(TYPE_OFFER)) {//直接报价页
                OfferActivity.Companion.startWithUri(context, uri);
                handled = true;
            } else if (path.startsWith(TYPE_GLOBAL_OFFER)) {//直接报价页
                GlobalOfferActivity.Companion.start(context, uri);
                handled = true;
            } else if (path.startsWith("/call")) {
                // The target is read from the uri parameter and decoded once more. It is then
                // routed through invokeByUri with the browser fallback enabled. The branch counts
                // as handled even when the parameter is empty and nothing opens.
                String queryUri = Uri.decode(uri.getQueryParameter(KEY_URI));
                if (!TextUtils.isEmpty(queryUri)) {
                    invokeByUri(Uri.parse(queryUri), context, true);
                }
                handled = true;
            }else if (path.startsWith(TYPE_GOODS) || path.startsWith(TYPE_TA_NEEDS)
                    || path.startsWith(TYPE_SELF_HOMEPAGE)) {
                // These three prefixes share MainActivity, which receives the URI as its data.
                Intent intent = new Intent(context, MainActivity.class);
                intent.setData(uri);
                context.startActivity(intent);
                handled = true;
            } else if (!TextUtils.isEmpty(uri.getQueryParameter(KEY_WEEX))
                    || !TextUtils.isEmpty(uri.getQueryParameter(KEY_WEEX_TPL))) {
                // Reached only when no path prefix matched; a non-empty wh_weex or _wx_tpl
                // parameter hands the full URI string to the Weex container.
                WeexActivity.start(context, uri.toString());
                handled = true;
            } else {
                // 跳转至明确指定的UI页面
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // setPackage limits resolution to this app's own activities, so an unmatched http
                // link does not leave the app through this branch.
                intent.setPackage(context.getPackageName());
                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    context.startActivity(intent);
                    handled = true;
                } else {
                    // With no in-app activity for the URI, the in-app browser is the last resort
                    // when the caller allows it.
                    if (useBrowserIfCannotParse) {
                        BrowserActivity.start(context, uri.toString());
                    } else {
                        handled = false;
                    }
                }
            }
        }

        return handled;
    }

    /**
     * Sellers always get BuyerBpuActivity with the URI. Everyone else gets Weex or the native
     * screen, depending on the bpu_detail entry of the Need_android Orange config namespace, which
     * is read with "" as its default.
     */
    public static void callBpuDetail(Context context, Uri uri) {
        if (UserSession.INSTANCE.getSeller()) {
            context.startActivity(BuyerBpuActivity.Companion.createIntent(context, uri));
        } else {
            String result = OrangeConfig.getInstance().getConfig("Need_android",
                    "bpu_detail", "");
            // 是否跳转weex
            boolean isWeex = false;
            String wXUrl = null;
            // An empty config, a parse failure (printed and swallowed), or a weex flag set with an
            // empty url all fall back to the native BpuActivity.
            if (!TextUtils.isEmpty(result)) {
                try {
                    BpuWeexSwitchJson weexSwitch = JSON.parseObject(result, BpuWeexSwitchJson.class);
                    isWeex = weexSwitch.weex;
                    wXUrl = weexSwitch.url;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isWeex && !TextUtils.isEmpty(wXUrl)) {
                // The Weex address is built from the wx_bpu_url format string with the configured
                // url and the incoming URI's encoded query, so every query parameter reaches the
                // Weex page.
                WeexActivity.start(context, NeedApplication.sApplication.getString(R.string.wx_bpu_url,
                        wXUrl, uri.getEncodedQuery()));
            } else {
                BpuActivity.Companion.launchWithUri(context, uri);
            }
        }
    }

    /**
     * Chains AbsActivity.Companion.appendParam on an empty builder for bpuId, picId, answerId and
     * userId, then routes the resulting query-only URI through the URI overload. This way the
     * seller check and the config switch apply to this overload as well.
     */
    public static void callBpuDetail(Context context, long bpuId, long picId,
                                        long answerId, long userId) {
        Uri.Builder params = new Uri.Builder();
        Uri.Builder withBpuId = AbsActivity.Companion.appendParam(params, KEY_BPU_ID, bpuId);
        Uri.Builder withPicId = AbsActivity.Companion.appendParam(withBpuId, KEY_PIC_ID, picId);
        Uri.Builder withAnswerId = AbsActivity.Companion.appendParam(withPicId, KEY_ANSWER_ID, answerId);
        callBpuDetail(context,
                AbsActivity.Companion.appendParam(withAnswerId, KEY_USER_ID, Long.valueOf(userId)).build());
    }
}
