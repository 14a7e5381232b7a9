/*
 * A dialog asks the user to approve or refuse a scanned QR login and reports the choice to the QR
 * scan service. onCreate fills the ticket field through the router. getRootView picks a landscape
 * or portrait layout and records the context. initFragmentView then finds the views, builds the
 * highlighted game text and attaches one shared click listener. A rotation re-inflates the
 * matching layout, makes it the dialog content and runs initFragmentView again, so view lookup,
 * text and listeners are rebuilt each time.
 */
package com.gs.android.qrcodeloginlib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.gs.general.base.widget.BaseDialogFragment;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.service.ILoginQRScanService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginQRConfirmFragment extends BaseDialogFragment {

    public static final String TAG = "LoginQRConfirmFragment";
    private Context mContext;
    /**
     * Created once on first bind and reused, so rotations attach the same listener instance to the
     * freshly inflated buttons.
     */
    private View.OnClickListener clickListener;
    /**
     * Package-private so the injector in this package can assign it; stays null if injection
     * failed, and is then passed to confirmQRLogin as null.
     */
    String ticket;

    private ImageView imgGameIcon;
    private TextView tvGameInfo;
    private TextView btnRefuse,btnAgree;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure here, such as missing arguments, is swallowed, leaving ticket null
            // instead of crashing the dialog.
            Router.getInstance().inject(this);
        } catch (Exception e) {
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initFragmentView and the click handler resolve ids through mContext, so they depend on
        // this assignment having run first.
        mContext = getActivity();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gs_auth_qrlogin_layout_h"), null);
        } else {
            return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gs_auth_qrlogin_layout_v"), null);
        }
    }

    @Override
    public void initFragmentView() {
        // Logged on every call, so each rotation records another page view.
        OperationsTrackDataApi.pageViewEvent("qr_login","qr_oauth_page");
        imgGameIcon = rootView.findViewById(ResourceUtil.getId(mContext, "img_qrcode_game"));
        tvGameInfo = rootView.findViewById(ResourceUtil.getId(mContext, "tv_qrcode_game_info"));
        btnRefuse = rootView.findViewById(ResourceUtil.getId(mContext, "btn_qrcode_refuse"));
        btnAgree = rootView.findViewById(ResourceUtil.getId(mContext, "btn_qrcode_agree"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(btnAgree);

        initViewClick();

        // Formats the app label into the string resource, then colours just the label. For content
        // "Log in Foo?" with label "Foo", start is 7 and end is 10. If the label is absent,
        // indexOf gives -1, setSpan throws, and the catch leaves the layout's default text.
        try {
            String appName = mContext.getPackageManager().getApplicationLabel(mContext.getApplicationInfo()).toString();
            String content = String.format(ResourceUtil.getString(getActivity(), "gs_string_qrcode_login_game"), appName);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            int start = content.indexOf(appName);
            int end = start + appName.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#00AEEC")),start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGameInfo.setText(spannableStringBuilder);
        } catch (Exception e) {
        }

    }

    /**
     * Binds both buttons to one listener that tells them apart by resource id.
     */
    private void initViewClick() {
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Ids are resolved by resource name at click time and compared with the
                    // clicked view's id.
                    if (v.getId() == ResourceUtil.getId(mContext, "btn_qrcode_refuse")) {
                        //不同意
                        OperationsTrackDataApi.clickEvent("qr_login","refuse");
                        // Refusal sends code 710009 to the scan service, with an empty message
                        // when no application context exists. Errors are swallowed, so the dialog
                        // still dismisses below.
                        try {
                            String message = "";
                            Context applicationContext = GameModel.getApplicationContext();
                            if (applicationContext != null) {
                                message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_user_refuses_to_scan_authorize_login");
                            }
                            getQRScanService().setCallBackBundle(710009, message);
                        } catch (Exception e) {
                        }
                        dismissAllowingStateLoss();
                    } else if (v.getId() == ResourceUtil.getId(mContext, "btn_qrcode_agree")) {
                        OperationsTrackDataApi.clickEvent("qr_login","agree");
                        //同意
                        try {
                            // The dialog closes on both success and failure of the confirmation.
                            // If the service lookup or call throws, the catch swallows it and the
                            // dialog stays open.
                            getQRScanService().confirmQRLogin(ticket, new Callback() {
                                @Override
                                public void onSuccess(String data) {
                                    dismissAllowingStateLoss();
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    dismissAllowingStateLoss();
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }
            };
        }
        // Re-attached on every call, because each rotation inflates new button views.
        btnRefuse.setOnClickListener(clickListener);
        btnAgree.setOnClickListener(clickListener);
    }

    /**
     * Looks the service up by route path on every call, and casts the result without a null check.
     */
    private ILoginQRScanService getQRScanService() {
        return (ILoginQRScanService) Router.getInstance().build("/qrCodeLoginLib/LoginQRScanServiceImpl").navigation();
    }

    /**
     * Back-key events do nothing, so back does not close this dialog.
     */
    @Override
    public void onKeyBackEvent() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds the view for the new orientation, using the same layout pair as getRootView.
     * Exceptions are swallowed, so a failure leaves the previous content showing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gs_auth_qrlogin_layout_h"), null);
            } else {
                rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gs_auth_qrlogin_layout_v"), null);
            }
            getDialog().setContentView(rootView);
            initFragmentView();
        } catch (Exception e) {
        }
    }

    /**
     * Sends an authorization result as a "login_scan" page view with result, code and message as
     * string parameters.
     */
    private void trackData(String result, int code, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("result", result);
        map.put("code", String.valueOf(code));
        map.put("message", message);
        TrackDataApi.pageViewEvent("login_scan", "login_scan_authorization", map);
    }
}
