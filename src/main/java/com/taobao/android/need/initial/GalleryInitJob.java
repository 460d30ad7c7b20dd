/*
 * Sets up the GalleryFinal image picker once at startup. It builds a theme from app colors and
 * drawables, a feature set and an image loader. It then combines them with one pictures directory
 * into a core configuration and hands that to GalleryFinal.init, so the theme and feature config
 * must be built first.
 */
package com.taobao.android.need.initial;

import android.graphics.Color;
import android.os.Environment;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.utils.GalleryUtils;

import java.io.File;

public class GalleryInitJob extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        // The title bar is white with black text. Selection and button colors use colorPrimary,
        // and the crop control uses the purple color resource. The edit and preview backgrounds
        // share the white shape drawable.
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarTextColor(Color.BLACK)
                .setTitleBarBgColor(Color.WHITE)
                .setTitleBarIconColor(Color.WHITE)
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(application.getResources().getColor(R.color.colorPrimary))
                .setFabNornalColor(application.getResources().getColor(R.color.colorPrimary))
                .setFabPressedColor(application.getResources().getColor(R.color.colorPrimary))
                .setCropControlColor(application.getResources().getColor(R.color.need_color_purple))
                .setIconBack(R.drawable.ic_action_back)
                .setIconCamera(R.drawable.ic_camera_black)
                .setIconCrop(R.drawable.ic_cut_black)
                .setIconCheck(R.drawable.ic_confirm)
                .setEditPhotoBgTexture(application.getResources().getDrawable(R.drawable.shape_white))
                .setPreviewBg(application.getResources().getDrawable(R.drawable.shape_white))
                .build();

        // Camera, editing, cropping and preview are all enabled; every flag set here ends as true.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableCrop(true)
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnablePreview(true)
                .build();

        // The app's own loader from GalleryUtils, given to CoreConfig.Builder together with the
        // theme.
        GalleryUtils.NeedImageLoader imageLoader = new GalleryUtils.NeedImageLoader();

        // This is an app-specific external pictures directory. Android's getExternalFilesDir can
        // return null when external storage is not available.
        final File file = application.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The same directory is passed to both a(file) and b(file).
        // The same directory is passed to both folders.
        CoreConfig config = new CoreConfig.Builder(application.getApplicationContext(),
                imageLoader, theme).setTakePhotoFolder(file).setEditPhotoCacheFolder(file).setNoAnimcation(true).setFunctionConfig(functionConfig).build();
        // Registers the finished configuration with GalleryFinal. Animations are turned off
        // through setNoAnimcation(true).
        GalleryFinal.init(config);
    }

}
