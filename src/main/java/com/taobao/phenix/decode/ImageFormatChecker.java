package com.taobao.phenix.decode;

import com.taobao.phenix.common.Logger;

import java.nio.charset.Charset;

/**
 * check image format by some special header bytes
 * 
 */
public class ImageFormatChecker {
    // Note: VP8 is the term used with WebP still image format
    public static final int SIMPLE_WEBP_HEADER_LENGTH = 20;

    public static final int MINIMUM_HEADER_LENGTH = 4;

    public static final int MAX_CHECK_HEADER_LENGTH = 30;

    public static final int EXTENDED_WEBP_HEADER_LENGTH = 21;

    private static final byte[] riffTag = toAsciiBytes("RIFF");
    private static final byte[] webpTag = toAsciiBytes("WEBP");
    private static final byte[] vp8Tag = toAsciiBytes("VP8 "); // note the space
    private static final byte[] vp8lTag = toAsciiBytes("VP8L");
    private static final byte[] vp8xTag = toAsciiBytes("VP8X");
    private static final byte[] gif87aTag = toAsciiBytes("GIF87a");
    private static final byte[] gif89aTag = toAsciiBytes("GIF89a");
    private static final byte[] exifHeader = "Exif\u0000\u0000".getBytes(Charset.forName("UTF-8"));

    /**
     * Is the header a WEBP format
     */
    public static boolean isWebpHeader(byte[] imageHeaderBytes, int headerSize) {
        if (headerSize < SIMPLE_WEBP_HEADER_LENGTH) {
            return false;
        }

        return matchesAt(imageHeaderBytes, 0, riffTag) && matchesAt(imageHeaderBytes, 8, webpTag);
    }

    /**
     * Is the header a simple WEBP format
     */
    public static boolean isSimpleWebpHeader(byte[] imageHeaderBytes, int headerSize) {
        if (headerSize < SIMPLE_WEBP_HEADER_LENGTH) {
            return false;
        }

        return matchesAt(imageHeaderBytes, 12, vp8Tag);
    }

    /**
     * Is the header a WEBP_LOSSLESS format
     */
    public static boolean isLosslessWebpHeader(byte[] imageHeaderBytes, int headerSize) {
        if (headerSize < SIMPLE_WEBP_HEADER_LENGTH) {
            return false;
        }
        return matchesAt(imageHeaderBytes, 12, vp8lTag);
    }

    /**
     * Is the header an extended WEBP format with the alpha flag set
     */
    public static boolean isExtendedWebpHeaderWithAlpha(byte[] imageHeaderBytes, int headerSize) {
        if (headerSize < EXTENDED_WEBP_HEADER_LENGTH) {
            return false;
        }

        if (!matchesAt(imageHeaderBytes, 12, vp8xTag)) {
            return false;
        }

        // Check if the "has alpha" bit is set in the flags
        return (imageHeaderBytes[20] & 1 << 4) == 1 << 4;
    }

    /**
     * Is the header a GIF format
     */
    public static boolean isGifHeader(byte[] imageHeaderBytes, int headerSize) {
        if (headerSize < 6) {
            return false;
        }

        return matchesAt(imageHeaderBytes, 0, gif87aTag) || matchesAt(imageHeaderBytes, 0, gif89aTag);
    }

    /**
     * Checks if the bytes starting at 'offset' in 'bytes' start with 'pattern' .
     */
    private static boolean matchesAt(byte[] bytes, int offset, byte[] pattern) {
        if (bytes == null || pattern == null || offset < 0) {
            return false;
        }
        if (offset + pattern.length > bytes.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (bytes[i + offset] != pattern[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] toAsciiBytes(String toConvert) {
        byte[] bytes = null;
        try {
            bytes = toConvert.getBytes("ASCII");
        } catch (Exception e) {
            Logger.d("Decoder", "check image format asciiBytes error=%s", e);
        }
        return bytes;
    }

    /**
     * type of image format
     * 
     */
    public static enum ImageType {
        GIF(true),
        JPEG(false),
        PNG_A(true),
        PNG(false),
        UNKNOWN(false),
        WEBP(false),
        WEBP_A(true);

        private final boolean hasAlpha;

        ImageType(boolean hasAlpha) {
            this.hasAlpha = hasAlpha;
        }

        public boolean hasAlpha() {
            return hasAlpha;
        }
    }

    public static ImageType getType(byte[] imageHeader) {
        if (null == imageHeader || imageHeader.length <= MINIMUM_HEADER_LENGTH) {
            return ImageType.UNKNOWN;
        }

        final int headerLength = imageHeader.length;
        if (isWebpHeader(imageHeader, headerLength)) {
            return isExtendedWebpHeaderWithAlpha(imageHeader, headerLength) ? ImageType.WEBP_A : ImageType.WEBP;
        }

        final int header = ((0xFF & imageHeader[0]) << 8) | (0xFF & imageHeader[1]);
        if (header == 0xFFD8) {
            return ImageType.JPEG;
        }

        final int pngHeader =
            ((0xFF & imageHeader[0]) << 24) | ((0xFF & imageHeader[1]) << 16) | ((0xFF & imageHeader[2]) << 8)
                | (0xFF & imageHeader[3]);
        final int pngIHDRCTypeIndex = 25;
        if (pngHeader == 0x89504e47 && pngIHDRCTypeIndex < imageHeader.length) {
            if (imageHeader[pngIHDRCTypeIndex] >= 3) {
                return ImageType.PNG_A;
            } else {
                return ImageType.PNG;
            }
        } else if (isGifHeader(imageHeader, headerLength)) {
            return ImageType.GIF;
        }

        return ImageType.UNKNOWN;
    }
}
