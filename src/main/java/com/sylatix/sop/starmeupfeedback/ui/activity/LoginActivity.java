/*
 * Shows the login screen by placing LoginFragment over the whole content area.
 */
package com.sylatix.sop.starmeupfeedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sylatix.sop.starmeupfeedback.ui.fragment.LoginFragment;

/**
 * Hosts the login screen.
 */
public class LoginActivity extends AppCompatActivity {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores LoginFragment, so it is only added on a
        // fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, LoginFragment.newInstance()).commit();
        }
    }

}
