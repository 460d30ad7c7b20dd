// Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal, not served): the picker's
// colours and icons. The stand-in picks through the system's own picker, so they are only kept.
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

public class ThemeConfig {
    final int[] colors = new int[8];
    final int[] icons = new int[4];
    final Drawable editPhotoBgTexture;
    final Drawable previewBg;

    private ThemeConfig(Builder b) {
        System.arraycopy(b.colors, 0, colors, 0, colors.length);
        System.arraycopy(b.icons, 0, icons, 0, icons.length);
        editPhotoBgTexture = b.editPhotoBgTexture;
        previewBg = b.previewBg;
    }

    public int getTitleBarBgColor() {
        return colors[1];
    }

    public static class Builder {
        /**
         * A colour or icon that is never set stays 0 in this stub, unlike the library's builder,
         * which starts from its own default colours and icons.
         */
        private final int[] colors = new int[8];
        private final int[] icons = new int[4];
        private Drawable editPhotoBgTexture;
        private Drawable previewBg;

        public Builder setTitleBarTextColor(int color) {
            colors[0] = color;
            return this;
        }

        public Builder setTitleBarBgColor(int color) {
            colors[1] = color;
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            colors[2] = color;
            return this;
        }

        public Builder setCheckNornalColor(int color) {
            colors[3] = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            colors[4] = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            colors[5] = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            colors[6] = color;
            return this;
        }

        public Builder setCropControlColor(int color) {
            colors[7] = color;
            return this;
        }

        public Builder setIconBack(int resId) {
            icons[0] = resId;
            return this;
        }

        public Builder setIconCamera(int resId) {
            icons[1] = resId;
            return this;
        }

        public Builder setIconCrop(int resId) {
            icons[2] = resId;
            return this;
        }

        public Builder setIconCheck(int resId) {
            icons[3] = resId;
            return this;
        }

        public Builder setEditPhotoBgTexture(Drawable drawable) {
            editPhotoBgTexture = drawable;
            return this;
        }

        public Builder setPreviewBg(Drawable drawable) {
            previewBg = drawable;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
