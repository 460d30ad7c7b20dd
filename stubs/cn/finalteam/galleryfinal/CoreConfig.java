// Stand-in for GalleryFinal's CoreConfig (cn.finalteam.galleryfinal, not served): context, image
// loader, theme, folders and default function config of the picker.
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

/**
 * Immutable snapshot of a Builder. The Builder's constructor fixes the context, loader and theme.
 * The folders, the animation flag and the function config are optional and stay null or false when
 * unset.
 */
public class CoreConfig {
    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final File takePhotoFolder;
    private final File editPhotoCacheFolder;
    private final boolean noAnimation;
    private final FunctionConfig functionConfig;

    private CoreConfig(Builder b) {
        context = b.context;
        imageLoader = b.imageLoader;
        themeConfig = b.themeConfig;
        takePhotoFolder = b.takePhotoFolder;
        editPhotoCacheFolder = b.editPhotoCacheFolder;
        noAnimation = b.noAnimation;
        functionConfig = b.functionConfig;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    /** Where camera pictures and copies of picked pictures are written (null: the cache dir). */
    public File getTakePhotoFolder() {
        return takePhotoFolder;
    }

    public File getEditPhotoCacheFolder() {
        return editPhotoCacheFolder;
    }

    public boolean isNoAnimcation() {
        return noAnimation;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private File takePhotoFolder;
        private File editPhotoCacheFolder;
        private boolean noAnimation;
        private FunctionConfig functionConfig;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setTakePhotoFolder(File folder) {
            takePhotoFolder = folder;
            return this;
        }

        public Builder setEditPhotoCacheFolder(File folder) {
            editPhotoCacheFolder = folder;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimation) {
            this.noAnimation = noAnimation;
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            functionConfig = config;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
