/*
 * Keeps at most one progress dialog. show closes any earlier dialog first, and dismiss does
 * nothing when none is showing.
 */
package com.rsung.dhbplugin.view

import android.app.ProgressDialog
import android.content.Context

/** The one loading dialog; the network layer closes it when an answer comes. */
object LoadingHelper {
    private var dialog: ProgressDialog? = null

    fun show(context: Context, message: String?) {
        dismiss()
        dialog = ProgressDialog.show(context, null, message)
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        // The reference is cleared even when the dialog was already hidden.
        dialog = null
    }
}
