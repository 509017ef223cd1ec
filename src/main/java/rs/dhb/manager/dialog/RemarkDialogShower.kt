/*
 * Shows a remark editor and hands the confirmed text to confirmRemark.
 */
package rs.dhb.manager.dialog

import android.content.Context

interface RemarkDialogShower {
    fun showRemarkDialog(context: Context, remark: String?, confirmRemark: (String) -> Unit)
}
