package com.fennero.common.customdialog;

import com.fennero.common.R;

/**
 * The string resources that the library's dialogs use.
 */
public class StringResources {
    public static final int feedback_message = R.string.feedback_message;
    public static final int cancel = R.string.cancel;
    public static final int send_feedback = R.string.send_feedback;
    public static final int exit = R.string.exit;
    public static final int more_apps = R.string.more_apps;
    public static final int exit_message = R.string.exit_message;
    public static final int rate_message = R.string.rate_message;
    public static final int rate_now = R.string.rate_now;
    public static final int share_text = R.string.share_text;
    public static final int share_title = R.string.share_title;
}
