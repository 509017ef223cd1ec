/*
 * Builds a new centred placeholder text view for each caller, padded 120 pixels above and below.
 */
package com.rs.dhb.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

object EmptyViewHelper {
    fun createEmptyView(context: Context): View = TextView(context).apply {
        text = "暂无数据"
        gravity = Gravity.CENTER
        setPadding(0, 120, 0, 120)
    }
}
