/*
 * Holds the process-wide sync state for ACDS: a lazily built singleton that wires storage
 * managers, request processors and background response consumers, plus static flags and settings
 * shared by the rest of the SDK. Callers set the Context (init or initApplication) before the
 * first getInstance, because the constructor builds the services only when a Context is present
 * and the singleton is built just once. initApplication then schedules a first data sync and
 * starts the refresh timer. bindUser and setConfig write into the shared AcdsConfig, and a user
 * change schedules a new sync once the application is initialised.
 */
package com.taobao.acds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.taobao.acds.adapter.ACDSRuntimeAdapter;
import com.taobao.acds.adapter.LoginAdapter;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.core.cache.RpcCache;
import com.taobao.acds.core.init.InitDataManager;
import com.taobao.acds.core.init.InitTask;
import com.taobao.acds.core.processors.ConnectProcessor;
import com.taobao.acds.core.processors.InitBizDataProcessor;
import com.taobao.acds.core.processors.SdkUpdateProcessor;
import com.taobao.acds.core.processors.SubscribeProcessor;
import com.taobao.acds.core.processors.SyncDataProcessor;
import com.taobao.acds.core.processors.UnsubscribeProcessor;
import com.taobao.acds.core.rpcReport.RpcReporter;
import com.taobao.acds.core.sync.biz.MessageConsumer;
import com.taobao.acds.core.sync.core.ACDSResponseHandler;
import com.taobao.acds.core.sync.core.UpdateLogConsumer;
import com.taobao.acds.core.sync.core.deviceinfo.DeviceInfoAckSender;
import com.taobao.acds.core.timer.RefreshTimer;
import com.taobao.acds.core.tql.TqlAckConsumer;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.NativeLibLoader;
import com.taobao.acds.database.SqliteDatabase;
import com.taobao.acds.database.dao.config.ConfigDAOImpl;
import com.taobao.acds.database.dao.operationlog.LocalWriteLogDAOImpl;
import com.taobao.acds.database.dao.syncstat.SyncStatusDaoImpl;
import com.taobao.acds.database.manager.ConfigManager;
import com.taobao.acds.database.manager.LocalWriteLogManager;
import com.taobao.acds.database.manager.MessageManager;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.database.manager.SubscribeManager;
import com.taobao.acds.database.manager.UserInfoManager;
import com.taobao.acds.database.biz.BizDataOperator;
import com.taobao.acds.database.factory.ServiceProxyFactory;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.HashSet;
import java.util.Set;

import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * ACDS数据同步管理器,获取AcdsManager实例：
 * AcdsManager manager = AcdsManager.getInstance();
 */
public class AcdsManager {

    public static String ACDS_SERVICE_ID = "acds";

    /**
     * Set only at the end of initApplication; until then bindUser records a user change but does
     * not schedule a sync.
     */
    public static boolean applicationInited = false;

    public static Context context;

    /**
     * Replaced by the runtime config's value whenever setConfig runs.
     */
    public static boolean developMode = true;

    /**
     * Cleared by initServices when external storage is not mounted or no Context is set; nothing
     * in this class sets it back to true.
     */
    public static boolean isDatabaseInService = true;

    /**
     * Guards the one-time native library load and service wiring, and stays false if the singleton
     * was built without a Context.
     */
    public static boolean               beanInited          = false;
    /**
     * Set before setConfig and bindUser run, so the runtime adapter's config is applied at most
     * once per process.
     */
    public static boolean               runtimeConfigInited = false;
    public static boolean accsConnected=true;
    /**
     * Shared by every addInitTask call; the queueing of sync work belongs to it.
     */
    private static  InitDataManager initDataManager =new InitDataManager();
    /**
     * Holds namespace.key strings built by genKey for subscriptions currently running; it is a
     * plain HashSet with no locking here.
     */
    private static Set<String> executingSubscribes =  new HashSet<String>();


    public MessageManager        messageManager;
    public BizDataOperator bizDataOperator;
    public RpcCache rpcCache;

    public ConnectProcessor connectProcessor;
    public InitBizDataProcessor initBizDataProcessor;
    public SubscribeProcessor subscribeProcessor;
    public UnsubscribeProcessor    unsubscribeProcessor;
    public SdkUpdateProcessor sdkUpdateProcessor;
    public SyncDataProcessor syncDataProcessor;

    public UpdateLogConsumer       updateLogConsumer;                        //  updateLog 同步返回值处理器
    public MessageConsumer       messageConsumer;                            //  message 同步返回值处理器

    public AcdsConfig domainConfig;

    public StatusManager       syncStatDao;
    public ConfigManager       configDao;
    public SubscribeManager       subscribeManager;
    public LocalWriteLogManager operationLogDao;
    public UserInfoManager userInfoManager;
    public ISqliteDataManager sqliteDataManager;
    public InitTask   initTask;
    public RpcReporter rpcReporter;


    /**
     * Holder idiom: the JVM builds the instance on the first getInstance call and only once, so
     * the constructor's Context check happens at that moment.
     */
    private static class InstanceHolder {
        private static AcdsManager instance = new AcdsManager();
    }

    public static AcdsManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * 设置全局 Context
     *
     * @param context
     */
    public static void init(Context context) {
        AcdsManager.context = context;
    }

    /**
     * Runs once per process via the holder. Service wiring needs a non-null Context; the
     * runtime-config step needs an ACDSRuntimeAdapter registered in ServiceLocator, and it also
     * reads a LoginAdapter from the locator to bind the current user.
     */
    private AcdsManager(){
        domainConfig = AcdsConfig.getInstance();
        rpcReporter=new RpcReporter();
        if (beanInited == false && context!= null) {
            NativeLibLoader.loadSo(context);
            ServiceProxyFactory.initServiceProxyFactory(context);
            initServices();
            beanInited = true;
        }
        if (runtimeConfigInited == false && ServiceLocator.getInstance(ACDSRuntimeAdapter.class) != null) {
            runtimeConfigInited = true;
            AcdsManager.setConfig(ServiceLocator.getInstance(ACDSRuntimeAdapter.class).getRuntimeConfig());
            LoginAdapter loginAdapter = ServiceLocator.getInstance(LoginAdapter.class);
            // The login user id is passed as both id and nick, so a non-empty id also meets
            // bindUser's non-empty nick check.
            AcdsManager.bindUser(loginAdapter.getUserId(), loginAdapter.getUserId());
        }
    }

    /**
     * Builds the managers first, then the processors that take them, then the background
     * consumers, and registers those consumers with ACDSResponseHandler under their message type
     * names so incoming responses are routed by type.
     */
    private void initServices() {

        if (!hasSDCard()) {
            isDatabaseInService = false;
        }

        // A context alone does not bring the database back once the native library failed to load.
        if(context == null){
            isDatabaseInService = false;
        }


        // 数据访问对象
        configDao = new ConfigManager(new ConfigDAOImpl());
        subscribeManager = new SubscribeManager();
        syncStatDao = new StatusManager(new SyncStatusDaoImpl());
        messageManager = MessageManager.instance();
        operationLogDao = new LocalWriteLogManager(new LocalWriteLogDAOImpl());
        userInfoManager = new UserInfoManager();
        domainConfig = AcdsConfig.getInstance();

        // 各种处理器
        connectProcessor = new ConnectProcessor(configDao);
        subscribeProcessor = new SubscribeProcessor();
        unsubscribeProcessor = new UnsubscribeProcessor();
        sdkUpdateProcessor = new SdkUpdateProcessor();
        initBizDataProcessor = new InitBizDataProcessor(syncStatDao, configDao, userInfoManager);
        syncDataProcessor = new SyncDataProcessor(configDao, syncStatDao);
        initTask = new InitTask(connectProcessor, initBizDataProcessor, sdkUpdateProcessor, syncDataProcessor, subscribeProcessor);

        // cache 缓存
        sqliteDataManager = ServiceLocator.getInstance(ISqliteDataManager.class);
        bizDataOperator = new BizDataOperator(sqliteDataManager, syncStatDao);
        rpcCache = new RpcCache();

        // 后台同步过程中用到的处理器
        ACDSResponseHandler.messageConsumer = new MessageConsumer(configDao, syncStatDao, operationLogDao, userInfoManager,
                rpcCache, messageManager);
        ACDSResponseHandler.updateLogConsumer = new UpdateLogConsumer(configDao, syncStatDao, operationLogDao,
                userInfoManager, rpcCache, messageManager, subscribeManager, ACDSResponseHandler.messageConsumer);
        ACDSResponseHandler.deviceInfoConsumer = new DeviceInfoAckSender();

        // 注册，根据不同的响应类型，调用不同后台同步类型
        ACDSResponseHandler.registerACDSAckConsumer(MessageType.deviceInfo.toString(), new DeviceInfoAckSender());
        ACDSResponseHandler.registerACDSAckConsumer(MessageType.updateLog.toString(),
                ACDSResponseHandler.updateLogConsumer);
        ACDSResponseHandler.registerACDSAckConsumer(MessageType.batchTqlAck.toString(),
                TqlAckConsumer.getInstance());

        // Instance fields point to the same consumer objects held statically by
        // ACDSResponseHandler.
        updateLogConsumer = ACDSResponseHandler.updateLogConsumer;
        messageConsumer = ACDSResponseHandler.messageConsumer;
    }

    /**
     * Application 类中根据application生命周期调用，初始化ACDS 数据
     *
     * @param context
     */
    @SuppressLint("NewApi")
    public static void initApplication(Context context) {
        // Context is stored before getInstance so that, if this is the first call, the constructor
        // can load native code and wire services.
        AcdsManager.context = context;
        AcdsManager.getInstance();
        //在应用启动后拉取一次数据
        addInitTask(true);
        //启动定时器
        RefreshTimer.start();
        applicationInited = true;
    }



    /**
     * 添加初始化数据同步任务
     * <p/>
     * 在Application初始化或者变换userid之后调用
     */
    @SuppressLint("NewApi")
    public static void addInitTask(boolean clearUpdateLog) {
        // Called at application start and after a user change; the flag is handed to
        // InitDataManager unchanged.
        initDataManager.initData(clearUpdateLog);
    }


    /**
     * 设置域配置信息：
     * <p/>
     * appkey：
     * appversion:
     * ttid:
     *
     * @param runtimeConfig
     */

    public static void setConfig(ACDSRuntimeAdapter.RuntimeConfig runtimeConfig) {
        // Copies each runtime field onto the shared AcdsConfig singleton, overwriting earlier
        // values, including null ones.
        AcdsConfig domainConfig = AcdsConfig.getInstance();

        domainConfig.appKey = runtimeConfig.appKey;
        domainConfig.appVersion = runtimeConfig.appVersion;
        domainConfig.appSecret = runtimeConfig.appSecret;
        domainConfig.deviceId = runtimeConfig.deviceId;
        domainConfig.ttid = runtimeConfig.ttid;
        domainConfig.channel = runtimeConfig.channel;
        domainConfig.utdid = runtimeConfig.utdid;
        developMode = runtimeConfig.developMode;
        AcdsLogger.debug("ACDS", "setConfig {} , {}", domainConfig.toString(), runtimeConfig);
    }


    /**
     * 绑定用户信息
     *
     * @param userId   用户标识
     * @param userNick 用户昵称
     */
    public static void bindUser(String userId, String userNick) {

        // Normalises to the anonymous user: bindUser("123", "") becomes ("0", ""), and so does any
        // empty or "0" id.
        if (TextUtils.isEmpty(userId) || "0".equals(userId) || TextUtils.isEmpty(userNick)) {
            userId = "0";
            userNick = "";
        }
        ;

        AcdsConfig domainConfig = AcdsConfig.getInstance();
        String oldUserId = domainConfig.userId;
        String oldUserNick = domainConfig.userNick;
        // An unchanged pair returns early, so repeated bindUser calls with the same user never
        // queue extra syncs.
        if (userId.equals(oldUserId) && userNick.equals(oldUserNick)) {
            AcdsLogger.debug("acds_init", "user not changed");
            return;
        }

        domainConfig.userId = userId;
        domainConfig.userNick = userNick;

        // Before initApplication the new user is only stored; the first sync started by
        // initApplication then uses it.
        if (applicationInited) {
            addInitTask(true);
        }

    }

    /**
     * 解绑用户信息
     */
    @Deprecated
    public static void unBindUser() {
        // Same as binding the anonymous user "0" with an empty nick.
        bindUser("0", "");

    }

    /**
     * 查看SD卡是否存在
     *
     * @return true有外置SD卡，反之亦然
     */
    public static boolean hasSDCard() {
        // Only the fully mounted state counts; a read-only mount yields a different state string
        // and gives false.
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    }


    /**
     * Callers pair this with removeSubscribeExecuting; a key stays marked until it is removed.
     */
    public static void setSubscribeExecuting(String namespace, String key){
           String genKey = genKey(namespace, key);
           executingSubscribes.add(genKey);
   }

   public static void removeSubscribeExecuting(String namespace, String key){
         String genKey = genKey(namespace, key);
         executingSubscribes.remove(genKey);
   }

   public static boolean isSubscribeExecuting(String namespace, String key){
         String genKey = genKey(namespace, key);
         return executingSubscribes.contains(genKey);
   }

   /**
    * Joins with a dot: namespace "a" and key "b" give "a.b".
    */
   public static String genKey(String namespace, String key) {
         StringBuilder keySb = new StringBuilder();
         keySb.append(namespace).append(".").append(key);
         return keySb.toString();
   }

    /**
     * Cached on the first prefKeyDBEnv call and never reset.
     */
    static String dbEnvPrefix = null;

   /**
    * Prefixes a key with the database name followed by the global environment mode, so keys such
    * as "ACDS-Polling0" are kept apart per database and environment. The mode is read once; a
    * later environment change does not alter the cached prefix.
    */
   public static String prefKeyDBEnv(String key){
       if(dbEnvPrefix == null ){
           dbEnvPrefix = SqliteDatabase.getDBName();
           EnvModeEnum mode = SDKConfig.getInstance().getGlobalEnvMode();
           dbEnvPrefix = dbEnvPrefix + mode;
       }
       return dbEnvPrefix + key;
   }
}
