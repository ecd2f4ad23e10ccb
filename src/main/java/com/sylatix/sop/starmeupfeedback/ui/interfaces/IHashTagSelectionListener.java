/*
 * Callback pair reporting each hashtag as it is selected or deselected.
 */
package com.sylatix.sop.starmeupfeedback.ui.interfaces;

public interface IHashTagSelectionListener {

    void onHashTagSelected(String hashTag);

    void onHashTagDeselected(String hashTag);

}
