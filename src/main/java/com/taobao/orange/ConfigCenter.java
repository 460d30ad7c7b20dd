/*
 * Keeps remote configuration for the process and refreshes it in the background. Reads through
 * getConfig or getConfigs come from configCache, and each read also schedules a refresh of that
 * namespace. loadIndex fills indexStore with each namespace's version, resource id and md5.
 * loadNamespace downloads a namespace only when the index version is newer than the cached one. It
 * tries the CDN twice, then Mtop on the third attempt, caches and persists the result, and
 * notifies listeners on another thread. Failures are counted per name in failCounts and replayed
 * by retryFailRequests. Reads made before init return the default.
 */
package com.taobao.orange;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.orange.aidl.ParcelableConfigListener;
import com.taobao.orange.aidl.ParcelableConfigListenerV1;
import com.taobao.orange.cache.ConfigCache;
import com.taobao.orange.cache.IndexStore;
import com.taobao.orange.model.ConfigDO;
import com.taobao.orange.model.IndexDO;
import com.taobao.orange.model.NameSpaceDO;
import com.taobao.orange.monitor.RateMonitor;
import com.taobao.orange.request.ConfigCdnRequestor;
import com.taobao.orange.request.ConfigMtopRequestor;
import com.taobao.orange.request.IConfigRequestor;
import com.taobao.orange.request.IndexCdnRequestor;
import com.taobao.orange.request.IndexMtopRequestor;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.ParseUtil;
import com.taobao.orange.xcmd.ConfigXcmdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.xcommand.XcmdEventMgr;

/**
 * Used as a single shared instance through getInstance; the tasks in this package receive this
 * instance and read and write its package-private fields directly.
 */
public class ConfigCenter implements IConfigInterface {
	private static final String TAG = "ConfigCenter";

	/**
	 * Cleared once the post-index bootstrap (high-level namespaces, push set, failure retries) has
	 * run, either in InitTask or in updateIndex; volatile because those run on different threads.
	 */
	volatile boolean firstUpdate = true;
	/**
	 * Static, so the guard covers the whole process; it is set before initialize runs, so a second
	 * init call returns at once even while the first is still starting.
	 */
	public static boolean mIsInit = false;
	/**
	 * Namespaces queued for loading; InitTask and the first successful updateIndex bootstrap load
	 * them and then clear the set.
	 */
	public static Set<NameSpaceDO> mPushConfigSet = Collections.newSetFromMap(new ConcurrentHashMap<NameSpaceDO, Boolean>());
	private static ConfigCenter instance = new ConfigCenter();

	public static ConfigCenter getInstance() {
		return instance;
	}

	/**
	 * Keyed by namespace; addListener and addListenerV1 both remove the namespace from both maps
	 * before putting, so registering either kind replaces any earlier listener of either kind.
	 */
	Map<String,ParcelableConfigListener> listeners = new ConcurrentHashMap();
	Map<String,ParcelableConfigListenerV1> listenersV1 = new ConcurrentHashMap();
    /**
     * Holds prefixed names (getConfigPrefix() + namespace) of downloads in progress, so a
     * namespace is fetched by one thread at a time.
     */
    private Set<String> loadingNamespaces = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Failure count per namespace, or per index file name for index loads; a successful load
     * removes the entry, and retryFailRequests skips names whose count is above 3.
     */
    private Map<String, Integer> failCounts = new ConcurrentHashMap<String, Integer>();
    /**
     * Makes concurrent loadIndex callers return at once instead of issuing a second index request;
     * reset in loadIndex's finally block.
     */
    private volatile boolean indexLoading = false;

	public IndexStore indexStore = new IndexStore();
	
	ConfigCache configCache = new ConfigCache();

	@Override
	public void init(Context context) {
		// A null context is only logged; initialization goes on with it.
		if(context == null){
			OLog.e(TAG, "context null");
		}
		OLog.i(TAG, null, "init", mIsInit);
		if (!mIsInit) {
            GlobalOrange.setContext(context);
            mIsInit = true;

			initialize();

		}
	}

	@Override
    @Deprecated
	public void registerListener(String[] nameSpaces, ParcelableConfigListener listener) {
	    // A null array or listener aborts the whole call; empty names inside the array are
	    // rejected one by one in addListener.
	    if(nameSpaces == null || listener == null){
	        OLog.e(TAG, "registerListener namespace null or listener null");
	        return;
	    }
	    for(String namespace : nameSpaces){
	        OLog.i(TAG, "registerListener", "namespace", namespace, "listener", listener);
	        addListener(namespace, listener);
	    }
	}
	
    /**
     * Same flow as registerListener, but V1 callbacks also receive whether the update came from
     * cache.
     */
    public void registerListenerV1(String[] nameSpaces, ParcelableConfigListenerV1 listener) {
        if(nameSpaces == null || listener == null){
            OLog.e(TAG, "registerListener namespace null or listener null");
            return;
        }
        for(String namespace : nameSpaces){
            OLog.i(TAG, "registerListener", "namespace", namespace, "listener", listener);
            addListenerV1(namespace, listener);
        }
    }

	@Override
	public void unregisterListener(String[] nameSpaces) {
	    if(nameSpaces == null){
	        return;
	    }
	    for(String namespace : nameSpaces){
	        OLog.i(TAG, "unregisterListener", "namespace", namespace);
	        removeListener(namespace);
	    }
	}

	@Override
	public String getConfig(String namespace, String key, String defautValue) {
	    // Before init the read is counted as a failure for this namespace, so a later
	    // retryFailRequests will load it, and the caller's default is returned without touching
	    // the cache.
	    if(!mIsInit){
	        OLog.e(TAG, "getConfig not init,return default");
	        recordFail(namespace);
	        return defautValue;
	    }
		String value = configCache.getConfigValue(namespace, key);
		// A missing namespace or key falls back to the default; the default is not stored.
		if(value == null){
		    if(OLog.isPrintLog(OLog.Level.I)){
		        OLog.i(TAG, "getConfig value null", "groupName",  namespace, "key", key, "default", defautValue);
		    }
			value = defautValue;
		}else if(OLog.isPrintLog(OLog.Level.I)){
		    OLog.i(TAG, "getConfig", "groupName",  namespace, "key", key, "value", value);
		}
		// Every read, hit or miss, schedules a refresh; it costs no request when nothing changed,
		// because loadNamespace stops when the cached version is not older than the index version.
		loadConfigByName(namespace);
		return value;
	}

    @Override
    public Map<String, String> getConfigs(String namespace) {
        if(!mIsInit){
            OLog.e(TAG, "getConfig not init,return null");
            recordFail(namespace);
            return null;
        }
        // Null both before init and on a cache miss, so callers must handle null.
        Map<String, String> config = configCache.getConfigMap(namespace);
        if(config == null){
            if(OLog.isPrintLog(OLog.Level.I)){
                OLog.i(TAG, "getConfigs null", "groupName",  namespace);
            }
        }else if(OLog.isPrintLog(OLog.Level.I)){
            OLog.i(TAG, "getConfigs", "groupName",  namespace, "config", config.toString());
        }
        loadConfigByName(namespace);
        return config;
    }
	
	@Override
	public void enterForeground(){
	    OLog.i(TAG, "enterForeground");
	    // The background flag is updated even before init, so the state is right once init runs.
	    GlobalOrange.getInstance().setInBackground(false);
        if(!mIsInit){
            OLog.i(TAG, "enterForeground not init yet");
            return;
        }
        // Returning to the foreground replays failed index and namespace loads if the network is
        // up.
        retryFailRequests();
	}

	@Override
	public void enterBackground(){
	    OLog.i(TAG, "enterBackground");
	    GlobalOrange.getInstance().setInBackground(true);
	}

	/**
	 * Clears the index cache and the config cache; listeners, failure counts and mIsInit are left
	 * as they are.
	 */
	public void resetStores() {
        indexStore.clearIndexCache();
        configCache.cleanConfig(GlobalOrange.getContext());
	}

	/**
	 * Called only from init, once per process because of mIsInit.
	 */
	private void initialize() {
	    OLog.i(TAG, "initialize");
				registerXcmdListener();

            scheduleInit();

            RateMonitor.register();
	}

	@Deprecated
    private void addListener(final String namespace, ParcelableConfigListener listener) {
        if(TextUtils.isEmpty(namespace) || listener == null){
            OLog.e(TAG, "registerListener namespace null or listener null");
            return;
        }
        //一个namespace对应一个listener
        removeListener(namespace);
        listeners.put(namespace, listener);
    }

    private void addListenerV1(final String namespace, ParcelableConfigListenerV1 listener) {
        if(TextUtils.isEmpty(namespace) || listener == null){
            OLog.e(TAG, "registerListener namespace null or listener null");
            return;
        }
        //一个namespace对应一个listener
        removeListener(namespace);
        listenersV1.put(namespace, listener);
    }

    private void removeListener(String namespace){
        listeners.remove(namespace);
        listenersV1.remove(namespace);
    }

    private void scheduleInit(){
        // Local loading and the first network fetch run off the calling thread.
        ThreadPoolFactory.execute(new InitTask(this));
    }

    /**
     * A null url makes every attempt in loadIndex use the Mtop requestor.
     */
    final void loadIndexFromMtop(){
        loadIndex(null, null);
    }

    public void loadIndex(final String url, final String md5) {
        // Check-and-set under the lock so only one index load runs; other callers return without
        // waiting for its result.
        synchronized (this) {
            if (indexLoading) {
                OLog.i(TAG, "loadIndex is loading");
                return;
            }
            indexLoading = true;
        }

        GlobalOrange.getInstance().getEnv();
        IConfigRequestor<IndexDO> requestor = null;
        String exception = "";
        try {
            int retryTimes = 0;
            // Up to 3 attempts. With a url, attempts 1 and 2 use the CDN with the md5 and attempt
            // 3 uses Mtop with the cached app and version index versions; with an empty url every
            // attempt uses Mtop. E.g. CDN fails twice and Mtop succeeds: three passes, success
            // reported as "retry 3".
            do {
                retryTimes++;
                OLog.i(TAG, "loadIndex start", "appIndexVersion",
                    indexStore.getAppIndexVersion(), "versionIndexVersion",
                    indexStore.getVersionIndexVersion(), "retryTimes", retryTimes);

                if (TextUtils.isEmpty(url)) {
                    // url null , request index data by mtop
                    requestor = new IndexMtopRequestor(indexStore.getAppIndexVersion(), indexStore.getVersionIndexVersion());
                } else if (retryTimes == 3) {
                    // 3rd retry, request index data by mtop
                    requestor = new IndexMtopRequestor(indexStore.getAppIndexVersion(), indexStore.getVersionIndexVersion());
                } else {
                    requestor = new IndexCdnRequestor(url, md5);
                }
                // index数据实体
                IndexDO indexData = requestor.getResult();
                // The index file name is the index's key in failCounts, which is how RetryFailTask
                // tells an index failure from a namespace failure.
                String namespace = IndexStore.getIndexFileName();
                // A successful request ends the loop and clears the failure entry even when the
                // data is invalid and not cached.
                if (requestor.isSuccess()) {
                    if (indexData != null && indexData.isValid()) {
                        indexStore.cacheIndex(indexData);
                        // rate report
                        RateMonitor monitor = new RateMonitor();
                        // The index createTime feeds the rate monitor; the first commit argument
                        // is true here and false for namespace loads.
                        long createTime = ParseUtil.parseLong(indexData.createTime);
                        monitor.commit(true, createTime);
                    } else {
                        OLog.e(TAG, "loadIndex index null or invalid,dont cache");
                    }
                    removeFail(namespace);
                    AppMonitor.Alarm.commitSuccess("OrangeConfig", "index_rate",
                        "retry " + retryTimes);
					AppMonitor.Alarm.commitSuccess("private_orange", "ORANGE_INDEX_RATE_POINT", "retry " + retryTimes);
                } else {
                    // Each failed attempt adds one, so a call whose three attempts all fail raises
                    // the count by 3; after a second such call the count is 6 and
                    // retryFailRequests no longer retries the index.
                    recordFail(namespace);

					// Fields are joined with '|'; the second slot is empty here and holds the
					// exception text in the final report below.
					String errorMsg = new StringBuilder()
							.append(requestor.getMessage()).append("|")
							.append("").append("|")
							.append(mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalAppKey()).append("|")
							.append(mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalAppVersion()).append("|")
							.append(mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalTtid()).append("|")
							.append(mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalEnvMode())
							.toString();
					AppMonitor.Alarm.commitFail("private_orange", "ORANGE_INDEX_RATE_POINT", "request fail", String.valueOf(requestor.getCode()), errorMsg);
                }
            } while (retryTimes < 3 && !requestor.isSuccess());
        } catch (Throwable e) {
            exception = e.toString();
            OLog.e(TAG, "loadIndex",e);
        } finally {
            // Reset in finally so an exception inside the loop does not block later index loads.
            indexLoading = false;

            // requestor is null only if an exception came before the first requestor was built;
            // that case is reported with code 8001.
            if(requestor == null){
                AppMonitor.Alarm.commitFail("OrangeConfig", "index_rate", "request null", String.valueOf(8001), exception);
            }else if(!requestor.isSuccess()){
                // Failures with code -200 skip the summary failure report.
                if(requestor.getCode() == -200){
                    return;
                }

				String errorMsg = new StringBuilder()
						.append(requestor.getMessage()).append("|")
						.append(exception).append("|")
                        .append(mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalAppKey()).append("|")
                        .append(mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalAppVersion()).append("|")
                        .append(mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalTtid()).append("|")
                        .append(mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalEnvMode())
                        .toString();
                AppMonitor.Alarm.commitFail("OrangeConfig", "index_rate", "request fail", String.valueOf(requestor.getCode()), errorMsg);
            }
        }
    }

    /**
     * Only schedules the work: the index lookup and the download run in NamespaceLoadTask. The
     * isLoading check is a fast path; loadNamespace checks again under the lock.
     */
    final void loadConfigByName(String namespace){
        if(TextUtils.isEmpty(namespace)){
            OLog.e(TAG, "loadConfig namespace null");
            return;
        }
        if(isLoading(namespace)){
            OLog.i(TAG, "loadConfig isloading" + namespace);
            return;
        }

        ThreadPoolFactory.execute(new NamespaceLoadTask(this, namespace));
    }
	
	public void loadNamespace(NameSpaceDO namespaceDO) {
        if(namespaceDO == null){
            OLog.e(TAG, "loadConfig null");
            return;
        }
        // CUSTOM-type namespaces are never downloaded here.
        if("CUSTOM".equals(namespaceDO.type)){
            OLog.e(TAG, "loadConfig type invalid", "nameSpaceDO", namespaceDO);
            return;
        }
        String configName = ConfigCache.getConfigPrefix() + namespaceDO.name;

        ConfigDO config = configCache.getConfig(namespaceDO.name);
        // Versions are compared as numbers, with 0 when nothing is cached. E.g. cached "12" and
        // index "12" means no request; index "13" means a download.
        long oldVersion = config == null ? 0 : ParseUtil.parseLong(config.version);
        long newVersion = ParseUtil.parseLong(namespaceDO.version);
        if (oldVersion >= newVersion) {
            OLog.i(TAG,"loadConfig no need update", "key", configName, "localversion", oldVersion, "version", newVersion);
            return;
        }

        String exception = "";
        // Check-and-add under the lock so two threads past the version check do not download the
        // same namespace; the name is removed in finally.
        synchronized (this) {
            if(loadingNamespaces.contains(configName)){
                OLog.i(TAG,"loadConfig is loading","key", configName);
                return;
            }
            loadingNamespaces.add(configName);
        }
        IConfigRequestor<ConfigDO> requestor = null;
        try {
            // The CDN url is built once from the index's CDN domain and the namespace resourceId,
            // e.g. domain D and resource id R give D/R.
            String domain = indexStore.getCdnUrl();
            String url = domain + "/" + namespaceDO.resourceId;
            int retryTimes = 0;
            do {
                retryTimes++;
                if(OLog.isPrintLog(OLog.Level.I)){
                    OLog.i(TAG,"loadConfig start",  "nameSpaceDO", namespaceDO.toString(), "retryTimes", retryTimes);
                }
                // Attempts 1 and 2 use the CDN url with the md5; attempt 3 asks Mtop by name and
                // version.
                if (retryTimes == 3) {
                    // 3rd retry, request group data by mtop
                    requestor = new ConfigMtopRequestor(namespaceDO.name, namespaceDO.version);
                } else {
                    requestor = new ConfigCdnRequestor(url, namespaceDO.md5);
                }
                // Breaks only when a valid config was cached; a successful request with invalid
                // data also ends the loop through the while condition, and records no failure.
                if(handleConfigResponse(requestor, retryTimes, namespaceDO.name)){
                    break;
                }
            } while (retryTimes < 3 && !requestor.isSuccess());
        } catch (Throwable e) {
            exception =  e.toString();
            OLog.e(TAG, "loadConfig", e);
        } finally {
            // Always released, even on exception, so later loads of this namespace are not
            // blocked.
            loadingNamespaces.remove(configName);

            if(requestor == null){
                AppMonitor.Alarm.commitFail("OrangeConfig", "config_rate", "request null" + namespaceDO.name, String.valueOf(8001), exception);
            }else if(!requestor.isSuccess()){
                if(requestor.getCode() == -200){
                    return;
                }
                AppMonitor.Alarm.commitFail("OrangeConfig", "config_rate", namespaceDO.name, String.valueOf(requestor.getCode()), requestor.getMessage()+exception);
            }
        }
    }
	
	/**
	 * Returns true only when the request succeeded and the config is valid. The config is then put
	 * in the memory cache, listeners are notified, and only after that is it persisted and its
	 * failure entry cleared.
	 */
	private boolean handleConfigResponse(IConfigRequestor<ConfigDO> requestor, int retryTime, String namespace){
		boolean isSuccess = false;
		ConfigDO config = requestor.getResult();
		if(requestor.isSuccess()){
            if (config != null && config.isValid()) {
                String configName = ConfigCache.getConfigPrefix() + namespace;
                // cache
                configCache.cacheConfig(configName, config);
                // The memory cache is updated before notifying, so a callback that calls getConfig
                // sees the new values; fromCache is false for network results.
                notifyListeners(config.name, false);

                configCache.persistentConfig(configName, config);
                removeFail(namespace);

                // rate report
                RateMonitor monitor = new RateMonitor();
                long createTime = ParseUtil.parseLong(config.createTime);
                monitor.name = config.name;
                monitor.commit(false, createTime);

                AppMonitor.Alarm.commitSuccess("OrangeConfig", "config_rate", namespace);
				AppMonitor.Alarm.commitSuccess("private_orange", "ORANGE_GROUP_RATE_POINT", "retry "+retryTime);
                isSuccess = true;
            } else {
                String errorMsg = config == null ? "config null" : config.toString();
                OLog.e(TAG, "config null or invalid",  "config", errorMsg);
				AppMonitor.Alarm.commitFail("private_orange", "ORANGE_GROUP_RATE_POINT", "request succ but config invalid", "config invalid", errorMsg);
            }
        }else{
            // Counted under the plain namespace, which RetryFailTask passes back to
            // loadConfigByName.
            recordFail(namespace);
			AppMonitor.Alarm.commitFail("private_orange", "ORANGE_GROUP_RATE_POINT", "request fail", String.valueOf(requestor.getCode()), requestor.getMessage());
        }
		return isSuccess;
	}

   /**
    * Loads one after another on the calling thread; each entry passes loadNamespace's version
    * check, so unchanged namespaces cost no request.
    */
   void loadNamespaces(List<NameSpaceDO> namespaceDOList) {
       if (namespaceDOList == null || namespaceDOList.isEmpty()) {
           OLog.e(TAG, "loadConfigs null");
           return;
       }
       for (NameSpaceDO ns : namespaceDOList) {
           loadNamespace(ns);
       }
   }

    public void notifyListeners(final String namespace, boolean fromCache) {
        // Callbacks run through executeInSingle rather than the pool used for loads, so a loading
        // thread never waits on listener code.
        ThreadPoolFactory.executeInSingle(new ListenerNotifyTask(this, namespace, fromCache));
    }

    // namespace是否在加载
    public boolean isLoading(String namespace) {
        // Must use the same prefix that loadNamespace adds to loadingNamespaces.
        String configName = ConfigCache.getConfigPrefix() + namespace;
        if (loadingNamespaces.contains(configName)) {
            return true;
        }
        return false;
    }

    public void updateIndex(String cdnUrl, String cdnMd5) {
        if(OLog.isPrintLog(OLog.Level.I)){
            OLog.i(TAG, "updateIndex", "cdnUrl", cdnUrl, "cdnMd5", cdnMd5);
        }
        // Blocks until this index load finishes, or returns at once if another load is running, in
        // which case the step below may use the previous index.
        loadIndex(cdnUrl, cdnMd5);

        // 请求完index再load group
        List<NameSpaceDO> updateList = new ArrayList<NameSpaceDO>();
        // Only namespaces already in configCache and still listed in the index are refreshed here;
        // others are loaded when a read asks for them.
        Map<String, ConfigDO> configs = configCache.getAllConfigs();
        for (Map.Entry<String, ConfigDO> entry : configs.entrySet()) {
            String namespace = entry.getValue().name;
            NameSpaceDO namespaceDO = indexStore.getNameSpace(namespace);
            if (namespaceDO != null) {
                updateList.add(namespaceDO);
            }
        }
        if (updateList.size() > 0) {
            loadNamespaces(updateList);
        }

        // firstUpdate is cleared only when the index has high-level namespaces, so an update with
        // an empty list leaves the bootstrap to a later call.
        if(firstUpdate){
            List<NameSpaceDO> highNameSpaces = indexStore.getHighLevelNameSpaces();
            if(highNameSpaces != null && highNameSpaces.size() > 0){
                firstUpdate = false;
                OLog.i(TAG, "frist update index, load highlevel configs");
                loadNamespaces(indexStore.getHighLevelNameSpaces());
                OLog.i(TAG, "frist update index, load push configs");
                // The push set is copied into a list before loading and is cleared once the
                // bootstrap steps are done.
                loadNamespaces(new ArrayList(mPushConfigSet));

                OLog.i(TAG, "frist update index, load fail configs");
                retryFailRequests();
                if (mPushConfigSet != null) {
                    mPushConfigSet.clear();
                }
            }
        }
    }

	// //////////////////////////////////////// xcmd
	private void registerXcmdListener() {
		ConfigXcmdListener listener = new ConfigXcmdListener();
		XcmdEventMgr.getInstance().addOrangeXcmdListener(listener);
	}

    /**
     * Empty names are ignored, and counts start at 1. E.g. three failures for "a" leave {a=3},
     * which is still retried; a fourth makes it 4, and retryFailRequests then skips it.
     */
    public void recordFail(String name) {
        OLog.e(TAG, "addFail", "key", name);
        if(!TextUtils.isEmpty(name)){
            Integer retry = failCounts.get(name);
            if(retry == null){
                retry = 0;
            }
            failCounts.put(name, ++retry);
        }
    }

    /**
     * Removing the entry resets the count, so a name that fails again later starts over at 1.
     */
    private void removeFail(String name) {
        OLog.i(TAG, "removeFail", "key", name);
        if(!TextUtils.isEmpty(name)){
            failCounts.remove(name);
        }
    }

    public void retryFailRequests() {
        // Nothing is retried without an available network, and counts stay as they are.
        if(isNetworkConnected(GlobalOrange.getContext())){
            if (failCounts != null && failCounts.size() > 0) {
                OLog.i(TAG, "start retryFailRequests"+failCounts.toString());
                for (String name : failCounts.keySet()) {
                    if (!TextUtils.isEmpty(name)) {
                        Integer count = failCounts.get(name);
                        // A count removed by another thread between keySet and get becomes -1 and
                        // is skipped.
                        int retry = count == null ? -1 : count;
                        // Counts 1 to 3 are retried; a name above 3 is skipped but stays in
                        // failCounts. Scheduling a retry does not change the count; the retried
                        // load's own outcome does.
                        if(retry < 0 || retry > 3){
                            OLog.w(TAG, "retryFailRequests max times", "retry", retry);
                            continue;
                        }
                        // Each eligible name gets its own pool task.
                        ThreadPoolFactory.execute(new RetryFailTask(this, name));
                    }
                }
            } else {
                OLog.i(TAG, "no need retryFailRequests");
            }
        }
    }

	/**
	 * Returns false for a null context, no active network, or any exception from the system
	 * service.
	 */
	public static boolean isNetworkConnected(Context context) {
		try {
			if (context != null) {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
				if (mNetworkInfo != null) {
					return mNetworkInfo.isAvailable();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
