/*
 * Stores one comment and adds it to its cached page in a single Realm transaction, then emits the
 * managed copy. The page is found with RealmFeedbackCommentPage.buildId(feedbackId,
 * lastCommentId), the same key GetFeedbackCommentListDBResolver reads, so a comment saved here
 * appears in that read.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackComment;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackCommentPage;

import io.realm.RealmList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SaveFeedbackCommentDBResolver extends BaseDBResolver {

    public Observable<RealmFeedbackComment> executeQuery(final long feedbackId, final long lastCommentId,
                                                         final RealmFeedbackComment realmFeedbackComment) {
        return Observable.create(new Observable.OnSubscribe<RealmFeedbackComment>() {
            @Override
            public void call(Subscriber<? super RealmFeedbackComment> subscriber) {
                realm.beginTransaction();
                // The managed copy returned here is the one appended and emitted. The comment's
                // primary key decides whether a row is added or replaced.
                RealmFeedbackComment commentAdded = realm.copyToRealmOrUpdate(realmFeedbackComment);
                String realmFeedbackCommentPageId = RealmFeedbackCommentPage.buildId(feedbackId, lastCommentId);
                RealmFeedbackCommentPage result = realm.where(RealmFeedbackCommentPage.class)
                        .equalTo("id", realmFeedbackCommentPageId)
                        .findFirst();
                if (result != null) {
                    // Adding at index size() places the comment after all existing ones, so page
                    // order follows save order.
                    result.getComments().add(result.getComments().size(), commentAdded);
                } else {
                    // When the page is missing, a new page is made that holds just this comment.
                    // Copying that page updates the comment row stored above by its key rather
                    // than adding a second one.
                    RealmList<RealmFeedbackComment> newPage = new RealmList<>();
                    newPage.add(realmFeedbackComment);
                    RealmFeedbackCommentPage realmFeedbackCommentPage = new RealmFeedbackCommentPage(feedbackId, lastCommentId, newPage);
                    realm.copyToRealmOrUpdate(realmFeedbackCommentPage);
                }
                realm.commitTransaction();
                subscriber.onNext(commentAdded);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
