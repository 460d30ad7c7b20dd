// Stand-in for the UT SDK's debug switch (com.ut.mini.config.DebugConfig): the tracking stand-in
// has no debug mode, so it is always off.
package com.ut.mini.config;

public class DebugConfig {
    public static boolean isDebug() {
        return false;
    }
}
