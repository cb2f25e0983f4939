package com.fennero.common.customdialog;

import com.fennero.common.R;

/**
 * The layout resources that the library's dialogs use.
 */
public class LayoutResources {
    public static final int app_wall_dialog = R.layout.app_wall_dialog;
}
