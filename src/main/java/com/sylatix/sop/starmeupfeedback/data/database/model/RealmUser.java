/*
 * Maps users from two backend entity types into a Realm-persisted record that carries its own
 * cache expiry. Each entity constructor copies the fields and then calls setExpiration, which
 * marks the row fresh for twenty minutes. The two static list builders wrap those constructors for
 * whole lists. Resolvers persist these rows with copyToRealmOrUpdate, which matches on the primary
 * key id, so saving a user whose id is already stored replaces that row. Callers judge freshness
 * through isExpired, which compares the wall clock with the stored expirationTime.
 */
package com.sylatix.sop.starmeupfeedback.data.database.model;

import android.text.TextUtils;

import com.sylatix.sop.starmeupfeedback.data.backend.model.SMUUserEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.model.UserEntity;
import com.sylatix.sop.starmeupfeedback.data.database.Cachable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class RealmUser extends RealmObject implements Cachable {

    @Ignore
    private static final long EXPIRATION_TIME = 1000 * 60 * 20;
    @PrimaryKey
    private long id;
    private String firstName;
    private String lastName;
    private String identification;
    private String email;
    private String job;
    private String profileImageCode;
    private RealmOffice office;
    private String project;
    private String phoneNumber;
    private String area;
    private boolean enabled;
    /**
     * Absolute wall-clock time in milliseconds after which isExpired reports true. It stays 0
     * until setExpiration or setExpirationTime is called.
     */
    private long expirationTime;

    /**
     * Realm needs a public no-argument constructor. This one fills the strings with empty values
     * rather than null and never sets expirationTime, so a row built this way counts as expired at
     * once, because the current time is above 0.
     */
    public RealmUser() {
        this.firstName = "";
        this.lastName = "";
        this.identification = "";
        this.email = "";
        this.job = "";
        this.profileImageCode = "";
        this.office = new RealmOffice();
        this.project = "";
        this.phoneNumber = "";
        this.area = "";
        this.enabled = false;
    }

    /**
     * Unlike the UserEntity constructor, this one converts the entity's office into a RealmOffice.
     */
    public RealmUser(SMUUserEntity user) {
        this.id = user.getId();
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.identification = user.getIdentification();
        this.email = user.getEmail();
        this.job = user.getJob();
        this.profileImageCode = user.getProfileImageCode();
        this.office = new RealmOffice(user.getOffice());
        this.project = user.getProject();
        this.phoneNumber = user.getPhoneNumber();
        this.area = user.getArea();
        this.enabled = user.isEnabled();
        setExpiration();
    }

    /**
     * UserEntity's office is not read here; the user gets an empty RealmOffice instead.
     */
    public RealmUser(UserEntity user) {
        this.id = user.getId();
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.identification = user.getIdentification();
        this.email = user.getEmail();
        this.job = user.getJob();
        this.profileImageCode = user.getProfileImageCode();
        this.office = new RealmOffice();
        this.project = user.getProject();
        this.phoneNumber = user.getPhoneNumber();
        this.area = user.getArea();
        this.enabled = user.isEnabled();
        setExpiration();
    }

    /**
     * Takes the office object as given and sets no enabled value, so enabled keeps Java's default
     * of false.
     */
    public RealmUser(long userId, String firstName, String lastName, String idNumber, String email,
                     String job, String profileImageCode, RealmOffice office, String project, String phoneNumber, String area,
                     long evaluationId) {
        this.id = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.identification = idNumber;
        this.email = email;
        this.job = job;
        this.profileImageCode = profileImageCode;
        this.office = office;
        this.project = project;
        this.phoneNumber = phoneNumber;
        this.area = area;
        setExpiration();
    }

    /**
     * Builds an unmanaged RealmList in input order. A null input gives an empty list rather than
     * null.
     */
    public static RealmList<RealmUser> fromEntityList(List<SMUUserEntity> users) {
        RealmList<RealmUser> realmUsers = new RealmList<>();
        if (users != null) {
            for (SMUUserEntity user : users) {
                realmUsers.add(new RealmUser(user));
            }
        }
        return realmUsers;
    }

    /**
     * Same as fromEntityList but for UserEntity input, so every office in the result is an empty
     * RealmOffice.
     */
    public static RealmList<RealmUser> fromRealEntityList(List<UserEntity> users) {
        RealmList<RealmUser> realmUsers = new RealmList<>();
        if (users != null) {
            for (UserEntity user : users) {
                realmUsers.add(new RealmUser(user));
            }
        }
        return realmUsers;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getProfileImageCode() {
        return profileImageCode;
    }

    public void setProfileImageCode(String profileImageCode) {
        this.profileImageCode = profileImageCode;
    }

    public RealmOffice getOffice() {
        return office;
    }

    public void setOffice(RealmOffice office) {
        this.office = office;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Joins the names with one space and treats null and empty alike through TextUtils.isEmpty.
     * For example, Ana and Paz give Ana Paz, and Ana with an empty last name gives Ana. An empty
     * first name with Paz gives Paz with a leading space.
     */
    public String getFullName() {
        String fullName = "";
        if (!TextUtils.isEmpty(firstName)) {
            fullName = firstName;
        }
        if (!TextUtils.isEmpty(lastName)) {
            fullName = fullName + " " + lastName;
        }
        return fullName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * Restarts the freshness window from now. A call at 10,000 ms sets expiry to 1,210,000 ms.
     */
    @Override
    public void setExpiration() {
        setExpirationTime(System.currentTimeMillis() + EXPIRATION_TIME);
    }

    /**
     * The check is strictly greater than, so the row still counts as fresh at the exact expiry
     * millisecond.
     */
    @Override
    public boolean isExpired() {
        return System.currentTimeMillis() > getExpirationTime();
    }


}
