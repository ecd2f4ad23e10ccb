/*
 * Realm-stored topic with an id primary key, a name and the id of the community it belongs to. It
 * can be built empty, from a backend TopicEntity, or from explicit values, and fromEntityList
 * converts a backend list into a RealmList. RealmFeedbackEvaluationResponse holds one of these as
 * its optional topic.
 */
package com.sylatix.sop.starmeupfeedback.data.database.model;

import com.sylatix.sop.starmeupfeedback.data.backend.model.TopicEntity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class RealmTopic extends RealmObject {

    @PrimaryKey
    private long id;
    private String name;
    private long communityId;

    /**
     * Defaults of 0 and an empty string keep a fresh topic free of nulls.
     */
    public RealmTopic() {
        this.id = 0;
        this.name = "";
        this.communityId = 0;
    }

    public RealmTopic(TopicEntity entity) {
        this.id = entity.getId();
        this.name = entity.getName();
        this.communityId = entity.getCommunityId();
    }

    public RealmTopic(long id, String name, long communityId) {
        this.id = id;
        this.name = name;
        this.communityId = communityId;

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    /**
     * A null input returns an empty RealmList. Otherwise the elements keep the input order.
     */
    public static RealmList<RealmTopic> fromEntityList(List<TopicEntity> entities) {
        RealmList<RealmTopic> res = new RealmList<>();
        if(entities != null) {
            for (TopicEntity entity : entities) {
                res.add(new RealmTopic(entity));
            }
        }
        return res;
    }
}
