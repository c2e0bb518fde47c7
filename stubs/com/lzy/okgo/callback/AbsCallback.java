/*
 * Stand-in for OkGo's callback base (com.lzy.okgo): the app overrides onSuccess, onError and
 * downloadProgress.
 */
package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Turns the raw answer into the body type; runs off the main thread. */
    public abstract T convertResponse(okhttp3.Response response, Handler main) throws Exception;

    public void onSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    public void onFinish() {
    }
}
