// Stand-in for Play Core's MissingSplitsManagerFactory, which no registry here serves.
package com.google.android.play.core.missingsplits;

import android.content.Context;

public class MissingSplitsManagerFactory {

    public static MissingSplitsManager create(Context context) {
        return new MissingSplitsManager(context);
    }
}
