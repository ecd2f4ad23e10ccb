/*
 * Registers the device for push notifications and records that in SharedPrefs. When the
 * IS_REGISTERED_TO_PUSH_NOTIFICATIONS flag is not set, it fetches the current FCM token, stores
 * it, and sends it to the backend with the device id, current user id and request origin; the
 * resolver itself subscribes to that call. Success, or a flag that is already set, stores the flag
 * as true and emits true.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.request.RegisterDeviceToPushNotificationRequest;
import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import rx.Subscriber;

import rx_fcm.internal.RxFcm;

public class RegisterDeviceToPushNotificationsCoreResolver extends BaseCoreResolver<Boolean, BaseResponse> {

    public RegisterDeviceToPushNotificationsCoreResolver(BackendManager backendManager) {
        super(backendManager);
    }

    @Override
    protected void getObservableActionsFlow() {
        if (needsToRegister()) {
            sendDataToBackend();
        } else {
            // Already registered: no token or backend call is made, and the empty BaseResponse
            // only satisfies the method signature.
            onSuccessSendDataToBackend(new BaseResponse());
        }
    }

    private boolean needsToRegister() {
        return ! SharedPrefs.fetchBoolean("IS_REGISTERED_TO_PUSH_NOTIFICATIONS");
    }

    private void sendDataToBackend() {
        RxFcm.Notifications.currentToken().subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // A failure to obtain the token goes to the same failure hook as a backend error.
                onFailureCallActions(e);
            }

            @Override
            public void onNext(String token) {
                // The token is saved before the request is sent, so it is kept even if
                // registration then fails.
                SharedPrefs.saveString("FCM_TOKEN", token);
                RegisterDeviceToPushNotificationRequest request = new RegisterDeviceToPushNotificationRequest(
                        BaseFunctions.getDeviceUniqueID(),
                        AuthUtils.getCurrentUserId(),
                        token,
                        AppConstants.SMU_REQUEST_ORIGIN
                );
                backendManager.registerDeviceToPushNotifications(request).subscribe(RegisterDeviceToPushNotificationsCoreResolver.this);
            }
        });
    }

    private void onSuccessSendDataToBackend(BaseResponse response) {
        SharedPrefs.saveBoolean("IS_REGISTERED_TO_PUSH_NOTIFICATIONS", true);

        subscriber.onNext(true);
        subscriber.onCompleted();
    }

    @Override
    protected void onSuccessCallActions(BaseResponse response) {
        onSuccessSendDataToBackend(response);
    }
}
