package com.belrebex.core.widget;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * Makes the text of a message, a notice or a feed live: web addresses, mail addresses and phone
 * numbers in it become links, and the view lets them be tapped. The screens reach this under
 * several names, which all do the same.
 */
public class EmojiManager {

    private static final EmojiManager INSTANCE = new EmojiManager();

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public void applyEmoji(Activity activity, TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void applyEmojiTo(Activity activity, TextView textView) {
        applyEmoji(activity, textView);
    }

    public void attach(Activity activity, TextView textView) {
        applyEmoji(activity, textView);
    }

    public void addEmoji(Activity activity, TextView textView) {
        applyEmoji(activity, textView);
    }

    public void parseEmoji(Activity activity, TextView textView) {
        applyEmoji(activity, textView);
    }

    /** Shows a hint text view with its links live. */
    public void showHint(Activity activity, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        applyEmoji(activity, textView);
    }

    /** The clickable span of system messages, under the name they use for it. */
    public abstract static class ClickSpan extends com.belrebex.core.widget.span.ClickSpan {

        public ClickSpan(boolean underline) {
            super(underline);
        }
    }
}
