/*
 * Hands ServiceTaskExecutor a null task once init's delay elapses.
 */
package com.taobao.acds.api;

import com.taobao.acds.api.service.ServiceTaskExecutor;

final class DelayedInitTask implements Runnable{
    @Override
    public void run() {
        ServiceTaskExecutor.execute(null);
    }
}
