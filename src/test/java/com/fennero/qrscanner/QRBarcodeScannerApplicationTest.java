/*
 * Checks the application's startup handling of split APKs. It first confirms the manifest default
 * for one of the app's components. Then it marks splits as required in the package's metadata,
 * while the package still has no split directories. Running onCreate again should then disable
 * that component.
 */
package com.fennero.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fennero.common.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRBarcodeScannerApplicationTest {

    @Test
    public void startsFromManifestAndDisablesItselfWhenRequiredSplitsAreMissing() {
        QRBarcodeScannerApplication app = (QRBarcodeScannerApplication) RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        ComponentName exit = new ComponentName(app, ExitActivity.class);
        // Before any change the component is neither enabled nor disabled explicitly, so it keeps
        // the manifest default.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, packageManager.getComponentEnabledSetting(exit));

        Bundle metaData = new Bundle();
        metaData.putBoolean("com.android.vending.splits.required", true);
        // The metadata is changed on the package manager's own record, so a later lookup of the
        // application info with metadata returns it.
        shadowOf(packageManager).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // onCreate is called by hand to rerun the startup check after the metadata change.
        app.onCreate();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(exit));
    }
}
