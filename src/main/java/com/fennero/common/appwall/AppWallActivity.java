/*
 * Shows the full app wall as a list of promoted apps that are not installed, and opens the store
 * page of the one tapped. The activity builds an AppWallAdapter, hands it to the list and asks it
 * for the package behind each tapped row.
 */
package com.fennero.common.appwall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennero.common.R;

/**
 * The full app wall: every app that it promotes, with its description; tapping one opens its store
 * page.
 */
public class AppWallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_wall_dialog);
        // Dialog mode is never set here, so each row shows the title with its description
        // underneath.
        final AppWallAdapter adapter = new AppWallAdapter(this);
        ListView listView = findViewById(R.id.app_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The row position is mapped through the adapter's list of uninstalled apps,
                    // not through the full resource array, so it yields the right package.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + adapter.getPackageName(position))));
                } catch (Exception e) {
                }
            }
        });
    }
}
