/*
 * Subclasses name their content view and its left margin, and the margin is applied once the
 * drawer content has been set up.
 */
package rs.dhb.manager.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lxj.xpopup.core.DrawerPopupView

/** A drawer from the right that leaves a margin on its left uncovered. */
abstract class DHBDrawerPopupView(context: Context) : DrawerPopupView(context) {
    abstract fun getRealContentViewMarginLeft(): Int

    abstract fun getRealContentViewResId(): Int

    override fun initPopupContent() {
        super.initPopupContent()
        // This runs after super, so the content view already exists and can be found. Its layout
        // params must be MarginLayoutParams for the cast to work.
        val content = findViewById<View>(getRealContentViewResId())
        (content.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = getRealContentViewMarginLeft()
    }
}
