/*
 * Encodes text into a QR bitmap. It saves bitmaps as PNG into the app's external pictures folder,
 * then registers the file with the media store and asks the media scanner to scan that folder.
 */
package com.taobao.android.need.qrcode.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.taobao.android.need.NeedApplication;
import com.taobao.login4android.Login;
import com.taobao.ma.encode.InputParameters.Gen0InputParameters;
import com.taobao.ma.encode.api.MaEncodeAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QrCodeUtils {

  public static Bitmap encodeIntoBitmap(String text) {
    Gen0InputParameters parameters = new Gen0InputParameters(400, text);
    return MaEncodeAPI.encodeMa2(parameters); // 传入参数
  }

  public static boolean saveBitmap2Gallery(Bitmap bitmap) {
    Boolean result = false;
    File appDir = NeedApplication.sApplication.getApplicationContext()
        .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    // The name includes the logged-in user id, so each save by the same user overwrites that
    // user's earlier image.
    String fileName = "/need_" + Login.getUserId() + ".png";
    File file = new File(appDir, fileName);
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(file);
      // The result reflects only whether compression succeeded. Failures while flushing or closing
      // are just logged.
      result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } finally {
      if (fos != null) {
        try {
          fos.flush();
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // Runs even if writing failed. A file that does not exist throws FileNotFoundException, which
    // is only logged.
    try {
      MediaStore.Images.Media.insertImage(NeedApplication.sApplication.getContentResolver(),
          file.getAbsolutePath(), "", null);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    NeedApplication.sApplication.sendBroadcast(
        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" +
            NeedApplication.sApplication.getApplicationContext()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES))));
    // Media store and scanner steps do not affect the return value.
    return result;
  }

}
