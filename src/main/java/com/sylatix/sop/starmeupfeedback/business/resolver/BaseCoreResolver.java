/*
 * Turns one backend or database call into an Rx Observable of a model. The resolver is itself the
 * subscriber of that inner call, and subclasses push their model into the stored outer subscriber.
 * On failure it first checks for backend answers the rest of the app must hear about, which it
 * sends as local broadcasts, and then passes the error on. A subclass overrides callBackend or
 * callDatabase, and it may run the shared session check with getUserByToken first.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.util.BackendException;
import com.sylatix.sop.starmeupfeedback.data.backend.util.CheckConnection;
import com.sylatix.sop.starmeupfeedback.data.database.DatabaseManager;
import com.sylatix.sop.starmeupfeedback.ui.application.App;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the core resolvers. One resolver serves one call: getObservable stores the params and,
 * on subscription, the subscriber, then runs getObservableActionsFlow. The resolver subscribes
 * itself to the backend's or database's observable, whose result comes back to
 * onSuccessCallActions or onFailureCallActions. Results reach subscribers on the main thread.
 *
 * @param <M> the model emitted to the caller
 * @param <R> the result of the backend or database call observed with subscribe(this)
 */
public abstract class BaseCoreResolver<M, R> extends Subscriber<R> {

    protected DatabaseManager databaseManager;
    protected BackendManager backendManager;
    /**
     * Overwritten by every getObservable call, so a second call on the same instance replaces the
     * params the first flow will read.
     */
    protected Map<String, Object> params;
    /**
     * Null until the Observable from getObservable is subscribed; a later subscription replaces
     * it, so results go to the latest subscriber.
     */
    protected Subscriber<? super M> subscriber;
    /**
     * Skips a fresh cached page and asks the backend.
     */
    protected boolean forceBackend = false;

    public BaseCoreResolver(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    public BaseCoreResolver(BackendManager backendManager) {
        this.backendManager = backendManager;
    }

    public BaseCoreResolver(DatabaseManager databaseManager, BackendManager backendManager) {
        this.databaseManager = databaseManager;
        this.backendManager = backendManager;
    }

    /**
     * params may be null for resolvers that read none.
     */
    public Observable<M> getObservable(Map<String, Object> params) {
        this.params = params;
        // Nothing runs when the Observable is created; each subscription stores its subscriber and
        // starts the call flow again.
        return Observable.create(new Observable.OnSubscribe<M>() {
            @Override
            public void call(Subscriber<? super M> newSubscriber) {
                subscriber = newSubscriber;
                // Runs only after the subscriber is stored, because the flow emits its results
                // through that field.
                getObservableActionsFlow();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setForceBackend(boolean forceBackend) {
        this.forceBackend = forceBackend;
    }

    /**
     * By default the backend is called when the resolver has a backend manager, otherwise the
     * database.
     */
    protected void getObservableActionsFlow() {
        // A resolver built with both managers therefore goes to the backend by default, and one
        // built with only a DatabaseManager goes to the database; subclasses override this to
        // choose differently.
        if (backendManager != null) {
            callBackend();
        } else {
            callDatabase();
        }
    }

    /**
     * Does nothing unless overridden; without an override the default flow emits nothing and never
     * completes.
     */
    protected void callBackend() {
    }

    protected void callDatabase() {
    }

    protected abstract void onSuccessCallActions(R response);

    protected void onFailureCallActions(Throwable e) {
        // The broadcast goes out before the error reaches the subscriber, so the app-wide reaction
        // starts even if the caller ignores the error.
        checkForBackendException(e);
        subscriber.onError(e);
    }

    /**
     * Runs the shared session check, then onSuccessGetUserByToken; a failed check goes to
     * onFailureCallActions.
     */
    protected void getUserByToken() {
        // The Boolean is not read: any onNext counts as a passed check, and an error from the
        // check is handled like the failure of any other call.
        GetUserByTokenCoreResolver.getInstance(backendManager).getObservable().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                onFailureCallActions(e);
            }

            @Override
            public void onNext(Boolean verified) {
                onSuccessGetUserByToken();
            }
        });
    }

    protected void onSuccessGetUserByToken() {
    }

    protected boolean isNetworkConnectivityAvailable() {
        // Uses the application context, so any resolver can ask without an Activity.
        return CheckConnection.getInstance(App.applicationContext).isOnline();
    }

    /**
     * Tells the app, by local broadcast, about a backend answer that needs it: an invalid app
     * version, or a refused session token.
     */
    protected void checkForBackendException(Throwable e) {
        if (e instanceof BackendException) {
            BackendException backendException = (BackendException) e;
            // The invalid-version case is checked first, so an answer that is both an invalid
            // version and a refused token sends only the version broadcast.
            if (backendException.isInvalidAppVersion()) {
                sendBroadcast(AppConstants.BroadcastActions.ACTION_INVALID_APP_VERSION);
            } else if (backendException.getResponse() != null && backendException.getResponse().isTokenExpired()) {
                sendBroadcast(AppConstants.BroadcastActions.ACTION_CANT_ACCESS_DATA);
            }
        }
    }

    /**
     * Notes that stored data is shown because the backend could not be reached.
     */
    protected void sendConnectionUnavailable() {
        Log.w(AppConstants.APP_TAG, "Connection unavailable: " + getClass().getSimpleName() + " uses stored data");
    }

    private void sendBroadcast(String action) {
        // Local broadcasts stay inside the app process, so receivers must register with the same
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(App.applicationContext).sendBroadcast(new Intent(action));
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailureCallActions(e);
    }

    @Override
    public void onNext(R response) {
        onSuccessCallActions(response);
    }
}
