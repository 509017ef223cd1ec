/*
 * Checks how DecimalInputWatcher rewrites numbers set into an EditText. By default the tests build
 * it with 8 integer and 2 decimal digits, unless a test passes its own watcher.
 */
package com.rs.dhb.view

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DecimalInputWatcherTest {
    /**
     * Counts onInputAdjusted calls across a whole test, because the listener is shared.
     */
    private var adjusted = 0

    /**
     * Each call uses a fresh EditText, so the returned text shows one change only.
     */
    private fun typed(text: String, watcher: (EditText) -> DecimalInputWatcher = { DecimalInputWatcher(it, 8, 2, listener) }): String {
        val edit = EditText(RuntimeEnvironment.getApplication())
        edit.addTextChangedListener(watcher(edit))
        edit.setText(text)
        return edit.text.toString()
    }

    private val listener = object : DecimalInputWatcher.OnInputAdjustedListener {
        override fun onInputAdjusted() {
            adjusted++
        }
    }

    @Test
    fun cutsTheIntegerPartAndTellsOnce() {
        assertEquals("12345678", typed("123456789"))
        // Only the integer cut was reported. The negative case shows that the sign is not counted
        // as a digit and that the decimal part survives.
        assertEquals(1, adjusted)
        assertEquals("-12345678.5", typed("-123456789.5"))
    }

    @Test
    fun trimsDecimalsAndMendsThePoint() {
        assertEquals("1.23", typed("1.234"))
        // Trimming extra decimals does not call the listener.
        assertEquals(0, adjusted)
        // A lone point gets a leading zero, placed after any minus sign, while a leading zero
        // before a digit is dropped.
        assertEquals("0.", typed("."))
        assertEquals("-0.", typed("-."))
        assertEquals("5", typed("05"))
        assertEquals("0.5", typed("0.5"))
        // The watcher built from the EditText alone keeps no decimals, so 1.5 becomes 1.
        assertEquals("1", typed("1.5") { DecimalInputWatcher(it) })
    }
}
