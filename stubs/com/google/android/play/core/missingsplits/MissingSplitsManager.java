// Stand-in for Play Core's MissingSplitsManager, which no registry here serves: a small working
// replacement with the one member that the app calls.
package com.google.android.play.core.missingsplits;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MissingSplitsManager {

    private final Context context;

    MissingSplitsManager(Context context) {
        this.context = context;
    }

    /**
     * When the installed app's manifest marks splits as required and the installed package has none,
     * disables the app's components and returns true; otherwise returns false.
     */
    public boolean disableAppIfMissingRequiredSplits() {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo app = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            boolean required = app.metaData != null
                    && app.metaData.getBoolean("com.android.vending.splits.required");
            if (!required || (app.splitSourceDirs != null && app.splitSourceDirs.length > 0)) {
                return false;
            }
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                            | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
            for (ComponentInfo[] components : new ComponentInfo[][] {
                    info.activities, info.services, info.receivers, info.providers}) {
                for (int i = 0; components != null && i < components.length; i++) {
                    packageManager.setComponentEnabledSetting(
                            new ComponentName(components[i].packageName, components[i].name),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
