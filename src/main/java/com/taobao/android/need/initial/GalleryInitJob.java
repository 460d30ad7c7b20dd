package com.taobao.android.need.initial;

import android.graphics.Color;
import android.os.Environment;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.a_2;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.utils.GalleryUtils;

import java.io.File;

public class GalleryInitJob extends InitJob {
    @Override
    public void runInit(NeedApplication application) {
        // Each single-letter setter is a separate method, so a value belongs to the letter it is
        // passed to. Swapping arguments between letters swaps colors or icons.
        ThemeConfig theme = new ThemeConfig.a()
                .a(Color.BLACK)
                .b(Color.WHITE)
                .c(Color.WHITE)
                .d(Color.WHITE)
                .e(application.getResources().getColor(R.color.colorPrimary))
                .f(application.getResources().getColor(R.color.colorPrimary))
                .g(application.getResources().getColor(R.color.colorPrimary))
                .h(application.getResources().getColor(R.color.need_color_purple))
                .i(R.drawable.ic_action_back)
                .j(R.drawable.ic_camera_black)
                .k(R.drawable.ic_cut_black)
                .l(R.drawable.ic_confirm)
                .a(application.getResources().getDrawable(R.drawable.shape_white))
                .b(application.getResources().getDrawable(R.drawable.shape_white))
                .a();

        // All four boolean options are switched on.
        cn.finalteam.galleryfinal.c functionConfig = new cn.finalteam.galleryfinal.c.a()
                .c(true)
                .a(true)
                .b(true)
                .d(true)
                .a();

        GalleryUtils.NeedImageLoader imageLoader = new GalleryUtils.NeedImageLoader();

        // The app-specific pictures directory on external storage. getExternalFilesDir returns
        // null when storage is unavailable.
        final File file = application.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The same directory is passed to both a(file) and b(file).
        a_2 config = new a_2.a(application.getApplicationContext(),
                imageLoader, theme).a(file).b(file).a(true).a(functionConfig).a();
        GalleryFinal.init(config);
    }

}
