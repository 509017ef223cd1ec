/*
 * Wraps MessageDialog behind a small builder. Build fills in one DialogInfo with the context,
 * message, button texts and listener, and build() wraps that same object. Each call to show()
 * creates a new MessageDialog from the current info and forwards its cancel and confirm callbacks
 * to the optional DialogListener. The button texts default to string resources, which are read
 * when DialogInfo is constructed.
 */
package rs.dhb.manager.view

import android.content.Context
import com.hjq.base.BaseDialog
import rs.dhb.manager.dialog.MessageDialog

/**
 * The constructor is private, so instances come only from Build.build().
 */
class DHBDialogNew private constructor(info: DialogInfo) {
    var mInfo: DialogInfo = info
    fun show() {
        MessageDialog.Builder(mInfo.context).setMessage(mInfo.centerMsg).setConfirm(mInfo.confirmMsg).setCancel(mInfo.cancelMsg).setListener(object : MessageDialog.OnListener {
            override fun onCancel(dialog: BaseDialog?) {
                mInfo.listener?.onCancel()
            }

            override fun onConfirm(dialog: BaseDialog?) {
                mInfo.listener?.onConfirm()
            }
        }).show()
    }

    class DialogInfo {
        var context: Context? = null
        var listener: DialogListener? = null
        var centerMsg: String = ""
        /**
         * These defaults are resolved through the DhbApplication instance when DialogInfo is
         * created, so that instance must already exist.
         */
        var confirmMsg: String = com.rs.dhb.base.app.DhbApplication.getInstance().getResources().getString(com.rs.dhb.R.string.common_confirm)
        var cancelMsg: String = com.rs.dhb.base.app.DhbApplication.getInstance().getResources().getString(com.rs.dhb.R.string.common_cancel)
    }

    interface DialogListener {
        fun onConfirm()
        /**
         * The empty default lets callers implement only onConfirm.
         */
        fun onCancel() {}
    }

    class Build(context: Context) {

        /**
         * build() does not copy this info, so setter calls on the same Build after build() still
         * change what the built dialog shows.
         */
        var info: DialogInfo = DialogInfo().apply {
            this.context = context
        }

        fun setCenterMsg(centerMsg: String): Build {
            info.centerMsg = centerMsg
            return this
        }

        fun setConfirmMsg(confirmMsg: String): Build {
            info.confirmMsg = confirmMsg
            return this
        }

        fun setCancelMsg(cancelMsg: String): Build {
            info.cancelMsg = cancelMsg
            return this
        }

        fun setListener(listener: DialogListener?): Build {
            info.listener = listener
            return this
        }

        fun build(): DHBDialogNew {
            return DHBDialogNew(info)
        }
    }
}
