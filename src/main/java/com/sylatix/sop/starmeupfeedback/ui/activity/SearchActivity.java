/*
 * Searches colleagues as the user types. A SearchView placed in the action bar reports each change
 * of text, and search checks its length, stores it in currentQuery and tells the UserListFragment
 * in the content area to reload. The field is rebuilt on every create, but the fragment is added
 * only on a fresh start.
 */
package com.sylatix.sop.starmeupfeedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.fragment.UserListFragment;

/**
 * Searches colleagues. The search field lives in the action bar and the results in
 * UserListFragment, which reads currentQuery before each load.
 */
public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * The query the list shows. Empty means the search history.
     */
    public String currentQuery = "";

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar view is not restored along with the fragment, so it is set up before the
        // savedInstanceState check.
        setSearchField();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, UserListFragment.newInstance())
                    .commit();
        }
    }

    private void setSearchField() {
        ActionBar actionBar = getSupportActionBar();
        // Inflated without a parent, so the layout params of its root are ignored and the action
        // bar decides its size.
        View view = getLayoutInflater().inflate(R.layout.view_search_field, null, false);
        SearchView searchView = (SearchView) view.findViewById(R.id.view_search_field_search_view);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(view);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The text was already searched as it was typed.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        search(newText);
        return false;
    }

    /**
     * Searches once the query reaches the threshold. An empty query shows the history again; a
     * shorter one leaves the list as it is.
     */
    private void search(String query) {
        // Example with a threshold of 3: "an" changes nothing, "ann" searches, and clearing to ""
        // goes back to the history. currentQuery is set before searchUsers so the fragment reads
        // the new value.
        if (query.length() >= AppConstants.USERS_AUTO_COMPLETE_THRESHOLD || query.length() == 0) {
            currentQuery = query;
            UserListFragment fragment = (UserListFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
            // The fragment is looked up by its container each time and may be absent, for instance
            // before its transaction has run.
            if (fragment != null) {
                fragment.searchUsers(query);
            }
        }
    }
}
