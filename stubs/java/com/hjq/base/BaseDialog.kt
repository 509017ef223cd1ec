// Stand-in for com.hjq.base.BaseDialog (not served by any registry): a plain Dialog.
package com.hjq.base

import android.app.Dialog
import android.content.Context

open class BaseDialog(context: Context) : Dialog(context)
