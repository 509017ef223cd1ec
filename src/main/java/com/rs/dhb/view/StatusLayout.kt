/*
 * A text view used as a list's status line. It shows one of two fixed messages, or takes itself
 * out of the layout with GONE.
 */
package com.rs.dhb.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** Shows the empty or failed state of a list in its place. */
class StatusLayout(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun showEmpty() = show("暂无数据")

    fun showFail() = show("加载失败，下拉重试")

    fun hide() {
        visibility = GONE
    }

    private fun show(message: String) {
        text = message
        visibility = VISIBLE
    }
}
