/*
 * Gives the app one topic shape whether the data comes from the backend (TopicEntity) or from
 * local storage (RealmTopic). Both constructors copy the same two fields, so a topic looks the
 * same from either source.
 */
package com.sylatix.sop.starmeupfeedback.business.model;

import com.sylatix.sop.starmeupfeedback.data.backend.model.TopicEntity;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmTopic;

/**
 * A feedback topic, built from a backend entity or a stored topic. A null source (a feedback
 * without topic) gives an empty topic: id 0 and name "".
 */
public class TopicModel {

    // ---------------- Attributes ---------------- //

    private long id;

    private String name;

    // ---------------- Constructors ---------------- //

    /**
     * Class constructor.
     *
     * @param entity may be null
     */
    public TopicModel(TopicEntity entity) {
        // Set before the null check. A present source then overwrites it, so a source whose own
        // name is null still yields null here.
        this.name = "";
        if (entity != null) {
            this.id = entity.getId();
            this.name = entity.getName();
        }
    }

    /**
     * Class constructor.
     *
     * @param realm may be null
     */
    public TopicModel(RealmTopic realm) {
        this.name = "";
        if (realm != null) {
            this.id = realm.getId();
            this.name = realm.getName();
        }
    }

    // ---------------- Getters/Setters ---------------- //

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
