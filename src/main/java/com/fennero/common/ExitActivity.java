package com.fennero.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Ends the app: started in a new, cleared task, it finishes and removes that task at once.
 */
public class ExitActivity extends Activity {

    /**
     * Nothing is shown; the task started for this activity is finished and removed in onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }

    public static void exitApp(Activity activity) {
        Intent intent = new Intent(activity, ExitActivity.class);
        // CLEAR_TASK needs NEW_TASK; together they clear the app's task first, so removing this
        // one leaves none behind.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }
}
