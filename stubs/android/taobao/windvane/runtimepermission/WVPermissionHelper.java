// Stand-in for WindVane's runtime permission helper (the WindVane web engine is not served): runs the
// granted task when the app holds every permission, the denied task otherwise.
package android.taobao.windvane.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

public class WVPermissionHelper {

    public static PermissionTask buildPermissionTask(Context context, String[] permissions) {
        return new PermissionTask(context, permissions);
    }

    public static class PermissionTask {
        private final Context context;
        private final String[] permissions;
        private Runnable granted;
        private Runnable denied;

        PermissionTask(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        public PermissionTask setTaskOnPermissionGranted(Runnable task) {
            this.granted = task;
            return this;
        }

        public PermissionTask setTaskOnPermissionDenied(Runnable task) {
            this.denied = task;
            return this;
        }

        /**
         * This stub only checks permissions the app already holds and runs the granted or denied
         * task at once. WindVane's helper asks the user for any missing permission first.
         */
        public void execute() {
            boolean all = true;
            for (String p : permissions) {
                if (context.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    all = false;
                }
            }
            Runnable task = all ? granted : denied;
            if (task != null) {
                task.run();
            }
        }
    }
}
