/*
 * Drives a login screen that signs the user in either with a typed username and password or
 * through a WeChat, Sina Weibo or QQ profile obtained via the UMeng social SDK. initView inflates
 * the layout and routes every click to onClick, while refreshData lets the keyboard's send, done
 * or Enter key start the same account login. Both login paths fill the shared requestParams map
 * and post it to the same user endpoint, parsing the reply as a Register. On a code of 200 the
 * returned tokens are saved to shared preferences, a LoginEvent is posted on the default EventBus
 * and the screen finishes. A first-time third-party login instead opens CompletionDataActivity
 * with the profile fields.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Register;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.LoginEvent;
import com.brarotro.AutoAllDiscounts.ui.view.LoadingDialogUtils;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MeLoginActivity extends BaseActivity implements View.OnClickListener{
	private Button me_ib_login;
	private TextView me_login_tv_register ;
	private ImageButton me_login_ib_weixin ;
	private ImageButton me_login_ib_microblog ;
	private ImageButton me_login_ib_qq ;
	private EditText me_et_username;
	private EditText me_et_password;
	/**
	 * Reused by onClick and both response callbacks for whichever screen is opened next.
	 */
	private Intent intent;
	/**
	 * Holds the most recent parsed login response from either path.
	 */
	private Register register;
	/**
	 * Only the third-party path creates this dialog, in onStart. Every third-party outcome closes
	 * it, and onDestroy closes it again in case a request is still running.
	 */
	private Dialog loadingDialog;
	private ImageButton me_login_ib_back; //返回键
	private Button me_login_tv_register_new;
	private Button login_me_getPassword;   //忘记密码
	private String username;
	private String password;
	/**
	 * Both login paths share this map and each clears it before filling it. Without the clear,
	 * third-party keys such as openid or unionid would be sent along with a later account login.
	 */
	private HashMap<String, String> requestParams = new HashMap<>();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result so the UMeng SDK can finish the authorization it started and deliver
		// it to the UMAuthListener in loginWithThirdParty.
		UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
	}
	@Override
	public void refreshData() {
		me_et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Accepts the send action configured in initView, the done action, or a
					// hardware Enter key-down. Checking ACTION_DOWN keeps the matching key-up from
					// firing a second login. Returning false leaves the editor's default handling
					// in place.
					if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
							loginWithAccount();
					}
				return false;
			}
		});
		
	}
	@Override
	public void initView() {
		setContentView(R.layout.me_login_activity);
		me_login_tv_register = (TextView) findViewById(R.id.me_login_tv_register);
		me_ib_login = (Button) findViewById(R.id.me_ib_login);
		me_login_ib_back = (ImageButton) findViewById(R.id.me_login_ib_back);
		me_et_username = (EditText) findViewById(R.id.me_et_username);
		me_et_password = (EditText) findViewById(R.id.me_et_password);
		me_login_ib_weixin = (ImageButton) findViewById(R.id.me_login_ib_weixin);
		me_login_ib_microblog = (ImageButton) findViewById(R.id.me_login_ib_microblog);
		me_login_ib_qq = (ImageButton) findViewById(R.id.me_login_ib_qq);
		me_login_tv_register_new = (Button) findViewById(R.id.me_login_tv_register_new);
		login_me_getPassword = (Button) findViewById(R.id.login_me_getPassword);
		// Shows a send key on the keyboard for the password field, which the listener in
		// refreshData treats as a login request.
		me_et_password.setImeOptions(EditorInfo.IME_ACTION_SEND);
		bindClickListeners();
	}
	/**
	 * The two EditTexts also get this listener, but onClick has no case for their ids, so their
	 * clicks fall through to the default branch.
	 */
	private void bindClickListeners( ) {
		me_login_tv_register.setOnClickListener(this);	
		me_ib_login.setOnClickListener(this);
		me_login_ib_back.setOnClickListener(this);
		me_et_username.setOnClickListener(this);
		me_et_password.setOnClickListener(this);
		me_login_ib_weixin.setOnClickListener(this);
		me_login_ib_microblog.setOnClickListener(this);
		me_login_ib_qq.setOnClickListener(this);
		me_login_tv_register_new.setOnClickListener(this);
		login_me_getPassword.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Both register ids open the same MeRegisterActivity with the same forward animation.
		switch (v.getId()) {
		case R.id.login_me_getPassword: //找回密码
			intent = new Intent( this, BackPasswordActivity.class );
			startActivity(intent);
			this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
			break;
		case R.id.me_login_tv_register_new:  //新注册
			intent = new Intent( this, MeRegisterActivity.class );
			startActivity(intent);
			this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
			break;
		case R.id.me_login_tv_register:
			intent = new Intent( this, MeRegisterActivity.class );
			startActivity(intent);
			this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
			break;
		case R.id.me_ib_login:
			loginWithAccount();
			break;
		case R.id.me_login_ib_back:
			finish();
			this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
			break;
		case R.id.me_login_ib_weixin:  //微信登录
			// WeChat and QQ are checked for installation before authorizing; Sina is authorized
			// without any check.
			if(AppInfoUtil.isWeChatInstalled( this )){
				loginWithThirdParty( SHARE_MEDIA.WEIXIN );
			}else {
				MyToast.show(context, "您未安装微信");
			}
			break;
		case R.id.me_login_ib_microblog:
			loginWithThirdParty( SHARE_MEDIA.SINA );
			break;
		case R.id.me_login_ib_qq:
			if(AppInfoUtil.isQqInstalled( this )){
				loginWithThirdParty( SHARE_MEDIA.QQ );
			}else {
				MyToast.show(context, "您未安装QQ");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * @param platform  登录类型
	 */
	private void loginWithThirdParty(final SHARE_MEDIA platform) {
		// getPlatformInfo authorizes with the chosen platform and returns the user's profile as a
		// string map to onComplete.
		UMShareAPI.get( this ).getPlatformInfo( this, platform, new UMAuthListener() {
			@Override
			public void onStart( SHARE_MEDIA platform ) {
				// Skips creating the dialog when the activity is already closing.
				if(!isFinishing()){
					loadingDialog = LoadingDialogUtils.createLoadingDialog(MeLoginActivity.this, "加载中...");
				}
			}
			@Override
			public void onComplete( SHARE_MEDIA media, int action, Map<String, String> data ) {
        		LogUtils.log(data.toString()+"MeLoginActivity");
				String unionid;
				String thirdPartyId;
				String Type;
                // Sina is sent to the server as the type "weibo"; every other platform sends
                // media.toString() unchanged.
                if(media.toString().equalsIgnoreCase("SINA")){//特殊处理下新浪
                	Type = "weibo";
					LogUtils.log("1");
                }else{
                	Type =  media.toString();
					LogUtils.log("2");
                }
				LogUtils.log(Type);
				// For WeChat, the profile's openid becomes the third-party id and its uid becomes
				// the unionid. Other platforms use uid as the id and send an empty unionid.
				if(media.toString().equalsIgnoreCase("WEIXIN")){//微信单独处理下，用openid
					thirdPartyId = data.get("openid").toString();
					unionid = data.get("uid").toString();
				}else{
					thirdPartyId = data.get("uid").toString();
					unionid = "";
				}
				String name = data.get( "name" ).toString();//用户昵称
				String sex = data.get( "gender" ).toString();//用户性别
				String iconurl = data.get( "iconurl" ).toString();//头像
				LogUtils.log(name+"MeLoginActivity"+platform.toString().toUpperCase()+AppInfoUtil.getScreenWidth(MeLoginActivity.this));
				// Builds the "oauthv2" request from the device id and the profile fields read
				// above.
				requestParams.clear();
				requestParams.put("act","oauthv2");
				requestParams.put("device_id",deviceId);
				requestParams.put("type",Type);
				requestParams.put("openid",thirdPartyId);
				requestParams.put("nickname",name);
				requestParams.put("sex",sex);
				requestParams.put("avatarurl",iconurl);
				requestParams.put("unionid",unionid);
				// Request code 275 is handed to HttpLoader, which returns the parsed response as a
				// Register.
				HttpLoader.postRequest("https://api.carapp.example/services/mobile/api.php?api=mobile.app_v4.user&app_version=5.3.0", requestParams,
						Register.class, 275, new HttpLoader.ResponseListener() {
							@Override
							public void onGetResponseSuccess(int requestCode, RBResponse response) {
								register = (Register) response;
								LoadingDialogUtils.closeDialog(loadingDialog);
								// Only code 200 counts as success; any other code shows the
								// server's own message.
								if (register.getCode() == 200) {
										// A first login stores no tokens. It finishes this screen
										// and passes type, nickname, avatar, sex and openid as
										// extras to CompletionDataActivity.
										if (register.getData().isfirstlogin()) {
										finish();
										intent = new Intent( MeLoginActivity.this, CompletionDataActivity.class );
										intent.putExtra("type", Type);
										intent.putExtra("nickname", name);
										intent.putExtra("avatarurl", iconurl);
										intent.putExtra("sex", sex);
										intent.putExtra("openid", thirdPartyId);
										startActivityForResult(intent,200);
										MeLoginActivity.this.overridePendingTransition(R.anim.open_in, R.anim.open_out);
										} else {
											// For a returning user, only token, session_id and
											// cheshi_token are saved. Unlike the account path,
											// user_name is not stored.
											SharedPreferencesUitl.putString2(context, "token", register.getData().getToken());
											SharedPreferencesUitl.putString2(context, "session_id", register.getData().getSession_id());
											SharedPreferencesUitl.putString2(context, "cheshi_token", register.getData().getCheshi_token());
											MyToast.show(AutomakerApplication.getContext(), "恭喜您登录成功");
											// The "更新" LoginEvent tells subscribers to refresh for
											// the logged-in user.
											EventBus.getDefault().post(new LoginEvent("更新"));
											finish();
											MeLoginActivity.this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
									}
								}else{
									MyToast.show(AutomakerApplication.getContext(), register.getMessage());
								}
							}
						    @Override
						    public void onGetResponseError(int requestCode, VolleyError error) {
								LoadingDialogUtils.closeDialog(loadingDialog);
								MyToast.show(AutomakerApplication.getContext(), "登录失败，请稍后重试");
						    }
						});
			}
			@Override
			public void onError( SHARE_MEDIA platform, int action, Throwable t ) {
				// An authorization error closes the dialog and shows a toast; a cancel closes it
				// silently.
				LoadingDialogUtils.closeDialog(loadingDialog);
				MyToast.show(AutomakerApplication.getContext(), "授权失败");
			}
			@Override
			public void onCancel( SHARE_MEDIA platform, int action ) {
				LoadingDialogUtils.closeDialog(loadingDialog);
			}
		} );
	}
	
	/**
	 * 登录
	 */
	private void loginWithAccount() {
		// Both fields are trimmed, so input made only of spaces counts as empty. The network is
		// checked first, then the username, then the password, so at most one toast appears.
		username = me_et_username.getText().toString().trim();
		password = me_et_password.getText().toString().trim();
		if(NetWorkUtils.isNetworkAvailable(this)){
			if (username.isEmpty()) {
				MyToast.show(context, UIUtils.getString2(R.string.username_error));
			} else if (password.isEmpty()) {
				MyToast.show(context, UIUtils.getString2(R.string.password_error));
			} else {
				// Builds the "login" request, which uses request code 257.
				requestParams.clear();
				requestParams.put("act","login");
				requestParams.put("device_id",deviceId);
				requestParams.put("username", username);
				requestParams.put("password", password);
				HttpLoader.postRequest("https://api.carapp.example/services/mobile/api.php?api=mobile.app_v4.user&app_version=5.3.0",requestParams,
						Register.class, 257,
						new HttpLoader.ResponseListener() {
							@Override
							public void onGetResponseSuccess(
									int requestCode,
									RBResponse response) {
								register = (Register) response;
								if (register.getCode() == 200) {
									// Saves four values, including user_name, before notifying
									// subscribers and closing with the back animation.
									SharedPreferencesUitl.putString2(context, "token", register.getData().getToken());
									SharedPreferencesUitl.putString2(context, "session_id", register.getData().getSession_id());
									SharedPreferencesUitl.putString2(context, "user_name", register.getData().getUsername());
									SharedPreferencesUitl.putString2(context, "cheshi_token", register.getData().getCheshi_token());
									MyToast.show(context, "恭喜您登录成功");
									EventBus.getDefault().post(new LoginEvent("更新"));
									finish();
									MeLoginActivity.this.overridePendingTransition(R.anim.back_in, R.anim.back_out);
								} else {
									MyToast.show(context, register.getMessage());
								}
							}
							@Override
							public void onGetResponseError(
									int requestCode,
									VolleyError error) {
								// No loading dialog is shown on this path, so a network failure
								// only shows a toast.
								MyToast.show(context, "登录失败，请稍后重试");
							}
						});
			}
		}else {
			MyToast.show(context, UIUtils.getString2(R.string.no_network));
		}
	}
	@Override
	protected void setStatusBar() {
		StatusBarUtil.applyStatusBar(this);
		// The true argument asks for a dark status bar mode on top of the shared status bar setup.
		Utils.setStatusBarDarkMode(true, this);
	}
	@Override
	protected void onDestroy() {
		// Closes any loading dialog still showing and releases the UMShareAPI instance tied to
		// this activity.
		super.onDestroy();
		LoadingDialogUtils.closeDialog(loadingDialog);
		UMShareAPI.get( this ).release();
	}
}
