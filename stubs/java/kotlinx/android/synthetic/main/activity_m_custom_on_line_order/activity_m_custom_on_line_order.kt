// Stand-in for the Kotlin Android Extensions view accessors of layout activity_m_custom_on_line_order: each finds its view by id.
package kotlinx.android.synthetic.main.activity_m_custom_on_line_order

import com.rs.dhb.R
import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.rs.dhb.view.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Searches on each access; the plugin's activity accessors cache found views.
 */
val Activity.onLineCustomRefershLayout: SmartRefreshLayout get() = findViewById(R.id.onLineCustomRefershLayout)
val Activity.onLineCustomListRv: RecyclerView get() = findViewById(R.id.onLineCustomListRv)
val Activity.statusView: StatusLayout get() = findViewById(R.id.statusView)
val Activity.searchCustmerEt: EditText get() = findViewById(R.id.searchCustmerEt)
