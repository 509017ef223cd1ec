/*
 * Shows short toasts, either with the given Context or with App's application Context, which has
 * to be set first.
 */
package com.rsung.dhbplugin.toast

import android.content.Context
import android.widget.Toast
import com.rs.dhb.base.app.App

object ToastUtils {
    fun show(message: String?) = showInContext(App.appContext, message)

    fun showInContext(context: Context, message: String?) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
