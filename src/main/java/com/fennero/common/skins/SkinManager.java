package com.fennero.common.skins;

import android.content.Context;
import android.content.res.TypedArray;

import com.fennero.common.R;

/**
 * Looks up the drawables of the app's skin, an array resource of drawables by index.
 */
public class SkinManager {

    public static int getSkinDrawable(Context context, int index) {
        TypedArray skin = context.getResources().obtainTypedArray(R.array.skin);
        // Gives 0 where the entry is not a resource; the id is read before recycle frees the
        // array.
        int drawable = skin.getResourceId(index, 0);
        skin.recycle();
        return drawable;
    }
}
