/*
 * Turns the terms-and-conditions phrase and the EULA phrase in a TextView's current text into
 * clickable links. It copies the text into a SpannableStringBuilder, asks TextUtils to attach one
 * span over each phrase, then sets the result back on the view. LinkMovementMethod is installed so
 * that taps on those spans reach their onClick.
 */
package com.sylatix.sop.starmeupfeedback.ui.util;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.sylatix.sop.starmeupfeedback.R;

public class TCAndEulaUtils {

    public static final String TC_URL = "https://www.company.example/terms.html";
    public static final String EULA_URL = "https://www.company.example/eula.html";

    /**
     * The text must already be on the view, since it is read from it. Both phrases come from
     * string resources and are found in fulltext; because the editable is built from the same
     * string, those offsets match it. The second configSpanClick call gets the result of the
     * first, so both spans end up on one Editable.
     */
    public void configTCAndEulaClick(TextView textView, Context context, TextUtils.IOpenUrlListener listener) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String fulltext = textView.getText().toString();
        Editable editable = new SpannableStringBuilder(fulltext);

        String linkText = context.getString(R.string.sub_string_terms_conditions);
        TextUtils textUtils = new TextUtils();
        editable = textUtils.configSpanClick(fulltext, editable, linkText, TC_URL, listener);

        linkText = context.getString(R.string.sub_string_eula);
        editable = textUtils.configSpanClick(fulltext, editable, linkText, EULA_URL, listener);

        textView.setText(editable);
    }

}
