package com.sylatix.sop.starmeupfeedback.ui.activity;

import android.support.v7.app.AppCompatActivity;

public class UserSuggestionsActivity extends AppCompatActivity {
}
