/*
 * Test helpers that run the app against a local stub server and wait, inside Robolectric, for its
 * asynchronous work to finish. start brings the server up once per class loader, resets it to the
 * seed and rewires the app's service URLs, sign-in state and database. Every waiting method rests
 * on idleUntil, which drains the main looper and then polls a condition until it holds or ten
 * seconds pass. run adds a subscriber that fills an Outcome, so the first value or error ends the
 * wait, and await and awaitError then turn that outcome into a result or a test failure.
 */
package com.sylatix.sop.starmeupfeedback;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.sylatix.sop.starmeupfeedback.business.model.UserListModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stub backend (stubs/server), waiting for the app's asynchronous calls, and
 * reading its lists and views.
 */
public final class StubBackend {

    /**
     * Shared by every idleUntil wait, await included; it measures wall-clock time, not looper
     * time.
     */
    private static final long TIMEOUT_MS = 10000;

    /** The seed's Bruno as the home and search lists hand him on. */
    public static final UserListItemDTO BRUNO =
            new UserListItemDTO(102, 7, "Bruno Diaz", "", "", "", "", "", "", "", true);

    /**
     * One server per class loader: Robolectric keeps its sandbox, and so this static, between
     * tests of the same configuration.
     */
    private static StubServer server;

    private StubBackend() {
    }

    /**
     * Starts the server on a free port of 127.0.0.1 unless it runs already, resets it to the seed,
     * points both service settings at it, signs the app out and empties its database.
     */
    public static StubServer start() {
        // Later calls in the same class loader reuse the running server and only reset it, so its
        // port and URLs stay the same across those tests.
        if (server == null) {
            StubServer newServer = new StubServer(StubServer.defaultSeedFile());
            try {
                // Port 0 asks for any free port, as the method's doc states; smuUrl and
                // feedbackUrl then carry the port that was chosen.
                newServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            // The field is set only after a successful start, so a failed start leaves it null and
            // the next call tries again.
            server = newServer;
        }
        // The reset runs on every call, so each test begins from the seed data whatever earlier
        // tests posted.
        server.reset();
        AppConstants.SMU_SERVICE_URL = server.smuUrl();
        AppConstants.FEEDBACK_API_URL = server.feedbackUrl();
        // Sign-out and the database wipe come after the URLs change, so no session or cached rows
        // from an earlier test carry over to the new state.
        AuthUtils.logout();
        // clearDatabase returns an Observable, so await is what makes the wipe finish before start
        // returns.
        await(App.businessManager.clearDatabase());
        return server;
    }

    public static StubServer server() {
        return server;
    }

    /** Signs in through the app, as the login screen does. */
    public static void signIn(String identification, String password) {
        await(App.businessManager.loginWithCredentials(identification, password));
    }

    /** Subscribes and runs the main looper until the first value, which it returns, or an error. */
    public static <T> T await(Observable<T> observable) {
        // An error becomes the cause of an AssertionError, so JUnit reports a failure and keeps
        // the original stack trace.
        Outcome<T> outcome = run(observable);
        if (outcome.error != null) {
            throw new AssertionError("call failed: " + outcome.error, outcome.error);
        }
        return outcome.value;
    }

    /** Subscribes and runs the main looper until an error, which it returns; a value fails. */
    public static Throwable awaitError(Observable<?> observable) {
        Outcome<?> outcome = run(observable);
        if (outcome.error == null) {
            // A call that completes without emitting anything also lands here, reporting null as
            // the value.
            throw new AssertionError("expected an error, got " + outcome.value);
        }
        return outcome.error;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) {
        // The wall-clock deadline and the short sleep below give work on other threads real time
        // to finish, because idling the looper only runs what is already posted to the main
        // thread.
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                // The condition is checked after each idle, so one that already holds returns
                // after a single pass with no sleep.
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not met within " + TIMEOUT_MS + " ms");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            // Assertion and runtime errors, the timeout included, pass through unchanged; only
            // checked exceptions from condition.call are wrapped, since Callable may throw them.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the stub holds a feedback posted (not seeded) to recipient. */
    public static JsonNode awaitFeedbackTo(final long recipient) {
        // A one-slot array lets the anonymous Callable hand its find back, because it can capture
        // only final locals.
        final JsonNode[] found = new JsonNode[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each pass scans all feedbacks and the last match overwrites earlier ones, so
                // with several posts to one recipient the last in server.feedbacks() order is
                // returned.
                for (JsonNode feedback : server.feedbacks()) {
                    // Following the method's doc, ids of 10000 and above count as posted and
                    // smaller ones as seeded; for recipient 102, a feedback with id 10000 matches
                    // and one with id 42 does not.
                    if (feedback.path("recipient").asLong() == recipient && feedback.path("id").asLong() >= 10000) {
                        found[0] = feedback;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Runs the main looper until the list holds count items, all laid out. */
    public static void awaitItemCount(final RecyclerView list, final int count) {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts must match: the adapter count shows the data has arrived, and the
                // child count shows layout has run; with 3 items held but only 2 laid out, the
                // wait goes on.
                return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
            }
        });
    }

    /** The ids of the users the call delivers, in order. */
    public static List<Long> userIds(Observable<UserListModel> observable) {
        List<Long> ids = new ArrayList<>();
        // await fails the test when the call errors, so ids come only from a delivered list.
        for (UserModel user : await(observable).getList()) {
            ids.add(user.getId());
        }
        return ids;
    }

    public static String text(View root, int id) {
        // Throws ClassCastException when the id names a view that is not a TextView, and
        // NullPointerException when no view under root has it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The fields are volatile because the subscriber may run on another thread while idleUntil
     * polls done on the test thread; value and error are written before done, so once done reads
     * true they are visible.
     */
    private static final class Outcome<T> {
        volatile boolean done;
        volatile T value;
        volatile Throwable error;
    }

    private static <T> Outcome<T> run(Observable<T> observable) {
        final Outcome<T> outcome = new Outcome<>();
        observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                outcome.done = true;
            }

            @Override
            public void onError(Throwable e) {
                outcome.error = e;
                outcome.done = true;
            }

            @Override
            public void onNext(T value) {
                // Only the first value counts: later ones are dropped because done is already
                // true, and a completion without any value leaves value null.
                if (!outcome.done) {
                    outcome.value = value;
                    outcome.done = true;
                }
            }
        });
        // Waiting on done rather than on a value lets a value, an error or a bare completion end
        // the wait; an observable that does none of these fails after ten seconds.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome.done;
            }
        });
        return outcome;
    }
}
