/*
 * Drawer panel that shows one car model's name and image with its list of variants, and reports
 * the tapped variant together with a comparison URL. createView() inflates the panel and also
 * finds a drawer inside the host activity's right fragment. This requires the host to be a
 * CarModelContrastActivity whose right fragment already has a view. initData() reads name, id and
 * image path from the arguments, wires the close button and item clicks, then loads the list.
 * onAttach() takes the listener from the activity and onDetach() drops it.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PrdList;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelContrastActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.PrdListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

public class CarModelListFragment extends BaseFragment {

	private ListView listView;
	private TextView closeView;
	private ImageView carImage;
	private TextView nameView;
	private String modelId;
	private PrdListAdapter adapter;
	private DrawerLayout drawer;
	private FrameLayout loadingView;
	private ContrastCer contrastListener;

	private void loadModels()
	{
		params.clear();
		params.put("act","getprdlist");
		params.put("id",modelId);
		// The response fills the list, and on failure only a toast is shown while the loading view
		// stays visible.
		HttpLoader.getRequest("https://api.autodeals.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0", params, PrdList.class, 272, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {
				MyToast.showToast(context,"请检查您的网络");
			}
			
			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				final PrdList prdList = (PrdList) response;
				// The adapter is built from the first response for each list view, and later
				// responses only call notifyDataSetChanged.
				if (adapter == null || listView.getAdapter() != adapter)
				{
					adapter = new PrdListAdapter(context, prdList.getData());
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				//关闭页面的加载中的显示
				loadingView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void initData() {
		String name = getArguments().getString("name");
		modelId = getArguments().getString("id");
		String imgPath = getArguments().getString("imger");
		nameView.setText(name);
		ImageLoader imageLoader = HttpLoader.getImageLoader();
		HttpLoader.getImageLoader();
		// R.drawable.one serves as both the placeholder and the error image, so it shows while
		// loading and stays if the download fails.
		imageLoader.get(imgPath, ImageLoader.getImageListener(carImage, R.drawable.one, R.drawable.one));
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.closeDrawers();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String url = SharedPreferencesUitl.getString(context, "carModleID", "");
				// The comparison URL joins the id stored under carModleID with the tapped item's
				// id. For example, a stored 12 and an item id 34 give .../app_compare/12_34/.
				contrastListener.onCompareSelected(adapter.getItem(position).getTitle(), "http://a.autodeals.example/app_compare/"+url+"_"+adapter.getItem(position).getId()+"/");
				// drawer is the right fragment's drawer found in createView(), and the activity's
				// own drawer layout is closed next.
				drawer.closeDrawers();
				DrawerLayout drawerLayout = (DrawerLayout) ((CarModelContrastActivity)context).findViewById(R.id.duibi_drawerlayout);
				drawerLayout.closeDrawers();//关闭所有的拉簧筐 因为车型对比中有两个拉簧
			}
		});

		loadModels();
	}

	@Override
	public View createView() {
		View view = View.inflate(context,R.layout.car_modellist_fragment,null);
		loadingView = (FrameLayout) view.findViewById(R.id.prd_loading);
		closeView = (TextView) view.findViewById(R.id.tv_car_close);
		carImage = (ImageView) view.findViewById(R.id.iv_car_img);
		nameView = (TextView) view.findViewById(R.id.tv_car_name);
		listView = (ListView) view.findViewById(R.id.lv_car);
		//从 activity 右侧 fragment 的视图中获取抽屉布局
		View carSpf = ((CarModelContrastActivity)context).getRightFragment().getView();
		drawer = (DrawerLayout) carSpf.findViewById(R.id.car_specifis_drawerlayout);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// contrastListener is set only when the activity implements ContrastCer. Otherwise it
		// stays null and the item-click handler would fail on it.
		if (activity instanceof ContrastCer)
		{
			contrastListener = (ContrastCer) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		contrastListener = null;
	}

	public interface ContrastCer
	{
		void onCompareSelected(String result, String url);
	}
}
