// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition

object XPopup {
    /** Keeps the settings that the stand-in does not model and hands the popup on. */
    class Builder(val context: Context) {
        val settings = HashMap<String, Any>()

        fun I(value: Boolean) = apply { settings["I"] = value }
        fun O(value: Boolean) = apply { settings["O"] = value }
        fun b0(value: Boolean) = apply { settings["b0"] = value }
        fun S(value: Boolean) = apply { settings["S"] = value }
        fun popupPosition(position: PopupPosition) = apply { settings["position"] = position }
        fun <T : BasePopupView> asCustom(popup: T): T = popup
    }
}
