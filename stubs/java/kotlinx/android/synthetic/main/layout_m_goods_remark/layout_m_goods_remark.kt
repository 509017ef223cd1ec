// Stand-in for the Kotlin Android Extensions view accessors of layout layout_m_goods_remark: each finds its view by id.
package kotlinx.android.synthetic.main.layout_m_goods_remark

import com.rs.dhb.R
import android.view.View
import android.widget.EditText
import android.widget.TextView

val View.remarkNumberTv: TextView get() = findViewById(R.id.remarkNumberTv)
val View.remarkNumberTv2: TextView get() = findViewById(R.id.remarkNumberTv2)
val View.remarkEt: EditText get() = findViewById(R.id.remarkEt)
val View.cancleTv: TextView get() = findViewById(R.id.cancleTv)
val View.submitTv: TextView get() = findViewById(R.id.submitTv)
