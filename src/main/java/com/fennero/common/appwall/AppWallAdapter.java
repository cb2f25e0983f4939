/*
 * Builds the rows of the app wall from three parallel string-array resources, keeping only the
 * apps not yet installed. The constructor reads the arrays and filters them once; after that,
 * every position the list asks for goes through the filtered index list. release() empties that
 * list, so the list view shows no rows.
 */
package com.fennero.common.appwall;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennero.common.R;
import com.fennero.common.commonutils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that the app wall promotes, as the app's resources name them, less those already
 * installed. In dialog mode a row is the title alone, else the title and its description.
 */
public class AppWallAdapter extends BaseAdapter {

    private final Activity activity;
    private final String[] packageNames;
    private final String[] titles;
    private final String[] descriptions;
    // Indexes into the arrays above of the apps that are listed.
    private final List<Integer> apps;
    private boolean dialogMode;

    public AppWallAdapter(Activity activity) {
        this.activity = activity;
        packageNames = activity.getResources().getStringArray(R.array.app_wall_packages);
        titles = activity.getResources().getStringArray(R.array.app_wall_titles);
        descriptions = activity.getResources().getStringArray(R.array.app_wall_descriptions);
        // Installs are checked only here, so an app installed later stays listed until a new
        // adapter is built.
        apps = listApps(activity, packageNames);
    }

    /**
     * Asks once per package whether it is installed and keeps the index of each package that is
     * not. An empty array gives an empty list.
     */
    private static List<Integer> listApps(Context context, String[] packageNames) {
        List<Integer> apps = new ArrayList<>();
        for (int i = 0; i < packageNames.length; i++) {
            if (!CommonUtilities.isAppInstalled(context, packageNames[i])) {
                apps.add(i);
            }
        }
        return apps;
    }

    /**
     * Builds the filtered list again from scratch just to count it, querying every package each
     * time it is called.
     */
    public static int getAppCount(Context context) {
        return listApps(context, context.getResources().getStringArray(R.array.app_wall_packages)).size();
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    public String getPackageName(int position) {
        // Titles and descriptions are read with the same index, so the three arrays must line up
        // entry by entry.
        return packageNames[apps.get(position)];
    }

    public void release() {
        apps.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return getPackageName(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // The layout is picked only when a row is first inflated. simple_list_item_1 has no
            // text2 view, which is why dialog mode skips the description.
            row = activity.getLayoutInflater().inflate(dialogMode ? android.R.layout.simple_list_item_1
                    : android.R.layout.simple_list_item_2, parent, false);
        }
        int app = apps.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(titles[app]);
        if (!dialogMode) {
            ((TextView) row.findViewById(android.R.id.text2)).setText(descriptions[app]);
        }
        return row;
    }
}
