/*
 * Open subclasses of RecyclerView's linear and grid layout managers that add no behaviour and only
 * pass their arguments on.
 */
package com.rsung.dhbplugin.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

open class DHBLinearLayoutManager(context: Context) : LinearLayoutManager(context)

open class DHBGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
