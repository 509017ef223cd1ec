// Stand-in for the Kotlin Android Extensions view accessors of layout layout_m_goods_tag_filterview: each finds its view by id.
package kotlinx.android.synthetic.main.layout_m_goods_tag_filterview

import com.rs.dhb.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView

val View.goodsTagRv: RecyclerView get() = findViewById(R.id.goodsTagRv)
