/*
 * Registers the device for push notifications. It serialises the params entry "request" to JSON
 * with the shared Jackson mapper and posts it as a UTF-8 JSON body. Serialisation or encoding
 * errors go straight to the subscriber, and no request is sent.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterDeviceToPushNotificationsResolver extends BaseResolver<BaseResponse> {
    @Override
    protected void getDataFromBackend(Map params) {
        try {
            String url = AppConstants.SMU_SERVICE_URL + AppConstants.Endpoint.REGISTER_DEVICE_TO_PUSH_NOTIFICATIONS;
            // A missing "request" entry is serialised by Jackson as the JSON literal null and
            // still posted.
            String notificationData = BaseFunctions.getMapper().writeValueAsString(params.get("request"));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), notificationData.getBytes("UTF-8"));
            client.registerDeviceToPushNotifications(url, body).enqueue(this);
        } catch (JsonProcessingException | UnsupportedEncodingException e) {
            // Reports the failure through the base class's subscriber, since no Retrofit callback
            // will fire.
            subscriber.onError(e);
        }
    }
}
