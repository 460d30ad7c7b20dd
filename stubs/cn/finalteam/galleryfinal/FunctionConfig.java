// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal, not served): what a pick
// may do (camera, multi-select count, ...).
package cn.finalteam.galleryfinal;

/**
 * Immutable set of pick options copied from its Builder. Every flag starts false and the
 * multi-select limit starts at 1; GalleryFinal raises a smaller limit to 1 when it opens a pick.
 */
public class FunctionConfig implements Cloneable {
    private final boolean enableCamera;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enablePreview;
    private final boolean enableRotate;
    private final int maxSize;

    private FunctionConfig(Builder b) {
        enableCamera = b.enableCamera;
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        enablePreview = b.enablePreview;
        enableRotate = b.enableRotate;
        maxSize = b.maxSize;
    }

    public boolean isCamera() {
        return enableCamera;
    }

    public boolean isEditPhoto() {
        return enableEdit;
    }

    public boolean isCrop() {
        return enableCrop;
    }

    public boolean isEnablePreview() {
        return enablePreview;
    }

    public boolean isRotate() {
        return enableRotate;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enablePreview;
        private boolean enableRotate;
        private int maxSize = 1;

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            enableRotate = enable;
            return this;
        }

        public Builder setMutiSelectMaxSize(int size) {
            maxSize = size;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
