/*
 * A four-column grid of ten digit buttons and one delete button. It edits whichever EditText was
 * last passed to showKeyBoard.
 */
package com.rsung.dhbplugin.keyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout

/** A digit keyboard that types into the input it was shown for. */
class DHBKeyBoardView(context: Context, attrs: AttributeSet?) : GridLayout(context, attrs) {
    private var target: EditText? = null

    init {
        columnCount = 4
        // Keys are laid out 1 to 9, then 0, then delete, filling rows of four.
        for (key in "1234567890".map { it.toString() } + DELETE) {
            addView(Button(context).apply {
                text = key
                setOnClickListener { press(key) }
            })
        }
    }

    private fun press(key: String) {
        // Taps before showKeyBoard do nothing. Digits are appended at the end rather than at the
        // cursor, and delete removes the last character only when there is one.
        val text = target?.text ?: return
        if (key != DELETE) text.append(key) else if (text.isNotEmpty()) text.delete(text.length - 1, text.length)
    }

    fun showKeyBoard(editText: EditText) {
        target = editText
        visibility = VISIBLE
    }

    companion object {
        const val DELETE = "删除"
    }
}
