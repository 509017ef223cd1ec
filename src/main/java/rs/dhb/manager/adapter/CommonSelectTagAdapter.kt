/*
 * A tag list adapter in which subclasses bind each row and return its checked view. This class
 * keeps the chosen positions and redraws every row after each tap.
 */
package rs.dhb.manager.adapter

import android.widget.CheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R

/** Tags to choose one of, or several; each tap hands the chosen positions on. */
abstract class CommonSelectTagAdapter<T>(list: List<T>?) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_common_select_tag, list) {
    private var singleChoice = false
    private var selected = LinkedHashSet<Int>()
    private var listener: OnSelectListener? = null

    abstract fun bindView(holder: BaseViewHolder?, item: T?): CheckedTextView?

    init {
        setOnItemClickListener { _, _, position ->
            if (singleChoice) selected.clear()
            // With multiple choice, a tap toggles: a chosen tag is removed, any other is added.
            // With single choice the set is cleared first, so the tap is always added; tapping 2
            // while {2} is chosen leaves {2}.
            if (!selected.remove(position) || singleChoice) selected.add(position)
            notifyDataSetChanged()
            // The listener receives the live set rather than a copy.
            listener?.onSelect(selected)
        }
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        // A row is checked when its adapter position is in the chosen set.
        bindView(helper, item)?.isChecked = helper.adapterPosition in selected
    }

    fun setSingleChoice(singleChoice: Boolean) = apply { this.singleChoice = singleChoice }

    /**
     * Replaces the set with a copy, so later changes to positions do not reach it.
     */
    fun setSelectedPositions(positions: Collection<Int>) = apply { selected = LinkedHashSet(positions) }

    fun setOnSelectListener(listener: OnSelectListener) = apply { this.listener = listener }

    abstract class OnSelectListener {
        abstract fun onSelect(selectPos: LinkedHashSet<Int>)
    }
}
