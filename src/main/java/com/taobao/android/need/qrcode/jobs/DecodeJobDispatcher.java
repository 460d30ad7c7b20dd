/*
 * Runs a scanned text through a fixed chain of decode jobs, which the static block builds once.
 * The text is parsed into a Uri and offered to each job in order until one accepts it. Null or
 * empty text returns false without calling any job.
 */
package com.taobao.android.need.qrcode.jobs;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 统筹采样条码的处理管道
 */
public class DecodeJobDispatcher {
  private static ArrayList<IDecodeJob> decodeJobs;

  static {
    // Order matters because the loop stops at the first true. InvokeUriDecodeJob accepts any
    // absolute hierarchical Uri, so it must stay last or it would shadow the other jobs.
    decodeJobs = new ArrayList<>();
    decodeJobs.add(new DynamicDeployJob());
    decodeJobs.add(new HomepageDecodeJob());
    decodeJobs.add(new InvokeUriDecodeJob());
  }

  public static boolean decodeFromText(String text, Context activity) {
    boolean result = false;
    if (!TextUtils.isEmpty(text)) {
      Uri uri = Uri.parse(text);
      for (IDecodeJob job : decodeJobs) {
        boolean jobResult = job.decode(uri, activity);
        if (jobResult == true) {
          result = true;
          break;
        }
      }
    }
    return result;
  }
}
