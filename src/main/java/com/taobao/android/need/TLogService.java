/*
 * ACCS service registered under "motu-remote" in NeedApplication's service map. Of its callbacks,
 * only onData does anything: it decodes a non-null payload and passes it to TLogCommandParser.
 */
package com.taobao.android.need;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.tao.log.TLogCommandParser;

import java.io.UnsupportedEncodingException;

public class TLogService extends TaoBaseService {

    public TLogService() {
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
    public void onData(String serviceId, String dataId, String userId, byte[] data, ExtraInfo extraInfo) {
        if (data != null) {
            String command = null;
            try {
                // UTF-8 is a charset every Java platform must support, so in practice the catch
                // never runs and the command is the decoded text.
                command =  new String(data, "utf-8");
            } catch (UnsupportedEncodingException e) {

            }
            // The command is passed on together with the data and service ids of this message.
            TLogCommandParser.parseCommond(command, dataId, serviceId);
        }
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] data, ExtraInfo extraInfo) {

    }

}
