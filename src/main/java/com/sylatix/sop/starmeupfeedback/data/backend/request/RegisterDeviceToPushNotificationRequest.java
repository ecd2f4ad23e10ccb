/*
 * Request body that ties a device and its push token to a user id. All four values come from the
 * constructor, and Jackson writes them under the annotated names.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Registers this device's push token for a user with the SMU service.
 */
public class RegisterDeviceToPushNotificationRequest {

    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("userId")
    private long userId;

    @JsonProperty("pushToken")
    private String pushToken;

    @JsonProperty("origin")
    private String origin;

    /**
     * The fields are set only here; with no setters, the body keeps these values once it is built.
     */
    public RegisterDeviceToPushNotificationRequest(String deviceId, long userId, String pushToken,
                                                   String origin) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.pushToken = pushToken;
        this.origin = origin;
    }
}
