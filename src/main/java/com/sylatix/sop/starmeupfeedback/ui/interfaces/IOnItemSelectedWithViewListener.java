/*
 * Item-click callback carrying both the untyped item and the clicked View.
 */
package com.sylatix.sop.starmeupfeedback.ui.interfaces;

import android.view.View;

public interface IOnItemSelectedWithViewListener {
    void onItemSelected(Object object, View view);
}
