/*
 * Declares a presenter with no members of its own beyond BasePresenter.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

public class RateAppPresenter extends BasePresenter {

}
