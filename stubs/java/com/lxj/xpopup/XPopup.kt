// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition

object XPopup {
    /** Takes the settings that the stand-in does not model and hands the popup on. */
    class Builder(val context: Context) {
        fun I(value: Boolean) = this
        fun O(value: Boolean) = this
        fun b0(value: Boolean) = this
        fun S(value: Boolean) = this
        /**
         * Ignored here; the library uses it to place the popup.
         */
        fun popupPosition(position: PopupPosition) = this
        fun <T : BasePopupView> asCustom(popup: T): T = popup
    }
}
