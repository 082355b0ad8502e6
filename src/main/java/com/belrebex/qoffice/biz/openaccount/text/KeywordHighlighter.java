/*
 * Colors every occurrence of a keyword in a TextView's current text with the brand color. It
 * slides a keyword-length window across the text and compares each window with equals.
 */
package com.belrebex.qoffice.biz.openaccount.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.belrebex.didi.R;

public class KeywordHighlighter {

	public static void highlightKeyword(Context context,TextView textview, String keyword) {
		if (textview == null
				|| textview.getText() == null
				|| keyword == null 
				|| keyword.length() < 1)
			return;
		// Built from the plain string, so any spans already on the text are dropped.
		SpannableStringBuilder styled = new SpannableStringBuilder(
				textview.getText().toString());
		String matchContent = textview.getText().toString();
		// For text "abcab" and keyword "ab", i runs from 0 to 3 and spans cover 0..2 and 3..5.
		// Overlapping matches each get their own span.
		for (int i = 0; i < matchContent.length() - keyword.length() + 1; i++) {
			String s = (String) matchContent.subSequence(i,
					keyword.length() + i);
			if (keyword.equals(s)) 
			{
				styled.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_brand)), i, i + keyword.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		textview.setText(styled);
	}
}
