package com.brarotro.AutoAllDiscounts.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.utils.MD5Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Volley request that HttpLoader builds: it sends params as the form body and parses the
 * answer with Gson into the response class. With isCache set, a parsed answer is also written to
 * the cache directory under the MD5 of the URL, where HttpLoader.RequestListener.loadFromCache
 * reads it back when a later request fails. The params are taken as they stand when the request
 * is made: screens refill one map for their next request while this one is out.
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Map<String, String> params;
    private final Class<? extends T> responseClass;
    private final Response.Listener<T> listener;
    private final boolean isCache;

    public GsonRequest(int method, String url, Map<String, String> params, Class<? extends T> responseClass,
                       Response.Listener<T> listener, Response.ErrorListener errorListener, boolean isCache) {
        super(method, url, errorListener);
        this.params = params == null ? null : new java.util.LinkedHashMap<>(params);
        this.responseClass = responseClass;
        this.listener = listener;
        this.isCache = isCache;
    }

    public Gson getGson() {
        return gson;
    }

    public Class<? extends T> getResponseClass() {
        return responseClass;
    }

    /**
     * The form body; null (GET) sends none. A field whose name or value is null is left out, as
     * HttpLoader leaves it out of a GET's query (a screen may send an intent extra it never got).
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (params == null) {
            return null;
        }
        Map<String, String> body = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : params.entrySet()) {
            if (field.getKey() != null && field.getValue() != null) {
                body.put(field.getKey(), field.getValue());
            }
        }
        return body;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        T result;
        try {
            result = gson.fromJson(json, responseClass);
        } catch (JsonParseException e) {
            return Response.error(new ParseError(e));
        }
        if (result == null) {
            return Response.error(new ParseError(response));
        }
        // An "error" answer is not kept, so it cannot replace a good one in the cache.
        if (isCache && !(result instanceof RBResponse && "error".equals(((RBResponse) result).getResponse()))) {
            writeCache(json);
        }
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /** Written to a temporary file and renamed, so a reader never sees half an answer. */
    private void writeCache(String json) {
        File dir = AutomakerApplication.getContext().getCacheDir();
        File saveFile = new File(dir, "" + MD5Utils.md5(getUrl()));
        File tmp = new File(dir, saveFile.getName() + ".tmp");
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8");
            try {
                writer.write(json);
            } finally {
                writer.close();
            }
            if (!tmp.renameTo(saveFile)) {
                saveFile.delete();
                tmp.renameTo(saveFile);
            }
        } catch (IOException e) {
            tmp.delete();
            e.printStackTrace();
        }
    }
}
