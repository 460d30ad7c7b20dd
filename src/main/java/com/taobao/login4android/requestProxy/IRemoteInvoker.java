package com.taobao.login4android.requestProxy;

import android.os.Bundle;

/** A remote call that needs a valid session. */
public interface IRemoteInvoker {
    void invoke(Bundle extras);
}
