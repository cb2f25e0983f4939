/*
 * Runs the common library's dialogs, app wall and sharing helpers inside a Robolectric
 * FragmentActivity. Each case shows a dialog or calls a helper, clicks a button, then reads back
 * the intents the activity started, in order. The `calls` list records every callback event, so
 * the tests can assert the exact sequence of button reports. JUnit creates a new instance for each
 * test, so the activity, its queue of started intents and `calls` all start empty.
 */
package com.fennero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fennero.common.appwall.AppWallActivity;
import com.fennero.common.commonutils.CommonUtilities;
import com.fennero.common.customdialog.AlertDialogHelper;
import com.fennero.common.customdialog.DialogCallback;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonLibraryTest {

    private static final String FIRST_APP = "com.example.placeholder.first";
    private static final String SECOND_APP = "com.example.placeholder.second";

    /**
     * setup() takes the host activity to resumed, so fragments can be shown on it right away.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private final DialogCallback callback = new DialogCallback() {
        public void onPositiveClick(int requestId) {
            // The entry holds both the button and the request id, so an assertion catches a wrong
            // id as well as a wrong button.
            calls.add("positive " + requestId);
        }

        public void onNegativeClick(int requestId) {
            calls.add("negative " + requestId);
        }
    };

    private static AlertDialog shown(Dialog dialog) {
        // Showing the dialog first creates its buttons, so getButton returns a view instead of
        // null.
        dialog.show();
        return (AlertDialog) dialog;
    }

    private static AlertDialog latestDialog() {
        // Fragment show() is committed asynchronously, so the main looper has to be idled before
        // the dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click lets the dismissal and any posted work run before the test
        // asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Each call takes the next queued intent, returning null when none is left, so repeated
        // calls walk through the starts in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registering the package lets CommonUtilities.isAppInstalled see it, which removes it
        // from the app wall.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackDialogMailsWithTheAppLabelAndCancelDoesNothing() {
        click(shown(CommonUtilities.createFeedbackDialog(activity)), DialogInterface.BUTTON_NEGATIVE);
        // Cancel must leave the queue empty; otherwise the mail intent read next would be the
        // wrong one.
        assertNull(nextStarted());
        click(shown(CommonUtilities.createFeedbackDialog(activity)), DialogInterface.BUTTON_POSITIVE);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        // The subject is expected to be the application's label.
        assertEquals("QR Barcode Scanner", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateDialogOpensTheStorePage() {
        click(shown(CommonUtilities.createRateDialog(activity)), DialogInterface.BUTTON_POSITIVE);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fennero.qrscanner", store.getDataString());
    }

    @Test
    public void shareAppOffersTheNameAndStoreUrl() {
        CommonUtilities.shareApp(activity);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Try QR Barcode Scanner: https://play.google.com/store/apps/details?id=com.fennero.qrscanner",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void isAppInstalledOnlyForInstalledPackages() {
        // The test's own package counts as installed, while an unregistered name and null both do
        // not.
        assertTrue(CommonUtilities.isAppInstalled(activity, activity.getPackageName()));
        assertFalse(CommonUtilities.isAppInstalled(activity, FIRST_APP));
        assertFalse(CommonUtilities.isAppInstalled(activity, null));
    }

    @Test
    public void addTestDevicesRegistersAllIds() {
        // The builder keeps every id it is given, so the count equals the number of addTestDevice
        // calls.
        assertEquals(14, CommonUtilities.addTestDevices(new AdRequest.Builder()).getTestDevices().size());
    }

    @Test
    public void exitPromptExitsOrOpensTheAppWall() {
        click(shown(CommonUtilities.createExitPromptDialog(activity)), DialogInterface.BUTTON_NEGATIVE);
        Intent exit = nextStarted();
        int newClearedTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each one is set while ignoring extras such as
        // exclude-from-recents.
        assertEquals(newClearedTask, exit.getFlags() & newClearedTask);
        // ExitActivity finishes inside onCreate, so it is already finishing after create() alone.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).create().get().isFinishing());

        click(shown(CommonUtilities.createExitPromptDialog(activity)), DialogInterface.BUTTON_POSITIVE);
        assertEquals(AppWallActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Choosing the app wall records a last-shown time, and any stored time beats the default
        // of zero.
        assertTrue(activity.getSharedPreferences("app_wall", Context.MODE_PRIVATE).getLong("last_shown_time", 0) > 0);
    }

    @Test
    public void appWallActivityListsAppsNotInstalledAndOpensTheirStorePage() {
        // With the first app installed, only the second is left, so the list has one row at
        // position 0.
        install(FIRST_APP);
        CommonUtilities.openAppWall(activity);
        AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class, nextStarted()).setup().get();
        ListView list = wall.findViewById(R.id.app_list);
        assertEquals(1, list.getCount());
        assertEquals("Second Example App", text(list.getChildAt(0), android.R.id.text1));
        // The full wall is not in dialog mode, so text2 carries the description.
        assertEquals("Another placeholder entry of the app wall.", text(list.getChildAt(0), android.R.id.text2));
        shadowOf(list).performItemClick(0);
        assertEquals("market://details?id=" + SECOND_APP, shadowOf(wall).getNextStartedActivity().getDataString());
    }

    /**
     * In dialog mode neither test app is installed, so both rows appear with titles only. A tap at
     * position 1 opens the second app's page. The negative button clears the list and starts
     * ExitActivity.
     */
    @Test
    public void appWallDialogListsTitlesAndExitsOrFallsBackToExitPrompt() {
        new CommonUtilities.AppWallDialogFragment().show(activity.getSupportFragmentManager(), "wall");
        AlertDialog dialog = latestDialog();
        ListView list = dialog.findViewById(R.id.app_list);
        assertEquals(2, list.getCount());
        assertEquals("First Example App", text(list.getChildAt(0), android.R.id.text1));
        // simple_list_item_1 has no text2 view, so the lookup gives null.
        assertNull(list.getChildAt(0).findViewById(android.R.id.text2));
        // The divider is expected to come from the skin drawable resource.
        assertEquals(R.drawable.skin_divider, shadowOf(list.getDivider()).getCreatedFromResId());
        shadowOf(list).performItemClick(1);
        assertEquals("market://details?id=" + SECOND_APP, nextStarted().getDataString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // The negative button empties the adapter, so the list keeps no rows.
        assertEquals(0, list.getCount());
        assertEquals(ExitActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With both apps installed the wall would be empty, so createAppWallDialog is expected to
        // fall back to the exit prompt.
        install(FIRST_APP);
        install(SECOND_APP);
        dialog = shown(CommonUtilities.createAppWallDialog(activity));
        assertEquals("Do you want to exit?", text(dialog.getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void confirmationDialogReportsButtonsAndBackWithItsRequestId() {
        AlertDialogHelper.showConfirmationDialog(activity, 7, "Delete?", R.string.exit, R.string.cancel, callback);
        AlertDialog dialog = latestDialog();
        assertEquals("Delete?", text(dialog.getWindow().getDecorView(), android.R.id.message));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        AlertDialogHelper.showConfirmationDialog(activity, 7, "Delete?", R.string.exit, R.string.cancel, callback);
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);

        // A negative text id of -1 is expected to hide the negative button.
        AlertDialogHelper.showConfirmationDialog(activity, 8, "Leave?", R.string.exit, -1, callback);
        // Recreating the activity checks that the restored fragment still has its message, request
        // id and listener.
        activity.recreate();
        dialog = latestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Back is expected to close the dialog and to be reported as a negative click, giving the
        // last entry, negative 8.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("positive 7", "negative 7", "negative 8"), calls);
    }

    @Test
    public void customDialogShowsTheViewAndReportsButtons() {
        TextView view = new TextView(activity);
        AlertDialogHelper.showCustomDialog(activity, 3, view, R.string.rate_now, R.string.cancel, callback);
        AlertDialog dialog = latestDialog();
        // The supplied view is expected to be attached and visible inside the dialog.
        assertTrue(view.isShown());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        AlertDialogHelper.showCustomDialog(activity, 4, new View(activity), R.string.rate_now, R.string.cancel, callback);
        // After recreation the negative click must still report request id 4 to the same callback.
        activity.recreate();
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("positive 3", "negative 4"), calls);
    }
}
