/*
 * Adapts a plain callback to the remark dialog's listener, passing each confirmed remark straight
 * through.
 */
package rs.dhb.manager.dialog

class ConfirmRemarkListener(
        private val confirmRemark: (String) -> Unit
) : GoodsRemarkDialog.OnMarkClickListener  {
    override fun onMarkClick(remark: String) {
        confirmRemark.invoke(remark)
    }
}
