// Stand-in for WindVane's camera plugin registry (the WindVane web engine and the camera host are not
// available here): it only keeps the upload service class the app names.
package android.taobao.windvane.jsbridge.api;

public class WVCamera {
    private static Class<?> sUploadService;

    public static void registerUploadService(Class<?> uploadService) {
        sUploadService = uploadService;
    }

    public static Class<?> getUploadService() {
        return sUploadService;
    }
}
