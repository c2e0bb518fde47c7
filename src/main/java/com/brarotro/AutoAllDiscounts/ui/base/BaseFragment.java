/*
 * Base for the app's fragments. onAttach stores the host activity as context, onCreateView reads
 * the session id and returns the subclass's createView result, and onActivityCreated then calls
 * initData. The open helpers start activities through context and apply the open transition on the
 * host activity, so they need the fragment to be attached.
 */
package com.brarotro.AutoAllDiscounts.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.activity.NewDetaActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.HashMap;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment{
    /**
     * Null until onAttach; every helper below dereferences it.
     */
    public Context context;
    /**
     * Public map for subclasses to build request parameters in.
     */
    public HashMap<String, String> params = new HashMap<String, String>();
    public View rootView;
    /**
     * Refreshed each time the view is created.
     */
    public String sessionId;

    public abstract View createView();
    public abstract void initData();

    public void openActivity(Class<?> cls) {
        Intent mIntent = new Intent(context, cls);
        context.startActivity(mIntent);
        // Uses the same host activity as context for the transition.
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
    public void openStaticPage(String url,String From) {
        Intent toWebViewActivity = new Intent(context, StaticPageActivity.class);
        toWebViewActivity.putExtra("url", url);
        toWebViewActivity.putExtra("title", From);

        context.startActivity(toWebViewActivity);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
    /**
     * Same as openStaticPage but also passes imgurl.
     */
    public void openStaticPageWithImage(String url,String imgurl,String From) {
        Intent toWebViewActivity = new Intent(context, StaticPageActivity.class);
        toWebViewActivity.putExtra("url", url);
        toWebViewActivity.putExtra("imgurl", imgurl);
        toWebViewActivity.putExtra("title", From);
        context.startActivity(toWebViewActivity);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
    public void openDetailPage(String url,String id,String imgurl,String title,String queryUrl) {
        Intent toNewDetaActivity = new Intent(context, NewDetaActivity.class);
        toNewDetaActivity.putExtra("url", url);
        toNewDetaActivity.putExtra("id", id);
        toNewDetaActivity.putExtra("imgurl", imgurl);
        toNewDetaActivity.putExtra("title", title);
        toNewDetaActivity.putExtra("queryUrl", queryUrl);

        context.startActivity(toNewDetaActivity);
        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initData runs before the superclass call, and after onCreateView, so rootView and
        // sessionId are already set.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before createView so subclasses can use it while building their views.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        rootView = createView();
        return rootView;
    }



}
