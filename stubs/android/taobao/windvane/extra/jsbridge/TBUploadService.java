// Stand-in for WindVane's photo upload service (the WindVane web engine and the upload server are not
// available here).
package android.taobao.windvane.extra.jsbridge;

public class TBUploadService {
}
