/*
 * Claims any scanned Uri whose text contains the dynamicdeploy marker and hands it to a background
 * task. That task parses the text as JSON, downloads the body from its dynamicdeploy.url, builds
 * hot-patch info from the body's data.hotpatch object and passes it to HotPatchManager. A toast
 * then reports the outcome on the main thread. decode returns true once the task is started,
 * before any download runs, so the dispatcher stops trying other jobs however the download ends.
 */
package com.taobao.android.need.qrcode.jobs;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.need.NeedApplication;
import com.taobao.updatecenter.hotpatch.HotPatchManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DynamicDeployJob implements IDecodeJob {

  public static final String KEY_DYNAMIC_DEPLOY = "dynamicdeploy";
  public static final String KEY_URL = "url";
  public static final String KEY_DATA = "data";
  public static final String KEY_HOTPATCH = "hotpatch";
  public static final String KEY_MTOP = "mtop";
  public static final String KEY_ACCS = "accs";

  @Override
  public boolean decode(Uri uri, Context context) {
    boolean result = false;
    String txt = uri.toString();
    // The marker can match anywhere in the text, including inside a query value, not only as a
    // JSON key.
    if (txt.contains(KEY_DYNAMIC_DEPLOY)) {
      result = true;
      DynamicDeployTask task = new DynamicDeployTask();
      task.execute(uri.toString());
    }
    return result;
  }

  private class DynamicDeployTask extends AsyncTask<String, Void, Boolean> {
    @Override
    protected Boolean doInBackground(String... dynamicDeployAddrBuff) {
      HttpURLConnection httpURLConnection = null;
      try {
        // The whole scanned text must itself be a JSON object of the form
        // {"dynamicdeploy":{"url":...}}. A text that is not JSON throws and is turned into false
        // by the catch below.
        JSONObject jsonObject = JSONObject.parseObject(dynamicDeployAddrBuff[0]);
        if (jsonObject == null) {
          return false;
        }
        // A missing dynamicdeploy object leads to an exception inside the try, which the catch
        // turns into false.
        String dynamicDeployUrl = jsonObject.getJSONObject(KEY_DYNAMIC_DEPLOY).getString(KEY_URL);
        if (TextUtils.isEmpty(dynamicDeployUrl)) {
          return false;
        }

        URL url = new URL(dynamicDeployUrl);
        httpURLConnection = (HttpURLConnection) url.openConnection();
        InputStream in = httpURLConnection.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(in);
        // Reads one char at a time with the platform default charset until read returns -1 at end
        // of stream.
        int charr = inputStreamReader.read();
        StringBuilder dataContent = new StringBuilder();
        while (charr != -1) {
          char c = (char) charr;
          charr = inputStreamReader.read();
          dataContent.append(c);
        }
        // The downloaded body must hold data.hotpatch. A missing key throws, so no patch is
        // applied and the toast reports failure.
        jsonObject = JSONObject.parseObject(dataContent.toString());
        final com.taobao.updatecenter.query.HotPatchInfo hotPatchInfo =
            com.taobao.updatecenter.query.HotPatchInfo.create(jsonObject.getJSONObject(KEY_DATA).getJSONObject(KEY_HOTPATCH));
        HotPatchManager.getInstance().dealPatchInfo(hotPatchInfo, KEY_ACCS);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      } finally {
        if (httpURLConnection != null) {
          httpURLConnection.disconnect();
        }
      }
    }

    @Override
    protected void onPostExecute(Boolean result) {
      showResult(result);
    }

    protected void showResult(Boolean success) {
      String text;
      if (success) {
        text = "Andfixing!";
      } else {
        text = "Can not download the patch!";
      }
      Toast.makeText(NeedApplication.sApplication, text, Toast.LENGTH_SHORT).show();
    }
  }
}
