/*
 * Presenter for one user-suggestion card. It asks its view to draw the user in scene 1 or scene 2.
 * While the screen is resumed, it listens for a local broadcast that names the current
 * suggestion's position. When that position is not its own, it sends its view back to scene 1. It
 * relies on the inherited view and fragment fields.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.UserSuggestionView;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;

public class UserSuggestionPresenter extends BasePresenter {

    // MEMBERS
    private UserListItemDTO user;
    /**
     * Compared against the broadcast's position to decide whether this card has stopped being the
     * current one.
     */
    private int position;


    // CONSTRUCTORS
    public UserSuggestionPresenter(UserListItemDTO user, int position) {
        this.user = user;
        this.position = position;
    }


    // SCREENS INITIALISATION

    public void initialiseScene1() {
        ((UserSuggestionView) view).renderScene1(user);
    }

    /**
     * Both scene methods cast the inherited view, so the attached view must implement
     * UserSuggestionView or a ClassCastException is thrown.
     */
    public void initialiseScene2() {
        ((UserSuggestionView) view).renderScene2(user);
    }


    // LISTENERS

    // Returns to the first scene when another suggestion becomes the current one
    private BroadcastReceiver currentSuggestionChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, so the card at position 0 treats such a broadcast as its
            // own and stays put.
            int currentPosition = intent.getIntExtra("EXTRA_POSITION", 0);

            if (position != currentPosition) ((UserSuggestionView) view).moveToScene1();
        }
    };


    // ANDROID LIFECYCLE

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the receiver live only while
        // resumed, with every registration paired with one removal.
        registerCurrentSuggestionChangedReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterCurrentSuggestionChangedReceiver();
    }


    // BROADCAST REGISTRATION

    private void registerCurrentSuggestionChangedReceiver() {
        // Uses the fragment's context, so this must run while the fragment is attached.
        LocalBroadcastManager.getInstance(fragment.getContext()).registerReceiver(currentSuggestionChangedReceiver,
                new IntentFilter(AppConstants.BroadcastActions.ACTION_CURRENT_SUGGESTION_CHANGED));
    }

    private void unregisterCurrentSuggestionChangedReceiver() {
        LocalBroadcastManager.getInstance(fragment.getContext()).unregisterReceiver(currentSuggestionChangedReceiver);
    }

}
