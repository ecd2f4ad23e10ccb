/*
 * Realm-stored office with an id primary key and a name. An office built from a backend
 * SMUOfficeEntity or from explicit values expires twenty minutes after construction.
 */
package com.sylatix.sop.starmeupfeedback.data.database.model;

import com.sylatix.sop.starmeupfeedback.data.backend.model.SMUOfficeEntity;
import com.sylatix.sop.starmeupfeedback.data.database.Cachable;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class RealmOffice extends RealmObject implements Cachable {

    /**
     * 1200000 ms, twenty minutes, which is ten times the page lifetimes.
     */
    @Ignore
    private static final long EXPIRATION_TIME = 20 * 60 * 1000;

    @PrimaryKey
    private long id;
    private String name;
    private long expirationTime;

    /**
     * This constructor does not call setExpiration, so expirationTime stays 0. isExpired therefore
     * returns true until setExpiration or setExpirationTime is called.
     */
    public RealmOffice() {
        this.name = "";
    }

    public RealmOffice(SMUOfficeEntity entity) {
        this.id = entity.getId();
        this.name = entity.getName();
        setExpiration();
    }

    public RealmOffice(long id, String name) {
        this.id = id;
        this.name = name;
        setExpiration();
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

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * Restarts the twenty-minute window from now, so calling it again extends an office's life.
     */
    public void setExpiration() {
        setExpirationTime(System.currentTimeMillis() + EXPIRATION_TIME);
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > getExpirationTime();
    }

}
