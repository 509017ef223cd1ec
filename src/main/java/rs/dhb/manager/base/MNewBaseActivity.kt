/*
 * Base for screens that wrap their layout in a shared title bar. A subclass calls setContentView
 * with its own layout, which is inflated into the bar's content area. initData then initView run
 * afterwards, so both hooks can already find their views.
 */
package rs.dhb.manager.base

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.rs.dhb.R

/** A screen under a title bar with back, title and right text. */
abstract class MNewBaseActivity : Activity() {
    val context: Context
        get() = this

    fun getActivity(): Activity = this

    abstract fun initData()

    abstract fun initView()

    /** Puts the layout under the title bar, then runs initData() and initView(). */
    override fun setContentView(layoutResID: Int) {
        // The title layout has to exist before the child layout is inflated into its baseContent
        // container.
        super.setContentView(R.layout.activity_m_base_title)
        layoutInflater.inflate(layoutResID, findViewById(R.id.baseContent))
        findViewById<View>(R.id.backTv).setOnClickListener { finish() }
        initData()
        initView()
    }

    fun setHeaderTitle(title: String) {
        findViewById<TextView>(R.id.titleTv).text = title
    }

    /**
     * Shows the hidden right text and replaces any earlier click action.
     */
    fun setRightText(text: String, click: () -> Unit) {
        findViewById<TextView>(R.id.rightTv).apply {
            this.text = text
            visibility = View.VISIBLE
            setOnClickListener { click() }
        }
    }
}
