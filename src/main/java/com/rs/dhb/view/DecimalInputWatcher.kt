/*
 * Limits numeric text typed into a TextView after each edit. afterTextChanged sets a LengthFilter
 * sized from the integer limit, the decimal padding and any minus sign. It then cuts extra integer
 * or decimal digits, turns "." into "0." and "-." into "-0.", and drops a leading zero before a
 * digit. Only integer truncation notifies the OnInputAdjustedListener, and init clamps
 * non-positive limits to 0.
 */
package com.rs.dhb.view

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * 实现对输入框的监控：动态监控输入内容并当输入超过指定长度时屏蔽再次输入功能
 * 输入内容：正负实数包括正负整数
 */
class DecimalInputWatcher(
    /**
     * 编辑框的观察对象
     */
    var editText: TextView,
    /**
     * 整数位长度
     */
    var integerLimit: Int? = DEFAULT_INTEGER_DIGITS,
    /**
     * 小数位默认长度
     */
    var decimalLimit: Int? = DEFAULT_DECIMALS,
    /**
     * 整数部分被截断后通知界面的监听
     */
    var listener: DecimalInputWatcher.OnInputAdjustedListener? = null
) : TextWatcher {

    /**
     * 整数部分被截断后通知界面的监听
     */
    interface OnInputAdjustedListener {
        fun onInputAdjusted()
    }


    // 小数部分占位：小数位数加上小数点，没有小数位时为0
    private fun getDecimalPadding(): Int {
        // With decimalLimit 2 the padding is 3 (point plus two digits); with 0 no point is allowed
        // for.
        return if (decimalLimit!! > 0) decimalLimit!! + 1 else decimalLimit!!
    }

    // 获取负号占位，如果不是负数，返回0
    private fun getSignOffset(editStr: String): Int {
        // Adds 1 if "-" appears anywhere in the text, not only at the start.
        return if (editStr.contains("-")) 1 else 0
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        var editStr = editable.toString()
        if (editStr.contains(".")) {
            if (integerLimit!! > 0) {
                // The maximum length counts the sign: integerLimit 8, decimalLimit 2 and "-12.5"
                // give 8 + 3 + 1 = 12 characters.
                editText.filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter( integerLimit!! + getDecimalPadding() + getSignOffset(editStr) )
                )
                // With integerLimit 3, "12345.6" has its point at index 5, so "123" replaces the
                // part before the point, giving "123.6".
                if (editStr.indexOf(".") > integerLimit!! + getSignOffset(editStr)) {
                    val integerPart = editStr.substring(0, integerLimit!! + getSignOffset(editStr))
                    editable.replace(0, editStr.indexOf("."), integerPart.trim { it <= ' ' })
                    listener?.onInputAdjusted()
                }
            }
            // Counts the characters after the point; with decimalLimit 2, "1.234" is cut to
            // "1.23", and with 0, "5.3" becomes "5".
            if (editStr.length - 1 - editStr.indexOf(".") > decimalLimit!!) {
                editStr = editStr.substring(0, editStr.indexOf(".") + getDecimalPadding())
                editable.replace(0, editable.length, editStr.trim { it <= ' ' })
            }
        } else {
            if (integerLimit!! > 0) {
                editText.filters = arrayOf<InputFilter>( InputFilter.LengthFilter( integerLimit!! + getDecimalPadding() + getSignOffset(editStr) ) )
                // With integerLimit 4, "123456" becomes "1234".
                if (editStr.length > integerLimit!! + getSignOffset(editStr)) {
                    editStr = editStr.substring(0, integerLimit!! + getSignOffset(editStr))
                    editable.replace(0, editable.length, editStr.trim { it <= ' ' })
                    listener?.onInputAdjusted()
                }
            }
        }
        if (editStr.trim { it <= ' ' } == ".") {
            editStr = "0$editStr"
            editable.replace(0, editable.length, editStr.trim { it <= ' ' })
        }
        if (editStr.trim { it <= ' ' } == "-.") {
            val pointTXT = editStr.substring(editStr.indexOf("."), editable.length)
            editStr = "-0$pointTXT"
            editable.replace(0, editable.length, editStr.trim { it <= ' ' })
        }
        // "05" becomes "5", while "0.5" is kept because the next character is the point.
        if (editStr.startsWith("0")) {
            if (editStr.trim { it <= ' ' }.length > 1) {
                val next = editStr.substring(1, 2)
                if (next != ".") {
                    // Replacing the Editable inside afterTextChanged calls this watcher again, so
                    // the shortened text is checked once more.
                    editable.replace(0, editable.length, editStr.substring(1, editable.length))
                }
            }
        }
        // Puts the cursor after a lone "0" so typing continues at the end.
        if (editStr.trim { it <= ' ' } == "0") {
            if (editText is EditText) {
                (editText as EditText).setSelection(editText.getText().toString().length)
            }
        }
    }

    init {
        if (this.integerLimit!! <= 0){
            this.integerLimit = 0
        }
        if (this.decimalLimit!! <= 0){
            this.decimalLimit=0
        }
    }

    companion object {
        // 默认最大整数位数为8，小数点后的位数为0
        private val DEFAULT_INTEGER_DIGITS = 8
        private val DEFAULT_DECIMALS = 0
    }
}
