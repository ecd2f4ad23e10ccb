/*
 * Fetches hashtag suggestions for a user and a rating within the current community. It passes the
 * resulting list of tag strings to a hashtag view. The subscription is registered through
 * addSubscription, and errors are shown as a message.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import com.sylatix.sop.starmeupfeedback.business.model.HashTagListModel;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.HashTagView;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.ErrorUtils;

import java.util.List;

import rx.Subscriber;

public class HashTagPresenter extends BasePresenter {

    public void getHashTags(long userId, int rating) {
        // rating is forwarded as an int with no range check here; the business manager decides
        // which tags match it.
        addSubscription(App.businessManager.getHashTags(AuthUtils.getCurrentCommunityId(),
                userId, rating).subscribe(createGetHashTagsSubscriber()));
    }

    private Subscriber<HashTagListModel> createGetHashTagsSubscriber() {
        return new Subscriber<HashTagListModel>() {

            @Override
            public void onCompleted() {
                // No-op
            }

            @Override
            public void onError(Throwable error) {
                try {
                    view.showError(ErrorUtils.getErrorMsg(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(HashTagListModel response) {
                // The model's tag list goes to the view as is, with no conversion to DTOs as in
                // the other list presenters.
                List<String> hashTags = response.getTags();
                ((HashTagView) view).onSuccessGetHashTags(hashTags);
            }
        };
    }

}
