// Stand-in for XPopup's helpers (com.lxj.xpopup.util), which no registry serves.
package com.lxj.xpopup.util

import android.content.Context
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    /** Hides the soft keyboard. */
    fun c(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}

object h_2 {
    /** The status bar height of the window. */
    fun A(window: Window): Int {
        val res = window.context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
