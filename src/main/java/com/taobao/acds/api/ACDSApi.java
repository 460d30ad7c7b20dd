/*
 * Static facade that turns each public call into work for other components. Data operations
 * (clear, expire, RPC, TQL queries, subscriptions, data-source info and biz-data init) are wrapped
 * in small ACDSServiceTask objects and handed to ServiceTaskExecutor, whose run method receives
 * the business service. Listener and processor calls go straight to static broadcaster and manager
 * registries instead. init should run first in the process: it stores the Context in the shared
 * static ctx, marks normalStart and schedules a delayed null submission to the executor. getStatus
 * is the only call that reads the service connection on the caller's thread and returns a value.
 */
package com.taobao.acds.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.api.listener.ACDSSyncEventListener;
import com.taobao.acds.api.process.ACDSInitDataItemProcessor;
import com.taobao.acds.api.process.ACDSInitDataProcessor;
import com.taobao.acds.api.process.InitDataItemProcessorManager;
import com.taobao.acds.api.process.InitDataProcessorManager;
import com.taobao.acds.api.process.SyncAcdsProcessor;
import com.taobao.acds.api.process.SyncAcdsProcessorManager;
import com.taobao.acds.api.process.SyncBizSelfProcessor;
import com.taobao.acds.api.process.SyncBizSelfProcessorManager;
import com.taobao.acds.api.process.SyncEventListenerManager;
import com.taobao.acds.api.service.ACDSServiceConnection;
import com.taobao.acds.api.service.ServiceTaskExecutor;
import com.taobao.acds.api.tql.ACDSTqlCallback;
import com.taobao.acds.api.tql.SyncCallback;
import com.taobao.acds.broadcast.ConnUpdateBroadcaster;
import com.taobao.acds.broadcast.ConnUpdateListener;
import com.taobao.acds.broadcast.DataUpdateBroadcaster;
import com.taobao.acds.broadcast.DataUpdateListener;
import com.taobao.acds.utils.ServiceLocator;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;
import com.taobao.acds.tql.aidl.ACDSCompTqlRequest;
import com.taobao.acds.tql.aidl.ACDSDataSourceInfo;
import com.taobao.acds.tql.aidl.ACDSSubscribeResponse;
import com.taobao.acds.tql.aidl.ACDSTqlRequest;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;

import java.util.List;

/**
 * AndroidCDS 兼容接口
 */
public class ACDSApi {
    /**
     * Shared Context captured by init; the Context-less clearData and expire overloads pass this
     * along, so before init they pass null.
     */
    public static Context ctx = null;
    public static boolean useTaobaoBinder = true;
    public static boolean needSo = true;
    /**
     * Set to true by init; no method in this class sets it back.
     */
    public static boolean normalStart = false;
    public static void setNeedSo(boolean value)
    {
        ACDSApi.needSo = value;
        Log.i("acds","acds needSo :" + ACDSApi.needSo );
    }
    //进程启动后一定要调用,Application oncreate中可以调用
    public static void init(final Context ctx){
        ACDSApi.normalStart = true;
        ACDSApi.ctx = ctx;
        // 延迟2秒之后，提交一个空任务
        Handler h = new Handler(Looper.getMainLooper());
        // A Handler bound to the main Looper makes DelayedInitTask run on the main thread
        // whichever thread called init, 2000 milliseconds later.
        h.postDelayed(new DelayedInitTask(), 2000);
    }

    /**
     * 清除对应的数据，
     *
     * @param dsName  数据名
     */
    @Deprecated
    public static  void clearData(String dsName){
        // Passes the static ctx, but the Context overload builds its ClearDataTask from dsName
        // alone, so the result does not depend on whether init has run.
        clearData(ctx, dsName);
    }


    /**
     * 手动使数据失效，使用bizCode可以区分多租户
     *
     * @param dsName  数据名
     * @param bizCode  租户号
     */
    public static void expire(String dsName,String bizCode){
        expire(ctx, dsName, bizCode);
    }


    /**
     * 清除对应的数据，
     *
     * @param context  上下文对象
     * @param dsName  数据名
     */
    @Deprecated
    public static  void clearData(final Context context, final String dsName){
        // 直接运行这个任务
        ServiceTaskExecutor.execute(new ClearDataTask(dsName));
    }


    /**
     * 手动使数据失效，使用bizCode可以区分多租户
     *
     * @param context  上下文对象
     * @param dsName  数据名
     * @param bizCode  租户号
     */
    public static void expire(final Context context,final String dsName,
                              final String bizCode){
        // The context parameter does not reach the task; only dsName and bizCode travel to the
        // service.
        ServiceTaskExecutor.execute(new ExpireTask(dsName, bizCode));
    }



    /** 调用RPC服务
    *
    * @param request 请求参数
    */
    public static void RPCWithRquest(final ACDSRPCRequest request, final ACDSRPCCallback callback) {
        // The callback goes straight to the service. If the remote call throws, the callback gets
        // error 4003.
        ServiceTaskExecutor.execute(new RPCTask(request, callback));
    }


    /**
     * Reads the static service reference directly instead of going through ServiceTaskExecutor;
     * any Throwable, including the NullPointerException raised while mService is still null, is
     * logged when a LoggerAdapter is registered and leaves the empty-string result.
     */
    public static String getStatus(final Context ctx) {
        String status = "";
        try {
            status = ACDSServiceConnection.mService.getStatus();
        } catch (Throwable e) {
            if (ServiceLocator.getInstance(LoggerAdapter.class) != null){
                ServiceLocator.getInstance(LoggerAdapter.class).loge("aidl", "调用 aidl方法异常 ", e);
            }
        }
        return status;
    }


    /**
     * 注册数据同步监听器,监听AndroidCDS中的数据变更
     * @param dsName 业务数据名称
     * @param listener 监听器
     */
    public static void addSyncEventListner(String dsName, String bizCode, DataUpdateListener listener){
        // 加入现有的数据更新变化情况中
        DataUpdateBroadcaster.addSyncEventListner(dsName + "_" + bizCode, listener);
    }

    /**
     * 注册数据同步监听器,监听AndroidCDS中的数据变更
     * @param dsName 业务数据名称
     * @param listener 监听器
     */
    public static void addSyncEventListner(String dsName, DataUpdateListener listener){
        // 加入现有的数据更新变化情况中
        DataUpdateBroadcaster.addSyncEventListner(dsName, listener);
    }


    /**
     * Removes by the composite key dsName + "_" + bizCode, the same key the three-argument
     * addSyncEventListner builds, e.g. "cart" and "b1" give "cart_b1"; a null bizCode becomes
     * "cart_null" by string concatenation, and a listener added by the two-argument overload under
     * the bare dsName is not reached by this key.
     */
    public static void removeSyncEventListner(String dsName, String bizCode){
        DataUpdateBroadcaster.removeSyncEventListner(dsName + "_" + bizCode);
    }


    /**
     * 注册数据同步更新监听器
     * @param dsName 业务数据名称
     * @param processor 监听器
     */
    public static void registerSyncBizSelfProcessor(String dsName, SyncBizSelfProcessor processor){
        // Kept per name by SyncBizSelfProcessorManager; removeSyncBizSelfProcessor drops it by the
        // same dsName.
        SyncBizSelfProcessorManager.registerSyncProcessor(dsName, processor);
    }

    /**
     * Registers one processor that is not tied to any dsName.
     */
    public static void registerAllDsSyncBizSelfProcessor(SyncBizSelfProcessor processor){
        //监听所有的数据
        SyncBizSelfProcessorManager.registerAllDsSyncProcessor(processor);
    }

    /**
     * Counterpart registry to the biz-self one, held by SyncAcdsProcessorManager and cleared per
     * name by removeSyncAcdsProcessor.
     */
    public static void registerSyncAcdsProcessor(String dsName, SyncAcdsProcessor processor){
        SyncAcdsProcessorManager.registerSyncProcessor(dsName, processor);
    }

    /**
     * 移除同步数据处理器
     * @param dsName 对应的数据名
     */
    public static void removeSyncBizSelfProcessor(String dsName){
        SyncBizSelfProcessorManager.removeSyncProcessor(dsName);
    }

    public static void removeSyncAcdsProcessor(String dsName){
        SyncAcdsProcessorManager.removeSyncProcessor(dsName);
    }

    /**
     * Listeners here go to SyncEventListenerManager, a registry apart from the
     * DataUpdateBroadcaster used by addSyncEventListner.
     */
    public static void addACDSSyncEventListner(String dsName,ACDSSyncEventListener listener){
        // 加入现有的数据更新变化情况中
        SyncEventListenerManager.addSyncEventListner(dsName, listener);
    }
    public static void addAllDsSyncEventListner(ACDSSyncEventListener listener){
        // 监控全部的
        SyncEventListenerManager.addAllDsSyncEventListner(listener);
    }
    public static void removeACDSSyncEventListner(String dsName){
        SyncEventListenerManager.removeSyncEventListner(dsName);
    }
    public static void addACDSSyncEventListner(String dsName, String bizCode, ACDSSyncEventListener listener){
        // 加入现有的数据更新变化情况中
        SyncEventListenerManager.addSyncEventListner(dsName, listener);
    }
    public static void removeACDSSyncEventListner(String dsName, String bizCode){
        SyncEventListenerManager.removeSyncEventListner(dsName);
    }

    /**
     * Stored per dsName in InitDataProcessorManager; removal is also looked up by dsName.
     */
    public static void registerInitDataProcessor(String dsName, ACDSInitDataProcessor processor){
        InitDataProcessorManager.registerInitDataProcessor(dsName, processor);
    }

    public static void removeInitDataProcessor(String dsName, ACDSInitDataProcessor processor){
        InitDataProcessorManager.removeInitProcessor(dsName);
    }
    /**
     * Item-level counterpart, held by InitDataItemProcessorManager under the same dsName scheme.
     */
    public static void registerInitDataItemProcessor(String dsName, ACDSInitDataItemProcessor processor){
        InitDataItemProcessorManager.registerInitDataProcessor(dsName, processor);
    }
    public static void removeInitDataItemProcessor(String dsName ){
        InitDataItemProcessorManager.removeInitProcessor(dsName);
    }




    public static void setConnUpdateListener(ConnUpdateListener listener)  {
        ConnUpdateBroadcaster.setConnUpdateListener(listener);
    }


    /**
     * 获取当前的数据源情况
     *
     * @param dataSources 数据源
     * @param mask             掩码
     * @param callback         回调
     */
    public static void queryDataSourceInfo(final List<String> dataSources, final int mask,
                                           final ACDSTqlCallback<List<ACDSDataSourceInfo>> callback) {
        // mask travels to the service as QueryDataSourceInfoTask's type field; results and
        // failures come back through callback with an empty id.
        ServiceTaskExecutor.execute(new QueryDataSourceInfoTask(dataSources, mask, callback));
    }


    /**
     * 发送tql请求，合并请求方式。
     *
     * @param request  请求实体对象
     * @param callback  回调
     */
    public static void sendRemoteCompTql(final ACDSCompTqlRequest request, final ACDSTqlCallback<ACDSTqlResponse> callback) {
        ServiceTaskExecutor.execute(new CompTqlTask(request, callback));
    }




    /**
     * 发送tql请求，根据dsname以及bizcode获取数据
     *
     * @param request  请求实体对象
     * @param callback  回调
     */
    public static void  sendRemoteTql(final ACDSTqlRequest request, final ACDSTqlCallback<ACDSTqlResponse> callback) {
        ServiceTaskExecutor.execute(new TqlTask(request, callback));
    }



    /**
     * 执行本地自定义的动作，根据dsname以及bizcode获取数据
     * @param request  请求实体对象
     * @param callback  回调
     */
    public static void executeLocalTql(final ACDSTqlRequest request, final ACDSTqlCallback<ACDSTqlResponse> callback) {
        ServiceTaskExecutor.execute(new LocalTqlTask(request, callback));
    }




    /**
     * 订阅对应的数据
     * @param dsName  数据源
     * @param bizCode  租户号
     * @param callback  回调
     */
    public static void subscribeDS(final String dsName, final String bizCode,
                                   final SyncCallback<ACDSSubscribeResponse> callback) {
        ServiceTaskExecutor.execute(new SubscribeTask(dsName, bizCode, callback));
    }


    /**
     * 反订阅对应的数据
     * @param dsName  数据源
     * @param bizCode  租户号
     * @param callback  回调
     */
    public static void unsubscribeDS(final String dsName, final String bizCode,
                                     final SyncCallback<ACDSSubscribeResponse> callback) {
        // UnsubscribeDSTask builds an ACDSSubscribeRequest from dsName and bizCode; callback sees
        // "key" as its id except when the remote call itself throws, where the id is dsName.
        ServiceTaskExecutor.execute(new UnsubscribeDSTask(dsName, bizCode, callback));

    }

    /**
     * 订阅对应的数据，订阅出错时回调给callback，之后再提交一次订阅任务
     *
     * @param dsName  数据源
     * @param bizCode  租户号
     * @param callback  回调
     */
    public static void windvaneSubscribeDS(final String dsName, final String bizCode,
                                           final SyncCallback<ACDSSubscribeResponse> callback) {
        // 首先调用subscribe
        subscribeDS(dsName, bizCode, new SubscribeSyncCallback(callback));
        // Second subscription: the first, made through subscribeDS, has its success dropped by
        // SubscribeSyncCallback and only its error forwarded, while this task reports both
        // outcomes, so callback can receive an error from the first attempt as well as the result
        // of this one.
        ServiceTaskExecutor.execute(new WindvaneSubscribeDSTask(dsName, bizCode, callback));
    }


    /**
     * 对应的数据初始化之后，会告知ACDS
     * @param dsName  数据源
     * @param bizCode  租户号
     * @param callback  回调
     */
    public static void initBizData(String dsName, String bizCode, SyncCallback<ACDSSubscribeResponse> callback) {
        // On success callback gets a fresh ACDSSubscribeResponse, and the service's own response
        // is dropped.
        ServiceTaskExecutor.execute(new InitBizDataTask(dsName, bizCode, callback));
    }
}
