/*
 * Draws a short tag label in front of text inside one TextView. It uses a replacement span that
 * paints a drawable behind the tag's characters and then draws them in the given colour.
 */
package com.rs.dhb.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.TextView

object TagHelper {
    /** Shows [text] with [tag] before it, drawn in [color] on the drawable [bgRes]. */
    fun setTagText(textView: TextView, text: String?, tag: String?, bgRes: Int, color: Int) {
        // Without a tag, the text is shown plain, with no leading space.
        if (tag.isNullOrEmpty()) {
            textView.text = text
            return
        }
        val bg = textView.resources.getDrawable(bgRes, null)
        val span = object : ReplacementSpan() {
            // The span is 16 pixels wider than the tag text, so a tag 40 pixels wide takes up 56.
            override fun getSize(paint: Paint, t: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?) =
                paint.measureText(t, start, end).toInt() + 16

            override fun draw(canvas: Canvas, t: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
                // The background is the size minus 8. For a 40-pixel tag that gives a 48-pixel
                // background, with 4 pixels on each side of the text and 8 blank pixels after it.
                bg.setBounds(x.toInt(), top, x.toInt() + getSize(paint, t, start, end, null) - 8, bottom)
                bg.draw(canvas)
                paint.color = color
                canvas.drawText(t, start, end, x + 4, y.toFloat(), paint)
            }
        }
        // The span covers only the tag's characters, so the space and the text after it keep the
        // view's own style.
        textView.text = SpannableString("$tag ${text ?: ""}").apply { setSpan(span, 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
