// Stand-in for the data binding library's DynamicUtil: resource look-ups used by generated code.
package android.databinding;

import android.view.View;

public class DynamicUtil {
    @SuppressWarnings("deprecation")
    public static int getColorFromResource(View root, int resourceId) {
        return root.getContext().getResources().getColor(resourceId);
    }
}
