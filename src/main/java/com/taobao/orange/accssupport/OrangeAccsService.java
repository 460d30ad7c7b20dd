/*
 * onData decodes the payload as UTF-8, splits it at the first bar and hands url and md5 to
 * ConfigCenter on a new thread. The bind, unbind, send and response callbacks do nothing.
 */
package com.taobao.orange.accssupport;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.orange.ConfigCenter;
import com.taobao.orange.util.OLog;

/**
 * Receives the "orange" push: the config index changed, so it is loaded again (with the CDN url
 * and md5 the push names, "url|md5", when it names them).
 */
public class OrangeAccsService extends TaoBaseService {

    @Override
    public void onData(String serviceId, String dataId, String userId, byte[] data, ExtraInfo extraInfo) {
        // A null payload becomes the empty string, which has no bar, so the reload runs with a
        // null url and md5.
        String text = data == null ? "" : new String(data, java.nio.charset.Charset.forName("UTF-8"));
        OLog.i("OrangeAccsService", "onData", "dataId", dataId, "data", text);
        String url = null;
        String md5 = null;
        // The split is at the first bar: "a|b|c" gives url "a" and md5 "b|c". A leading bar (index
        // 0) or no bar leaves both null.
        int bar = text.indexOf('|');
        if (bar > 0) {
            url = text.substring(0, bar);
            md5 = text.substring(bar + 1);
        }
        final String cdnUrl = url;
        final String cdnMd5 = md5;
        // The index update runs on its own thread, so onData returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConfigCenter.getInstance().updateIndex(cdnUrl, cdnMd5);
            }
        }, "orange-push").start();
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] data, ExtraInfo extraInfo) {
    }
}
