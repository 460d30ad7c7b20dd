// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

public class DataProviderFactory {
    private static IDataProvider provider;

    public static void setDataProvider(IDataProvider p) {
        provider = p;
    }

    public static IDataProvider getDataProvider() {
        return provider;
    }

    public static Context getApplicationContext() {
        return provider == null || provider.getContext() == null ? null : provider.getContext().getApplicationContext();
    }
}
