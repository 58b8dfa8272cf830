package com.alrovik.common.ccwatchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * Shows a card number in groups of four digits ("4242 4242 4242 4242") in its field and mirrors it
 * into the card preview.
 */
class OtherCardTextWatcher(private val editText: EditText, private val preview: TextView) : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // The replace below fires this watcher again; the flag stops that round from reformatting.
        if (formatting) return
        // Non-digits are dropped, at most 16 digits are kept, and a space goes after every four:
        // "42424" becomes "4242 4".
        val grouped = s.filter { it.isDigit() }.take(16).chunked(4).joinToString(" ")
        if (grouped != s.toString()) {
            formatting = true
            s.replace(0, s.length, grouped)
            // The cursor moves to the end after the text is rewritten.
            editText.setSelection(grouped.length)
            formatting = false
        }
        preview.text = grouped
    }
}
