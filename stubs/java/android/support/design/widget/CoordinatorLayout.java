// Stand-in for the design library's CoordinatorLayout, which the refresh layout looks for in its content;
// this app has none, so no instance is ever made.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout running no child Behaviors, unlike the library's class.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
