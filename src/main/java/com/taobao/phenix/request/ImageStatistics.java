/*
 * Per-load result record tied to one ImageSource: where the image came from, its format, its size,
 * extra string parameters, per-stage costs and whether it was copied from another request. The
 * format is derived lazily from the source's extension when nothing set it. toString prints the
 * fields for logging.
 */
package com.taobao.phenix.request;

import com.taobao.phenix.decode.ImageFormatChecker;
import com.taobao.phenix.util.FormatUtils;

import java.util.Map;

public class ImageStatistics {

    private final ImageSource request;
    /**
     * Starts as FROM_UNKNOWN until a loader or copyFrom sets it.
     */
    private ImageFlowMonitor.FromType fromType = ImageFlowMonitor.FromType.FROM_UNKNOWN;
    private ImageFormatChecker.ImageType imageType;
    private int size;
    /**
     * May be the same map an ImageRequest keeps filling through putExtraParam.
     */
    private Map<String, String> extras;
    private Map<String, Integer> detailCost;
    private boolean duplicated;

    public ImageStatistics(ImageSource request) {
        super();
        this.request = request;
    }

    public ImageFlowMonitor.FromType getFromType() {
        return fromType;
    }

    public int getSize() {
        return size;
    }

    public void setFromType(ImageFlowMonitor.FromType fromType) {
        this.fromType = fromType;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public ImageFormatChecker.ImageType getImageType() {
        // if not set yet, derive the type from the source's extension
        if (imageType == null) {
            // The result is stored. If the extension yields null, the lookup is tried again on the
            // next call, and a value given to setImageType always wins over this lookup.
            imageType = FormatUtils.getFormatFromExtend(request.getExtension());
        }
        return imageType;
    }

    public void setImageType(ImageFormatChecker.ImageType imageType) {
        this.imageType = imageType;
    }

    public Map<String, Integer> getDetailCost() {
        return detailCost;
    }

    public void setDetailCost(Map<String, Integer> detailCost) {
        this.detailCost = detailCost;
    }

    public ImageSource getRequest() {
        return request;
    }

    public boolean isDuplicated() {
        return duplicated;
    }

    public void setDuplicated(boolean duplicated) {
        this.duplicated = duplicated;
    }

    @Override
    public String toString() {
        // Reads the imageType field directly, so it prints null when neither getImageType nor
        // setImageType has filled it.
        return "ImageStatistics(FromType=" + fromType + ", isDuplicated=" + duplicated + ", Size=" + size + ", Format=" + imageType + ", mDetailCost=" + detailCost + ")";
    }

}
