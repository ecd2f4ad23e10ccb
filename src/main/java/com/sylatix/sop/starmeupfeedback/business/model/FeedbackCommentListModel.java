/*
 * Wraps a list of comment models as one result object. The constructor and setter keep the list
 * reference as given, without copying or null checks.
 */
package com.sylatix.sop.starmeupfeedback.business.model;

import java.util.List;

public class FeedbackCommentListModel {

    // ---------------- Attributes ---------------- //

    private List<FeedbackCommentModel> list;

    // ---------------- Constructors ---------------- //

    /**
     * Class constructor.
     *
     * @param list
     */
    public FeedbackCommentListModel(List<FeedbackCommentModel> list) {
        this.list = list;
    }

    // ---------------- Getters/Setters ---------------- //

    /**
     * Public getter.
     *
     * @return
     */
    public List<FeedbackCommentModel> getList() {
        // Returns the held list itself, so edits by the caller change this model.
        return this.list;
    }

    /**
     * Public setter.
     *
     * @param list
     */
    public void setList(List<FeedbackCommentModel> list) {
        this.list = list;
    }
}
