/*
 * Receives the config centre broadcast for API cache block info and refreshes local API cache
 * settings from the CDN. onReceive matches the intent action against the name ConfigContainer
 * returns for the block-info group. On a match it reads a type extra and submits a
 * CacheConfigParseTask to the SDK thread pool. updateApiCacheDetail compares each block version
 * listed by ApiCacheConfigManager with the local entry from the same manager. For blocks that are
 * missing or older, it downloads the detail JSON through fetchApiCacheDetailFromCdn and stores the
 * result through that manager.
 */
package mtopsdk.mtop.cache.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.entity.h;
import anetwork.channel.http.c;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.cache.domain.ApiCacheBlockConfig;
import mtopsdk.mtop.cache.domain.ApiCacheDetailDo;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

public class CacheConfigReceiver  extends BroadcastReceiver {



    /*
     * 监听配置中心发过来的广播，该广播用于通知mtopsdk进行缓存配置更新
     */
    @Override
    public void onReceive(Context context, Intent intent){
        // Null intents and blank actions are dropped, so the ConfigContainer lookup below only
        // runs when there is a usable action.
        if(intent == null){
            return;
        }
        String actionName = intent.getAction();

        if(StringUtils.isBlank(actionName)){
            return;
        }

        // Other actions fall through without doing any work, and the match ignores case.
        String switchActionName = ConfigContainer.getInstance().getIntentActionName("mtopsdk_apicache_blockinfo");

        if(actionName.equalsIgnoreCase(switchActionName)){
            // The extra key is the package name plus ".type", for example "com.example.app.type".
            // A missing extra yields null, which is passed on unchanged.
            String cacheIndex = intent.getStringExtra(context.getPackageName()+".type" );
            if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                TBSdkLog.i("mtopsdk.CacheConfigReceiver" , "[onReceive]" + "  received cacheconfig broadcast. actionName=" + actionName + ", type=" + cacheIndex);
            }
            parseCacheConfig(cacheIndex);
        }

    }



    /**
     * 提交任务到线程池更新缓存配置信息
     *
     * @param cacheIndex 更新类型
     */
    private void parseCacheConfig(String cacheIndex) {
        // Submission returns at once, so no network or parsing work runs in onReceive. The task
        // gets this receiver and the type value.
        MtopSDKThreadPoolExecutorFactory.submit(new CacheConfigParseTask(this,cacheIndex));
        if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
            TBSdkLog.d("mtopsdk.CacheConfigReceiver" , "submit parse CacheConfig task to ThreadPool");
        }
    }




    /**
     * 根据ConfigCenter配置的信息，更新AppCache配置
     */
    final void updateApiCacheDetail() {

        Map<String, ApiCacheBlockConfig> apiCacheBlockConfigMap = ApiCacheConfigManager.getInstance().getBlockConfigMap();

        if (apiCacheBlockConfigMap == null || apiCacheBlockConfigMap.isEmpty()) {
            if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable) ) {
                TBSdkLog.d("mtopsdk.CacheConfigReceiver" , "[updateApiCacheDetail]" + "apiCacheBlockConfigMap queryed from ConfigCenter is blank");
            }
            return;
        }

        ApiCacheConfigManager apiCacheDetailCacheManager = ApiCacheConfigManager.getInstance();

        for (Map.Entry<String, ApiCacheBlockConfig> block : apiCacheBlockConfigMap.entrySet()) {

            String blockName = block.getKey();
            ApiCacheBlockConfig blockConfig = block.getValue();
            ApiCacheBlockConfig local = apiCacheDetailCacheManager.getBlockConfig(blockName);

            // A block is fetched when there is no local copy or its local v is lower. For example,
            // local 3 against remote 5 fetches, while 5 against 5 is skipped.
            if (local == null || local.v < blockConfig.v) {
                // A failed fetch returns from the whole method, so any blocks later in the map's
                // iteration order stay unchanged in this pass.
                ApiCacheDetailDo apiCacheDetailDo = fetchApiCacheDetailFromCdn(block.getValue().url);
                // Only a parsed detail is stored, in this order: the block content, then the block
                // config with its new version, then the full detail.
                if (apiCacheDetailDo != null) {
                    apiCacheDetailCacheManager.saveCacheBlock(apiCacheDetailDo.cacheBlock);
                    apiCacheDetailCacheManager.updateBlockConfig(blockName, apiCacheDetailDo, blockConfig);
                    apiCacheDetailCacheManager.saveApiCacheDetail(apiCacheDetailDo);
                } else {
                    // 从CDN拉最新版本的API缓存配置信息失败
                    return;
                }
            }
        }
    }


    /**
     * 从cdn获取最新的API缓存信息
     *
     * @param url api缓存配置信息存放的cdn基础url地址
     */
    private ApiCacheDetailDo fetchApiCacheDetailFromCdn(String url){
        ApiCacheDetailDo apiCacheDetailDo= null;

        if(StringUtils.isBlank(url)){
            TBSdkLog.e("mtopsdk.CacheConfigReceiver" , "[getApiCacheDetailDoFromCDN] invalid cdn url");
            return apiCacheDetailDo;
        }

        URL urlFromCdn;
        try {
            // A url without the HTTP protocol prefix gets the prefix prepended. If the result is
            // malformed, the URL constructor throws and the method returns null.
            if (!url.startsWith(ProtocolEnum.HTTP.getProtocol())) {
                urlFromCdn = new URL(ProtocolEnum.HTTP.getProtocol() + url);
            } else {
                urlFromCdn = new URL(url);
            }
        } catch (Exception e) {
            TBSdkLog.e("mtopsdk.CacheConfigReceiver" , "[getApiCacheDetailDoFromCDN] generate URL address error.---" + e.toString());
            return apiCacheDetailDo;
        }

        String data = null;
        byte[] bytedata;
        Network networkMgr = new c(SDKConfig.getInstance().getGlobalContext());
        Request request = new h(urlFromCdn);
        request.setBizId(4099);

        Response response = networkMgr.syncSend(request, null);

        // Only a 200 status with a non-null body is decoded. The body bytes are assigned inside
        // the condition.
        if (response != null && response.getStatusCode() == HttpURLConnection.HTTP_OK && (bytedata = response.getBytedata()) != null) {
            try {
                data = new String(bytedata, "utf-8");
                apiCacheDetailDo = JSON.parseObject(data, ApiCacheDetailDo.class);
            } catch (Throwable e) {
                TBSdkLog.e("mtopsdk.CacheConfigReceiver" , "[getApiCacheDetailDoFromCDN]parse apiCacheDetailDo json from cdn error ---" + e.toString());
                apiCacheDetailDo = null;
            }
        } else {
            TBSdkLog.e("mtopsdk.CacheConfigReceiver" , "[getApiCacheDetailDoFromCDN] get apiCacheDetailDo  from cdn failed.");
        }

        return apiCacheDetailDo;
    }



}
