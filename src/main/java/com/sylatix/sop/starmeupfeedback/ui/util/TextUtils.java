/*
 * Builds styled text. It bolds hashtags, attaches clickable spans that report a URL through
 * IOpenUrlListener instead of opening it, and capitalizes a first letter. configSpanClick finds
 * where the phrase is and places the span, while getClickableSpan builds the span and its click
 * behaviour.
 */
package com.sylatix.sop.starmeupfeedback.ui.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {

    /**
     * Each '#' followed by one or more letters, digits, underscores or hyphens is bolded, '#'
     * included, and any other character ends the tag; e.g. "go #team-1!" bolds "#team-1" over
     * offsets 3..10.
     */
    public static SpannableString highLightHashTags(String text) {
        SpannableString hashText = new SpannableString(text);

        Pattern pattern = Pattern.compile("#([A-Za-z0-9_-]+)");
        Matcher matcher = pattern.matcher(hashText);

        while (matcher.find()) {
            hashText.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), 0);
        }

        return hashText;
    }

    /**
     * Only the first occurrence of linkText in fulltext is linked, from its index to index plus
     * length; e.g. "Accept Terms" with "Terms" gives 7..12. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge out of the link. The same editable is returned so calls can be
     * chained.
     */
    public Editable configSpanClick(final String fulltext, final Editable editable,
                                    final String linkText,
                                     final String url, final IOpenUrlListener listener) {
        int spanStart = fulltext.indexOf(linkText);
        int spanEnd = spanStart+linkText.length();
        editable.setSpan(getClickableSpan(url, listener), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return editable;
    }

    /**
     * A click only hands url to the listener, and a null listener makes clicks do nothing.
     * updateDrawState replaces the default link look with white underlined text.
     */
    private ClickableSpan getClickableSpan(final String url, final IOpenUrlListener listener) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(listener != null) {
                    listener.onUrlClick(url);
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }
        };
    }

    /**
     * Returns "" for null or empty input; otherwise upper-cases just the first character and keeps
     * the rest unchanged, e.g. "hello" gives "Hello" and "a" gives "A".
     */
    public static String capitalizeFirstLetter(String target) {
        return android.text.TextUtils.isEmpty(target) ? "" :
                target.substring(0,1).toUpperCase()
                        + (target.length() >= 2 ? target.substring(1) : "");
    }

    /**
     * Receives the URL of a tapped span; the implementer decides how to open it.
     */
    public static interface IOpenUrlListener {
        public void onUrlClick(String url);
    }

}
