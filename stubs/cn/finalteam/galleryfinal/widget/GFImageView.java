// Stand-in for GalleryFinal's GFImageView (cn.finalteam.galleryfinal, not served): the image view
// that the picker hands to the app's ImageLoader.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GFImageView extends ImageView {
    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
