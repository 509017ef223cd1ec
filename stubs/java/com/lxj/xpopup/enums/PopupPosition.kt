// Stand-in for XPopup's popup positions (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.enums

enum class PopupPosition { Left, Right, Top, Bottom }
