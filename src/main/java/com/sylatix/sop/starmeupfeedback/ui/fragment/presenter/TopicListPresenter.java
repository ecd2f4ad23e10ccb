/*
 * Searches topics for a user within the current community and passes them as DTOs to a topic list
 * view. getTopics forwards the caller's user id and query string and registers the subscription
 * with addSubscription. The subscriber then converts each TopicModel, or shows an error message.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import com.sylatix.sop.starmeupfeedback.business.model.TopicListModel;
import com.sylatix.sop.starmeupfeedback.business.model.TopicModel;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.TopicListView;
import com.sylatix.sop.starmeupfeedback.ui.model.TopicDTO;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TopicListPresenter extends BasePresenter {

    public void getTopics(long userId, String query) {
        // query is forwarded as given; nothing here treats an empty or null query specially.
        addSubscription(App.businessManager.getTopicList(AuthUtils.getCurrentCommunityId(),
                userId, query).subscribe(createGetTopicsSubscriber()));
    }

    private Subscriber<TopicListModel> createGetTopicsSubscriber() {
        return new Subscriber<TopicListModel>() {

            @Override
            public void onCompleted() {
                // No-op
            }

            @Override
            public void onError(Throwable error) {
                try {
                    // Exceptions raised while showing the message are caught and printed.
                    view.showError(ErrorUtils.getErrorMsg(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(TopicListModel response) {
                // Builds a fresh list on each emission. A null response or list yields an empty
                // list, and three models give three TopicDTOs in the same order.
                List<TopicDTO> data = new ArrayList<>();
                if ((response != null) && (response.getList() != null)) {
                    for (TopicModel topicModel : response.getList()) {
                        TopicDTO topic = new TopicDTO(topicModel);
                        data.add(topic);
                    }
                }
                ((TopicListView) view).onSuccessGetTopics(data);
            }
        };
    }

}
