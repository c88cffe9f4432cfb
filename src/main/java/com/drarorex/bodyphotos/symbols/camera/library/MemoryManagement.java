/*
 * Reports the app's per-process heap class in megabytes minus 24, never below 1, as a float.
 */
package com.drarorex.bodyphotos.symbols.camera.library;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryManagement {
    public static float free(Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass() - 24;
        // A class of 16 gives -8, which is raised to 1.
        if (memoryClass < 1) {
            memoryClass = 1;
        }


        return memoryClass;
    }
}
