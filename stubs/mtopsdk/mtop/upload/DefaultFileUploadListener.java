// Stand-in for the MTOP upload client's empty listener (outside library); subclasses override
// what they need.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class DefaultFileUploadListener implements FileUploadBaseListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int percentage) {
    }

    @Override
    public void onFinish(UploadFileInfo fileInfo, String url) {
    }

    @Override
    public void onError(String errType, String errCode, String errMsg) {
    }
}
