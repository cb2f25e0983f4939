/*
 * At startup, checks whether the install is missing required app bundle splits. If so, the Play
 * Core manager disables the app, and onCreate returns before super.onCreate, skipping normal
 * initialization.
 */
package com.fennero.qrscanner;

import android.app.Application;

import com.google.android.play.core.missingsplits.MissingSplitsManager;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;

public class QRBarcodeScannerApplication extends Application {

    @Override
    public void onCreate() {
        // The check runs first so that nothing else initializes when required splits are missing.
        MissingSplitsManager missingSplitsManager = MissingSplitsManagerFactory.create(this);
        if (missingSplitsManager.disableAppIfMissingRequiredSplits()) {
            // Skip app initialization.
            return;
        }
        super.onCreate();

    }
}
