// Stand-in for the Kotlin Android Extensions view accessors of layout layout_common_m_base_title_drawer_view: each finds its view by id.
package kotlinx.android.synthetic.main.layout_common_m_base_title_drawer_view.view

import com.rs.dhb.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

val View.tv_back: TextView get() = findViewById(R.id.tv_back)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.rl_title: View get() = findViewById(R.id.rl_title)
val View.baseContentLL: LinearLayout get() = findViewById(R.id.baseContentLL)
