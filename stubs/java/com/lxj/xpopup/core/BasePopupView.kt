// Stand-in for XPopup's popup views (com.lxj.xpopup), which no registry serves: the popup is a view
// laid over the activity's content.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

abstract class BasePopupView(context: Context, private val contentGravity: Int = Gravity.CENTER) : FrameLayout(context) {
    private var created = false

    val hostWindow: Window
        get() = (context as Activity).window

    open fun getImplLayoutId(): Int = 0

    open fun initPopupContent() {
        LayoutInflater.from(context).inflate(getImplLayoutId(), this)
        (getChildAt(0).layoutParams as LayoutParams).gravity = contentGravity
    }

    open fun onCreate() {}

    open fun onShow() {}

    /** Returns true when the popup handled the back key itself; otherwise the popup closes. */
    open fun onBackPressed(): Boolean = false

    fun show(): BasePopupView {
        setBackgroundColor(0x80000000.toInt())
        isFocusableInTouchMode = true
        (hostWindow.decorView.findViewById<ViewGroup>(android.R.id.content)).addView(this, LayoutParams(-1, -1))
        requestFocus()
        if (!created) {
            created = true
            initPopupContent()
            onCreate()
        }
        onShow()
        return this
    }

    /**
     * Removes the view at once; the library's popup runs its closing animation first.
     */
    open fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event)
        if (event.action == KeyEvent.ACTION_UP && !onBackPressed()) dismiss()
        return true
    }
}

open class BottomPopupView(context: Context) : BasePopupView(context, Gravity.BOTTOM)

/**
 * Always at the end edge; the library's drawer defaults to the left.
 */
open class DrawerPopupView(context: Context) : BasePopupView(context, Gravity.END)
