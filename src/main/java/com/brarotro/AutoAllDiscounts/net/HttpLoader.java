/*
 * Wraps Volley for the app. It turns a URL, a parameter map and a response class into a
 * Gson-parsed request, adds auth and device headers, and queues it tagged with an integer request
 * code. The shared pendingRequests map lets only one request per code be in flight: doRequest
 * checks it, addRequest fills it, and RequestListener, cancelRequest or an error clears it. When a
 * request fails, the listener reports the error and then tries a cached response body stored under
 * the MD5 of the request URL. It also builds the image loader, which shares the same queue with a
 * memory-plus-disk bitmap cache.
 */
package com.brarotro.AutoAllDiscounts.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.brarotro.AutoAllDiscounts.bean.ErrorResponse;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.utils.ALog;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MD5Utils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.framework.FileCopyUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpLoader {

    /**
     * These three are overwritten on every buildHeaders call and hold only the values from the
     * most recent call.
     */
    private static String authToken;
    private static String deviceId;
    private static String channel;
    /**
     * Maps each request code to its live request. A code stays blocked until onResponse,
     * onErrorResponse or cancelRequest removes it.
     */
    public static final HashMap<Integer, Request> pendingRequests = new HashMap<Integer, Request>();
    
    /**
     * Created when the class loads, from the application context, so the application context must
     * be available before first use.
     */
    public static final RequestQueue requestQueue = Volley.newRequestQueue(AutomakerApplication.getContext());
    
    public static final ImageLoader imageLoader = new ImageLoader(  
            requestQueue, new LevelTwoLruBitmapCache(AutomakerApplication.getContext()));

    /**
     * Cancels queued requests tagged with this code and frees the code for reuse. Returns the
     * removed request, or null if none was pending.
     */
    public static Request cancelRequest(int requestCode){
        if(requestQueue!=null){
            requestQueue.cancelAll(requestCode);
        }
        return pendingRequests.remove(requestCode);
    }

    /**
     * Returns the request previously stored under this code, per HashMap.put. A null request is
     * still recorded in the map but is never queued.
     */
    public static Request addRequest(Request request ,int requestCode){
        if(requestQueue!=null && request!=null){
            request.setTag(requestCode);
            requestQueue.add(request);
        }
        return pendingRequests.put(requestCode ,request);
    }

    public static String appendParams(String baseUrl ,Map<String ,String> paramsMap){
        StringBuilder sb = new StringBuilder();
        if(paramsMap != null){
            if(baseUrl.contains("?")){
                sb.append("&");
            }else{
                sb.append("?");
            }
            Set<Map.Entry<String,String>> entrySet =  paramsMap.entrySet();
            String key ;
            String value;
            for (Map.Entry<String, String> field : entrySet) {
                key = field.getKey();
                value = field.getValue();
                if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                    try {
                        sb.append(URLEncoder.encode(key,"UTF-8"));
                        sb.append("=");
                        sb.append(URLEncoder.encode(value,"UTF-8"));
                        sb.append("&");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String param = sb.toString();
        // Drops the trailing "&". If no pair qualified, the string is just "?" or "&", and the
        // length check leaves it as is.
        if(param.length() > 1 && param.endsWith("&")){
            param = param.substring(0 ,param.length() - 1);
        }
        return baseUrl + param;
    }

    /**自定义请求头*/
    public static Map<String ,String> buildHeaders(){
        // Called from getHeaders of every request, so it rebuilds a fresh map per request.
        Map<String ,String> headers = new HashMap<String ,String>();
        // The token is read from preferences on each call, so a new login token applies from the
        // next request on. An absent token is sent as an empty string.
        authToken = SharedPreferencesUitl.getString(AutomakerApplication.getContext(), "cheshi_token", "");
        deviceId = AppInfoUtil.getDeviceId(AutomakerApplication.getContext());
        channel = AppInfoUtil.getChannelId(AutomakerApplication.getContext());
        headers.put("app-name","android_youhui");
        headers.put("Authorization",authToken);
        headers.put("device_id",deviceId);
        headers.put("versionid","41");
        headers.put("from",channel);
        // Takes the system http.agent string and replaces its "Dalvik" part with the app label and
        // the version name.
        headers.put("User-Agent",System.getProperty("http.agent").replace("Dalvik","qi che you hui da quan/"+AppInfoUtil.getVersionName(AutomakerApplication.getContext())));
        return headers;
    }

    public static void getRequest(String url ,Map<String ,String> params
            ,Class<? extends RBResponse> clazz ,int requestCode ,ResponseListener listener){
        // Plain GET requests pass isCache true, while plain POST requests pass false.
        doRequest(Request.Method.GET ,url ,params ,clazz ,requestCode ,listener ,true);
    }
    
    public static void getRequestWithFlag(String url ,Map<String ,String> params
            ,Class<? extends RBResponse> clazz ,int requestCode ,ResponseListener listener ,boolean isCache){
        doRequest(Request.Method.GET ,url ,params ,clazz ,requestCode ,listener ,isCache);
    }

    public static void postRequest(String url ,Map<String ,String> params
            ,Class<? extends RBResponse> clazz ,int requestCode ,ResponseListener listener){
        doRequest(Request.Method.POST ,url ,params ,clazz ,requestCode ,listener ,false);
    }
    
    public static void postRequestWithFlag(String url ,Map<String ,String> params
            ,Class<? extends RBResponse> clazz ,int requestCode ,ResponseListener listener ,boolean isCache){
        doRequest(Request.Method.POST ,url ,params ,clazz ,requestCode ,listener ,isCache);
    }

    /**Gson类型请求*/
    public static GsonRequest createGsonRequest(int method, String url ,Map<String ,String> params
            ,Class<? extends RBResponse> clazz ,int requestCode ,ResponseListener listener,boolean isCache){
    	RequestListener errorListener  ;
    	// One object serves as both success and error listener, so both paths share its request
    	// code and its cleanup of pendingRequests.
    	RequestListener successListener = errorListener = new RequestListener(requestCode ,listener );
        GsonRequest gsonRequest = new GsonRequest<RBResponse>(method,url,params, clazz, successListener, errorListener,isCache){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return buildHeaders();
            }
        };
        // Initial timeout of 5000 ms, up to 5 retries, with Volley's default backoff multiplier.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000 ,5 ,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        gsonRequest.setTag(requestCode);
        return gsonRequest;
    }

    public static void doRequest(int method ,String url ,Map<String ,String> params
            ,Class<? extends RBResponse> clazz ,int requestCode ,ResponseListener listener,boolean isCache){
        // A second call with a code that is still pending is ignored and only logged. The first
        // caller's listener gets the result.
        if(pendingRequests.get(requestCode) == null) {
        	Request request = null;
        	if(method==Request.Method.GET){
        		// GET sends its parameters in the URL and has no body parameters. Any method other
        		// than GET or POST leaves request null, so nothing is queued.
        		request = createGsonRequest(method ,appendParams(url ,params) ,null ,clazz ,requestCode ,listener,isCache);
        	}else if(method==Request.Method.POST){
        		request = createGsonRequest(method ,url ,params ,clazz ,requestCode ,listener,isCache);
        	}
            addRequest(request, requestCode);
        }else{
            ALog.logDebug("Hi guy,the request (RequestCode is " + requestCode +") "+" is already in-flight , So Ignore!");
        }

    }

    /**
     * Carries the request code so that either callback can clear pendingRequests before notifying
     * the caller.
     */
    public static class RequestListener implements Response.ErrorListener
            ,Response.Listener<RBResponse>{
        private ResponseListener listener;
        private int requestCode;
        private RBResponse lastResponse;

        public RequestListener(int requestCode ,ResponseListener listener){
            this.requestCode = requestCode;
            this.listener = listener;
        }

        /**
         * Looks in the app cache directory for a file named by the MD5 of the request URL. For GET
         * this URL includes the query string. If the file parses into the request's response
         * class, the result is fed through onResponse.
         */
        private void loadFromCache(final Request request){
            if(request!=null){
                File dir = AutomakerApplication.getContext().getCacheDir();
                File saveFile = new File(dir ,""+MD5Utils.md5(request.getUrl()));
                StringWriter writer = new StringWriter();
                // A missing or empty file has length 0, so no cached data is used.
                if(saveFile.length()>0){
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(saveFile) ,"UTF-8"));
                        FileCopyUtils.copy(reader, writer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(request instanceof GsonRequest){
                        GsonRequest gsonRequest = (GsonRequest)request;
                        try {
                            // If the cached text fails to parse, the method returns without any
                            // callback. If reading fails partway, the text read so far is still
                            // parsed.
                            lastResponse =(RBResponse) gsonRequest.getGson().fromJson(writer.toString(), gsonRequest.getResponseClass());
                        } catch (Exception e) {
							return;
						}
                        onResponse(lastResponse);
                    }
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.logError(error.toString());
            error.printStackTrace();
            // The code is freed first, so the caller can reissue the request from inside
            // onGetResponseError.
            Request request = pendingRequests.remove(requestCode);
            if(listener!=null){
                listener.onGetResponseError(requestCode, error);
            }
            ALog.logInfo("服务器请求失败，请检查网络！");
            // Runs after the error callback, so a listener may see onGetResponseError followed by
            // onGetResponseSuccess from cached data.
            loadFromCache(request);
        }

        @Override
        public void onResponse(RBResponse response) {
            // Also runs for cache-fed responses, where the entry was already removed, so it does
            // nothing there.
            pendingRequests.remove(requestCode);
            if(response != null){
            	// Server-side errors are shown as a toast and never reach the listener's success
            	// or error callback.
            	if("error".equals(response.getResponse())){//返回错误信息
            		ErrorResponse errorRes = ((ErrorResponse)response);
            		MyToast.show(AutomakerApplication.getContext(), errorRes.getError().getText());
            		return;
            	}
                if(listener != null){
                    listener.onGetResponseSuccess(requestCode ,response);
                }
            }
        }
    }
    /**
     * Callers must handle both callbacks for a request code. With the cache fallback, both may
     * fire for one request.
     */
    public static interface ResponseListener{
        /**请求返回成功时回调*/
        void onGetResponseSuccess(int requestCode ,RBResponse response);
        /**请求返回失败时回调*/
        void onGetResponseError(int requestCode,VolleyError error);
    }

    public static ImageLoader getImageLoader(){
        return imageLoader;
    }
}
