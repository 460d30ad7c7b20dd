// Stand-in for the AppMonitor performance/alarm reporting client (outside; its upload host can't be
// reached here): registrations and commits are accepted and dropped.
package com.alibaba.mtl.appmonitor;

import android.app.Application;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class AppMonitor {

    public static void init(Application application) {
    }

    public static void setRequestAuthInfo(boolean useSecurityGuard, String appKey, String secret) {
    }

    public static void setChannel(String channel) {
    }

    public static void register(String module, String monitorPoint, MeasureSet measures) {
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, boolean isCommitDetail) {
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions,
                                boolean isCommitDetail) {
    }

    public static class Alarm {
        public static void commitSuccess(String module, String monitorPoint) {
        }

        public static void commitSuccess(String module, String monitorPoint, String arg) {
        }

        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
        }
    }

    public static class Counter {
        public static void commit(String module, String monitorPoint, double value) {
        }

        public static void commit(String module, String monitorPoint, String arg, double value) {
        }
    }

    public static class Stat {
        public static void commit(String module, String monitorPoint, double value) {
        }

        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet values) {
        }
    }
}
