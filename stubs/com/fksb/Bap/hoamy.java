package com.fksb.Bap;

import android.content.Context;

/**
 * Stand-in for an outside SDK whose work this project does not show; it does nothing.
 */
public class hoamy {

    public static void l(Context context) {
    }
}
