/*
 * Realm-stored community with an id, which is its primary key, and a name. It can be built empty,
 * from a backend CommunityEntity, or from explicit values.
 */
package com.sylatix.sop.starmeupfeedback.data.database.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.CommunityEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.model.EvaluationDefinitionEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Jackson skips JSON properties that have no matching field instead of failing, so extra backend
 * fields do not break deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RealmCommunity extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;

    /**
     * Realm needs this public no-argument constructor. It starts at id 0 and an empty name rather
     * than null.
     */
    public RealmCommunity() {
        this.id = 0;
        this.name = "";
    }

    public RealmCommunity(CommunityEntity entity) {
        this.id = entity.getId();
        this.name = entity.getName();
    }

    public RealmCommunity(long id,String name,EvaluationDefinitionEntity evaluationDefinition) {
        this.id = id;
        this.name = name;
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
}
