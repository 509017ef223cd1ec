/*
 * True for both null and zero-length text; whitespace counts as content.
 */
package com.rsung.dhbplugin.text

object StringUtils {
    fun isEmpty(text: String?) = text.isNullOrEmpty()
}
