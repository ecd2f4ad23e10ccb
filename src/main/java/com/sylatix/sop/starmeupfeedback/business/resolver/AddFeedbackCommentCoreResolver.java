/*
 * Posts a new comment on a feedback item to the backend, using communityId, userId, feedbackId and
 * comment from params. It then stores the returned comment locally before emitting it as a
 * FeedbackCommentModel. The resolver fails at once with an exception when there is no backend
 * manager or no network. The model is emitted whether the local save succeeds or fails, so the
 * caller receives the new comment even if caching it did not work.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.FeedbackCommentModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.model.FeedbackCommentEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackCommentResponse;
import com.sylatix.sop.starmeupfeedback.data.database.DatabaseManager;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackComment;

import rx.Subscriber;

public class AddFeedbackCommentCoreResolver extends BaseCoreResolver<FeedbackCommentModel, FeedbackCommentResponse> {

    public AddFeedbackCommentCoreResolver(DatabaseManager databaseManager, BackendManager backendManager) {
        super(databaseManager, backendManager);
    }

    /**
     * The request is refused up front instead of being attempted offline, and the subscriber
     * receives a "No Network Connectivity Available" error.
     */
    @Override
    protected void getObservableActionsFlow() {
        if (this.backendManager != null && isNetworkConnectivityAvailable()) {
            callBackend();
        } else {
            this.subscriber.onError(new Exception("No Network Connectivity Available"));
        }
    }

    @Override
    protected void callBackend() {
        // The resolver subscribes itself, so the backend response comes back through its own
        // callbacks, including onSuccessCallActions below.
        this.backendManager.addFeedbackComment((Long) params.get("communityId"), (Long) params.get("userId"), (Long) params.get("feedbackId"), (String) params.get("comment"))
                .subscribe(this);
    }

    @Override
    protected void onSuccessCallActions(FeedbackCommentResponse response) {
        final RealmFeedbackComment newComment = new RealmFeedbackComment(response.getComment());
        // The comment is saved under its feedbackId. The save result is used only as the signal to
        // emit: both onNext and onError emit the backend's comment.
        this.databaseManager.saveFeedbackComment((Long) params.get("feedbackId"), 0l, newComment)
                .subscribe(new Subscriber<RealmFeedbackComment>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        emitModel(response.getComment());
                    }

                    @Override
                    public void onNext(RealmFeedbackComment realmFeedbackComment) {
                        emitModel(response.getComment());
                    }
                });
    }

    /**
     * Converts the backend entity, not the stored Realm copy, into the model, then completes the
     * subscriber.
     */
    private void emitModel(FeedbackCommentEntity feedbackcomment) {
        FeedbackCommentModel feedbackCommentModel = new FeedbackCommentModel(feedbackcomment);
        this.subscriber.onNext(feedbackCommentModel);
        this.subscriber.onCompleted();
    }
}
