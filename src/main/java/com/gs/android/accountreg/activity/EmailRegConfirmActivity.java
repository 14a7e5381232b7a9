/*
 * Runs the email confirmation step of registration. It reads the email, password, email type,
 * ticket and flags from the launching Intent, then keeps the resend link disabled during a
 * 60-second cooldown. Resending goes through EmailRegistrationTask; if the server answers 200007,
 * the request is retried with a reCAPTCHA response, and each successful resend replaces
 * emailTicket and restarts the cooldown. Confirming posts emailTicket to mail.check: a tourist
 * upgrade updates the cached local user and opens the bind-success screen, and otherwise the
 * returned user is saved and the registration success screen opens. The countdown executor is
 * shared state that stopCountDown releases, including in onDestroy.
 */
package com.gs.android.accountreg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.accountreg.net.EmailRegistrationTask;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.login.LoginUserManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EmailRegConfirmActivity extends BaseActivity {
    private TextView tvSendAgain;
    /**
     * Scheduler of the running countdown, or null when none runs; stopCountDown relies on the null
     * to be safe to call repeatedly.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Ticket that nextStep sends to mail.check; it starts from the Intent extra and is replaced by
     * every successful resend.
     */
    private String emailTicket;
    /**
     * Resend label as laid out, kept so the "(Ns)" suffix can be dropped when the countdown
     * reaches zero.
     */
    private String originText;
    /**
     * Seconds left on the cooldown; each tick recomputes it from the deadline instead of
     * decrementing it.
     */
    private int count = 60;
    private boolean isFromLoginV2Menu = false;
    /**
     * Tracking page name chosen in initData: account_upgrade, register_v2 or register_v1.
     */
    private String pageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because initData looks up the title view with
        // findViewById.
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_email_reg_confirm"));
        initData();
        tvSendAgain = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_send_email_again"));
        Button confirmButton = findViewById(ResourceUtil.getId(mContext, "gs_id_bt_email_confirm_next"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(confirmButton);
        // Read before startCountDown changes the text, so originText holds the plain label.
        originText = (String) tvSendAgain.getText();
        emailTicket = getIntent().getStringExtra("email_ticket");
        // The resend link starts disabled for the 60-second cooldown as soon as the screen opens.
        startCountDown();
    }

    public void initData(){
        boolean isTourist = false;
        if(getIntent()!=null){
             // nextStep passes this flag on to the success screen under the same extra key.
             isFromLoginV2Menu = getIntent().getBooleanExtra("from_loin_v2_menu",false);
             isTourist = getIntent().getBooleanExtra("touristUpgrade",false);
        }

        // The tourist-upgrade flag takes precedence over the menu flag for both pageName and the
        // title.
        if(isTourist){
            pageName = "account_upgrade";
        }else{
            pageName = isFromLoginV2Menu ? "register_v2" : "register_v1";
        }
        // Bind-account wording for tourist upgrades, email-registration wording otherwise.
        String registrationTitle=getString(ResourceUtil.getStringId(this,isTourist?"gs_string_title_bind_account":"gs_string_email_registration"));
        TextView titleView = findViewById(ResourceUtil.getId(mContext, "gs_id_tv_email_registration_title"));
        if(titleView!=null)titleView.setText(registrationTitle);
        initLogoTitleView(registrationTitle, titleView);
    }

    private void startCountDown(){
        count=60;
        // The deadline uses the monotonic elapsedRealtime clock, so the displayed seconds follow
        // real elapsed time even when ticks run late or the wall clock changes.
        long deadline=SystemClock.elapsedRealtime()+60*1000L;
        // Any earlier scheduler is shut down first, so a resend never leaves two countdowns
        // writing to the same view.
        stopCountDown();
        scheduledExecutorService=Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 shows "(60s)" at once; after that each tick runs one second after
        // the previous one finishes.
        scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The executor thread cannot touch views, so each tick posts its work to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvSendAgain == null) {
                            stopCountDown();
                        }else{
                            // Example: with 59.2 s left, ceil gives 60; with 0.3 s left it gives
                            // 1; past the deadline the negative result is clamped to 0.
                            count=Math.max(0,(int)Math.ceil((deadline-SystemClock.elapsedRealtime())/1000.0));
                            tvSendAgain.setText(originText+"("+count+"s)");
                            tvSendAgain.setTextColor(Color.GRAY);
                            tvSendAgain.setEnabled(false);
                            // At zero the suffix is removed, the colour is restored, the scheduler
                            // is stopped and the link is enabled again.
                            if(count==0){
                                tvSendAgain.setText(originText);
                                // Platforms reporting is9626PlatForm use the gs_color_9499A0
                                // resource; all others use gs_color_main plus any feature-flag
                                // colour override.
                                if(GameModel.getCurrentPlatform().is9626PlatForm()){
                                    int color = ResourceUtil.getColor(EmailRegConfirmActivity.this, ResourceUtil.getColorId(EmailRegConfirmActivity.this, "gs_color_9499A0"));
                                    tvSendAgain.setTextColor(color);
                                }else{
                                    int color = ResourceUtil.getColor(EmailRegConfirmActivity.this, ResourceUtil.getColorId(EmailRegConfirmActivity.this, "gs_color_main"));
                                    tvSendAgain.setTextColor(color);
                                    FeatureFlagsManager.getInstance().updateTextViewColor(tvSendAgain);
                                }
                                // Stopping from inside the tick clears the field, so a later
                                // startCountDown creates a fresh scheduler.
                                stopCountDown();
                                tvSendAgain.setEnabled(true);
                            }
                        }
                    }
                });
            }
        },0,1000, TimeUnit.MILLISECONDS);
    }

    private void stopCountDown() {
        if (scheduledExecutorService != null) {
            // shutdownNow cancels future ticks, but a Runnable already posted to the UI thread can
            // still run once.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so that no further ticks are scheduled for the finished
        // activity.
        stopCountDown();
        super.onDestroy();
    }

    public void back(View view) {
        finish();
    }

    /**
     * Click handler for the resend link: it records the click, then sends without a reCAPTCHA
     * ticket.
     */
    public void sendEmail(View view) {
        OperationsTrackDataApi.clickEventWithLogin(pageName, "resent_mail");
        sendEmail(view, null);
    }

    /**
     * recaptchaTicket is null on the first attempt and holds the reCAPTCHA response on the retry
     * from onRequestFailed.
     */
    public void sendEmail(final View view, String recaptchaTicket) {
        EmailRegistrationTask emailRegistrationTask = new EmailRegistrationTask();
        String accessKey = getIntent().getStringExtra("access_key");
        String emailType = getIntent().getStringExtra("email_type");
        emailRegistrationTask.execute(getIntent().getStringExtra("email"), getIntent().getStringExtra("pwd"), recaptchaTicket, emailType, accessKey, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // Success counts only when email_ticket is a String; anything else shows an
                // unknown-error toast and reports a registration failure with code 30000 and
                // "data_error".
                if (data != null && data.containsKey("email_ticket") && data.get("email_ticket") instanceof String) {
                    emailTicket = (String) data.get("email_ticket");
                    startCountDown();
                }else{
                    ToastUtils.showToast(EmailRegConfirmActivity.this.mContext.getString(ResourceUtil.getStringId(EmailRegConfirmActivity.this.mContext,"gs_string_unknown_error")));
                    TrackDataApi.registerResult(false, 30000, "data_error");
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String msg, Map<String, Object> data) {
                // Error 200007 with data starts a reCAPTCHA challenge, and a passed challenge
                // repeats the whole request with the response. onFail does nothing, so no message
                // appears in that case.
                if(errorCode == 200007 && data != null) {
                    RecaptchaManager.recaptcha(data, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            sendEmail(view, response);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }else {
                    // Every other failure shows the server's message; the cooldown is not
                    // restarted.
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * Confirms the address by posting the current emailTicket with the email and email type to
     * /gapi/client/mail.check on loginHost.
     */
    public void nextStep(View view) {
        OperationsTrackDataApi.clickEventWithLogin(pageName, "comfirm_next");
        String email = getIntent().getStringExtra("email");
        String emailType = getIntent().getStringExtra("email_type");
        Map<String, String> param = ParamsBuilder.builder().newParam("email_ticket", emailTicket).newParam("email", email).newParam("email_type", emailType).build();
        // third_payment_voucher is sent only when sign data is present.
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            param.put("third_payment_voucher", GameModel.getSignData());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail.check", param, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                // The tourist path is checked before the null check on user, so it ignores the
                // response body and updates the locally cached user instead.
                if (getIntent().getBooleanExtra("touristUpgrade", false)) {
                    new TouristUtils().deleteCachedTouristAccessKey(EmailRegConfirmActivity.this.mContext, GameModel.getAppId());
                    //用户升级成功，更新本地User信息
                    User localUser = UserModel.getInstance().getUser();
                    if (localUser != null) {
                        localUser.setNotNewUser();
                        localUser.setLoginType(0);
                        localUser.setLoginFrom("account_upgrade");
                    }
                    UserModel.getInstance().saveUser(localUser);
                    LoginUserManager.getInstance().setLoginUser(localUser);
                    TrackDataApi.guestUpgradeResult("3", true, 0, "");
                    HashMap<String, String> eventValue = OperationsTrackDataApi.createStringHashMap(
                            "method", "3", "result", "1");
                    OperationsTrackDataApi.apiEvent(pageName, "result", eventValue);

                    // Other activities are closed, then the bind-success screen receives the
                    // origin flags and the payment bundle from this Intent.
                    finishAll();
                    Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity")
                            .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                            .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                            .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                            .withBoolean("from_game", getIntent().getBooleanExtra("from_game", false))
                            .navigation();
                    // Returns so that the registration handling below does not run for an upgrade.
                    return;
                }
                // A null user on the registration path is treated as a data error with code 30000.
                if(user == null){
                    ToastUtils.showToast(EmailRegConfirmActivity.this.mContext.getString(ResourceUtil.getStringId(EmailRegConfirmActivity.this.mContext,"gs_string_unknown_error")));
                    TrackDataApi.registerResult(false, 30000, "data_error");
                    HashMap<String, String> eventValue = OperationsTrackDataApi.createStringHashMap("result", "2",
                            "code", String.valueOf(30000), "message", "data_error");
                    OperationsTrackDataApi.apiEvent(pageName, "result", eventValue, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
                    return;
                }
                // Login type 0 and the page name as login source are stored with the user before
                // saving.
                user.setLoginType(0);
                user.setLoginFrom(pageName);
                UserModel.getInstance().saveUser(user);
                HashMap<String, String> eventValue = OperationsTrackDataApi.createStringHashMap("result", "1");
                OperationsTrackDataApi.apiEvent(pageName, "result", eventValue, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
                // The success screen gets the menu flag, so it reports under the same v1/v2 page
                // name.
                finishAll();
                Router.getInstance().build("/emailRegistration/EmailRegSuccess")
                        .withBoolean("from_loin_v2_menu", isFromLoginV2Menu)
                        .navigation();
            }

            @Override
            public void onRequestFailed(int errorCode, String msg, Map<String, Object> data) {
                // The server message is shown in both cases; only the tracking differs: a method-3
                // guest-upgrade failure, or result 2 with the code and message.
                ToastUtils.showToast(msg);
                if (getIntent().getBooleanExtra("touristUpgrade", false)) {
                    TrackDataApi.guestUpgradeResult("3", false, errorCode, msg);
                    HashMap<String, String> eventValue = OperationsTrackDataApi.createStringHashMap(
                            "method", "3", "result", "2");
                    OperationsTrackDataApi.apiEvent(pageName, "result", eventValue);
                } else {
                    HashMap<String, String> eventValue = OperationsTrackDataApi.createStringHashMap("result", "2",
                            "code", String.valueOf(errorCode), "message", msg);
                    OperationsTrackDataApi.apiEvent(pageName, "result", eventValue, OperationsTrackDataApi.TRACK_FROM.LOG_IN);
                }
            }
        });
    }
}
