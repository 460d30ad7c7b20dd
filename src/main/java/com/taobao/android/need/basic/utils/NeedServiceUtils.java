/*
 * Helpers around the remote-call layer and login: building RPC proxies, preparing their callbacks,
 * passing image URLs through unchanged, and starting a login that prefers single sign-on.
 */
package com.taobao.android.need.basic.utils;

import android.app.Activity;

import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.login4android.Login;

import java.util.List;

public class NeedServiceUtils {

    /**
     * 构建请求接口
     */
    public static <T> T instance(Class<T> clazz) {
        // The proxy is created against the application context, so it holds no activity.
        T t = com.taobao.acds.api.rpc.RpcProxyFactory.get(NeedApplication.sApplication.getApplicationContext(), clazz);
        return t;
    }

    /**
     * 为请求接口的 ACDSRPCBizCallback 补充 UI序列化
     * 建议所有调用接口 生成的ACDSRPCBizCallback都需要调用此方法进行包装
     */
    public static <T> ACDSRPCBizCallback<T> wrap(ACDSRPCBizCallback<T> callback) {
        // Routes results to the main loop so UI can be touched directly; both wrappers set
        // serialize type 1 and return the same callback for chaining.
        callback.setMainLoopCallback();
        callback.setSerializeType(1);
        return callback;
    }

    /**
     * 为请求接口的 ACDSRPCBizCallback 补充 非UI序列化
     * 建议所有调用接口 生成的ACDSRPCBizCallback都需要调用此方法进行包装
     */
    public static <T> ACDSRPCBizCallback<T> wrapNonUI(ACDSRPCBizCallback<T> callback) {
        // Unlike wrap, leaves the callback's delivery thread untouched.
        callback.setSerializeType(1);
        return callback;
    }

    /**
     * 处理服务器返回的图片路径，当前直接返回原路径
     */

    public static String parseImgUrl(String url) {
        return url;
    }

    /**
     * 处理多个服务器返回的图片路径，当前直接返回原列表
     */
    public static List<String> parseImgUrls(List<String> urls) {
        return urls;
    }

    /**
     * 进行淘宝登陆，不支持SSO或SSO失败时使用普通登录
     */
    public static void trySsoLogin(Activity activity) {
        // An SSOException from the launch, or a device without SSO v2 support, falls back to
        // Login.login(true).
        if (SsoLogin.isSupportTBSsoV2(NeedApplication.sApplication.getApplicationContext())) {
            try {
                SsoLogin.launchTao(activity, new SsoRemoteParams());
            } catch (SSOException e) {
                Login.login(true);
            }
        } else {
            Login.login(true);
        }
    }
}
