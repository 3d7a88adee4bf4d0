// Stands in for the SimpleCropView crop library (only what EditFragment uses).
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError();
}
