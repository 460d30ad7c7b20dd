/*
 * Scans codes from the live camera preview. Once the preview surface exists, startCamera opens
 * CameraManager and registers this activity for frames. Each frame starts a DecodeTask only if
 * none is running, and the task decodes a centered area of the frame off the main thread. Decoded
 * text goes to DecodeJobDispatcher, and success finishes the screen. The gallery menu item opens
 * DecodeQrFromBitmapActivity, whose KEY_NEED_FINISH result also closes this screen. onPause
 * cancels the task and releases the camera, and onResume starts it again either directly or
 * through surfaceCreated.
 */
package com.taobao.android.need.qrcode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.component.BaseActivity;
import com.taobao.android.need.qrcode.jobs.DecodeJobDispatcher;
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

public class DecodeQrFromCameraActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
  /**
   * Request code for the gallery decode screen; that screen also sends it back as its result code.
   */
  public static final int CODE_REQUEST_FOR_DECODE_FROM_BITMAP = 0x0200;
  public static final String KEY_NEED_FINISH = "need_finish";

  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, DecodeQrFromCameraActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qrcode_camera);
    initViews();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(data!=null){
      switch (requestCode){
        case CODE_REQUEST_FOR_DECODE_FROM_BITMAP:
          Bundle bundle = data.getExtras();
          if(bundle!=null){
            // Only a true KEY_NEED_FINISH closes the scanner; a cancelled pick returns no data and
            // scanning continues.
            if(bundle.getBoolean(KEY_NEED_FINISH)){
              finish();
            }
          }
          break;
      }
    }
  }

  private QrCodeCameraView cameraView;
  private View portView;
  private SurfaceView surfaceView;
  private SurfaceHolder surfaceHolder;
  private CameraManager cameraManager;
  private DecodeTask decodeTask;
  /**
   * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to choose between
   * starting the camera now and waiting for the callback.
   */
  private boolean surfaceReady = false;

  private void initViews() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if(toolbar!=null){
      toolbar.setNavigationOnClickListener(new CameraBackClickListener(this));
    }

    cameraView = (QrCodeCameraView) findViewById(R.id.qrcode_camera);
    portView = cameraView != null ? cameraView.findViewById(R.id.port_view) : null;

    surfaceView = (SurfaceView) findViewById(R.id.surface_view);
    surfaceHolder = surfaceView != null ? surfaceView.getHolder() : null;

    cameraManager = new CameraManager(DecodeQrFromCameraActivity.this);
    // An idle task, so onPreviewFrame can read running before any real decode has started.
    decodeTask = new DecodeTask();
  }

  @Override
  public String selfPageName() {
    return null;
  }

  @Override
  public String selfSpm() {
    return null;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (surfaceReady) {
      try {
        startCamera(surfaceHolder);
      } catch (final Exception e) {
        e.printStackTrace();
      }
    } else {
      surfaceHolder.addCallback(DecodeQrFromCameraActivity.this);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (decodeTask != null) {
      // Cancelling stops onPostExecute from acting on a frame after the camera is released, and
      // onCancelled clears running.
      decodeTask.cancel(true);
    }
    stopCamera();
    if (!surfaceReady) {
      surfaceView.getHolder().removeCallback(this);
      surfaceReady = false;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu_qrcode_camera, menu);
    Intent selectPictureIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    MenuItem pictureItem = menu.findItem(R.id.action_gallery);
    if(pictureItem!=null){
      pictureItem.setVisible(getPackageManager().resolveActivity(selectPictureIntent, PackageManager.MATCH_DEFAULT_ONLY) != null);
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_gallery) {
      DecodeQrFromBitmapActivity.startForResult(this,CODE_REQUEST_FOR_DECODE_FROM_BITMAP);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Opens the driver on the surface, starts preview, then asks for frames with this activity as
   * the callback. Exceptions propagate to callers, which print them.
   */
  private void startCamera(final SurfaceHolder holder) throws Exception {
    if (null != cameraManager) {
      cameraManager.openDriver(holder);
      cameraManager.startPreview();
      cameraManager.requestPreviewFrame(this);
    }
  }

  /**
   * Clears the frame callback first, then stops preview and closes the driver, reversing
   * startCamera.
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
    if (!surfaceReady) {
      surfaceReady = true;
      try {
        startCamera(this.surfaceHolder);
      } catch (final Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceReady = false;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    // At most one decode runs at a time, and frames that arrive while one is busy are dropped.
    // Each run needs a new task because an AsyncTask can execute only once.
    if (!decodeTask.running) {
      decodeTask = new DecodeTask();
      decodeTask.data = data;
      decodeTask.camera = camera;
      decodeTask.parameters = camera.getParameters();
      decodeTask.running = true;
      decodeTask.execute();
    }
  }

  private class DecodeTask extends AsyncTask<Void, Void, MaResult> {
    public byte[] data;
    public Camera camera;
    public Camera.Parameters parameters;
    public boolean running = false;
    private boolean cancelled = false;

    /**
     * Registers the parsers, wraps the raw preview bytes in a YuvImage of the preview size and
     * format, and decodes only the framing area, for product, express, medicine and QR types.
     */
    protected MaResult doInBackground(Void... voids) {
      MaResult result = null;
      if (!cancelled) {
        MaAnalyzeAPI.registerResultParser(new MaBarParSer());
        MaAnalyzeAPI.registerResultParser(new MaQrParSer());
        MaAnalyzeAPI.registerResultParser(new MaTBAntiFakeParSer());
        MaAnalyzeAPI.registerResultParser(new Ma4GParSer());
        MaAnalyzeAPI.registerResultParser(new MaGen3ParSer());
        Camera.Size size = parameters.getPreviewSize();
        YuvImage source =
            new YuvImage(data, parameters.getPreviewFormat(), size.width, size.height, null);
        result = MaAnalyzeAPI.decode(source,
            computeFramingRect(source.getWidth(), source.getHeight()), MaType.PRODUCT, MaType.EXPRESS,
            MaType.MEDICINE, MaType.QR);
      }
      return result;
    }

    protected void onPostExecute(MaResult maResult) {
      super.onPostExecute(maResult);
      // A null result or null text passes silently; text the dispatcher rejects shows a toast, and
      // scanning continues on the next frame.
      if (maResult != null) {
        String text = maResult.getText();
        if (text != null) {
          boolean decodeSuccess = DecodeJobDispatcher.decodeFromText(text,DecodeQrFromCameraActivity.this);
          if(decodeSuccess){
            finish();
          }else{
            Toast.makeText(getApplicationContext(), getString(R.string.qrcode_encode_error_result), Toast.LENGTH_SHORT).show();
          }
        }
      }
      // Clearing running lets the next preview frame start a new task.
      running = false;
    }

    @Override
    protected void onCancelled() {
      super.onCancelled();
      cancelled = true;
      // Resets running so a cancelled task does not block frames after resume.
      running = false;
    }
  }

  /**
   * Sizes a centered decode area from one side length. The scales cross axes: view width over
   * preview height, and view height over preview width. The port view's width at 80 percent and
   * its height are mapped into preview pixels, and the larger becomes the side. Example: preview
   * 1920x1080, camera view 1080x1920, port view 600x600 give both scales 1.0, width 480, height
   * 600, side 600, left 960-300=660, top 540-300=240.
   */
  private Rect computeFramingRect(int previewWidth, int previewHeight) {
    int centerX = previewWidth / 2;
    int centerY = previewHeight / 2;

    double scaleX = Double.valueOf(cameraView.getWidth()) / Double.valueOf(previewHeight);
    double scaleY = Double.valueOf(cameraView.getHeight()) / Double.valueOf(previewWidth);
    int decodeWidth = (int) (portView.getWidth() / scaleX * 0.8);
    int decodeHeight = (int) (portView.getHeight() / scaleY);
    int maxDecodeW = decodeWidth > decodeHeight ? decodeWidth : decodeHeight;

    int left = centerX - maxDecodeW / 2;
    int top = centerY - maxDecodeW / 2;

    return new Rect(left, top, maxDecodeW, maxDecodeW);
  }
}
