// Stand-in for the MTOP upload client's listener (outside library).
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public interface FileUploadBaseListener {
    void onStart();

    void onProgress(int percentage);

    void onFinish(UploadFileInfo fileInfo, String url);

    void onError(String errType, String errCode, String errMsg);
}
