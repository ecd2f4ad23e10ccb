/*
 * Loads one page of comments for a feedback item by trying the local database first and the
 * backend second. A cached page is emitted directly unless forceBackend is set or the page has
 * expired. Any database read error falls through to the backend. A backend result is saved locally
 * and then emitted from the saved page. When the backend fails but a cached page exists, that
 * stale page is emitted after a connection-unavailable notice. commentPage is the state that links
 * these steps.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.FeedbackCommentListModel;
import com.sylatix.sop.starmeupfeedback.business.model.FeedbackCommentModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.model.FeedbackCommentEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackCommentListResponse;
import com.sylatix.sop.starmeupfeedback.data.database.DatabaseManager;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackComment;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackCommentPage;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GetFeedbackCommentListCoreResolver extends BaseCoreResolver<FeedbackCommentListModel, FeedbackCommentListResponse> {
    /**
     * The last page read from or written to the database. A non-null value is what allows a stale
     * fallback when the backend fails.
     */
    RealmFeedbackCommentPage commentPage;

    public GetFeedbackCommentListCoreResolver(DatabaseManager databaseManager, BackendManager backendManager) {
        super(databaseManager, backendManager);
    }

    /**
     * The flow always starts with the database. When databaseManager is null, this method calls
     * nothing.
     */
    @Override
    protected void getObservableActionsFlow() {
        if (this.databaseManager != null) {
            callDatabase();
        }
    }

    @Override
    protected void callDatabase() {
        this.databaseManager.getFeedbackComments((Long) params.get("feedbackId"), (Long) params.get("lastCommentId"))
                .subscribe(new Subscriber<RealmFeedbackCommentPage>() {
                    @Override
                    public void onCompleted() {
                        // nothing to do in here...
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailureGetFromDatabase(e);
                    }

                    @Override
                    public void onNext(RealmFeedbackCommentPage realmFeedbackCommentPage) {
                        onSuccessGetFromDatabase(realmFeedbackCommentPage);
                    }
                });
    }

    /**
     * A failed local read is not reported to the caller; it is replaced by a backend fetch.
     */
    private void onFailureGetFromDatabase(Throwable e) {
        callBackend();
    }

    private void onSuccessGetFromDatabase(RealmFeedbackCommentPage realmFeedbackCommentPage) {
        this.commentPage = realmFeedbackCommentPage;

        // Cached data is used only when it is not forced and not expired. For example, a page that
        // has expired with forceBackend false still triggers callBackend.
        if (!forceBackend && !commentPage.isExpired()) {
            emitModel();
        } else {
            callBackend();
        }
    }

    @Override
    protected void callBackend() {
        // The backend request is keyed by communityId, userId and feedbackId; lastCommentId is not
        // sent.
        this.backendManager.getFeedbackComments((Long) params.get("communityId"), (Long) params.get("userId"), (Long) params.get("feedbackId"))
                .subscribe(this);
    }

    /**
     * The outcome depends on whether a cached page was loaded earlier. Without one the error goes
     * to the caller; with one the caller gets a connection-unavailable signal followed by the
     * cached comments.
     */
    @Override
    protected void onFailureCallActions(Throwable e) {
        checkForBackendException(e);

        if (this.commentPage == null) {
            this.subscriber.onError(e);
        } else {
            sendConnectionUnavailable();

            emitModel();
        }
    }

    @Override
    protected void onSuccessCallActions(final FeedbackCommentListResponse response) {
        // A lastCommentId of 0 marks the first page, so the feedback's stored comments are cleared
        // before saving, to replace rather than append. The param must be present, because
        // unboxing a null Long would throw.
        if ((Long) params.get("lastCommentId") == 0l) {
            this.databaseManager.clearFeedbackComments((Long) params.get("feedbackId"))
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Saving is chained inside onNext so that it runs only after the clear
                            // has succeeded.
                            subscriber.onError(error);        // cannot clear database
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            saveToDatabase(response.getComments());
                        }
                    });
        } else {
            saveToDatabase(response.getComments());
        }
    }

    /**
     * The new page is keyed by feedbackId and lastCommentId and holds the converted comments. The
     * emitted data comes from the page the database returns, not from the response directly.
     */
    private void saveToDatabase(List<FeedbackCommentEntity> comments) {
        RealmFeedbackCommentPage newCommentPage = new RealmFeedbackCommentPage(
                (Long) params.get("feedbackId"),
                (Long) params.get("lastCommentId"),
                RealmFeedbackComment.fromEntityList(comments));

        this.databaseManager.saveFeedbackComments(newCommentPage)
                .subscribe(new Subscriber<RealmFeedbackCommentPage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        subscriber.onError(error);        // cannot save to database
                    }

                    @Override
                    public void onNext(RealmFeedbackCommentPage realmCommentPage) {
                        commentPage = realmCommentPage;
                        emitModel();
                    }
                });
    }

    /**
     * A null commentPage yields an empty list rather than an error. Every call completes the
     * subscriber.
     */
    private void emitModel() {
        List<FeedbackCommentModel> commentList = new ArrayList<>();

        if (this.commentPage != null) {
            for (RealmFeedbackComment entity : commentPage.getComments()) {
                commentList.add(new FeedbackCommentModel(entity));
            }
        }

        FeedbackCommentListModel listModel = new FeedbackCommentListModel(commentList);
        this.subscriber.onNext(listModel);
        this.subscriber.onCompleted();
    }
}
