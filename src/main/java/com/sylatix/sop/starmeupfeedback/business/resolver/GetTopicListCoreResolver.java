/*
 * Loads topics matching the query param from the backend when the network is available. It falls
 * back to the local database when the network is not available or when the backend call fails.
 * Backend results are converted to RealmTopic and saved before they are emitted, while database
 * results are emitted as read. The topics field carries the chosen list to emitModel, which builds
 * one TopicListModel, emits it and completes.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.TopicListModel;
import com.sylatix.sop.starmeupfeedback.business.model.TopicModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.model.TopicEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.response.TopicListResponse;
import com.sylatix.sop.starmeupfeedback.data.database.DatabaseManager;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmTopic;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GetTopicListCoreResolver extends BaseCoreResolver<TopicListModel, TopicListResponse> {

    /**
     * Assigned before every emitModel call. It holds the converted backend topics, the list
     * returned by the save, or the database query result.
     */
    private List<RealmTopic> topics;

    public GetTopicListCoreResolver(DatabaseManager databaseManager, BackendManager backendManager) {
        super(databaseManager, backendManager);
    }

    @Override
    protected void getObservableActionsFlow() {
        if (isNetworkConnectivityAvailable()) {
            callBackend();
        } else {
            callDatabase();
        }
    }

    @Override
    protected void callBackend() {
        backendManager.getTopics((Long) params.get("communityId"),
                (Long) params.get("userId"), (String) params.get("query")).subscribe(this);
    }

    /**
     * A backend error is first passed to checkForBackendException, then the database is queried
     * with the same query param, so a failed request still ends in a topic list unless the
     * database read also fails.
     */
    @Override
    protected void onFailureCallActions(Throwable e) {
        checkForBackendException(e);
        callDatabase();
    }

    @Override
    protected void onSuccessCallActions(TopicListResponse response) {
        saveToDatabase(response.getTopics());
    }

    private void saveToDatabase(List<TopicEntity> topics) {
        // Assigned before saving so that the onError branch below can still emit the freshly
        // converted topics when the save fails.
        this.topics = RealmTopic.fromEntityList(topics);
        databaseManager.saveTopics(this.topics).subscribe(new Subscriber<List<RealmTopic>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                GetTopicListCoreResolver.this.emitModel();
            }

            @Override
            public void onNext(List<RealmTopic> realmTopics) {
                // On a successful save the list returned by the database replaces the converted
                // one.
                GetTopicListCoreResolver.this.topics = realmTopics;
                GetTopicListCoreResolver.this.emitModel();
            }
        });
    }

    @Override
    protected void callDatabase() {
        databaseManager.getTopics((String) params.get("query")).subscribe(new Subscriber<List<RealmTopic>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // A database read failure is forwarded to the caller as an error, since there is
                // no further fallback.
                GetTopicListCoreResolver.this.subscriber.onError(e);
            }

            @Override
            public void onNext(List<RealmTopic> realmTopics) {
                GetTopicListCoreResolver.this.topics = realmTopics;
                GetTopicListCoreResolver.this.emitModel();
            }
        });
    }

    private void emitModel() {
        List<TopicModel> models = new ArrayList<>();
        if (topics.size() > 0) {
            for (RealmTopic realmTopic : topics) {
                TopicModel model = new TopicModel(realmTopic);
                models.add(model);
            }
        }
        TopicListModel model = new TopicListModel(models);
        subscriber.onNext(model);
        subscriber.onCompleted();
    }
}
