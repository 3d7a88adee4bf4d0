// Stands in for the SimpleCropView crop library (only what EditFragment uses).
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri uri);

    void onError();
}
