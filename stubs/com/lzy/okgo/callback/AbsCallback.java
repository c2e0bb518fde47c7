/*
 * Stand-in for OkGo's callback base (com.lzy.okgo). The app overrides either name of each pair:
 * c or onSuccess, b or onError, e or downloadProgress; the first of each pair hands on to the
 * second.
 */
package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Turns the raw answer into the body type; runs off the main thread. */
    public abstract T convertResponse(okhttp3.Response response, Handler main) throws Exception;

    public void c(Response<T> response) {
        onSuccess(response);
    }

    public void onSuccess(Response<T> response) {
    }

    public void b(Response<T> response) {
        onError(response);
    }

    public void onError(Response<T> response) {
    }

    public void e(Progress progress) {
        downloadProgress(progress);
    }

    public void downloadProgress(Progress progress) {
    }

    public void onFinish() {
    }
}
