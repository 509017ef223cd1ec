package rs.dhb.manager.dialog

import android.content.Context

import com.lxj.xpopup.XPopup

class GoodsRemarkDialogShower : RemarkDialogShower {
    override fun showRemarkDialog(context: Context, remark: String?, confirmRemark: (String) -> Unit) {
        // Builds an XPopup whose content is a GoodsRemarkDialog. Its listener forwards the
        // confirmed text to confirmRemark, and the popup is shown at once.
        XPopup.Builder(context)
                .I(true)
                .O(false)
                .asCustom(GoodsRemarkDialog(context, ConfirmRemarkListener(confirmRemark), remark))
                .show()
    }
}
