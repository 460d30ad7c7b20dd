// Stand-in for the MTOP upload client (outside; the upload host can't be reached here): hands the
// file to Mtop's pluggable handler, which keeps it and answers its URL. The listener hears
// onStart, onProgress(100) and onFinish(info, url) on the main thread, or onError when the file is
// missing or the handler answers no URL.
package mtopsdk.mtop.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class FileUploadMgr {
    private static final FileUploadMgr INSTANCE = new FileUploadMgr();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static FileUploadMgr getInstance() {
        return INSTANCE;
    }

    public boolean addTask(final UploadFileInfo info, final FileUploadBaseListener listener) {
        if (info == null || info.getFilePath() == null || info.getBizCode() == null) {
            return false;
        }
        MAIN.post(() -> {
            if (listener != null) {
                listener.onStart();
            }
        });
        new Thread(() -> {
            String url = null;
            String error = null;
            if (!new File(info.getFilePath()).isFile()) {
                error = "file not found: " + info.getFilePath();
            } else {
                Mtop.Handler h = Mtop.getHandler();
                try {
                    url = h != null ? h.upload(info.getFilePath(), info.getBizCode()) : null;
                } catch (RuntimeException e) {
                    error = String.valueOf(e.getMessage());
                }
                if (url == null && error == null) {
                    error = "no upload service";
                }
            }
            final String result = url;
            final String message = error;
            MAIN.post(() -> {
                if (listener == null) {
                    return;
                }
                if (result != null) {
                    listener.onProgress(100);
                    listener.onFinish(info, result);
                } else {
                    listener.onError("NETWORK_ERROR", "ANDROID_SYS_NETWORK_ERROR", message);
                }
            });
        }, "upload-standin").start();
        return true;
    }

    public void removeTask(UploadFileInfo info) {
    }
}
