/*
 * Keeps a process-wide in-memory cache of grouped configuration, fills it from a local key-value
 * store, merges server results into it, writes them back to disk and announces changes with
 * Android broadcasts. Initialization resolves the app key and environment, stores the context,
 * registers a command listener once, and submits a background task that reads persisted entries by
 * key prefix. Group names are turned into per-app keys by ConfigConverter, and the cache, the
 * loaded-marker map and the action-name map all use those keys. Server results are compared with
 * the cache, saved and applied by separate public methods, each broadcasting per group or through
 * a default action. Readers ask by group name, and a name that has never been seen triggers
 * initialization and yields null or the default that time.
 */
package com.taobao.wswitch.business;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.api.util.StringUtils2;
import com.taobao.wswitch.core.ConfigConverter;
import com.taobao.wswitch.core.ConfigMonitor;
import com.taobao.wswitch.core.ConfigQueue;
import com.taobao.wswitch.core.ConfigStore;
import com.taobao.wswitch.core.ExecutorProvider;
import com.taobao.wswitch.core.ReceiptCache;
import com.taobao.wswitch.core.VersionChecker;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.xcmd.listener.WswitchXcmdExListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;
import mtopsdk.mtop.a.e;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.xcommand.XcmdEventMgr;

/**
 * Only one instance exists, reached through getInstance, because the constructor is private.
 */
public class ConfigContainer extends Observable {

	private final static String TAG = "wswitch.ConfigContainer";
    //定阅或开关分组名称枚举列表
    final CopyOnWriteArrayList<String> mAllBizGroupNames = new CopyOnWriteArrayList<String>();
    
    /**
     * Used as a concurrent set, with key and value the same string. putIfAbsent lets exactly one
     * thread win when marking a name.
     */
    private final ConcurrentMap<String, Object> mLoadedConfigMap = new ConcurrentHashMap<String, Object>();
    /**
     * Live cache keyed by ConfigConverter.getConfigNameKey(appKey, groupName). loadLocalConfig and
     * updateRuntimeConfigs write it, and every reader looks up the same key.
     */
    private final Map<String, ValidConfig> mConfigMap=new ConcurrentHashMap<String, ValidConfig>();
    
    /**
     * Maps a groupNameKey to its broadcast action. A group with no entry here is announced through
     * the default action instead.
     */
    private final Map<String, String> mIntentNameMap = new ConcurrentHashMap<String, String>();
    public String mAppVersion = null;
    /**
     * Set by initAppKeyAndIsPrd to true for the ONLINE or PREPARE environment. It stays true until
     * that runs.
     */
    public boolean mIsPrd =true;
    public Context mGlobalContext = null;
    public EnvModeEnum envMode = EnvModeEnum.ONLINE;
    //接入平台的appkey
    private  String mAppKey = null;
    private String defaultIActionName = null;
    private String xcmdVersion =null;
    /**
     * volatile so that addXcmdListener and uninit called from different threads see the same flag.
     */
    private volatile boolean isInitXcmdListener = false;
    
    /**
     * 广播消息中的类型key
     */
	private String broadcastType = null;
    
    /**
     * volatile is required by the double-checked locking below, so that no thread can read a
     * partly constructed instance.
     */
    private static volatile ConfigContainer mIntance = null;
    
    public static ConfigContainer getInstance(){
    	if(null == mIntance){
    		synchronized (ConfigContainer.class){
    			// The second check inside the lock stops two threads that both passed the first
    			// check from each building an instance.
    			if(null == mIntance){
    				mIntance = new ConfigContainer();
    			}
    		}
    	}
    	return mIntance;
    }
    
    /**
     * Logs and returns false at the first failed check, in this order: empty appKey, null context,
     * null or zero-length group array. An array holding only empty names still passes.
     */
    private boolean isParamLegal(String appKey,Context context,String[] gNames){
    	if(StringUtils2.isEmpty(appKey)){
    		TBSdkLog.w(TAG, "[isParamLegal]"+"init param appKey is null!");
    		return false;
    	}
    	if(null == context){
    		TBSdkLog.w(TAG, "[isParamLegal]"+"init param context is null!");
    		return false;
    	}
    	
    	if(null == gNames || gNames.length < 1){
    		TBSdkLog.w(TAG, "[isParamLegal]"+"init param groupNames is null!");
    		return false;
    	}
    	
    	return true;
    	
    }
    
    private ConfigContainer(){}
    
    @Deprecated
    public void init(String ttid,String appKey,String appVersion,Context context,boolean isDebug,String[] groupNames){
    	try {
			if(TBSdkLog.isLogEnable(LogEnable.DebugEnable)){
				TBSdkLog.d(TAG, "[init]"+"ConfigContainer init invoke start");
			}
			// addAllAbsent keeps the list free of duplicates. The names are recorded before
			// loading, so they count as requested by isGroupEverRequested and getConfigByGroupName
			// even when the load is rejected later.
			mAllBizGroupNames.addAllAbsent(Arrays.asList(groupNames));
			this.init(context,groupNames);
			if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
				StringBuilder builder = new StringBuilder();
				builder.append("[init]");
		    	builder.append("init appKey with:").append(mAppKey);
		        builder.append(",groupNames:").append(Arrays.toString(groupNames));
		    	builder.append(", ThreadName:").append(Thread.currentThread().getName());
		    	TBSdkLog.i(TAG,builder.toString());
		    }
		} catch (Throwable e) {
			// Any throwable from loading rolls back the names passed in. removeAll drops every
			// equal entry.
			mAllBizGroupNames.removeAll(Arrays.asList(groupNames));
			if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
				StringBuilder builder = new StringBuilder();
				builder.append("[init]");
				builder.append("init fail!,appKey:").append(mAppKey);
		        builder.append(",groupNames:").append(Arrays.toString(groupNames));
		        builder.append(", ThreadName:").append(Thread.currentThread().getName());
		    	TBSdkLog.w(TAG,builder.toString(),e);
		    }
		}
    }
    
    
    /**
     * 二方库、组件接入调用此方法初始指定groupName的配置信息
     */
    public void initialize(Context context, String[] groupNames){
    	// Routes through the deprecated entry point so that registering group names and rolling
    	// them back on failure happen in one place.
    	this.init(this.mAppKey, null, this.mAppVersion, context, this.mIsPrd, groupNames);
    }
    
    
    /**
     * 初始化一批分组名称，用于本地缓存数据加载、服务端Diff获取
     */
    private void init(Context context,String[] groupNames){
    	 // The key has to be resolved first, because isParamLegal checks it and every groupNameKey
    	 // built afterwards depends on it.
    	 this.initAppKeyAndIsPrd();//初始化appKey
    	 if(!this.isParamLegal(mAppKey, context, groupNames)){
    		 TBSdkLog.w(TAG, "[init]"+"init params is illegal,pls check!");
    		 return;
    	 }
    	 
    	 this.mGlobalContext = context;
    	 // Runs only after validation, so ReceiptCache is never set up with a null context or an
    	 // empty key.
    	 ReceiptCache.init(mGlobalContext, mAppKey);
    	
         this.initAppVersion(mGlobalContext);//初始化app的版本号
         this.addXcmdListener();//添加xcmd监听
         // Runs last, because the load task reads mAppKey and the broadcasts it triggers need
         // mGlobalContext.
         this.loadLocalAndRequestConfig(mGlobalContext, Arrays.asList(groupNames));//加载本地缓存及请求服务端接口
    }
    
    public void sendConfigSyncRequest(String groupName){
    	// Returns at once, and SyncConfigTask runs for the single group on the shared executor.
    	SyncConfigTask task = new SyncConfigTask(this, groupName);
    	ExecutorProvider.getDefaultScheduledExecutorService().submit(task);
    }
    
    /**
     * 提交10s后的增量更新任务
     */
    final void sendDelayConfigSyncRequest(){
    	DelayedSyncTask task = new DelayedSyncTask(this);
    	// Delay is 10 * 1000 ms, which is 10 seconds, and the task is scheduled on the same shared
    	// executor.
    	ExecutorProvider.getDefaultScheduledExecutorService().schedule(task, 10 * 1000L, TimeUnit.MILLISECONDS);
    }
    
	/**
	 * 查询本地缓存数据的加载是否已经发起过，且不保证加载成功
	 */
	final boolean isLoaded(String configName){
		// A blank name always reads as not loaded.
		return StringUtils2.isBlank(configName) ? false: mLoadedConfigMap.containsKey(configName);
	}
    
    /**
     * 标记本地配置缓存数据的加载已发起
     */
	final boolean markAsLoaded(String configName){
		// Returns true only for the first caller that marks a given name. A repeat call or a blank
		// name returns false.
		return !StringUtils2.isBlank(configName)?(mLoadedConfigMap.putIfAbsent(configName, configName)== null):false;
	}
    
    /**
     * 为当前的Appkey增量添加分组信息
     */
    @Deprecated
    public void addExtraGroup(String appKey,String groupName,boolean isDebug){
    	// Before any init has set mGlobalContext the group is only queued in mAllBizGroupNames.
    	// Once a context exists it goes through initialize, which loads and requests it.
    	if(!StringUtils2.isEmpty(groupName)){
    		if(null == mGlobalContext){
    			mAllBizGroupNames.add(groupName);
    		}else{
    			this.initialize(mGlobalContext, new String[]{groupName});
    		}
    	}
    }
    
    /**
     * 提交后台任务，加载本地持久化的配置缓存并请求服务端配置
     */
    private void loadLocalAndRequestConfig(Context context,List<String> groupNames){
    	if(null == context || null == groupNames){
    		TBSdkLog.w(TAG, "[loadLocalAndRequestConfig]"+"params error:context|gNames is null!");
    		return;
    	}
    	
    	// Loading works on a key prefix derived from the app key. A blank prefix means no store
    	// entries can be matched, so nothing is submitted.
    	String prefix = ConfigConverter.getConfigNameKeyPrefix(mAppKey);
		if(StringUtils2.isBlank(prefix)){
			return;
		}
		
		String defaultFlagName = ConfigConverter.getConfigNameKey(mAppKey, "DEFAULT_ALLOW_UPDATE_FLAG");
		
        // A task is submitted when the prefix has not been marked yet, or when the default-flag
        // key has been marked. For example, the first call finds the prefix unmarked and submits.
        // After loadLocalConfig marks the prefix, later calls submit only if the flag key is
        // marked.
        if (!isLoaded(prefix) || (isLoaded(defaultFlagName))) {
        	LoadConfigTask localTask = new LoadConfigTask(this, prefix, context, defaultFlagName);
            ExecutorProvider.getDefaultScheduledExecutorService().submit(localTask);
        }
    }
    
    /**
     * Reads every entry under the prefix from the "ConfigCenterStore" store and treats each key as
     * a groupNameKey.
     */
    final void loadLocalConfig(Context context, String prifix) {
		try {
			ConfigStoreManager storeManager = ConfigStoreManager.getInstance();
			Map<String, String> config = storeManager.getAllConfigItemsByPrefix(context,
					"ConfigCenterStore", prifix);
			if (config == null || config.isEmpty()) {
				if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
					TBSdkLog.w(TAG, "[loadLocalConfig] local cache file is blank. prefix=" + prifix);
				}
				return;
			}
			boolean isSendDefalutBroadCasr = false;
			for (Entry<String, String> entry : config.entrySet()) {
				String groupNameKey = entry.getKey();
				if (!StringUtils2.isBlank(groupNameKey)) {
					// Keys marked by an earlier run are skipped, so each stored entry is parsed at
					// most once per process.
					if (isLoaded(groupNameKey)) {
                        continue;
                    }
					String content = entry.getValue();
					//过滤不合法的配置
					if (StringUtils2.isEmpty(content)) {
						// Empty entries are marked as loaded so a later run does not retry them.
						// Unparsable entries below are handled the same way.
						markAsLoaded(groupNameKey);
						continue;
					}
					//解析数据成指定的类型
					ValidConfig validConfig = ConfigConverter
							.string2ValidConfig(content);
					if(null == validConfig){
						markAsLoaded(groupNameKey);
						continue;
					}
					
					// Put comes before mark, so once a parsed key reads as loaded its value is
					// already in the cache.
					this.mConfigMap.put(groupNameKey, validConfig);
					markAsLoaded(groupNameKey);
					
					String actionName = this.mIntentNameMap.get(groupNameKey);
					// Groups without their own action share one default broadcast, sent once after
					// the loop. For example, three loaded groups with one mapped action produce
					// one per-group broadcast plus one default call.
					if(StringUtils2.isBlank(actionName)){
						isSendDefalutBroadCasr = true;//send default action
					}else{
						sendBroadcastMsg(actionName,"load");
					}
					
					if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
						TBSdkLog.i(TAG, "[loadLocalConfig]"+"load local config successful,groupName:"+groupNameKey);
					}
				}
			}
			
			if(isSendDefalutBroadCasr){
				sendDefaultActionBroadcastMsg("load");
			}
			
		} catch (Exception e) {
			TBSdkLog.w(TAG, "[loadLocalConfig] load local config error,detail:", e);
		} finally {
			// The prefix is marked even when the store is empty or reading fails. This is what
			// stops loadLocalAndRequestConfig from submitting again on the prefix test.
			this.markAsLoaded(prifix);
		}
	}
    
  
    /**
     * synchronized, so concurrent saves do not interleave. Returns false for null or empty input.
     * Otherwise it returns true unless any save reported failure or threw. Null values are skipped
     * and do not change the result. A failure is reported to ConfigMonitor, and the loop continues
     * with the remaining entries.
     */
    public synchronized boolean saveConfigs2disk(Map<String, ValidConfig> configs){
    	
    	boolean bResult = false;
    	if(null == configs || configs.isEmpty()){
    		return bResult;
    	}
    	
    	bResult = true;
    	for(Map.Entry<String,ValidConfig> entry : configs.entrySet()){
    		ValidConfig config = entry.getValue();
    		if(null != config){
    			try{
	    			if(TBSdkLog.isLogEnable(LogEnable.DebugEnable)){
	    				StringBuilder builder = new StringBuilder();
	    				builder.append("[saveConfigs2disk]save config content ");
	    				builder.append("with appKey:").append(mAppKey);
	    				builder.append(",configName:").append(config.getConfigName());
	    				builder.append(",config:").append(config);
	    				
						TBSdkLog.d(TAG, builder.toString());
	    			}
	    			// Each config is stored as its fastjson JSON text under the app key and the
	    			// config's own name, not the map key.
	    			boolean flag = ConfigStore.save(mGlobalContext, mAppKey, config.getConfigName(), JSON.toJSONString(config));
					if(!flag){
						bResult = false;
						ConfigMonitor.commitFail("SaveConfigError", config.getConfigUniqueKey(), null);
					}
    			}catch (Exception e) {
    				bResult = false;
    				ConfigMonitor.commitFail("SaveConfigError", config.getConfigUniqueKey(), null);
    				TBSdkLog.w(TAG, "[saveConfigs2disk]save config to disk error,groupName:"+entry.getKey());
				}
    		}
    	}
    	
    	return bResult;
    }
    
   /**
    * Returns plain group names, not keys, for registered groups that are absent from the cache,
    * stale by VersionChecker, or whose key cannot be built.
    */
   final Set<String> getMissedConfigGroupNames(){
    	
    	Set<String> missGroupNames = new HashSet<String>();
    	// With an empty cache every registered name is returned, and the queue check below is not
    	// applied.
    	if(null == this.mConfigMap || this.mConfigMap.isEmpty()){
    		missGroupNames.addAll(this.mAllBizGroupNames);
    	}else{
    		for (String configName : this.mAllBizGroupNames.toArray(new String[this.mAllBizGroupNames.size()])) {
				if(!StringUtils2.isEmpty(configName)){
					String groupNameKey = ConfigConverter.getConfigNameKey(mAppKey, configName);//构造各组名称唯一意的key
					//如果此groupName在队列中，且缓存未失效则直接过滤
					if(ConfigQueue.isGroupNameEnqueuedAndValid(groupNameKey)){
						continue;
					}
					
					// A blank key cannot be looked up, so the group is counted as missing.
					if(StringUtils2.isEmpty(groupNameKey)){
						missGroupNames.add(configName);
						continue;
					}
					
					ValidConfig validConfig = this.mConfigMap.get(groupNameKey);
					if(null == validConfig){
						missGroupNames.add(configName);
					}else{
						if(VersionChecker.isCurVersionMiss(validConfig)){
							missGroupNames.add(configName);
							if(TBSdkLog.isLogEnable(LogEnable.DebugEnable)){
								StringBuilder builder = new StringBuilder();
								builder.append("[getMissedConfigGroupNames]ConfigGroupNames.version.expired,groupNameKey:").append(groupNameKey);
								TBSdkLog.d(TAG, builder.toString());
							}
						}
					}
				}
			}
    		
    		if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
    			StringBuilder builder = new StringBuilder();
    			builder.append("[getMissedConfigGroupNames]").append("appKey:").append(mAppKey);
    			builder.append(",missedGroupNames:").append(missGroupNames);
    			
				TBSdkLog.i(TAG, builder.toString());
    		}
    	}
    	
    	return missGroupNames;
    }
    
    
    /**
     * Adds a mapping only where none exists, so an action already set for a group is kept. Blank
     * names are ignored.
     */
    public void addIntentActionNameMapping(String[] groupNames){
    	
    	if(null != groupNames && groupNames.length > 0){
    		
    		for(String configName : groupNames){
    			if(StringUtils2.isBlank(configName)){
    				continue;
    			}else{
    				String groupNameKey = ConfigConverter.getConfigNameKey(mAppKey, configName);
    				if(StringUtils2.isBlank(this.mIntentNameMap.get(groupNameKey))){
    					
   						String actionName = ConfigConverter.getIActionNameByGroupName(mAppKey, configName);
   						mIntentNameMap.put(groupNameKey, actionName);
   						 if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
   							TBSdkLog.i(TAG, "[addIntentActionNameMapping]"+"add action:groupNameKey:"+groupNameKey+",actionName:"+actionName);
   						}
    				}
    			}
    		}
    	}
    }
    
    /**
     * 获取当前注册的appkey的默认IActionName值
     */
    private String getDefaultIActionName(String appKey){
    	
    	// A blank app key is resolved on every call and not cached. Otherwise the first result is
    	// cached and returned for the life of the process, even if mAppKey changes.
    	if(StringUtils2.isBlank(appKey)){
    		return ConfigConverter.getIActionNameByAppKey(appKey);
    	}
    	
    	if(StringUtils2.isBlank(this.defaultIActionName)){
    		this.defaultIActionName = ConfigConverter.getIActionNameByAppKey(appKey);
    	}
    	
    	return this.defaultIActionName;
    }

    
    /**
     * 判断某个groupName是否曾被请求过（已加入分组列表），空名称视为已请求
     */
    public boolean isGroupEverRequested(String groupName){
    	
    	// Blank names count as already requested, so callers do not start a request for them.
    	if( StringUtils2.isBlank(groupName)){
    		return true;
    	}
    	
    	return this.mAllBizGroupNames.contains(groupName);
    }
    
   /**
    * 判断某分组的缓存是否未命中：<br>
    * 本地无对应配置、传入id不为0且与本地id不一致、或本地版本号小于传入版本号时视为未命中
     */
    public boolean isGroupCacheMiss(String groupName,long id,long ver){
    	
    	if(StringUtils2.isEmpty(groupName)){
    		return false;
    	}
    	
    	String groupNameKey = ConfigConverter.getConfigNameKey(mAppKey, groupName);
		ValidConfig validConfig = this.mConfigMap.get(groupNameKey);
		if(null == validConfig){
			return true;
		}
		
		if( id != 0 && id != validConfig.getId() ){
			return true;
		}
		
		if(validConfig.getVersion() < ver){
			return true;
		}else{
			return false;	
		}
    }
    
    
    /**
     * Returns the raw cached ValidConfig and never triggers loading, unlike getConfigByGroupName.
     */
    public ValidConfig getValidConfigByGroupName(String groupName){
    	
		ValidConfig config = null;
		if(StringUtils2.isEmpty(groupName)){
			config = null;
		}else{
			String configNameKey = ConfigConverter.getConfigNameKey(mAppKey, groupName);
			if(StringUtils2.isEmpty(configNameKey)){
				config = null;
			}else{
				config = this.mConfigMap.get(configNameKey);
			}
		}
		
		return config;
    }

    
    /**
     * 根据分组名称获取缓存中的config数据
     */
    public Config getConfigByGroupName(String groupName){
    	return getConfigByGroupName(this.mAppKey, groupName);
    }
    
	/**
     * 获取缓存中的config数据
     * 如果传入一个不存在的groupName此方法将会增量请求groupName的配置！
     */
    @Deprecated
    public Config getConfigByGroupName(String appkey,String groupName ){
    	
    	Config config = null;
    	
    	if(StringUtils2.isEmpty(groupName)){
    		return config;
    	}
    	
    	String groupNameKey = ConfigConverter.getConfigNameKey(mAppKey, groupName);
    	if(StringUtils2.isEmpty(groupNameKey)){
    		return config;
    	}
    	// A group that is neither loaded nor registered starts initialize and returns null this
    	// time. Because initialize registers the name, later calls read the cache instead of
    	// starting it again.
    	if(this.isLoaded(groupNameKey) || this.mAllBizGroupNames.contains(groupName)){
    		//已加载或已请求过，直接读取缓存
    	}else{
    		this.initialize(mGlobalContext, new String[]{groupName});
    		return config;
    	}
    	
    	ValidConfig validConfig = this.mConfigMap.get(groupNameKey);
    	if(null == validConfig){
    		return config;
    	}
    	
    	// A fresh Config is converted from the cached ValidConfig on each call.
    	config = ConfigConverter.vcfg2cfg(validConfig);
    	
    	if(TBSdkLog.isLogEnable(LogEnable.DebugEnable)){
			StringBuilder builder = new StringBuilder();
			builder.append("[getConfigByGroupName] ").append("groupName:").append(groupName);
			builder.append(",config=").append(config);
			
			TBSdkLog.d(TAG, builder.toString());
    	}
    	
    	return config;
    }
    
    /**
     * 已废弃，请使用public Config getConfigByGroupName(String groupName)方法
     */
    @Deprecated
    public Config getConfig(String groupName){
    	return getConfigByGroupName(groupName);
    }
    
    
    /**
     * 对比缓存中的数据，仅返回版本、内容不一致的部分
     * 返回需要更新的缓存以便后面保存到磁盘
     */
    public Map<String, ValidConfig> getNeedUpdateConfigs(Map<String, ValidConfig> serverConfigMap){
    	
   	 Map<String, ValidConfig> needUpValidConfigMap = serverConfigMap; //默认保存所有来自服务端的配置
   	 if(null == serverConfigMap || serverConfigMap.isEmpty()){
   		 
   		 return needUpValidConfigMap;
   	 }
   	 
   	 if(null != this.mConfigMap && !this.mConfigMap.isEmpty()){
   		 
   		 needUpValidConfigMap =  new ConcurrentHashMap<String, ValidConfig>();
   		 
	   	 for(Entry<String, ValidConfig> entry : serverConfigMap.entrySet()){
	   		 ValidConfig cVCfg = entry.getValue();
				if(null != cVCfg){
					// Despite its name, serverCfg holds the locally cached value for the same key.
					ValidConfig serverCfg = this.mConfigMap.get(entry.getKey());
					if(null == serverCfg){
						needUpValidConfigMap.put(entry.getKey(), cVCfg);
					}else{
						if(!cVCfg.equals(serverCfg)){
							needUpValidConfigMap.put(entry.getKey(), cVCfg);
						}
					}
				}
	   	 }
   	 }
   	 
   	 return needUpValidConfigMap;
    }
    
    private void addXcmdListener(){
    	try {
			// Registers only while the flag is false, so repeated init calls add the listener
			// once.
			if(!this.isInitXcmdListener){
				XcmdEventMgr.getInstance().addNewXcmdListener(WswitchXcmdExListener.getInstance());
				if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
					TBSdkLog.i(TAG, "[addXcmdListener] add Wswitch Xcmd Listener succeed.");
				}
			}
			this.isInitXcmdListener = true;
		} catch (Exception e) {
			TBSdkLog.w(TAG, "[addXcmdListener]"+"add Wswitch XcmdListener fail！detail：", e);
		} 
    }
    
    /**
     * Clearing the flag lets a later init register the listener again.
     */
    public void uninit(){
    	try {
			XcmdEventMgr.getInstance().removeNewXcmdListener(WswitchXcmdExListener.getInstance());
			this.isInitXcmdListener = false;
			if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
				TBSdkLog.i(TAG, "[uninit] remove Wswitch Xcmd Listener succeed.");
			}
		} catch (Exception e) {
			TBSdkLog.w(TAG, "[uninit]remove WswitchXcmdExListener fail！detail：", e);
		} 
    }
    
    /**
     * Returns false for null or empty input, otherwise true. The cache is updated with putAll
     * before any broadcast, so receivers that read it see the new values.
     */
    public boolean updateRuntimeConfigs(Map<String, ValidConfig> configs){
    	
    	boolean bResult = false;
    	if(null == configs || configs.isEmpty()){
    		return bResult;
    	}
    	
    	boolean isSendDefalutBroadCasr = false;
    	
    	this.mConfigMap.putAll(configs);
    	bResult = true;
    	 //发送配置更新广播
    	for(Entry<String, ValidConfig> entry : configs.entrySet()){
			if(null != entry.getValue()){
				ValidConfig vconfig = entry.getValue();
				// The broadcast key is rebuilt from the config's own name rather than taken from
				// the map key.
				String groupNameKey = ConfigConverter.getConfigNameKey(mAppKey,vconfig.getConfigName());
				String actionName = this.mIntentNameMap.get(groupNameKey);
				if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
					TBSdkLog.i(TAG, "[updateRuntimeConfigs]"+"send update succeed broadcast, groupNameKey :"+groupNameKey+", actionName:"+ actionName);
				}
				//没有对应的业务intentActionname采用默认的|采用公用！
				if(StringUtils2.isBlank(actionName)){
					isSendDefalutBroadCasr = true;
				}else{
					sendBroadcastMsg(actionName, "update");
				}
			}
    	}
    	
    	//存在没有业务actionName的分组，发送默认广播
    	if(isSendDefalutBroadCasr){
    		sendDefaultActionBroadcastMsg("update");
    	}
    	
    	return bResult;
    }
    
    /**
     * Nothing is sent while mGlobalContext is null. The extra key is the package name plus
     * ".type", computed once, and its value is the type passed in, "load" or "update".
     */
    private void sendBroadcastMsg(String actionName,String type){
    	
		if(null != mGlobalContext){
			Intent intent = new Intent();
			intent.setAction(actionName);
			if(StringUtils2.isBlank(this.broadcastType)){
				this.broadcastType = mGlobalContext.getPackageName()+".type";
			}
			
			intent.putExtra(this.broadcastType, type);
			mGlobalContext.sendBroadcast(intent);
			
			if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
				StringBuilder builder = new StringBuilder();
				builder.append("[sendBroadcastMsg]");
				builder.append("intent actionName:").append(intent.getAction());
				builder.append(",").append(this.broadcastType).append(":").append(type);
				
				TBSdkLog.i(TAG, builder.toString());
			}
		}
    }
    
    /**
     * Sends the app's default action, then also sends the fixed notify action unless the two are
     * equal, so listeners of that action hear every default-routed change exactly once.
     */
    private void sendDefaultActionBroadcastMsg(String type){
    	
    	String defaultActionName = this.getDefaultIActionName(this.mAppKey);
    	sendBroadcastMsg(defaultActionName,type);
    	if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
			TBSdkLog.i(TAG, "[sendDefaultActionBroadcastMsg]"+"send DefaultAction BroadcastMsg  for all groupNameKeys, actionName:"+defaultActionName+",type="+type);
		}
    	
    	//额外发送淘宝默认的配置更新通知广播
    	if(!"com.taobao.taobao.config.update.notify".equals(defaultActionName)){
    		sendBroadcastMsg("com.taobao.taobao.config.update.notify",type);
    		if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
   			 TBSdkLog.i(TAG, "[sendDefaultActionBroadcastMsg]"+"send DefaultAction BroadcastMsg for all groupNameKeys, actionName:"+"com.taobao.taobao.config.update.notify"+",type="+type);
    		}
    	}
    }
    
    /**
     * 返回指定分组名称内的的指定key对应的value值
     */
    @Deprecated
    public <T> T getConfig(String appKey,String groupName,String key,T defaultValue){
    	
    	if(StringUtils2.isEmpty(groupName) || StringUtils2.isEmpty(key)
				|| null == this.mConfigMap || this.mConfigMap.isEmpty()){
    		return defaultValue;
    	}
    	
    	String groupNameKey = ConfigConverter.getConfigNameKey(mAppKey, groupName);
    	if(StringUtils2.isEmpty(groupNameKey)){
    		return defaultValue;
    	}
    	
    	if(this.isLoaded(groupNameKey) || this.mAllBizGroupNames.contains(groupName)){
    		//已加载或已请求过，直接读取缓存
    	}else{
    		this.initialize(mGlobalContext, new String[]{groupName});
    		return defaultValue;
    	}
    	
    	Config config = null;
    	try {
    		config = ConfigConverter.vcfg2cfg(this.mConfigMap.get(groupNameKey));
    		if(null == config){
    			return defaultValue;
    		}
    		
    		if(config.getVal(key) == null){
    			return defaultValue;
    		}
    			
    		T value = (T) config.getVal(key);
    		return value;
    	} catch (Exception e) {
    		if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
    			
    			StringBuilder builder = new StringBuilder();
				builder.append("[getConfig] ").append("getConfig error,groupName:").append(groupName);
				builder.append(",key:").append(key);
				builder.append(",defaultValue:").append(defaultValue);
				
    			TBSdkLog.w(TAG, builder.toString(), e);
    		}
		} finally{
			// Runs on every path, including the early returns, and reads the value again just for
			// the debug log.
			if(TBSdkLog.isLogEnable(LogEnable.DebugEnable)){
				
				StringBuilder builder = new StringBuilder();
				builder.append("[getConfig] ").append("groupName:").append(groupName);
				builder.append(",key=").append(key);
				builder.append(",defaultValue=").append(defaultValue);
				builder.append(",value=");
				if(null == config){
					builder.append("null");
				}else{
					builder.append(config.getVal(key));
				}
				TBSdkLog.d(TAG, builder.toString());
			}
		}
		
		return defaultValue;
    }
    
    /**
     * 返回指定分组名称内的的指定key对应的value值
     */
    public <T> T getConfig(String groupName,String key,T defaultValue){
    	return getConfig(this.mAppKey, groupName, key, defaultValue);
    	
    }
    
    public String getmAppKey() {
		return mAppKey;
	}


	/**
     * 获取groupName对应配置更新广播的actionName：
     * 逻辑如下:
     * 1.首先获取groupNameKey对应的actionName
     * 2.如果取不到，则取appkey对应的默认actionName
     */
    public String getIntentActionName(String groupName){
    	String actionName = null;
    	if(StringUtils2.isBlank(groupName)){
    		return actionName;
    	}
    	
    	String groupNameKey = ConfigConverter.getConfigNameKey(mAppKey, groupName);
		actionName = this.mIntentNameMap.get(groupNameKey);
		if(StringUtils2.isBlank(actionName)){
			actionName = this.getDefaultIActionName(this.mAppKey);
		}
		
		return actionName;
    	
    }

     	
    private synchronized void initAppVersion(Context context){
    	
    	try {
			if(StringUtils2.isBlank(this.mAppVersion)){
				// Resolved only while mAppVersion is blank. A lookup failure is logged and leaves
				// the version unset.
				this.mAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
					TBSdkLog.i(TAG, "[initAppVersion] mAppVersion:"+this.mAppVersion);
				}
			}
		} catch (Exception e) {
			TBSdkLog.e(TAG, "[initAppVersion]getVersionName error,detail:", e);
		} 
    	
    }
    
    
    private synchronized void initAppKeyAndIsPrd(){
    	try {
    		e instance = e.getInstance();
    		EnvModeEnum envMode = instance.j();
    		this.envMode = envMode;
    		this.mAppKey = instance.e();
    		// mIsPrd is true only for ONLINE or PREPARE. An exception is logged and leaves earlier
    		// field values as they were.
    		mIsPrd = (envMode == EnvModeEnum.ONLINE)||(envMode == EnvModeEnum.PREPARE)?true:false;
    		if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
    			StringBuilder builder = new StringBuilder();
    			builder.append("[initAppKeyAndIsPrd]").append(" appkey:").append(mAppKey);
    			builder.append(",EnvModeEnum:").append(envMode);
    			builder.append(",isPrd:").append(mIsPrd);
    			
    			TBSdkLog.i(TAG, builder.toString());
			}
		} catch (Exception e) {
			TBSdkLog.w(TAG, "[initAppKeyAndIsPrd]initAppKeyAndIsPrd error,detail:", e);
		}
    	
    }
    
    
    /**
     * @return the xcmdVersion
     */
    public String getXcmdVersion() {
        return xcmdVersion;
    }

    /**
     * @param xcmdVersion the xcmdVersion to set
     */
    public void setXcmdVersion(String xcmdVersion) {
        this.xcmdVersion = xcmdVersion;
    }
    
    /**
     * Besides building a short size summary, this logs every cached group at error level whenever
     * error logging is enabled.
     */
    @Override
	public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("ConfigContainer [");
    	builder.append("mConfigMapSize=").append(this.mConfigMap.size()).append("]");
    	
    	if(TBSdkLog.isLogEnable(LogEnable.ErrorEnable)){
    		Config config = null;
    		for(Entry<String, ValidConfig> entry : this.mConfigMap.entrySet()){
    			config = ConfigConverter.vcfg2cfg(entry.getValue());
    			StringBuilder builder2 = new StringBuilder(32);
    			builder2.append("groupNameKey=").append(entry.getKey());
    			builder2.append(", Config=").append(config);
    			
    			TBSdkLog.e(TAG, builder2.toString());
    		}
    	}
    	return builder.toString();
    }
    
}
