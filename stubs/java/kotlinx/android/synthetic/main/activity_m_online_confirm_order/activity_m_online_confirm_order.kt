// Stand-in for the Kotlin Android Extensions view accessors of layout activity_m_online_confirm_order: each finds its view by id.
package kotlinx.android.synthetic.main.activity_m_online_confirm_order

import com.rs.dhb.R
import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Searched on each access; the plugin caches views.
 */
val Activity.goodsList: RecyclerView get() = findViewById(R.id.goodsList)
val Activity.priceTv: TextView get() = findViewById(R.id.priceTv)
