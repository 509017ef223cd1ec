/*
 * Forwards to LoadingHelper.show, so it replaces any open loading dialog.
 */
package com.rsung.dhbplugin.view

import android.content.Context

object DhbToast {
    /** Opens the loading dialog. */
    fun show(context: Context, message: String?) = LoadingHelper.show(context, message)
}
