/*
 * Builds the app's shared dialogs (feedback, rate, exit prompt, app wall) on AlertDialogHelper's
 * builder, and starts the store, mail, share and app-wall screens they lead to. The exit path runs
 * like this: createAppWallDialog falls back to createExitPromptDialog when there are no apps to
 * list. The exit prompt's positive button calls openAppWall, which starts AppWallActivity and
 * records the launch time in AppWallPreferences. Exceptions from launches inside click handlers
 * are caught and dropped, so the dialog action then simply has no effect. It also checks whether a
 * package is installed and adds a fixed set of test device ids to an ad request builder.
 */
package com.fennero.common.commonutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.fennero.common.ExitActivity;
import com.fennero.common.R;
import com.fennero.common.appwall.AppWallActivity;
import com.fennero.common.appwall.AppWallAdapter;
import com.fennero.common.appwall.AppWallPreferences;
import com.fennero.common.customdialog.AlertDialogHelper;
import com.fennero.common.skins.SkinManager;
import com.google.android.gms.ads.AdRequest;

public class CommonUtilities {

    /**
     * The subject is the app's label from the package manager; if the own package can't be found,
     * the fixed fallback string is kept. Send passes the subject to sendFeedbackEmail, and cancel
     * has no listener.
     */
    public static Dialog createFeedbackDialog(final Context context) {
        String extraInfo = "feecback";
        try {
            PackageManager packageManager = context.getPackageManager();
            extraInfo = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {

        }
        AlertDialogHelper.AlertDialogBuilder builder = new AlertDialogHelper.AlertDialogBuilder(context);
        builder.setMessage(R.string.feedback_message);
        builder.setButtonCount(2);
        builder.setNegativeButton(R.string.cancel, null);
        // The anonymous listener can only capture an effectively final local, and extraInfo is
        // reassigned above, so a final copy is needed.
        final String subject = extraInfo;
        builder.setPositiveButton(R.string.send_feedback, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // sendFeedbackEmail does not catch, so an exception from starting the mail intent,
                // such as when no app handles it, ends here.
                try {
                    sendFeedbackEmail(subject, context);
                } catch (Exception e) {
                }
            }
        });
        return builder.create();
    }

    @SuppressLint("InflateParams")
    public static Dialog createAppWallDialog(final Activity activity) {
        // With zero apps to list, the plain exit prompt is returned instead, so the user still
        // gets an exit button and a way to the app wall.
        if (AppWallAdapter.getAppCount(activity) == 0) {
            return createExitPromptDialog(activity);
        }

        // Inflated with a null parent because the dialog takes the layout through setView below.
        View layout = activity.getLayoutInflater().inflate(R.layout.app_wall_dialog, null);
        ListView listView = layout.findViewById(R.id.app_list);
        listView.setDivider(activity.getResources().getDrawable(SkinManager.getSkinDrawable(activity, 2)));
        final AppWallAdapter adapter = new AppWallAdapter(activity);
        adapter.setDialogMode(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String packageName = adapter.getPackageName(position);
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (Exception e) {
                }

            }
        });
        AlertDialogHelper.AlertDialogBuilder alertBuilder = new AlertDialogHelper.AlertDialogBuilder(activity);

        alertBuilder.setNegativeButton(R.string.exit,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only this exit button releases the adapter, just before
                        // ExitActivity.exitApp ends the app.
                        adapter.release();
                        ExitActivity.exitApp(activity);
                    }
                });

        alertBuilder.setView(layout);
        return alertBuilder.create();
    }

    /**
     * Negative exits the app through ExitActivity; positive opens the app wall, which also records
     * the time it was shown.
     */
    public static Dialog createExitPromptDialog(final Activity activity) {
        AlertDialogHelper.AlertDialogBuilder builder = new AlertDialogHelper.AlertDialogBuilder(activity);
        builder.setNegativeButton(R.string.exit,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ExitActivity.exitApp(activity);
                    }
                });
        builder.setPositiveButton(R.string.more_apps, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    openAppWall(activity);
                } catch (Exception e) {
                }
            }
        });
        builder.setMessage(R.string.exit_message);
        builder.setButtonCount(2);
        return builder.create();
    }

    /**
     * The time is saved only after startActivity returns without throwing, so a failed launch is
     * not recorded as a showing.
     */
    public static void openAppWall(Context context) {
        try {
            context.startActivity(new Intent(context, AppWallActivity.class));
            AppWallPreferences.saveLastShownTime(context, System.currentTimeMillis());
        } catch (Exception e) {
        }
    }

    /**
     * The dialog is built in onCreateDialog, so the fragment manager rebuilds it after a
     * configuration change; getActivity must be attached at that point.
     */
    public static class AppWallDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return CommonUtilities.createAppWallDialog(getActivity());
        }
    }

    /**
     * Positive opens this app's own store page through the market scheme; a failure to start it is
     * ignored.
     */
    public static Dialog createRateDialog(final Context context) {
        AlertDialogHelper.AlertDialogBuilder builder = new AlertDialogHelper.AlertDialogBuilder(context);
        builder.setMessage(R.string.rate_message);
        builder.setButtonCount(2);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (Exception e) {
                }
            }
        });
        return builder.create();
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the handlers to mail apps; startActivity throws if
     * none exists, which the calling listener catches.
     */
    private static void sendFeedbackEmail(String subject, Context context) {

        Uri uri = Uri.parse("mailto:support@mail.example");

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(sendIntent);
    }


    /**
     * The share text is R.string.share_text formatted with the app label (or the fallback) and a
     * web store URL. For the package com.fennero.qrscanner, the URL ends in
     * details?id=com.fennero.qrscanner. The intent is wrapped in a chooser titled by
     * R.string.share_title.
     */
    public static void shareApp(Context context) {
        String appName = "App Name";
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_text, appName, url));

        context.startActivity(Intent.createChooser(sendIntent,
                context.getResources().getString(R.string.share_title)));
    }

    /**
     * A null or empty name returns false without a lookup. Otherwise any exception from the
     * lookup, such as NameNotFoundException, also returns false. GET_UNINSTALLED_PACKAGES lets the
     * lookup match packages that were removed but kept their data.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (null == packageName || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Registers 14 fixed device ids with the given builder and returns that same builder, so the
     * caller can keep chaining; ad requests from those devices are served test ads.
     */
    public static AdRequest.Builder addTestDevices(AdRequest.Builder builder) {
        return builder.addTestDevice("52A79F6E35C6EDE2C794EDE7871ABA81")
                .addTestDevice("E8A28C0ED3B61587ECC3CA124321374F")
                .addTestDevice("645102C3332B57873E3A81FA15F972FE")
                .addTestDevice("844E5FA67D702E58E3051A6ED2187A8D")
                .addTestDevice("27CF953ED9D06435AD055E425E4AC705")
                .addTestDevice("0CEC26FB0CB8D3875FEC6B77C369E958")
                .addTestDevice("9681C27B75B8EE743CCAFF53B054DC41")
                .addTestDevice("347E0241288EF39739FDD566FF914775")
                .addTestDevice("E948FA805D5976F881338D8208903955")
                .addTestDevice("E790168B0C7EA94518BCBEFB03A52A66")
                .addTestDevice("E285B6C230E50CB134CEB2D084302C63")
                .addTestDevice("A942DE06700B09AED848D1C0681E5B35")
                .addTestDevice("0C24AB17F1E7880AED25205E4E21BB6E")
                .addTestDevice("33583002424CC43F7032122F7A92C732");
    }
}
