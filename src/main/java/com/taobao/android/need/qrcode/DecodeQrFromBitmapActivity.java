/*
 * Lets the user pick a gallery image and decodes a code from it with MaAnalyzeAPI. onCreate opens
 * the picker at once, and onActivityResult maps the chosen content Uri to a file path through the
 * media store DATA column. decodeImagePath then hands the text to DecodeJobDispatcher and finishes
 * the activity on every path. On success it sets a result whose KEY_NEED_FINISH extra tells the
 * camera screen to close as well.
 */
package com.taobao.android.need.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.component.BaseActivity;
import com.taobao.android.need.qrcode.jobs.DecodeJobDispatcher;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.common.result.MaResult;

public class DecodeQrFromBitmapActivity extends BaseActivity {

  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, DecodeQrFromBitmapActivity.class);
    context.startActivity(intent);
  }

  public static void startForResult(Context context, int request){
    Intent intent = new Intent();
    intent.setClass(context,DecodeQrFromBitmapActivity.class);
    // The cast needs an Activity context; any other Context throws ClassCastException.
    Activity activity = (Activity) context;
    activity.startActivityForResult(intent, request);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pickImage();
  }

  @Override
  public String selfPageName() {
    return null;
  }

  @Override
  public String selfSpm() {
    return null;
  }

  private void pickImage(){
    openGallery();
  }

  private void openGallery() {
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    // The picker starts only when some app can handle ACTION_PICK for images; otherwise nothing is
    // launched.
    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
      startActivityForResult(intent, 100);
    }
  }

  /**
   * A null path means nothing was picked or the path could not be resolved, and the activity just
   * finishes with no message.
   */
  private void decodeImagePath(String imagePath){
    if (imagePath != null) {
      MaResult result = MaAnalyzeAPI.decode(imagePath);
      if(result!=null && result.getText()!=null){
        boolean decodeSuccess = DecodeJobDispatcher.decodeFromText(result.getText(),this);
        if(decodeSuccess){
          Intent finishIntent = new Intent();
          finishIntent.putExtra(DecodeQrFromCameraActivity.KEY_NEED_FINISH,true);
          // The result code passed is the request constant; the camera activity checks only its
          // request code and this extra.
          setResult(DecodeQrFromCameraActivity.CODE_REQUEST_FOR_DECODE_FROM_BITMAP,finishIntent);
        }else{
          Toast.makeText(this, getString(R.string.qrcode_encode_error_result), Toast.LENGTH_SHORT).show();
        }
      }else{
        Toast.makeText(getApplicationContext(), getString(R.string.qrcode_encode_error_result), Toast.LENGTH_SHORT).show();
      }
    }
    finish();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 100:
        if (resultCode == RESULT_OK && data != null) {
          Uri uri = data.getData();
          String[] proj = { MediaStore.Images.Media.DATA };
          // Queries the DATA column to turn the picked content Uri into a file path; a null
          // cursor, no row or a missing column leaves the path null.
          Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
          if (cursor != null) {
            String imagePath = null;
            if (cursor.moveToFirst()) {
              int columnIndex = cursor.getColumnIndex(proj[0]);
              if (columnIndex >= 0) {
                imagePath = cursor.getString(columnIndex);
              }
            }
            cursor.close();
            decodeImagePath(imagePath);
          } else {
            decodeImagePath(null);
          }
        }else{
          decodeImagePath(null);
        }
        break;
      default:
        // Any other request code also ends the activity.
        decodeImagePath(null);
        break;
    }
  }
}
