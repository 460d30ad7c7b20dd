// Stand-in for the data binding library's ViewBindingAdapter: the View setters that the generated
// binding classes call.
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        // Calls setBackground at any API level; the library falls back to setBackgroundDrawable
        // below API 16.
        view.setBackground(drawable);
    }

    public static void setPaddingLeft(View view, float paddingLeft) {
        view.setPadding(pixelsToDimensionPixelSize(paddingLeft), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public static void setPaddingRight(View view, float paddingRight) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), pixelsToDimensionPixelSize(paddingRight),
                view.getPaddingBottom());
    }

    private static int pixelsToDimensionPixelSize(float pixels) {
        final int result = (int) (pixels + 0.5f);
        if (result != 0) {
            return result;
        } else if (pixels == 0) {
            return 0;
        }
        return pixels > 0 ? 1 : -1;
    }
}
