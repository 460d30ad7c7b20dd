/*
 * Opens the share panel and prepares images for sharing. share fills in the share data and builds
 * a ShareDialogView: clicks in it go to a ShareViewHandler, and results go to a
 * ShareResultListener. It lists each platform that ShareApi reports as usable, plus an optional
 * accuse entry, then hands everything to ShareApi.shareWithView. The image helpers save a bitmap
 * as a JPEG under a fixed name in the external cache directory. They return its path, or an empty
 * string when nothing was saved.
 */
package com.taobao.android.need.basic.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.share.dialog.ShareDialogView;
import com.ut.share.ShareApi;
import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;
import com.ut.share.utils.ShareUtils;
import com.ut.share.view.ShareListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    /**
     * Identifies the shared content for the accuse page. ShareViewHandler formats these four
     * fields into the h5_accuse string, so a null field appears as "null".
     */
    public static class ShareParams {

        public String title = null;
        public Long userId = null;
        public Long itemId = null;
        public Long shareId = null;

    }

    public static void share(Context context, boolean shieldAccuse, ShareParams shareParams, ShareData shareData, String... params) {
        // Empty or null text falls back to the title.
        if (TextUtils.isEmpty(shareData.getText())) {
            shareData.setText(shareData.getTitle());
        }

        // Every share starts as MEDIA; the SinaWeibo branch of ShareViewHandler may switch it to
        // TEXT.
        shareData.setType(ShareData.MessageType.MEDIA);
        shareData.setBusinessId("need");

        ShareListener listener = new ShareResultListener(context);

        ShareDialogView shareViewFactory = new ShareDialogView(context);
        // The varargs params become the tracking parameters logged with each platform click.
        shareViewFactory.setShareViewListener(new ShareViewHandler(context, listener, params, shareParams));
        List<ShareAppInfo> shareAppInfos = new ArrayList<>();

        ShareApi shareApi = ShareApi.getInstance();

        // The checks run in panel order, and a platform ShareApi cannot share to gets no entry.
        if (shareApi.canShare(context, SharePlatform.Weixin)) {
            shareAppInfos.add(new ShareAppInfo(SharePlatform.Weixin, "微信好友", R.drawable.ic_share_wechat_friends));
        }
        if (shareApi.canShare(context, SharePlatform.WeixinPengyouquan)) {
            shareAppInfos.add(new ShareAppInfo(SharePlatform.WeixinPengyouquan, "微信朋友圈", R.drawable.ic_share_wechat_moments));
        }
        if (shareApi.canShare(context, SharePlatform.SinaWeibo)) {
            shareAppInfos.add(new ShareAppInfo(SharePlatform.SinaWeibo, "新浪微博", R.drawable.ic_share_sina_weibo)); // 新浪微博
        }
        if(shareApi.canShare(context, SharePlatform.Copy)){
            shareAppInfos.add(new ShareAppInfo(SharePlatform.Copy, "复制", R.drawable.ic_share_copy)); // 复制
        }

        // The accuse entry requires shareParams, because ShareViewHandler reads its fields when
        // Other is chosen.
        if (shareParams != null && !shieldAccuse) {
            shareAppInfos.add(new ShareAppInfo(SharePlatform.Other, "举报", R.drawable.ic_share_accuse));
        }

        ShareApi.getInstance().shareWithView(shareViewFactory, "分享到", shareAppInfos, shareData);
    }

    public static String generateImagePath(Context context, Bitmap bitmap) {
        // The fixed name means each call overwrites the previous temporary image.
        String imageName = "share_image_temp.jpg";
        return saveTempImage(context, bitmap, imageName);
    }

    public static String generateScaleImagePath(Context context, Bitmap bitmap) {
        String imagePath;
        // The 32 KiB limit applies to the bitmap's in-memory size, not to the saved JPEG.
        int maxSize = 32 * 1024;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // bitmap must not be null here, since its size is read before any check.
        int byteCount = bitmap.getByteCount();
        if (byteCount > maxSize) {
            // Each side is scaled by the square root of maxSize/byteCount, at least 1 pixel: a 100x100
            // ARGB_8888 bitmap is 40000 bytes, giving 90x90.
            double scale = Math.sqrt((double) maxSize / byteCount);
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), false);
            String imageName = "share_scale_image_temp.jpg";
            imagePath = saveTempImage(context, newBitmap, imageName);
            // Only the scaled copy is recycled, and only after it has been written; the caller's
            // bitmap is left intact.
            newBitmap.recycle();
        } else {
            String imageName = "share_scale_image_temp.jpg";
            // A bitmap within the limit is saved unchanged, under the same name as a scaled one.
            imagePath = saveTempImage(context, bitmap, imageName);
        }
        return imagePath;
    }

    private static String saveTempImage(Context context, Bitmap bitmap, String imageName) {
        String imagePath = "";
        // Returns an empty string when the bitmap is null, external storage is not mounted, no
        // cache directory is found, or saving fails.
        if (bitmap != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = null;
            // Above API 18 the first entry of getExternalCacheDirs is used; older levels use
            // getExternalCacheDir.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
                    && context.getExternalCacheDirs().length > 0) {
                dir = context.getExternalCacheDirs()[0];
            } else if (context.getExternalCacheDir() != null) {
                dir = context.getExternalCacheDir();
            }
            if (dir != null && ShareUtils.saveBitmap(bitmap, dir, imageName, Bitmap.CompressFormat.JPEG)) {
                imagePath = dir + "/" + imageName;
            }
        }
        return imagePath;
    }

}
