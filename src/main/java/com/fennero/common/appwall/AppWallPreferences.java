package com.fennero.common.appwall;

import android.content.Context;

/**
 * Keeps when the app wall was last shown, in the app's SharedPreferences.
 */
public class AppWallPreferences {

    public static void saveLastShownTime(Context context, long time) {
        // apply writes in the background; readers must use the same file and key names.
        context.getSharedPreferences("app_wall", Context.MODE_PRIVATE).edit()
                .putLong("last_shown_time", time).apply();
    }
}
