// Stands in for the SimpleCropView crop library (only what EditFragment uses).
package com.isseiaoki.simplecropview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {
    /** Keeps the picker's read grant across restarts when it is persistable; returns the picked Uri. */
    public static Uri ensureUriPermission(Context context, Intent intent) {
        Uri uri = intent.getData();
        try {
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            // Not persistable: the one-time grant still allows this load.
        }
        return uri;
    }
}
