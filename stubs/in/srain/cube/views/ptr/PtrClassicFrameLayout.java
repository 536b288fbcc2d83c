/*
 * Stand-in for the pull-to-refresh library's PtrClassicFrameLayout: here a plain PtrFrameLayout.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds no default header, unlike the library's class.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
