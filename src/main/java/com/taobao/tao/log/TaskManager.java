/*
 * Singleton that runs remote task status queries and sends outgoing messages. startQuery runs a
 * QueryTask whose background step asks QueryClient for the status of the query string. Back on the
 * main thread, the returned JSON goes to TLogCommandParser and is folded into a report with
 * appKey, user nick and device id. If traceInfo is in REALTIME mode, that report is posted again
 * after a delay through a TraceRunnable. send routes the "mtop" subtype through QueryClient with a
 * listener that only logs, and routes every other subtype through ACCSManager.sendData.
 */
package com.taobao.tao.log;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.ACCSManager;
import com.taobao.tao.log.query.QueryClient;
import com.taobao.tao.log.query.TaskStatusInfo;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

public class TaskManager {
	private static final  String	TAG = TaskManager.class.getSimpleName();
    /**
     * Bound to the main looper, so delayed TraceRunnables run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    
    private boolean queryRunning = false;
    private boolean traceRunning = false;
    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder{
        private static final TaskManager INSTANCE = new TaskManager();
    }

    private TaskManager() {
    }

    public static TaskManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * doInBackground runs on a worker thread; onPostExecute, and so reportStatus, run on the main
     * thread.
     */
    public class QueryTask extends AsyncTask<String,Integer,String> {
        Context context;
        public QueryTask(Context context) {
            this.context = context;
        }
        protected String doInBackground(String... params) {
            return queryStatus(params);
        }

        protected void reportStatus(String jsonStr) {
            try{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appKey", TLogInitializer.getAppkey());
                jsonObject.put("user", TLogInitializer.getUserNick());
                jsonObject.put("deviceId", TLogInitializer.getUTDID());
                // A null status still produces a report and may still be rescheduled, only without
                // taskId and session.
                if(jsonStr != null) {
                    JSONObject infoObject = JSON.parseObject(jsonStr);
                    String session = infoObject.getString("session");
                    // The same status string is handed to the command parser, so commands in it
                    // are handled before any rescheduling.
                    TLogCommandParser.parseCommond(jsonStr,null,"mtop");
                    jsonObject.put("taskId", infoObject.getString("taskId"));
                    jsonObject.put("session", session);
                }
                scheduleRealtimeQuery(context, jsonObject.toString());
            }catch (Exception e){
                if(e != null){
                    e.printStackTrace();
                }
            }
        }

        protected String queryStatus(String... query){
            // execute needs at least one argument; only the first is sent, together with the app
            // version and appKey.
            return QueryClient.getInstance(context,TLogInitializer.getTTID()).queryTaskStatus(
                    TLogInitializer.getAppVersion(),
                    TLogInitializer.getAppkey(),
                    query[0]);
        }

        @Override
        protected void onPostExecute(String statusJson) {
            reportStatus(statusJson);
        }
    }

    /**
     * Null, or a mode other than REALTIME, means reports are not rescheduled; clearTraceInfo
     * resets it to null.
     */
    TaskStatusInfo traceInfo;

    final void startQuery(final Context context,final String message){
        new QueryTask(context).execute(message);
    }

    public void send(final Context context,final String host,String subtype,JSONObject data,String taskId){
        // data must be non-null on both paths. taskId is used only by the non-mtop path, which
        // sends the JSON text as default-charset bytes.
        if(subtype != null && subtype.equals("mtop")){
            QueryClient.getInstance(context,TLogInitializer.getTTID()).sendRequest(
                    TLogInitializer.getAppVersion(),
                    TLogInitializer.getAppkey(),
                    data.toString(),
                    new MtopResponseListener()
            );
        }else{
            
            ACCSManager.sendData(context,host,subtype,data.toString().getBytes(),taskId);
        }
    }


    private void scheduleRealtimeQuery(final Context context,final String message){
    	if(traceInfo != null && traceInfo.getTraceMode() == TaskStatusInfo.TraceMode.REALTIME){
    		if(handler != null) {
    		    // The delay is queryFrequency in seconds: a frequency of 5 posts the runnable
    		    // after 5000 ms.
    		    handler.postDelayed(new TraceRunnable(this,context,message),traceInfo.getStrategy().queryFrequency * 1000);
    		}
    	}
    }

    public class MtopResponseListener implements MtopCallback.MtopFinishListener{
        @Override
        public void onFinished(MtopFinishEvent mtopEvent, Object context) {
            MtopResponse response = mtopEvent.getMtopResponse();
            // Success logs the body decoded with the default charset. Invalid sessions and
            // unlisted failures get a log line; the listed error kinds get none.
            if(response.isApiSuccess()){
                byte[] bytearray = response.getBytedata();
                Log.i(TAG,new String(bytearray));
            }else{
                if(response.isSessionInvalid()){
                    Log.i(TAG,"session 失效");
                }else if(response.isSystemError() || response.isNetworkError() || response.isExpiredRequest() || response.is41XResult() ||
                        response.isApiLockedResult() || response.isMtopSdkError()){
                    // these mtop errors are not logged
                }else{
                    Log.i(TAG,"muto-remote 服务出现错误");
                }
            }
        }
    }
    /**
     * Stops rescheduling from later reports; a TraceRunnable that was already posted still runs.
     */
    public void clearTraceInfo(){
    	traceInfo = null;
    }
}
