/*
 * Listens for broadcasts announcing that the mtopsdk switch configuration changed and schedules a
 * re-read on the SDK thread pool. onReceive checks the action against the name ConfigContainer
 * returns for the switch group. On a case-insensitive match, it submits a SwitchConfigParseTask
 * built with this receiver.
 */
package mtopsdk.mtop.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.wswitch.business.ConfigContainer;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

public class SwitchConfigReceiver extends BroadcastReceiver {



    /*
     * 监听开关配置是否有更新，若更新重新获取一次配置
     */
    @Override
    public void onReceive(Context context, Intent intent){
        if(intent == null){
            return;
        }
        String actionName = intent.getAction();

        // Blank or missing actions are dropped before any ConfigContainer lookup.
        if(StringUtils.isBlank(actionName)){
            return;
        }

        String switchActionName = ConfigContainer.getInstance().getIntentActionName("mtopsdk_android_switch");

        if(actionName.equalsIgnoreCase(switchActionName)){
            TBSdkLog.i("mtopsdk.SwitchConfigReceiver" , "[onReceive]" + "  received  broadcast. actionName=" + actionName );
            parseSwitchConfig();
        }

    }



    /**
     * 提交任务到线程池更新switch配置信息
     *
     */
    private void parseSwitchConfig() {
        // Submitting the task keeps the re-read off the thread that delivers the broadcast.
        MtopSDKThreadPoolExecutorFactory.submit(new SwitchConfigParseTask(this));
        if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            TBSdkLog.i("mtopsdk.SwitchConfigReceiver" , "[parseSdkSwitchConfigBroadcast]submit parseSdkSwitchConfigBroadcast task to ThreadPool");
        }
    }




}
