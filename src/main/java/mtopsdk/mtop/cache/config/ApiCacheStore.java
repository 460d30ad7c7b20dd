/*
 * Holds API cache settings keyed by cache key in one process-wide, lazily created instance. A
 * lookup with a blank key returns null without touching the table.
 */
package mtopsdk.mtop.cache.config;

import java.util.Hashtable;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.cache.domain.ApiCacheBlockConfig;
import mtopsdk.mtop.cache.domain.ApiCacheDo;

/**
 * MTOP 缓存配置存储类
 *
 */
public class ApiCacheStore {
    /**
     * volatile makes the double-checked locking in getInstance work, so other threads never see a
     * partly built instance.
     */
    private static volatile ApiCacheStore instance = null;
    private Hashtable<String,ApiCacheDo> apiCacheMap = new Hashtable<String,ApiCacheDo>();
    private Hashtable<String,ApiCacheBlockConfig> blockConfigMap = new Hashtable<String,ApiCacheBlockConfig>();

    private ApiCacheStore(){};

    public static ApiCacheStore getInstance() {
        if (instance == null) {
            synchronized (ApiCacheStore.class) {
                if (instance == null) {
                    instance = new ApiCacheStore();
                }
            }
        }
        return instance;
    }

    public ApiCacheDo getApiCache(String cacheKey){
        return StringUtils.isBlank(cacheKey) ? null : apiCacheMap.get(cacheKey);
    }

}
