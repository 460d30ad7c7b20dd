// Stand-in for the vendor account SDK (com.ali.user.mobile.*), the sign-in service behind login4android.
package com.ali.user.mobile.app.init;

public class Debuggable {
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean d) {
        debug = d;
    }
}
