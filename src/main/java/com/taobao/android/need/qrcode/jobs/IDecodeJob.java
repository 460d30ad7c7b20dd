/*
 * Declares the one-method contract the dispatcher calls on each job: return true to claim the Uri
 * and stop the chain.
 */
package com.taobao.android.need.qrcode.jobs;

import android.content.Context;
import android.net.Uri;

/**
 * 扫码得到的uri的一个处理管道，能处理时返回true
 * <p/>
 * DecodeJobDispatcher用来统筹这些处理管道
 */
interface IDecodeJob {
  boolean decode(Uri uri, Context context);
}
