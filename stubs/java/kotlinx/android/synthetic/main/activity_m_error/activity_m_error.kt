// Stand-in for the Kotlin Android Extensions view accessors of layout activity_m_error: each finds its view by id.
package kotlinx.android.synthetic.main.activity_m_error

import com.rs.dhb.R
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView

/**
 * Searched each access; plugin caches it.
 */
val Activity.goodsList: RecyclerView get() = findViewById(R.id.goodsList)
