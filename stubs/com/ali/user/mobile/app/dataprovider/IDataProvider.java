// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

public interface IDataProvider {
    Context getContext();

    String getAppkey();

    String getTTID();

    String getImei();

    String getImsi();

    String getDeviceId();

    int getEnvType();
}
