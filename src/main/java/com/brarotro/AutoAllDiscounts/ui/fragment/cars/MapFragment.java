/*
 * Pages full-screen pictures of one category. Each request fetches 60 of them from a POST
 * endpoint, and picItems holds a window of consecutive pages, with prevPage and nextPage marking
 * its first and last page. Loading starts the first time the fragment becomes visible, at the page
 * and absolute position given in its arguments. Selecting an item within 5 of either end of the
 * window fetches the adjacent page, and scrollToPage jumps to the first or last picture. The
 * current picture and total count are posted as MapEvents on the default EventBus. pendingRequests
 * keeps edge loads from overlapping an outstanding request.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PhotoData1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.MapEvent;
import com.brarotro.AutoAllDiscounts.ui.view.ChildViewPager;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Random;

public class MapFragment extends BaseFragment{
    private ChildViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private ProgressBar loadingBar;
    private int pagerPosition;
    private String sid;
    private int totalCount;
    /**
     * These are the mode codes passed to loadPage. Modes 2 and 4 are written as literals at their
     * call sites.
     */
    private int loadNextMode = 1;
    private int loadPrevMode = -1;
    private int loadLastMode = 3;
    private int loadPositionMode = -2;
    private PhotoData1 photoData;
    private String cateId;
    private String prdId;
    private ArrayList<PhotoData1.DataBean.PiclistBean> picList;
    ArrayList<PhotoData1.DataBean.PiclistBean> picItems = new ArrayList<PhotoData1.DataBean.PiclistBean>();
    private int startPage=1;
    private int nextPage = 1;
    private int prevPage = 1;
    private String picClassId;
    private int pageCount;
    private int pageSize = 60;
    /**
     * This flag is true until the first visible hint, so the initial load happens once, however
     * often visibility changes.
     */
    private boolean pendingLoad = true;
    /**
     * This counts requests in flight. Edge-triggered page loads start only when it is zero, so two
     * swipes can't fetch the same page twice.
     */
    private int pendingRequests = 0;
    private String picListUrl = "https://api.autodeals.example/youhui/pic/index/getcate-piclist";

    @Override
    public void initData() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last page is totalCount / pageSize with integer division, plus one when
                // there is a remainder. For 120 pictures that is page 2, and for 125 it is 120/60
                // = 2 plus 1 = 3. Math.floor runs after the integer division, so it leaves the
                // value unchanged.
                if (totalCount % pageSize == 0) {
                    // Index 5 is the trigger near the start of the window, and size - 5 is the
                    // trigger near its end. Each load moves prevPage down or nextPage up by one
                    // before the fetch.
                    if (position == 5 && prevPage > 1 && pendingRequests == 0) {
                        prevPage--;
                        loadPage(loadPrevMode, prevPage);
                    } else if (position == picItems.size() - 5 && nextPage < (int) Math.floor(totalCount / pageSize) && pendingRequests == 0) {
                        nextPage++;
                        loadPage(loadNextMode, nextPage);
                    }
                } else {
                    if (position == 5 && prevPage > 1 && pendingRequests == 0) {
                        prevPage--;
                        loadPage(loadPrevMode, prevPage);
                    } else if (position == picItems.size() - 5 && nextPage < (int) Math.floor(totalCount / pageSize) + 1 && pendingRequests == 0) {
                        nextPage++;
                        loadPage(loadNextMode, nextPage);
                    }
                }
                // Posting uses the adapter list, so position must be within picItems.
                EventBus.getDefault().post(new MapEvent(picItems.get(position),photoData.getData().getCatecount(),true));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.image_detail_pager2, null);
        viewPager = (ChildViewPager) rootView.findViewById(R.id.pager);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loading);
        loadingBar.setVisibility(View.VISIBLE);
        if(isAdded()){
            readArguments();
        }
        // The adapter is given the same list object as picItems. Later adds and clears on the
        // field show up after notifyDataSetChanged without passing a new list.
        pagerAdapter = new ImagePagerAdapter(getChildFragmentManager(), picItems);
        viewPager.setAdapter(pagerAdapter);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Arguments are read again here because createView skips them when the fragment isn't yet
        // added.
        if (isVisibleToUser && pendingLoad) {
            pendingLoad = false;
            LogUtils.log("滑1");
            readArguments();
            // A pagerPosition of -1 means the argument was absent, and no load is started.
            // Otherwise mode 4 loads startPage and positions on the requested picture.
            if(pagerPosition!=-1){
                EventBus.getDefault().post(new MapEvent(null,0,false));
                loadPage(4, startPage);
            }
        }


    }


    private void readArguments() {
        sid = getArguments().getString("sid");
        picClassId = getArguments().getString("picclassid");
        pagerPosition = getArguments().getInt("pagerPosition", -1);
        startPage = getArguments().getInt("page", 1);
        getArguments().getInt("currentIndex", 0);
        getArguments().getInt("tab", 0);
        totalCount = getArguments().getInt("count", 0);
        cateId = getArguments().getString("cid");
        prdId = getArguments().getString("prdid");
        // The window starts as the single start page.
        prevPage = nextPage  = startPage;

    }

    /**
     * mode=1 滚动到下一页数据
     * mode=-1 滚动到上一页数据
     * mode=4 定位填充数据
     * mode=2 选项卡切换置空数据重新加载
     * mode=-2初始化定位
     */
    public void loadPage(final int mode,int page) {
        // The counter is raised before the request, so nested calls from a success callback keep
        // it above zero until they finish.
        pendingRequests++;
        params.clear();
        params.put("pagesize", pageSize + "");
        params.put("page", page + "");
        params.put("picclassid", picClassId);
        params.put("sid", sid);
        params.put("prdid", prdId);
        params.put("cid", cateId);
        // The request code is a random number from 0 to 99. It isn't read in either callback.
        final Random random = new Random();
        int num = random.nextInt(100);
        HttpLoader.postRequest(picListUrl,params,PhotoData1.class,num,new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
                photoData = (PhotoData1)response;
                totalCount = photoData.getData().getCatecount();
                picList = photoData.getData().getPiclist();
                if (mode == loadNextMode) {
                    picItems.addAll(picList);
                    pagerAdapter.notifyDataSetChanged();
                    // Appending leaves the current index unchanged, so the viewed picture stays in
                    // place.
                    viewPager.setCurrentItem(viewPager.getCurrentItem(), false);

                } else if (mode == loadPrevMode) {
                    picItems.addAll(0, picList);
                    pagerAdapter.notifyDataSetChanged();
                    // Prepending a full page shifts the picture at index 5, which triggered this
                    // load, to 60 + 5 = 65. When the window was cleared first, as in scrollToPage,
                    // ViewPager clamps 65 to the last index.
                    viewPager.setCurrentItem((pageSize + 5), false);
                    // This handles a short last page. For 125 pictures and prevPage 3, 125 - 2*60
                    // = 5 ≤ 5, so page 2 is also fetched in mode 3 and prepended.
                    if (totalCount - (prevPage - 1) * pageSize <= 5 && prevPage > 1) {
                        prevPage--;
                        loadPage(loadLastMode, prevPage);
                    }
                } else if (mode == 2) {
                    picItems.clear();
                    picItems.addAll(picList);
                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(0, false);
                } else if (mode==loadPositionMode){
                    picItems.addAll(0, picList);
                    pagerAdapter.notifyDataSetChanged();
                    // The local index is shifted by the prepended page. For example, a local index
                    // of 3 becomes 63.
                    viewPager.setCurrentItem(pagerPosition-(startPage-1)*pageSize+pageSize, false);
                }  else if(mode == loadLastMode){
                    picItems.addAll(0, picList);
                    pagerAdapter.notifyDataSetChanged();
                    // An index of totalCount is past the end of the window, so ViewPager clamps it
                    // to the last item. For 125 pictures the window holds 65 items and lands on
                    // index 64.
                    viewPager.setCurrentItem(totalCount, false);
                } else{
                    picItems.clear();
                    picItems.addAll(picList);
                    pagerAdapter.notifyDataSetChanged();
                    LogUtils.log(pagerPosition + "位置");
                    // The absolute position becomes an index within the start page. With
                    // pagerPosition 130 and startPage 3, that is 130 - 2*60 = 10.
                    viewPager.setCurrentItem(pagerPosition-(startPage-1)*pageSize,false);
                    if(picItems.size()>0){
                        EventBus.getDefault().post(new MapEvent(picItems.get(pagerPosition-(startPage-1)*pageSize),photoData.getData().getCatecount(),true));
                    }
                    if (totalCount % pageSize ==0){
                        pageCount = (int)Math.floor(totalCount / pageSize);
                    } else{
                        pageCount = (int)Math.floor(totalCount / pageSize) + 1 ;
                    }

                    // If the local index lies within 5 of either edge, the neighbouring page is
                    // fetched at once. Index 3 loads the previous page in mode -2, and index 56
                    // loads the next page.
                    if(pagerPosition-(startPage-1)*pageSize<=5&&prevPage>1){
                        prevPage--;
                        loadPage(loadPositionMode,prevPage);
                    } else if(pagerPosition-(startPage-1)*pageSize>=pageSize - 5&&nextPage<pageCount){
                        nextPage++;
                        loadPage(loadNextMode,nextPage);
                    }
                }
                // This runs after any chained loadPage has already incremented the counter, so the
                // counter never reaches zero while that request is outstanding.
                pendingRequests--;
                EventBus.getDefault().post(new MapEvent(null,0,true));
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError reason) {
                pendingRequests--;
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
                MyToast.show(context, "当前网络异常,请检查网络");
            }
        });
    }

    public void scrollToPage(boolean isFirst, int postion) {
        EventBus.getDefault().post(new MapEvent(null,0,false));
        LogUtils.log("滑2");
        if(isFirst){
            // If page 1 is already the start and has items, the pager just moves to index 0.
            // Otherwise the window is reset and mode 2 replaces it with page 1.
            if(startPage==1&&picItems.size()>0){
                viewPager.setCurrentItem(0);
                pagerAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new MapEvent(null,0,true));

            } else{
                startPage = 1;
                prevPage = nextPage = startPage;

                EventBus.getDefault().post(new MapEvent(null,0,true));
                LogUtils.log("滑3");
                loadPage(2,startPage);
            }
            LogUtils.log("第一");
        } else{
            // postion is treated as the total count, and its last page is computed. For 120, the
            // last page is 2; for 125, it is 125/60 + 1 = 3. If the list already holds exactly
            // that many items ending at that page, the pager moves to the last one. Otherwise the
            // window is cleared and only the last page is loaded in mode -1. For 125, this loads
            // page 3 (5 items), then page 2 via mode 3.
            if(postion%pageSize==0){
                if(nextPage==(int)Math.floor(postion/pageSize)&&picItems.size()==postion){
                    viewPager.setCurrentItem(postion-1);
                    EventBus.getDefault().post(new MapEvent(null,0,true));
                } else{
                    EventBus.getDefault().post(new MapEvent(null,0,false));
                    LogUtils.log("滑4");
                    prevPage = nextPage = (int)Math.floor(postion/pageSize);
                    startPage = prevPage;
                    picItems.clear();
                    pagerAdapter.notifyDataSetChanged();
                    loadPage(loadPrevMode,prevPage);
                    LogUtils.log("请求最后一页数据");
                }
            } else if(nextPage==(int)Math.floor(postion/pageSize)+1&&picItems.size()==postion) {
                viewPager.setCurrentItem(postion-1);
                EventBus.getDefault().post(new MapEvent(null,0,true));
            } else{
                EventBus.getDefault().post(new MapEvent(null,0,false));
                LogUtils.log("滑5");
                prevPage = nextPage = (int)Math.floor(postion/pageSize)+1;
                startPage = prevPage;
                picItems.clear();
                pagerAdapter.notifyDataSetChanged();
                loadPage(loadPrevMode,prevPage);
                LogUtils.log("请求最后一页数据");
            }
            LogUtils.log("最后");
        }


    }


    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * This is the same list object as the outer picItems, so getCount and the outer getItem
         * lookup always agree.
         */
        public ArrayList<PhotoData1.DataBean.PiclistBean> picItems;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<PhotoData1.DataBean.PiclistBean> picItems) {
            super(fm);
            this.picItems = picItems;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException thrown by the base update is caught and dropped, so the pager
            // continues after a refresh.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {

            }
        }

        @Override
        public int getCount() {
            return picItems == null ? 0 : picItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(MapFragment.this.picItems.get(position).getImgurl());
        }

        //有数据刷新时要重写这个方法必须返回POSITION_NONE，不然viewpage会停留在原来界面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
