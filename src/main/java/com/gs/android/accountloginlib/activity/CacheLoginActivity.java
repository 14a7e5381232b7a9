/*
 * Performs an automatic login with an access key passed in the launching intent and routes the
 * outcome. cacheLogin sends the key, plus an optional recaptcha token, through CacheLoginTask. On
 * success it saves the user and moves on to the user type sync or the agreement check. On failure
 * it branches by error code: clear the stale account, open a revoke-role dialog whose confirm or
 * cancel lands in onRevokeRoleConfirm or onRevokeRoleCancel, or retry after a recaptcha. Most
 * exits finish the activity and, unless the "sdcard" extra is set, reopen the login menu.
 */
package com.gs.android.accountloginlib.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.UserCenterService;
import com.gs.android.base.task.CacheLoginTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.BaseTouristCacheLoginActivity;

import java.util.Map;

public class CacheLoginActivity extends BaseTouristCacheLoginActivity implements BSRevokeRoleDialog.DeleteRoleConfirmListener{

	private String TAG = getClass().getSimpleName();
	/**
	 * Set from the intent on every cacheLogin call, with -1 when the extra is missing. The revoke
	 * handlers read it for tracking, so they depend on cacheLogin having run first.
	 */
	private int loginType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDimBehind();
		OperationsTrackDataApi.apiEvent("auto_login", "start");
		// The first attempt has no token. A recaptcha success calls this again with the token it
		// received.
		cacheLogin(null);
		TrackDataApi.clickEvent("login", "cache_login", null);
	}

	private void cacheLogin(String token) {
		// Extras are reread on each call, so a recaptcha retry reuses the same key, type and flag.
		final String accessKey = getIntent().getStringExtra("access_key");
		loginType = getIntent().getIntExtra("login_type", -1);
		final Boolean fromRetrieveUsers = getIntent().getBooleanExtra("fromRetrieveUsers", false);
		// getLoadingContext returns null here when the login HUD is closed and the sdcard extra is
		// absent.
		CacheLoginTask.doLogin(accessKey, token, new SimpleHttpCallback<User>(User.class, getLoadingContext(), true) {
			@Override
			public void onRequestSuccess(User user) {
				// Recorded as soon as the request succeeds, before the uid is checked, so the
				// data_error branch also reports its own failed result.
				TrackDataApi.loginResult(getLoginType(loginType), true, true, 0, "");
				if (user != null && !TextUtils.isEmpty(user.getUid())) {
					if (user != null) {
						// Before the response is persisted, it is filled in with the key, type and
						// origin of this login.
						user.setAccessKey(accessKey);
						user.setLoginType(loginType);
						user.setLoginFrom("auto_login");
						UserModel.getInstance().saveUser(user);
					}
					OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
					// Only type 3 with a non-empty key goes through syncUserType, passing the
					// sdcard flag. Type 3 is also the type whose cached tourist key is removed on
					// -101. Every other case goes straight to the agreement check.
					if (loginType == 3 && !TextUtils.isEmpty(accessKey)) {
						UserCenterService.INSTANCE.syncUserType(accessKey, getLoadingContext(), true, getIntent().getBooleanExtra("sdcard",false));
					} else {
						AgreementTask.check(getLoadingContext(), true);
					}
				} else {
					TrackDataApi.loginResult(getLoginType(loginType), false, 30000, "data_error");
					ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext,"gs_string_unknown_error")));
					CacheLoginActivity.this.finish();
					if (!getIntent().getBooleanExtra("sdcard", false)) {
						LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
					}
					OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
				}
			}

			@Override
			public void onRequestFailed(int errorCode, String errorMsg, Map<String, Object> data) {
				CollectionApi.login(false, loginType, true, errorCode, errorMsg);
				// Error -101 removes local records of this access key before leaving.
				if (errorCode == -101) {
					TrackDataApi.loginResult(getLoginType(loginType), true, false, 11003, "");
					OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(errorCode), "message", errorMsg));
					// When launched from retrieving users, only the cached tourist key is deleted
					// and a dedicated toast is shown. It then returns without touching UserModel
					// or the database, jumping to the menu or firing the refresh callback.
					if (fromRetrieveUsers) {
						TouristUtils touristUtils = new TouristUtils();
						touristUtils.deleteCachedTouristAccessKey(CacheLoginActivity.this, GameModel.getAppId());
						ToastUtils.showToast(CacheLoginActivity.this.getString(ResourceUtil.getStringId(CacheLoginActivity.this,"gs_string_guest_account_wrong_file")));
						CacheLoginActivity.this.finish();
						return;
					}
					User localUser = UserModel.getInstance().getUser();
					// The current user is cleared only when it holds this same key. In sdcard
					// mode, clearUserSp is called instead of clearUser.
					if (localUser != null && TextUtils.equals(localUser.getAccessKey(), accessKey)) {
						if (!getIntent().getBooleanExtra("sdcard", false)) {
							UserModel.getInstance().clearUser();
						} else {
							UserModel.getInstance().clearUserSp();
						}
					}
					// The database entry for the key is deleted whether or not it matched the
					// current user.
					DBUtils.getInstance().deleteUserByAccessKey(accessKey);
					if (loginType == 3) {
						TouristUtils touristUtils = new TouristUtils();
						touristUtils.deleteCachedTouristAccessKey(mContext, GameModel.getAppId());
					}
					ToastUtils.showToast(errorMsg);
					if (!getIntent().getBooleanExtra("sdcard", false)) {
						LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
					}
					CacheLoginActivity.this.finish();
					// Fires after finish, with an empty Bundle under the "callback_record_refresh"
					// key.
					GlobalCallbackManager.getInstance().getCallback().callback("callback_record_refresh", new Bundle());
				} else if (errorCode == 800011 && data != null && data.containsKey("uid") &&
						data.containsKey("access_key")) {
					// This accessKey shadows the outer one, so a restore uses the key returned in
					// the error data. id_token is optional and becomes "" when absent or not a
					// String.
					final String uid = (String) data.get("uid");
					final String accessKey = (String) data.get("access_key");
					final String idToken = data.get("id_token") instanceof String ? (String) data.get("id_token") : "";
					// The activity stays open while the dialog is shown, and the dialog is skipped
					// if the activity is already finishing.
					if (!isFinishing()) {
						BSRevokeRoleDialog dialog = new BSRevokeRoleDialog(CacheLoginActivity.this, true, uid, accessKey, idToken);
						dialog.setConfirmListener(CacheLoginActivity.this);
						dialog.show();
					}
				} else if (errorCode == 200007 && data != null) {
					// Error 200007 with data runs a recaptcha. On success the whole login restarts
					// with the token. On failure it is tracked as 11000 and the activity leaves.
					RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
						@Override
						public void onSuccess(String token) {
							cacheLogin(token);
						}

						@Override
						public void onFail() {
							TrackDataApi.loginResult(getLoginType(loginType), true, false, 11000, "");
							OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(11000)));
							CacheLoginActivity.this.finish();
							if (!getIntent().getBooleanExtra("sdcard", false)) {
								LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
							}
						}
					});
				} else {
					// Any other error reports its own code and message, then leaves.
					TrackDataApi.loginResult(getLoginType(loginType), true, false, errorCode, errorMsg);
					OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(errorCode), "message", errorMsg));
					ToastUtils.showToast(errorMsg);
					CacheLoginActivity.this.finish();
					if (!getIntent().getBooleanExtra("sdcard", false)) {
						LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
					}
				}
			}
		});
	}

	// Maps the local login type to the value reported in login tracking.
	private String getLoginType(int loginTypeOld) {
		// Unlisted types, including the -1 default and types 7 and 8, map to "-1". For example,
		// type 3 is reported as "1".
		String loginTypeNew = "-1";
		switch (loginTypeOld) {
			case 0:
				loginTypeNew = "6";
				break;
			case 1:
				loginTypeNew = "7";
				break;
			case 2:
				loginTypeNew = "9";
				break;
			case 3:
				loginTypeNew = "1";
				break;
			case 4:
				loginTypeNew = "10";
				break;
			case 5:
				loginTypeNew = "4";
				break;
			case 6:
				loginTypeNew = "8";
				break;
			case 9:
				loginTypeNew = "11";
				break;
			default:
		}
		return loginTypeNew;
	}

	@Override
	public void onRevokeRoleConfirm(String uid, final String accessKey, final String idToken) {
		// Restores the account using the uid and key that came from the 800011 error data.
		NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account",
				ParamsBuilder.builder()
						.newParam("access_key", accessKey)
						.newParam("uid", uid)
						.build(),
				new SimpleHttpCallback<User>(User.class, this) {

			@Override
			public void onRequestSuccess(User user) {
				if (user != null && !TextUtils.isEmpty(user.getUid())) {
					// Unlike cacheLogin, success is tracked only after the uid has been checked.
					TrackDataApi.loginResult(getLoginType(loginType), true, true, 0, "");
					OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
					User localUser = UserModel.getInstance().getUser();
					user.setAccessKey(accessKey);
					user.setIdToken(idToken);
					// The login type is copied from the currently saved user when one exists.
					// Otherwise the response's own value is kept, and the loginType field is not
					// used.
					if (localUser != null) user.setLoginType(localUser.getLoginType());
					user.setLoginFrom("auto_login");
					UserModel.getInstance().saveUser(user);
					ToastUtils.showToast(CacheLoginActivity.this.getString(ResourceUtil.getStringId(CacheLoginActivity.this.mContext, "gs_string_revoke_account_success")));
					// Same next step as a normal non-type-3 success.
					AgreementTask.check(CacheLoginActivity.this, true);
				} else {
					String message = CacheLoginActivity.this.mContext.getString(ResourceUtil.getStringId(CacheLoginActivity.this.mContext,"gs_string_revoke_account_fail"));
					TrackDataApi.loginResult(getLoginType(loginType), false, 30000, "restore_user_data_error");
					OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
					ToastUtils.showToast(message);
					CacheLoginActivity.this.finish();
					if (!getIntent().getBooleanExtra("sdcard", false)) {
						LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
					}
				}
			}

			@Override
			public void onRequestFailed(int errorCode, String msg, Map<String, Object> data) {
				// The tracked result always uses 11001, while the operations event carries the
				// server's actual code.
				TrackDataApi.loginResult(getLoginType(loginType), true, false, 11001, "");
				OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(errorCode), "message", msg));
				ToastUtils.showToast(msg);
				CacheLoginActivity.this.finish();
				if (!getIntent().getBooleanExtra("sdcard", false)) {
					LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
				}
			}
		});
	}

	@Override
	public void onRevokeRoleCancel() {
		// Cancel is tracked as 11002, with -1 and "revoke_role_cancel" in the operations event.
		TrackDataApi.loginResult(getLoginType(loginType), true, false, 11002, "");
		OperationsTrackDataApi.apiEvent("auto_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel"));
		ToastUtils.showToast(CacheLoginActivity.this.getString(ResourceUtil.getStringId(this, "gs_string_cancel_login")));
		CacheLoginActivity.this.finish();
		if (!getIntent().getBooleanExtra("sdcard", false)) {
			LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
		}
	}

	private void setDimBehind() {
		try {
			// Applies only outside sdcard mode. When the login HUD is closed, flagDimBehind runs,
			// as the log line shows. Any exception is swallowed, leaving the default dim.
			if (getIntent() == null || !getIntent().getBooleanExtra("sdcard", false)) {
				if (GameModel.isLoginHudClosed()) {
					LogUtils.d(TAG, "isLoginHudClosed, clearFlags FLAG_DIM_BEHIND");
					flagDimBehind();
				} else {
					LogUtils.d(TAG, "isLoginHudClosed is false, keep default dim");
				}
			}
		}catch (Exception e){}
	}

	/**
	 * In sdcard mode this always returns the activity. Otherwise it returns null while the login
	 * HUD is closed, and that value is what the login callback, syncUserType and AgreementTask
	 * receive.
	 */
	public BaseActivity getLoadingContext(){
		if(getIntent() != null && getIntent().getBooleanExtra("sdcard",false)){
			return this;
		}
		if(GameModel.isLoginHudClosed()){
			return null;
		}else{
			return this;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
