/*
 * Holds request codes and a business id for picking photos from camera or gallery, plus an image
 * loader that lets the gallery library display images through Phenix.
 */
package com.taobao.android.need.basic.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;

/**
 * 相册/相机选择
 */

public class GalleryUtils {
    public static final int REQUEST_CODE_CAMERA = 1000;
    public static final int REQUEST_CODE_GALLERY = 1001;
    public static final String VALUE_BIZ_ID = "need";

    public static class NeedImageLoader implements cn.finalteam.galleryfinal.ImageLoader {

        /**
         * Each call builds a new loader; no instance is cached.
         */
        public static NeedImageLoader getInstance() {
            return new NeedImageLoader();
        }

        /**
         * 加载图片
         *
         * @param activity  {@link Activity}
         * @param path      图片所在路径
         * @param imageView 加载图片显示的ImageView
         * @param defaultSource {@link Drawable} 默认图片
         * @param width     图片需要显示的宽度
         * @param height    图片需要显示的高度
         */
        @Override
        public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultSource, int width, int height) {
            // One drawable serves both as the placeholder while loading and as the fallback when
            // loading fails, and the image is requested at the given width and height into the
            // gallery's own view.
            PhenixCreator creator = Phenix.instance().with(activity).load(path);
            creator.error(defaultSource).placeholder(defaultSource);
            creator.into(imageView, width, height);
        }

        @Override
        public void clearMemoryCache() {
        }
    }
}
