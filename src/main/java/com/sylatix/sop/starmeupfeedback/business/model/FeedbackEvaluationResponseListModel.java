/*
 * Wraps a list of feedback evaluation models as one result object. The list reference is kept as
 * given by the constructor and setter, with no copy or null check.
 */
package com.sylatix.sop.starmeupfeedback.business.model;

import java.util.List;

public class FeedbackEvaluationResponseListModel {

    // ---------------- Attributes ---------------- //

    private List<FeedbackEvaluationResponseModel> list;

    // ---------------- Constructors ---------------- //

    /**
     * Class constructor.
     *
     * @param list
     */
    public FeedbackEvaluationResponseListModel(List<FeedbackEvaluationResponseModel> list) {
        this.list = list;
    }

    // ---------------- Getters/Setters ---------------- //

    /**
     * Public getter.
     *
     * @return
     */
    public List<FeedbackEvaluationResponseModel> getList() {
        // Returns the stored list itself, so callers edit this model's contents directly.
        return this.list;
    }

    /**
     * Public setter.
     *
     * @param list
     */
    public void setList(List<FeedbackEvaluationResponseModel> list) {
        this.list = list;
    }
}
