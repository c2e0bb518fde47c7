/*
 * Plays a video in a player container and loads data for it in a fixed chain: first the video
 * details, then related videos, then the first three comments. Each request starts only from the
 * previous one's success callback. All three requests reuse the application-wide
 * AutomakerApplication.map and clear it first, so each request's parameters must be set just
 * before its call. A non-null channel extra switches the comment and related-video endpoints and
 * the comment type. The type extra decides whether HomeListPlayer or ListPlayer drives playback in
 * every lifecycle method. Publishing a comment goes through a login check, a bottom dialog and
 * PublishCommentManger, after which the comment list reloads and scrolls to the comments.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewsComment1;
import com.brarotro.AutoAllDiscounts.bean.NewsDetail;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.VideoAboutItem;
import com.brarotro.AutoAllDiscounts.bean.WebVideoInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.manger.PublishCommentManger;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoAboutReadAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoCarMarkCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.VideoCommentsAdapter;
import com.brarotro.AutoAllDiscounts.ui.eventbus.VideoCommentsEvent2;
import com.brarotro.AutoAllDiscounts.ui.view.BadgeView;
import com.brarotro.AutoAllDiscounts.ui.view.HomeListPlayer;
import com.brarotro.AutoAllDiscounts.ui.view.ListPlayer;
import com.brarotro.AutoAllDiscounts.ui.view.NestListView;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

public class WebVideoPlayActivity1 extends FragmentActivity implements View.OnClickListener{
	/**
	 * Header for lv_about_video; its inflated layout holds nestListView, which shows the related
	 * videos above the comments.
	 */
	private View headerView;
	private VideoAboutReadAdapter aboutReadAdapter;
	private VideoCommentsAdapter commentsAdapter;
	private VideoCarMarkCommentsAdapter carMarkCommentsAdapter;
	
	private EditText commentEdit;
	private TextView publishButton,moreCommentsView;
	@BindView(R.id.ijk)
	RelativeLayout mIjkVideoView;
	@BindView(R.id.video_title)
	TextView video_title;
	@BindView(R.id.short_summary)
	TextView short_summary;
	@BindView(R.id.tv_video_date)
	TextView tv_video_date;
	@BindView(R.id.categoryName)
	TextView categoryName;
	@BindView(R.id.lv_about_video)
	NestListView lv_about_video;
	private NestListView nestListView;
	@BindView(R.id.imgbtn_right)
	ImageButton imgbtn_right;
	@BindView(R.id.tv_ping)
	ImageButton tv_ping;
	private ShareUtil shareUtil;
	private Intent intent;
	@BindView(R.id.loading)
	View loading;
	/**
	 * Series id from the first detail entry, sent with the related-video request.
	 */
	private String bseriesId;
	public String deviceId;
	private String sessionId;
	private String channel;
	
	
	private String videoId;
	private String coverImg;
	private String sharePic;
	private String sourceUrl;
	private String commentsUrl="https://api.autodeals.example/youhui/comments/index/video-list";
	private String relatedVideoUrl="https://api.autodeals.example/youhui/news/video/related-video-list";
	/**
	 * First entry of the detail list from the video-info response; supplies category, source URL
	 * and series id.
	 */
	private  WebVideoInfo.DataBean.DetailBean detailBean;
	
	private  String commentType="video";// 评论类型：默认 video，有频道时为频道值
	private VideoAboutItem.DataBean selectedAboutItem;

	/**
	 * Count badge attached to tv_ping; it is created on the first comment load that reports at
	 * least one comment and updated on later loads.
	 */
	private BadgeView badgeView;
	private NewsComment1 commentsResponse;
	private BottomDialog commentDialog;
	private PublishCommentManger publishManager;
	/**
	 * Stays null until the video-info request succeeds, which is how onClick knows whether sharing
	 * data is ready.
	 */
	private WebVideoInfo.DataBean videoData;

	private NewsDetail newsDetail;
	private String sourceType;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoplay1);
		ButterKnife.bind(this);

		deviceId = AppInfoUtil.getUniqueId(this);
		headerView=View.inflate(this, R.layout.listview, null);
		nestListView = (NestListView) headerView.findViewById(R.id.nest_lv);
		
		tv_ping.setOnClickListener(this);
		imgbtn_right.setOnClickListener(this);
		EventBus.getDefault().register(this);
		shareUtil=new ShareUtil(this);
		intent=getIntent();
		// Initial id from the launcher; loadVideoInfo later replaces it with the id the server
		// returns.
		videoId=getIntent().getStringExtra("id");
		coverImg = getIntent().getStringExtra("img");
		newsDetail = getIntent().getParcelableExtra("data");
		sourceType = getIntent().getStringExtra("type");

		channel=getIntent().getStringExtra("channel");
		// A channel switches both endpoints to the partner lists and uses the channel value as the
		// comment type for publishing.
		if (channel!=null) {
			commentsUrl="https://api.autodeals.example/youhui/comments/partner/list";
			relatedVideoUrl="https://api.autodeals.example/youhui/news/partner/related-video-list";
			commentType=channel;
		}

		// The same "home" test is repeated in onPause and onResume, so all three always control
		// the same player singleton. A parcelled NewsDetail is played through playNews; without
		// one, play shows the cover image.
		if (sourceType != null && sourceType.equals("home")) {
			if (newsDetail == null) {
				HomeListPlayer.getInstance(this).play(mIjkVideoView, true, coverImg);
			} else {
				HomeListPlayer.getInstance(this).playNews(mIjkVideoView, newsDetail, true);
			}
		} else {
			if (newsDetail == null) {
				ListPlayer.getInstance(this).play(mIjkVideoView, true, coverImg);
			} else {
				ListPlayer.getInstance(this).playNews(mIjkVideoView, newsDetail, true);
			}
		}


		loadVideoInfo();


		// Footer built once and reused. loadComments removes it and re-adds it only when there are
		// more comments than the three fetched.
		moreCommentsView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		moreCommentsView.setLayoutParams(params);
		moreCommentsView.setPadding(0,30,0,30);
		moreCommentsView.setGravity(Gravity.CENTER);
		moreCommentsView.setTextColor(getResources().getColor(R.color.color_84849E));
		moreCommentsView.setTextSize(13);
		moreCommentsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCommentList();
			}
		});
	}
	

	
	@Override
	protected void onDestroy() {
		// Both players are released, because onDestroy does not check which one sourceType
		// selected.
		HomeListPlayer.getInstance(this).release();
		ListPlayer.getInstance(this).release();
		mIjkVideoView.removeAllViews();

		UMShareAPI.get(this).release();
		EventBus.getDefault().unregister(this);
		// Clears the static context and dialog held by InspectionUtil, so they do not outlive this
		// activity.
		if (InspectionUtil.context != null) {
			InspectionUtil.context = null;
		}
		if (InspectionUtil.dialog != null) {
			InspectionUtil.dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sourceType != null && sourceType.equals("home")) {
			HomeListPlayer.getInstance(this).pause();
		} else {
			ListPlayer.getInstance(this).pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so a login finished in another screen is seen when the user
		// returns here.
		sessionId = SharedPreferencesUitl.getString(this, "session_id", "");
		if (sourceType != null && sourceType.equals("home")) {
			HomeListPlayer.getInstance(this).resume();
		} else {
			ListPlayer.getInstance(this).resume();
		}
	}

	/**
	 * Fetches the video details, fills the title, summary, date and category, then chains to
	 * loadAboutVideos.
	 */
	private void loadVideoInfo(){
		AutomakerApplication.map.clear();
		AutomakerApplication.map.put("act", "get-appcallback");
		if (channel!=null) {
			AutomakerApplication.map.put("type", "cheshihao_news");
		}
		else{
			AutomakerApplication.map.put("type", "video");
		}
		AutomakerApplication.map.put("id", videoId);
		// The response is cast to WebVideoInfo, the class passed here. Failure only shows a
		// network toast, and the rest of the chain never starts.
		HttpLoader.getRequest("https://api.autodeals.example/youhui/c4/data-v1/execute", AutomakerApplication.map, WebVideoInfo.class, 351, new HttpLoader.ResponseListener() {
			
			@Override
			public void onGetResponseSuccess(int id, RBResponse response) {
				//解析数据
				WebVideoInfo webVideoInfo=(WebVideoInfo) response;
				videoData = webVideoInfo.getData();
				detailBean = webVideoInfo.getData().getDetail().get(0);

				// Share image fallback: the explicit share picture if it is non-empty, otherwise
				// the first entry of the picture list, otherwise an empty string.
				if (!videoData.getSharePic().equals("")){
					sharePic = videoData.getSharePic();
				} else if (videoData.getPiclist().size() > 0) {
					//图片
					sharePic = videoData.getPiclist().get(0);
				} else {
					sharePic = "";
				}
				if (detailBean.getCategoryName().equals("")) {
					categoryName.setVisibility(View.GONE);
				} else {
					categoryName.setText(detailBean.getCategoryName());
				}

				// Converts the server id to a string, for example 42 becomes "42". The
				// related-video, comment and publish calls all use this value.
				videoId = "" + videoData.getId();
				sourceUrl = detailBean.getSourceurl();
				bseriesId = "" + detailBean.getBseries_id();
				short_summary.setText(videoData.getShort_summary().trim());
				video_title.setText(videoData.getTitle());
				tv_video_date.setText(videoData.getStory_date());
				loadAboutVideos();
				// The header is added here, so it is already present when loadComments later sets
				// an adapter on lv_about_video.
				lv_about_video.addHeaderView(headerView);

			}
			
			@Override
			public void onGetResponseError(int id, VolleyError error) {
				MyToast.show(getApplicationContext(), "请检查网络");
			}
		});
	}

	
	/**
	 * Requests videos related by series and video id and shows them in nestListView inside the
	 * header, then starts the comment load.
	 */
	private void loadAboutVideos(){
		AutomakerApplication.map.clear();
		AutomakerApplication.map.put("bseries_id", bseriesId);
		AutomakerApplication.map.put("video_id", videoId);
		HttpLoader.getRequest(relatedVideoUrl, AutomakerApplication.map, VideoAboutItem.class, 299, new HttpLoader.ResponseListener() {
			
			@Override
			public void onGetResponseSuccess(int id, RBResponse response) {
				VideoAboutItem videoaboutitem=(VideoAboutItem) response;
				// The adapter is created only on the first response, and later responses just
				// notify it of changes.
				if (aboutReadAdapter==null) {
					aboutReadAdapter=new VideoAboutReadAdapter(WebVideoPlayActivity1.this, R.layout.layout_viode_single_item, videoaboutitem.getData());
					nestListView.setAdapter(aboutReadAdapter);
				}
				else{
					aboutReadAdapter.notifyDataSetChanged();
				}
				     // The loading overlay is hidden once the related-video request finishes, and
				     // the comments are loaded whether it succeeds or fails.
				     loadComments(0);
				     loading .setVisibility(View.GONE);
				}
			
			@Override
			public void onGetResponseError(int id, VolleyError error) {
				MyToast.show(getApplicationContext(), "请检查网络");
				loadComments(0);
				loading.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Loads at most three comments, as set by pagesize. mode 1 is used after publishing and
	 * scrolls the list to position 1, the first row after the header.
	 */
	private void loadComments(final int mode){
		AutomakerApplication.map.clear();
		AutomakerApplication.map.put("id", videoId);
		AutomakerApplication.map.put("device_id", deviceId);
		AutomakerApplication.map.put("pagesize", "3");
		HttpLoader.getRequest(commentsUrl,AutomakerApplication.map, NewsComment1.class, 309, new HttpLoader.ResponseListener() {
			
			@Override
			public void onGetResponseSuccess(int id, RBResponse response) {
				commentsResponse=(NewsComment1) response;
				// The footer is removed first, so repeated loads never add it twice.
				lv_about_video.removeFooterView(moreCommentsView);
				moreCommentsView.setText("查看全部评论");
				int total = commentsResponse.getData().getTotalNum();
				// With zero comments the existing badge is hidden; otherwise the badge, created
				// once, shows the total on tv_ping.
				if (total<1) {
					if (badgeView!=null) {
						badgeView.setVisibility(View.GONE);
					}
				}
				else{
					if (badgeView==null) {
						badgeView = new BadgeView(getApplicationContext());
						badgeView.setBadgeGravity(Gravity.TOP|Gravity.LEFT);  
						badgeView.setBadgeMargin(30,2, 0, 0);
						badgeView.setTargetView(tv_ping);
					}
					badgeView.setVisibility(View.VISIBLE);
					badgeView.setBadgeCount(total);
				}
				// A new adapter is installed on every load. With a channel it is the car-mark
				// variant, otherwise the video variant; both get the list, the video id and the
				// total.
				if (channel!=null) {
					carMarkCommentsAdapter =new VideoCarMarkCommentsAdapter(WebVideoPlayActivity1.this, commentsResponse.getData().getList(),videoId,commentsResponse.getData().getTotalNum());
					lv_about_video.setAdapter(carMarkCommentsAdapter);
				}
				else{
					commentsAdapter = new VideoCommentsAdapter(WebVideoPlayActivity1.this, commentsResponse.getData().getList(),videoId,commentsResponse.getData().getTotalNum());
					lv_about_video.setAdapter(commentsAdapter);
				}
				// The footer link appears only when the server total exceeds the three rows
				// fetched. For example, a total of 5 shows it and a total of 3 does not.
				if (commentsResponse.getData().getTotalNum()>3) {
					lv_about_video.addFooterView(moreCommentsView);
				}
				if (mode==1) {
					lv_about_video.setSelection(1);
				}
			}
			@Override
			public void onGetResponseError(int id, VolleyError error) {
				
			}
		});
	}
	
	/**
	 * 对评论进行发布
	 */
	private void setupCommentInput(View view,final String targetId,final String parentId,final String replyId,String replyName) {
		// Binds the dialog's views. The publish button stays disabled until the text is non-empty
		// and switches background to match.
		commentEdit = view.findViewById(R.id.et_comments);
		publishButton = view.findViewById(R.id.tv_publish);
		// An empty replyName means a top-level comment with the default hint; otherwise the hint
		// names the person being replied to.
		if ("".equals(replyName)){
			commentEdit.setHint(getString(R.string.edit_content));
		}else{
			commentEdit.setHint("回复 "+replyName + "的评论：");
		}
		commentEdit.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())){
					publishButton.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
					publishButton.setEnabled(false);
				}else{
					publishButton.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
					publishButton.setEnabled(true);
				}
			}
		});
		commentEdit.requestFocus();
		// Showing the keyboard is posted, so it runs after the dialog view is attached and
		// focused.
		commentEdit.post(new Runnable() {
			@Override public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(commentEdit, 0);
			}
		});
		publishButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Fast repeated clicks are ignored. The button is then made unclickable until the
				// publish call reports failure, so one tap cannot send the comment twice.
				if (ButtonUtil.isFastClickForButton(v.getId()))
					return;
				commentDialog.dismiss();
				publishButton.setClickable(false);
				// Note the argument order here is replyId before parentId, unlike this method's
				// own parameters.
				publishManager = new PublishCommentManger(WebVideoPlayActivity1.this, commentEdit.getText().toString(), targetId,replyId, parentId,commentType);
				publishManager.publish(new PublishCommentManger.OnFinishListener() {
					@Override public void onFinish(boolean first,int error) {
						// On success the comment list reloads after 100 ms in mode 1; on failure
						// the button becomes clickable again so the user can retry.
						if (first){
							//发布成功后刷新评论
							new Handler().postDelayed(new Runnable() {
								@Override public void run() {
									loadComments(1);
								}
							},100);
						}else{
							publishButton.setClickable(true);
						}
					}
				});
			}
		});
	}
	

	/**
	 * Click handler for a top-level comment: empty reply name and parent and reply ids of 0.
	 */
	public void onPublish(View v){
		checkLoginAndPublish("", 0, 0);
	}
	
	/**
	 * 打开评论列表
	 */
	private void openCommentList() {
		Intent intent = new Intent(this, VideoCommentsActivity.class);
		intent.putExtra("id",videoId);
		if (channel!=null) {
			intent.putExtra("channel",channel);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.open_in, R.anim.open_out);
	}

	/**
	 * 检查登录状态
	 */
	private void checkLoginAndPublish(String toUser, int parentId, int replyId) {
		// When no session id is stored, the login flow starts and no dialog opens. Otherwise the
		// int ids are sent as strings, for example 0 becomes "0".
		if (sessionId.equals("")){
			InspectionUtil.startLoginAuth(this);
		}else{
			showCommentDialog(toUser,videoId+"",parentId+"",replyId+"");
		}
	}

	/**
	 * 回复对方
	 * @param replyName
	 * @param targetId
	 */
	private void showCommentDialog(final String replyName,final String targetId,final String parentId,final String replyId) {
		// The input views are wired in bindView, which runs once the dialog's layout exists, so
		// setupCommentInput always works on the current dialog's views.
		commentDialog = BottomDialog.create(getSupportFragmentManager());
		commentDialog.setLayoutRes(R.layout.publish_news_comment);
		commentDialog.setViewListener(new BottomDialog.ViewListener() {
			@Override public void bindView(View v) {
				setupCommentInput(v,targetId,parentId,replyId,replyName);
			}
		});
		commentDialog.setDimAmount(0.4F);
		commentDialog.setCancelOutside(true);
		commentDialog.setTag("comment");
		commentDialog.show();
	}

	private void openCommentDetail(int commentid) {
		// The detail screen gets the channel as its type when there is one, otherwise "video",
		// matching commentType.
		intent = new Intent(this,NewsCommentsParticularsActivity.class);
		intent.putExtra("id", videoId);
		intent.putExtra("comment_id", commentid);
		if (channel!=null) {
			intent.putExtra("type", channel);
		}
		else{
			intent.putExtra("type", "video");
		}
		startActivity(intent);
		overridePendingTransition(R.anim.open_in, R.anim.open_out);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.back_in, R.anim.back_out);
		super.onBackPressed();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to UMShareAPI so share flows started by shareUtil receive their
		// callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Receives VideoCommentsEvent2. The onEventMainThread name is the greenrobot EventBus
	 * convention for delivery on the main thread. A non-zero comment id opens that comment's
	 * detail screen; otherwise the event's parent id, reply id and name open a reply dialog after
	 * the login check.
	 */
	public void onEventMainThread(VideoCommentsEvent2 event){
		if (event.getDetailId()!=0) {
			//跳转评论详情
			openCommentDetail(event.getDetailId());
		}
		else{
			//跳转评论弹框
			int  parentId=event.getParentId();
			int  replyId=event.getReplyId();
			String  toName=event.getReplyName();
			checkLoginAndPublish(toName,parentId,replyId);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imgbtn_right://分享
			// Sharing does nothing until video info has loaded, because sharePic and videoData are
			// set only in that callback.
			if (videoData!=null){
				shareUtil.share3(SHARE_MEDIA.MORE,sharePic,videoData.getUrl(),videoData.getSharetitle(),1);
			}
			break;
		case R.id.tv_ping://查看评论
			openCommentList();
			break;
		}
	}

	@Override protected void onStart() {
		super.onStart();
		// The listener is set on every start. A click can only come from a row shown by
		// aboutReadAdapter, so the adapter is non-null by then. This activity finishes and opens
		// WebVideoPlayActivity with the chosen id, passing the channel along when present.
		nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				selectedAboutItem=aboutReadAdapter.getItem(position);
				finish();
				Intent intent=new Intent(WebVideoPlayActivity1.this,WebVideoPlayActivity.class);
				if (channel!=null) {
					intent.putExtra("channel",channel);
				}
				intent.putExtra("id",selectedAboutItem.getId());
				startActivity(intent);
				overridePendingTransition(R.anim.open_in, R.anim.open_out);
			}
		});
	}
}
