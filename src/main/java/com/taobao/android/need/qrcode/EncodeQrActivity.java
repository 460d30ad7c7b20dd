/*
 * Shows the user's own QR code over a configurable background and lets the user save it as an
 * image. Views start with the share button, error text and code layout hidden and the spinner
 * shown. loadQrCode reads the qrcode_content and qrcode_style config values, encodes the content
 * with the user id filled in, and lays out the code from the style JSON. Tapping the error text
 * retries, and tapping save snapshots the image container, which SaveBitmapTask writes once
 * storage permission is granted.
 */
package com.taobao.android.need.qrcode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.component.BaseActivity;
import com.taobao.android.need.basic.runtimepermission.RuntimePermissionHelper;
import com.taobao.android.need.basic.utils.ParseUtils;
import com.taobao.android.need.qrcode.util.QrCodeUtils;
import com.taobao.login4android.Login;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.component.TBCircularProgress;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class EncodeQrActivity extends BaseActivity implements View.OnClickListener{

  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, EncodeQrActivity.class);
    context.startActivity(intent);
  }

  protected void initViews() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if(toolbar!=null){
      toolbar.setNavigationOnClickListener(new EncodeBackClickListener(this));
    }

    shareButton = (TextView) findViewById(R.id.tv_save_share);
    if(shareButton!=null){
      shareButton.setOnClickListener(this);
      // Made visible only once a QR bitmap has been encoded.
      shareButton.setVisibility(View.GONE);
    }

    errorText = (TextView) findViewById(R.id.tv_error);
    if(errorText!=null){
      errorText.setVisibility(View.GONE);
      errorText.setOnClickListener(this);
    }

    backgroundImage = (TUrlImageView) findViewById(R.id.imgv_bg);
    imageContainer = (FrameLayout) findViewById(R.id.fl_imgv);

    qrcodeLayout = (LinearLayout) findViewById(R.id.ll_qrcode);
    if(qrcodeLayout!=null){
      qrcodeLayout.setVisibility(View.GONE);
    }

    progressView = (TBCircularProgress) findViewById(R.id.circular_progress);
    if(progressView!=null){
      progressView.setVisibility(View.VISIBLE);
    }

    qrcodeImage = (ImageView) findViewById(R.id.imgv_qrcode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qrcode_encode);
    initViews();
    loadQrCode();
  }

  @Override
  public String selfPageName() {
    return null;
  }

  @Override
  public String selfSpm() {
    return "a312c.7942580.0.0";
  }

  @Override public void onClick(View v) {
    switch (v.getId()){
      case R.id.tv_error:
        loadQrCode();
        break;
      case R.id.tv_save_share:
        if(imageContainer!=null){
          // Fills transparent parts of the snapshot with white.
          imageContainer.setDrawingCacheBackgroundColor(Color.WHITE);
          imageContainer.buildDrawingCache();
          // The snapshot covers the whole container, background and code together; the permission
          // request runs only if a bitmap came back.
          Bitmap bitmap = imageContainer.getDrawingCache();
          if(bitmap!=null){
            RuntimePermissionHelper.buildPermissionTask(this
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setRationale("当您保存文件时需要系统授权文件读写权限")
                .onGranted(new SaveBitmapTask(this,bitmap))
                .onDenied(new PermissionDeniedToast(this))
                .request();
          }
        }
        // Logged on every save tap, even when no snapshot was taken.
        TBS.Ctrl.ctrlClicked(
            CT.Button,
            "Saved",
            "user_id=" + ParseUtils.parseLong(Login.getUserId()));
        break;
    }
  }

  private Bitmap qrBitmap;
  private TextView shareButton,errorText;
  private TUrlImageView backgroundImage;
  private ImageView qrcodeImage;
  private FrameLayout imageContainer;
  private LinearLayout qrcodeLayout;
  private TBCircularProgress progressView;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Frees the encoded bitmap's pixels and drops the reference so it is not used again.
    if(qrBitmap!=null && !qrBitmap.isRecycled()){
      qrBitmap.recycle();
      qrBitmap = null;
    }
  }

  /**
   * Without a valid session it only starts login and hides the spinner. Both config values must be
   * non-empty; after that the error text is shown exactly when the code layout stayed hidden.
   */
  private void loadQrCode(){
    if(!Login.checkSessionValid()){
      Login.login(true);
    }else{
      String qrContent = OrangeConfig.getInstance().getConfig("Need_android","qrcode_content","");
      String qrStyle = OrangeConfig.getInstance().getConfig("Need_android","qrcode_style","");
      if(!TextUtils.isEmpty(qrContent) && !TextUtils.isEmpty(qrStyle)){
        // The {{userId}} placeholder in the configured content becomes the logged-in user id, e.g.
        // uid={{userId}} with id 42 encodes uid=42.
        qrBitmap = QrCodeUtils.encodeIntoBitmap(qrContent.replace("{{userId}}",Login.getUserId()));
        if(qrBitmap!=null){
          qrcodeImage.setImageBitmap(qrBitmap);
          shareButton.setVisibility(View.VISIBLE);
        }
        try {
          JSONObject qrJson = JSONObject.parseObject(qrStyle);
          if(qrJson!=null){
            // Each key is read with get(...).toString(), so a missing key throws
            // NullPointerException, which is caught below and leaves the layout hidden.
            String bg = qrJson.get("bgUrl").toString();
            String qrHeight = qrJson.get("positionHeight").toString();
            String qrWidth = qrJson.get("positionWidth").toString();
            String qrMarginTop = qrJson.get("positionMarginTop").toString();
            // isAct equal to the string 1 selects the red button shape; any other value uses the
            // default selector.
            boolean shareButtonIsAct = TextUtils.equals(qrJson.get("isAct").toString(),"1");
            backgroundImage.setImageUrl(bg);

            if(shareButtonIsAct){
              shareButton.setBackground(getResources().getDrawable(R.drawable.shape_round_btn_red));
            }else{
              shareButton.setBackground(getResources().getDrawable(R.drawable.selector_round_btn));
            }

            // Width, height and top margin are dp values given as strings in the style JSON,
            // parsed to floats and converted to pixels.
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                dpToPx(ParseUtils.parseFloat(qrWidth)),
                dpToPx(ParseUtils.parseFloat(qrHeight)));
            frameParams.gravity = Gravity.CENTER;
            frameParams.topMargin = dpToPx(ParseUtils.parseFloat(qrMarginTop));
            qrcodeImage.setLayoutParams(frameParams);

            // Reached only when every style key was present; the finally block reads this
            // visibility to hide the error text.
            qrcodeLayout.setVisibility(View.VISIBLE);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (NullPointerException e) {
          e.printStackTrace();
        }finally {
          errorText.setVisibility(qrcodeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
      }else{
        Toast.makeText(this,R.string.load_failed,Toast.LENGTH_SHORT).show();
        errorText.setVisibility(View.VISIBLE);
      }
    }
    // Runs on every path, including the login branch.
    progressView.setVisibility(View.GONE);
  }

  /**
   * Converts dp to pixels with the display density and truncates, e.g. 200 dp at density 3.0 gives
   * 600 px, and 10.5 dp at 1.5 gives 15.
   */
  private int dpToPx(float input){
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        input, getResources().getDisplayMetrics());
  }
}
