// Stand-in for the Ma barcode SDK decoder (com.taobao.ma, not served): decodes through the served
// com.google.zxing:core and hands the text to the registered parsers.
package com.taobao.ma.analyze.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.ma.common.parser.MaParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.ma.qr.parser.MaQrParSer;
import com.taobao.ma.bar.parser.MaBarParSer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MaAnalyzeAPI {
    private static final List<MaParSer> sParsers = new ArrayList<>();

    public static synchronized void registerResultParser(MaParSer parser) {
        for (MaParSer p : sParsers) {
            if (p.getClass() == parser.getClass()) {
                return;
            }
        }
        sParsers.add(parser);
    }

    /** Decodes the code in the picture file at imagePath; null when there is none. */
    public static MaResult decode(String imagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        return bitmap == null ? null : decode(bitmap);
    }

    public static MaResult decode(Bitmap bitmap, MaType... types) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return decode(new RGBLuminanceSource(w, h, pixels), types);
    }

    /**
     * Decodes a camera frame, looking only inside rect. As in the SDK, rect holds (x, y, width,
     * height) in its (left, top, right, bottom) fields; it is clipped to the frame.
     */
    public static MaResult decode(YuvImage image, Rect rect, MaType... types) {
        Rect r = rect != null ? rect : new Rect(0, 0, image.getWidth(), image.getHeight());
        int left = Math.max(0, r.left);
        int top = Math.max(0, r.top);
        int width = Math.min(r.right, image.getWidth() - left);
        int height = Math.min(r.bottom, image.getHeight() - top);
        if (width <= 0 || height <= 0) {
            return null;
        }
        LuminanceSource source = new PlanarYUVLuminanceSource(image.getYuvData(), image.getWidth(), image.getHeight(),
                left, top, width, height, false);
        return decode(source, types);
    }

    private static MaResult decode(LuminanceSource source, MaType... types) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats(types));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (Exception e) {
            return null;
        }
        List<MaParSer> parsers;
        synchronized (MaAnalyzeAPI.class) {
            parsers = new ArrayList<>(sParsers);
        }
        if (parsers.isEmpty()) {
            parsers.add(new MaQrParSer());
            parsers.add(new MaBarParSer());
        }
        for (MaParSer p : parsers) {
            MaResult r = p.parse(result.getBarcodeFormat(), result.getText());
            if (r != null && (types == null || types.length == 0 || contains(types, r.getType()))) {
                return r;
            }
        }
        return null;
    }

    private static boolean contains(MaType[] types, MaType type) {
        for (MaType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private static Set<BarcodeFormat> formats(MaType... types) {
        Set<BarcodeFormat> set = EnumSet.noneOf(BarcodeFormat.class);
        if (types == null || types.length == 0) {
            types = MaType.values();
        }
        for (MaType t : types) {
            switch (t) {
                case PRODUCT:
                    set.add(BarcodeFormat.EAN_13);
                    set.add(BarcodeFormat.EAN_8);
                    set.add(BarcodeFormat.UPC_A);
                    set.add(BarcodeFormat.UPC_E);
                    break;
                case EXPRESS:
                case MEDICINE:
                    set.add(BarcodeFormat.CODE_128);
                    set.add(BarcodeFormat.CODE_39);
                    set.add(BarcodeFormat.CODE_93);
                    set.add(BarcodeFormat.ITF);
                    set.add(BarcodeFormat.CODABAR);
                    break;
                case DM:
                    set.add(BarcodeFormat.DATA_MATRIX);
                    break;
                default:
                    set.add(BarcodeFormat.QR_CODE);
                    break;
            }
        }
        return set;
    }
}
