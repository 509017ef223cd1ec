/*
 * A bottom popup for editing a goods remark. The popup base inflates the layout returned by
 * getImplLayoutId, and onCreate then wires the views through initView. A counter shows the current
 * text length next to a maximum read from resources. The submit button and the keyboard's Done
 * action both go through submitRemark, which hands the text to the listener, dismisses the popup
 * and hides the soft keyboard.
 */
package rs.dhb.manager.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.KeyboardUtils
import com.rs.dhb.R
import com.rs.dhb.base.app.App
import kotlinx.android.synthetic.main.layout_m_goods_remark.*

/**
 * Description:商品备注弹窗
 * 备注的最大长度在strings中获取
 */
class GoodsRemarkDialog(context: Context, var listener: OnMarkClickListener?, var remarkStr: String?) : BottomPopupView(context) {

    // Kept as a string because it is only shown in the counter label; this class does not cut
    // input to this length itself.
    var maxLength: String = App.getString(R.integer.string_m_goods_remark_max_length)

    /**
     * 设置监听
     */
    private fun initView() {
        /**
         * 显示备注的最大字数
         */
        remarkNumberTv2.text = "/$maxLength"
        // Prefills an existing remark and puts the cursor after its last character. The counter
        // starts at its length, so "abc" shows 3 over the maximum.
        if (remarkStr != null) {
            remarkEt.setText(remarkStr)
            remarkEt.setSelection(remarkStr!!.length)
            remarkNumberTv.text = remarkStr!!.length.toString()

        }

        cancleTv.setOnClickListener { dismiss() }

        submitTv.setOnClickListener { submitRemark() }

        remarkEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the Done action, so submitting replaces the editor's
                // default handling; other actions fall through.
                return if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitRemark()
                    true
                } else {
                    false
                }
            }
        })

        // The watcher is added after the prefill, so the prefill's setText does not reach it; that
        // is why the starting count is set by hand above.
        remarkEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                remarkNumberTv.text = s.toString().length.toString()
            }
        })
    }

    private fun submitRemark() {
        // With no listener the remark is dropped, but the popup still closes.
        listener?.onMarkClick(remarkEt.text.toString())
        dismiss()

        KeyboardUtils.hideSoftInput(remarkEt)
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_m_goods_remark
    }

    interface OnMarkClickListener {
        fun onMarkClick(remark: String)
    }
}
