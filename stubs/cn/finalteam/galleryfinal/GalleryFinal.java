// Stand-in for GalleryFinal (cn.finalteam.galleryfinal, not served). The picker and the camera are
// a host: this stand-in asks the Android host for a picture (ACTION_GET_CONTENT, or
// ACTION_IMAGE_CAPTURE for the camera) through PickerActivity and hands the chosen file back to
// the callback as PhotoInfo; a cancel or a failure reaches onHanlderFailure.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Handles picks through static fields: open stores the config, callback and request code, then
 * starts PickerActivity in a new task with the mode and a limit of at least 1. deliver clears the
 * callback before calling it, so a pick reports once, and an empty list counts as failure. Without
 * init or a context, the callback fails at once.
 */
public class GalleryFinal {
    static final int MODE_SINGLE = 1;
    static final int MODE_MULTI = 2;
    static final int MODE_CAMERA = 3;

    private static CoreConfig sCoreConfig;
    private static FunctionConfig sCurrentConfig;
    private static OnHanlderResultCallback sCallback;
    private static int sRequestCode;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        sCoreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return sCoreConfig;
    }

    public static FunctionConfig getFunctionConfig() {
        return sCurrentConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        openGallerySingle(requestCode, sCoreConfig != null ? sCoreConfig.getFunctionConfig() : null, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_SINGLE, requestCode, config, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(MODE_MULTI, requestCode, new FunctionConfig.Builder().setMutiSelectMaxSize(maxSize).build(), callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_MULTI, requestCode, config, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        openCamera(requestCode, sCoreConfig != null ? sCoreConfig.getFunctionConfig() : null, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_CAMERA, requestCode, config, callback);
    }

    private static void open(int mode, int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (sCoreConfig == null || sCoreConfig.getContext() == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "GalleryFinal is not initialised");
            }
            return;
        }
        sCurrentConfig = config;
        sCallback = callback;
        sRequestCode = requestCode;
        Context context = sCoreConfig.getContext();
        Intent intent = new Intent(context, PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_MODE, mode);
        intent.putExtra(PickerActivity.EXTRA_MAX, config != null ? Math.max(1, config.getMaxSize()) : 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hands the result of the current pick to its callback, once. */
    static void deliver(List<PhotoInfo> photos, String errorMsg) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback == null) {
            return;
        }
        if (photos != null && !photos.isEmpty()) {
            callback.onHanlderSuccess(sRequestCode, photos);
        } else {
            callback.onHanlderFailure(sRequestCode, errorMsg);
        }
    }
}
