/*
 * Generic item-click callback that passes the chosen item as an untyped Object.
 */
package com.sylatix.sop.starmeupfeedback.ui.interfaces;

public interface IOnItemSelectedListener {
    void onItemSelected(Object object);
}
