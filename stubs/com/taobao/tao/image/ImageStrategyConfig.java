// Stand-in for the image-strategy module (com.taobao.tao.image, not served): a named strategy with
// its size/quality settings, built through Builder.
package com.taobao.tao.image;

import com.taobao.tao.util.TaobaoImageUrlStrategy;

public class ImageStrategyConfig {
    private final String name;
    private final int bizId;
    private final TaobaoImageUrlStrategy.ImageQuality finalImageQuality;

    private ImageStrategyConfig(Builder b) {
        name = b.name;
        bizId = b.bizId;
        finalImageQuality = b.quality;
    }

    public static Builder newBuilderWithName(String name, int bizId) {
        return new Builder(name, bizId);
    }

    public String getName() {
        return name;
    }

    public int getBizId() {
        return bizId;
    }

    public TaobaoImageUrlStrategy.ImageQuality getFinalImageQuality() {
        return finalImageQuality;
    }

    public static class Builder {
        private final String name;
        private final int bizId;
        private TaobaoImageUrlStrategy.ImageQuality quality;

        Builder(String name, int bizId) {
            this.name = name;
            this.bizId = bizId;
        }

        public Builder setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality quality) {
            this.quality = quality;
            return this;
        }

        public ImageStrategyConfig build() {
            return new ImageStrategyConfig(this);
        }
    }
}
