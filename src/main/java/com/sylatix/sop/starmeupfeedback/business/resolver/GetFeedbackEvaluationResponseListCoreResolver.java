/*
 * Loads a page of a user's feedback evaluation responses of a given type, cache first. The local
 * page found by userId, type and lastFeedbackId is emitted directly unless forceBackend is set or
 * the page has expired. Otherwise the backend is queried, the result is stored as a new local
 * page, and the stored page is emitted. If the backend fails after a cached page was loaded, the
 * stale page is emitted after a connection-unavailable notice; without a cached page the error
 * reaches the caller. feedbacksPage carries the current page between these asynchronous steps.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.FeedbackEvaluationResponseListModel;
import com.sylatix.sop.starmeupfeedback.business.model.FeedbackEvaluationResponseModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.model.FeedbackEvaluationResponseEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackEvaluationResponseListResponse;
import com.sylatix.sop.starmeupfeedback.data.database.DatabaseManager;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackEvaluationResponse;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackEvaluationResponsePage;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GetFeedbackEvaluationResponseListCoreResolver extends BaseCoreResolver<FeedbackEvaluationResponseListModel, FeedbackEvaluationResponseListResponse> {
    /**
     * Set from either the database read or the save result. Its null state decides between the
     * error path and the stale fallback in onFailureCallActions.
     */
    private RealmFeedbackEvaluationResponsePage feedbacksPage;

    public GetFeedbackEvaluationResponseListCoreResolver(DatabaseManager databaseManager, BackendManager backendManager) {
        super(databaseManager, backendManager);
    }

    /**
     * Every fetch begins with a database read. When databaseManager is null, nothing is called.
     */
    @Override
    protected void getObservableActionsFlow() {
        if (this.databaseManager != null) {
            callDatabase();
        }
    }

    @Override
    protected void callDatabase() {
        this.databaseManager.getFeedbacks((Long) params.get("userId"), (String) params.get("type"), (Long) params.get("lastFeedbackId"))
                .subscribe(new Subscriber<RealmFeedbackEvaluationResponsePage>() {
                    @Override
                    public void onCompleted() {
                        // nothing to do in here...
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailureGetFromDatabase(e);
                    }

                    @Override
                    public void onNext(RealmFeedbackEvaluationResponsePage realmFeedbackEvaluationResponsePage) {
                        onSuccessGetFromDatabase(realmFeedbackEvaluationResponsePage);
                    }
                });
    }

    /**
     * A local read error is not passed on; the backend is asked instead.
     */
    private void onFailureGetFromDatabase(Throwable e) {
        callBackend();
    }

    /**
     * For example, with forceBackend false and an unexpired page, the cached feedbacks are emitted
     * and the backend is never contacted. Either condition failing leads to callBackend.
     */
    private void onSuccessGetFromDatabase(RealmFeedbackEvaluationResponsePage realmFeedbackEvaluationResponsePage) {
        this.feedbacksPage = realmFeedbackEvaluationResponsePage;

        if (!forceBackend && !this.feedbacksPage.isExpired()) {
            emitModel();
        } else {
            callBackend();
        }
    }

    @Override
    protected void callBackend() {
        // The backend query uses communityId, userId and type; lastFeedbackId is used only for the
        // local page key.
        this.backendManager.getFeedbackEvaluationResponses((Long) params.get("communityId"), (Long) params.get("userId"), (String) params.get("type"))
                .subscribe(this);
    }

    /**
     * checkForBackendException inspects the error first. The caller then gets either the raw
     * error, when there is no cached page, or the cached page preceded by
     * sendConnectionUnavailable.
     */
    @Override
    protected void onFailureCallActions(Throwable e) {
        checkForBackendException(e);

        if (this.feedbacksPage == null) {
            this.subscriber.onError(e);
        } else {
            sendConnectionUnavailable();
            emitModel();
        }
    }

    @Override
    protected void onSuccessCallActions(final FeedbackEvaluationResponseListResponse response) {
        // A lastFeedbackId of 0 is treated as the first page: all stored feedbacks for this userId
        // and type are cleared before the new page is saved. The param must be present, because a
        // null Long fails on unboxing.
        if ((Long) params.get("lastFeedbackId") == 0l) {
            this.databaseManager.clearFeedbacks((Long) params.get("userId"), (String) params.get("type"))
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable error) {
                            // A failed clear ends the flow with that error and nothing is saved.
                            subscriber.onError(error);        // cannot clear database
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Saving runs from onNext, so it happens only once the clear has
                            // reported success.
                            saveToDatabase(response.getFeedbacks());
                        }
                    });
        } else {
            saveToDatabase(response.getFeedbacks());
        }
    }

    /**
     * Builds a page keyed by userId, type and lastFeedbackId from the converted entities. The
     * emitted list is taken from the page the database returns after saving.
     */
    private void saveToDatabase(List<FeedbackEvaluationResponseEntity> feedbacks) {
        RealmFeedbackEvaluationResponsePage newFeedbackPage = new RealmFeedbackEvaluationResponsePage(
                (Long) params.get("userId"),
                (String) params.get("type"),
                (Long) params.get("lastFeedbackId"),
                RealmFeedbackEvaluationResponse.fromEntityList(feedbacks));

        this.databaseManager.saveFeedbacks(newFeedbackPage)
                .subscribe(new Subscriber<RealmFeedbackEvaluationResponsePage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A save failure is reported to the caller even though fresh backend data
                        // was received; nothing is emitted in that case.
                        subscriber.onError(error);        // cannot save to database
                    }

                    @Override
                    public void onNext(RealmFeedbackEvaluationResponsePage realmFeedbackEvaluationResponsePage) {
                        feedbacksPage = realmFeedbackEvaluationResponsePage;
                        emitModel();
                    }
                });
    }

    /**
     * Converts each stored response into a model, giving an empty list if no page is held, then
     * completes the subscriber.
     */
    private void emitModel() {
        List<FeedbackEvaluationResponseModel> feedbacks = new ArrayList<>();

        if (this.feedbacksPage != null) {
            for (RealmFeedbackEvaluationResponse realmFer : feedbacksPage.getFeedbacks()) {
                FeedbackEvaluationResponseModel feedbackModel = new FeedbackEvaluationResponseModel(realmFer);
                feedbacks.add(feedbackModel);
            }
        }

        FeedbackEvaluationResponseListModel listModel = new FeedbackEvaluationResponseListModel(feedbacks);
        this.subscriber.onNext(listModel);
        this.subscriber.onCompleted();
    }
}
