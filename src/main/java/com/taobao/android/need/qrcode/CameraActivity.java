/*
 * Runs a full-screen camera preview, decodes barcodes and QR codes from preview frames, and shows
 * each decoded text in a toast. The camera starts only once the preview surface exists. onResume
 * starts it directly when surfaceReady is set; otherwise it registers this activity as the holder
 * callback, and surfaceCreated starts it. Each preview frame reaches onPreviewFrame, which hands
 * it to a fresh DecodeTask only when no decode is running. The task decodes inside a square region
 * derived from the on-screen port view, and its decoding flag is cleared in onPostExecute; onPause
 * stops the preview and closes the driver through stopCamera.
 */
package com.taobao.android.need.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.taobao.android.need.R;
import com.taobao.android.need.qrcode.widget.QrCodeCameraView;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.bar.parser.MaBarParSer;
import com.taobao.ma.camera.CameraManager;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.ma.qr.parser.Ma4GParSer;
import com.taobao.ma.qr.parser.MaGen3ParSer;
import com.taobao.ma.qr.parser.MaQrParSer;
import com.taobao.ma.qr.parser.MaTBAntiFakeParSer;

public class CameraActivity extends Activity implements
        Camera.PreviewCallback, SurfaceHolder.Callback {

    private final String TAG = "CameraActivity";
    private QrCodeCameraView cameraView;
    /** 矩形框，绿色包围部分 **/
    private View portView;
    /** 预览图像view **/
    private SurfaceView surfaceView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to choose between
     * starting the camera at once and waiting for the surface callback.
     */
    private boolean surfaceReady = false;
    private SurfaceHolder surfaceHolder;
    /** 管理camera，用于进行二维码的扫描 **/
    private CameraManager cameraManager;
    /** 识别相关 **/
    private DecodeTask decodeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_qrcode_camera);

        cameraView = (QrCodeCameraView) findViewById(R.id.qrcode_camera);
        portView = cameraView.findViewById(R.id.port_view);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();
        long startTime = System.currentTimeMillis();
        // Created once per activity and reused across pause and resume; startCamera and stopCamera
        // do nothing with the camera if it is null.
        cameraManager = new CameraManager(this);
        Log.i(TAG,
                "SQY: new CameraManager costs:"
                        + (System.currentTimeMillis() - startTime));

        // An idle placeholder whose decoding flag is false, so the first frame in onPreviewFrame
        // finds a non-null task and starts a real one.
        decodeTask = new DecodeTask();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // A surface that outlived the pause will not raise surfaceCreated again, so the camera has
        // to be started here; an exception is only printed and leaves the screen without preview.
        if (surfaceReady) {
            try {
                startCamera(surfaceHolder);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder
                    .setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        stopCamera();
        if (!surfaceReady) {
            surfaceView.getHolder().removeCallback(this);
            surfaceReady = false;
        }
    }

    /**
     * 启动相机，初始化相机参数
     */
    private void startCamera(SurfaceHolder holder) throws Exception {
        // Every log line measures from this single start time, so the reported costs are
        // cumulative rather than per step.
        long start = System.currentTimeMillis();

        if (null != cameraManager) {
            cameraManager.openDriver(holder);
            Log.i(TAG,
                    "SQY: initCamera.openDriver Costs : "
                            + (System.currentTimeMillis() - start));
            cameraManager.startPreview();
            Log.i(TAG,
                    "SQY: initCamera.startPreview Costs: "
                            + (System.currentTimeMillis() - start));
            cameraManager.requestPreviewFrame(this);
            Log.i(TAG,
                    "SQY: initCamera.requestPreview Costs : "
                            + (System.currentTimeMillis() - start));
        }
        Log.i(TAG, "SQY: initCamera Costs : "
                + (System.currentTimeMillis() - start));
    }

    /**
     * Passing null first detaches this activity from frame delivery, and only then are the preview
     * stopped and the driver closed, which is the reverse of startCamera's order.
     */
    private synchronized void stopCamera() {
        if (null != cameraManager) {
            cameraManager.requestPreviewFrame(null);
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "surfaceCreated");
        if (!surfaceReady) {
            surfaceReady = true;
            try {
                startCamera(surfaceHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.e(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e(TAG, "surfaceDestroyed");
        surfaceReady = false;

    }

    // 调用 requestPreviewFrame 后的回调
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Log.e(TAG, "onPreviewFrame");
        // 扫码
        if (!decodeTask.decoding) {
            Log.e(TAG, "PreviewTask start");
            decodeTask = new DecodeTask();
            decodeTask.frameData = data;
            decodeTask.camera = camera;
            decodeTask.parameters = camera.getParameters();
            // The flag is set before execute so the next frame already sees a busy task;
            // onPostExecute clears it whether or not a result was found.
            decodeTask.decoding = true;
            decodeTask.execute();
        }
    }

    private class DecodeTask extends AsyncTask<Void, Void, MaResult> {

        public boolean decoding = false;
        // 扫码的数据
        public byte[] frameData;
        public Camera camera;
        public Camera.Parameters parameters;

        protected MaResult doInBackground(Void... params) {
            MaResult maResult = null;
            Log.e(TAG, "begin handle");
            Camera.Size size = parameters.getPreviewSize();
            Log.e(TAG, "Size width=" + size.width + "Size height="
                    + size.height);
            // All five parsers are registered on every run, before decode is called.
            MaAnalyzeAPI.registerResultParser(new MaBarParSer());
            MaAnalyzeAPI.registerResultParser(new MaQrParSer());
            MaAnalyzeAPI.registerResultParser(new MaTBAntiFakeParSer());
            MaAnalyzeAPI.registerResultParser(new Ma4GParSer());
            MaAnalyzeAPI.registerResultParser(new MaGen3ParSer());
            // The frame is wrapped with the camera's own preview format and size, so the byte
            // layout matches what the camera delivered.
            YuvImage image = new YuvImage(frameData, parameters
                    .getPreviewFormat(), size.width, size.height, null);
            Rect rect = computeFramingRect(image.getWidth(), image.getHeight());
            // Decoding is limited to the computed rectangle and the four listed code types. A null
            // result means nothing was found, and a later frame is tried.
            maResult = MaAnalyzeAPI.decode(image, rect, MaType.PRODUCT,
                    MaType.EXPRESS, MaType.MEDICINE, MaType.QR);

            return maResult;
        }

        protected void onPostExecute(MaResult result) {
            super.onPostExecute(result);
            if (null == result) {

                decoding = false;
            } else {
                Log.e(TAG, "get result");
                Toast.makeText(getApplicationContext(), result.getText(),Toast.LENGTH_SHORT).show();

                decoding = false;
            }
        }
    }

    /**
     * 计算绿色部分的位置
     */
    private Rect computeFramingRect(int frameWidth, int frameHeight) {
        // The frame is treated as rotated against the portrait view, so the view width is scaled
        // by the frame height and the view height by the frame width. Example: frame 1280x720,
        // cameraView 720x1280 and portView 500x500 give both scales 1.0, portWidth 400 after the
        // 0.8 factor and portHeight 500. portLen is then 500, the centre is (640, 360), left is
        // 390 and top is 110.
        int midX = frameWidth / 2;
        int midY = frameHeight / 2;
        double scaleX = ((double) cameraView.getWidth()) / frameHeight;
        double scaleY = ((double) cameraView.getHeight()) / frameWidth;
        int portWidth = (int) ((((double) portView.getWidth() / scaleX)) * 0.8);
        int portHeight = (int) (((double) portView.getHeight() / scaleY));
        int portLen = 0;
        // The larger scaled side is kept as the square's length.
        if (portWidth <= portHeight) {
            portLen = portHeight;
        } else {
            portLen = portWidth;
        }
        int left = midX - portLen / 2;
        int top = midY - portLen / 2;
        return new Rect(left, top, portLen, portLen);
    }

    /**
     * 启动扫码界面
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CameraActivity.class);
        context.startActivity(intent);
    }
}
