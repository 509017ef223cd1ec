/*
 * Builds and shows a two-button message dialog. The builder collects the texts and one listener,
 * and show creates a new BaseDialog on each call. Either button closes the dialog before its
 * listener runs, so listeners receive a dialog that is already dismissed.
 */
package rs.dhb.manager.dialog

import android.content.Context
import android.widget.TextView
import com.hjq.base.BaseDialog
import com.rs.dhb.R

/** A message with a confirm and a cancel button; each button calls its listener and closes. */
class MessageDialog {
    interface OnListener {
        fun onConfirm(dialog: BaseDialog?)

        fun onCancel(dialog: BaseDialog?)
    }

    class Builder(private val context: Context?) {
        private var message = ""
        private var confirm = ""
        private var cancel = ""
        private var listener: OnListener? = null

        fun setMessage(message: String) = apply { this.message = message }

        fun setConfirm(confirm: String) = apply { this.confirm = confirm }

        fun setCancel(cancel: String) = apply { this.cancel = cancel }

        fun setListener(listener: OnListener) = apply { this.listener = listener }

        /**
         * A null context throws here, and texts that were never set stay empty.
         */
        fun show() = BaseDialog(context!!).apply {
            setContentView(R.layout.dialog_message)
            findViewById<TextView>(R.id.messageTv).text = message
            button(R.id.confirmTv, confirm) { listener?.onConfirm(this) }
            button(R.id.cancelTv, cancel) { listener?.onCancel(this) }
            show()
        }

        private fun BaseDialog.button(id: Int, text: String, click: () -> Unit) = findViewById<TextView>(id).apply {
            this.text = text
            // The dialog closes first, so a listener that shows a new dialog is not covered by
            // this one.
            setOnClickListener {
                dismiss()
                click()
            }
        }
    }
}
