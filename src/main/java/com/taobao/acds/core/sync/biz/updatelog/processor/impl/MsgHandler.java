package com.taobao.acds.core.sync.biz.updatelog.processor.impl;

import com.taobao.acds.core.sync.biz.updatelog.ProcessResult;
import com.taobao.acds.core.sync.biz.updatelog.processor.UpdateProcessor;
import com.taobao.acds.domain.DataItem;

/**
 * Plain messages (operate "msg") store nothing: they only reach the app's sync listeners.
 */
public class MsgHandler extends UpdateProcessor {
    @Override
    public ProcessResult process(DataItem item) {
        return new ProcessResult(1000);
    }
}
