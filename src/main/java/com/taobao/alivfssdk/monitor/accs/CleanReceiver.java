package com.taobao.alivfssdk.monitor.accs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.accs.base.a;
import com.taobao.alivfssdk.utility.Logger;

import java.io.UnsupportedEncodingException;

public class CleanReceiver extends a {
    /**
     * 接收 accs 下发的数据
     *
     * @param serviceId 服务ID
     * @param dataId    请求ID
     * @param userId    用户ID
     * @param result    消息信息的字节数组
     * @param extInfo   描述部分信息
     */
    @Override
    public void onData(String serviceId, String dataId, String userId, byte[] result, TaoBaseService.ExtraInfo extInfo) {
        if (result != null) {
            String resultStr = null;
            try {
                resultStr = new String(result, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }

            if (resultStr != null) {
                Logger.d("AVFSCleanCenterForce", "收到清理命令", "result = ", resultStr);
                CleanCenter.getInstance().writeLog(resultStr);
                try {
                    JSONObject jsonObject = JSON.parseObject(resultStr);
                    CleanCenter.getInstance().cleanFromJson(jsonObject);
                } catch (Exception e) {
                    Logger.e("AVFSCleanCenterForce", e, "Fail to handle clean jsonString ", resultStr);
                }
            }
        }
    }

    /**
     * accs 绑定
     *
     * @param serviceId 服务ID
     * @param errorCode 错误码
     * @param extInfo   描述部分信息
     */
    @Override
    public void onBind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extInfo) {

    }

    /**
     * accs 解绑
     *
     * @param serviceId 服务ID
     * @param errorCode 错误码
     * @param extInfo   描述部分信息
     */
    @Override
    public void onUnbind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extInfo) {

    }

    /**
     * accs 发送数据
     *
     * @param serviceId 服务ID
     * @param dataId    请求ID
     * @param errorCode 错误码
     * @param extInfo   描述部分信息
     */
    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, TaoBaseService.ExtraInfo extInfo) {

    }

    /**
     * accs 返回
     *
     * @param serviceId 服务ID
     * @param dataId    请求ID
     * @param errorCode 错误码
     * @param response  响应内容的字节数组
     */
    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, TaoBaseService.ExtraInfo extInfo) {

    }
}
