// Stand-in for rx_fcm.internal.RxFcm of RxFcm (VictorAlbertos, Firebase Cloud Messaging with
// RxJava), which is not served here. Instead of asking Firebase for a push token it gives this
// installation a random token, made on first use and kept for the life of the process.
package rx_fcm.internal;

import java.util.UUID;

import rx.Observable;

public enum RxFcm {
    Notifications;

    private String token;

    /**
     * Emits the token once and completes.
     */
    public Observable<String> currentToken() {
        synchronized (this) {
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
            return Observable.just(token);
        }
    }
}
