/*
 * A popup that edits one option's ordered number and hands that option to a listener on confirm.
 * Subclasses can override initView or performConfirm, but the count input and button are wired
 * only through these versions. The inputs write straight into mOption, so the listener receives
 * the same object holding the typed text.
 */
package rs.dhb.manager.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.lxj.xpopup.core.BasePopupView
import com.rs.dhb.R
import com.rs.dhb.goods.model.NOptions
import com.rs.dhb.goods.model.NOptionsResult
import com.rsung.dhbplugin.toast.ToastUtils

/** The base goods dialog: its content with the count input above a confirm button. */
open class MOnLineGoodsMulteUpdatePriceDialog(context: Context, option: NOptions, val firstOption: NOptionsResult.FirstOption?) : BasePopupView(context) {
    /**
     * mOption is the object the caller passed in, so edits made here show in the caller's option
     * as well.
     */
    var mOption: NOptions = option
    var mListener: OnConfirmListener? = null

    val dialogView: LinearLayout
        get() = findViewById(R.id.dialogView)
    val contentView: LinearLayout
        get() = findViewById(R.id.contentView)

    override fun getImplLayoutId() = R.layout.layout_m_goods_multe_dialog

    override fun onCreate() {
        initView()
    }

    open fun initView() {
        // The count input and confirm button have to exist in the layout set by getImplLayoutId,
        // or findViewById fails here.
        bindNumber(findViewById(R.id.goodsCountEt))
        findViewById<View>(R.id.confirmTv).setOnClickListener { performConfirm() }
    }

    open fun performConfirm() {
        mListener?.onConfirm(mOption)
        // The listener runs before the popup closes. With no listener, confirm only closes the
        // popup.
        dismiss()
    }

    fun showMessage(message: String) = ToastUtils.showInContext(context, message)

    /** The gift count input writes the option's number. */
    fun updateGiftView() = bindNumber(findViewById(R.id.goodsGiftCountEt))

    /**
     * Both the count and gift inputs pass through here when bound, and both write the same field,
     * so whichever was edited last wins.
     */
    private fun bindNumber(input: EditText) {
        // The input starts from the current number. Every later edit, including clearing it,
        // overwrites number, so an empty field makes canAddToServer false.
        input.setText(mOption.number)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                mOption.number = s.toString()
            }
        })
    }

    interface OnConfirmListener {
        fun onConfirm(option: NOptions)
    }
}
