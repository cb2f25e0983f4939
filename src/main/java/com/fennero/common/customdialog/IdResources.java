package com.fennero.common.customdialog;

import com.fennero.common.R;

/**
 * The view ids that the library's dialogs look up.
 */
public class IdResources {
    public static final int app_list = R.id.app_list;
}
