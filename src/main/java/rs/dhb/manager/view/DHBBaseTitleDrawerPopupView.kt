/*
 * An abstract drawer popup that puts subclass content inside a shared frame with a title bar. The
 * frame layout comes from getImplLayoutId. initPopupContent wires the back button to dismiss and
 * shows or hides the title bar based on getTitle. It then inflates the subclass layout from
 * getLayoutResId into baseContentLL. Two listener interfaces for single and multiple tag selection
 * are also declared here.
 */
package rs.dhb.manager.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.rs.dhb.R
import kotlinx.android.synthetic.main.layout_common_m_base_title_drawer_view.view.*
import rs.dhb.manager.goods.model.CommonKeyValueItem

/**
 * @Use: 带标题的通用PopupWindow
 */
abstract class DHBBaseTitleDrawerPopupView : DHBDrawerPopupView {
    constructor(context: Context) : super(context)

    override fun getImplLayoutId(): Int {
        return R.layout.layout_common_m_base_title_drawer_view
    }

    /**
     * Left margin in pixels, read from a dimension resource.
     */
    override fun getRealContentViewMarginLeft(): Int {
        return resources.getDimensionPixelSize(R.dimen.m_common_online_category_filter_margin_left)
    }

    override fun getRealContentViewResId(): Int {
        return R.id.parentViewLL
    }

    abstract fun getTitle(): String
    abstract fun getLayoutResId(): Int

    override fun initPopupContent() {
        super.initPopupContent()
        tv_back.setOnClickListener { dismiss() }

        // An empty title hides the whole title bar, including the back button inside it, rather
        // than showing a blank title.
        if(!TextUtils.isEmpty(getTitle())) {
            tv_title.text = getTitle()
            rl_title.visibility = View.VISIBLE
        } else {
            rl_title.visibility = View.GONE
        }
        // Passing baseContentLL as the root attaches the inflated subclass layout to it directly.
        LayoutInflater.from(context).inflate(getLayoutResId(),baseContentLL)
    }

    interface OnTagClickListener{
        fun onTagClick(position: Int, item: CommonKeyValueItem?)
    }

    interface OnTagsClickListener{
        /**
         * Delivers the selected items together with a parallel list of their names.
         */
        fun onTagsClick(items: ArrayList<CommonKeyValueItem>, names: ArrayList<String>)
    }
}
