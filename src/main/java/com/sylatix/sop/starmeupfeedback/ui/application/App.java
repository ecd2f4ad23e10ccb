package com.sylatix.sop.starmeupfeedback.ui.application;

import android.app.Application;
import android.content.Context;

import com.sylatix.sop.starmeupfeedback.analytics.AnalyticsManager;
import com.sylatix.sop.starmeupfeedback.business.BusinessManager;
import com.sylatix.sop.starmeupfeedback.data.data_synchronization.DataSynchronizationManager;

public class App extends Application {

    public static Context applicationContext;

    public static BusinessManager businessManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the database and the preferences read it while the managers are created.
        applicationContext = getApplicationContext();
        businessManager = new BusinessManager();
        AnalyticsManager.initialise(applicationContext);
        DataSynchronizationManager.initialise(applicationContext);
    }
}
