// Stand-in for XPopup's helpers (com.lxj.xpopup.util), which no registry serves.
package com.lxj.xpopup.util

import android.view.Window

object XPopupUtils {
    /** The status bar height of the window. */
    fun getStatusBarHeight(window: Window): Int {
        val res = window.context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
