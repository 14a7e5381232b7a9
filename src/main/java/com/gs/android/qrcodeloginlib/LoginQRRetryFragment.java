/*
 * A dialog tells the user the login QR code has expired and offers a single retry button. The
 * layout follows the current orientation, and a rotation re-inflates it, makes it the dialog
 * content and rebinds the button. Pressing retry sends "key_qrlogin_again" with code 710001 and a
 * fixed expiry message to the registered global callback, then closes the dialog.
 */
package com.gs.android.qrcodeloginlib;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.gs.general.base.widget.BaseDialogFragment;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class LoginQRRetryFragment extends BaseDialogFragment {

    public static final String TAG = "LoginQRRetryFragment";

    private Context mContext;
    private View.OnClickListener clickListener;

    private TextView btnAgree;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Injection errors are swallowed so the dialog still opens.
            Router.getInstance().inject(this);
        } catch (Exception e) {
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored for the id lookups in initFragmentView and the click handler, which depend on
        // this running first.
        mContext = getActivity();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gs_retry_qrlogin_layout_h"), null);
        } else {
            return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gs_retry_qrlogin_layout_v"), null);
        }
    }

    @Override
    public void initFragmentView() {
        // Logged on each initFragmentView call, rotations included.
        OperationsTrackDataApi.pageViewEvent("qr_login","expired");
        btnAgree = rootView.findViewById(ResourceUtil.getId(mContext, "btn_qrcode_agree"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(btnAgree);
        initViewClick();
    }

    private void initViewClick() {
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The button is matched by its resource id, resolved by name at click time.
                    if (v.getId() == ResourceUtil.getId(mContext, "btn_qrcode_agree")) {
                        //再次尝试
                        OperationsTrackDataApi.clickEvent("qr_login","retry");
                        // The code travels as the string "710001" rather than an int, so receivers
                        // must read it with getString.
                        Bundle bundle = new Bundle();
                        bundle.putString("code",String.valueOf(710001));
                        bundle.putString("message","二维码已过期");
                        CallbackManager.getInstance().getCallback().callback("key_qrlogin_again",bundle);
                        // Dismissal happens after the callback returns, so an exception thrown by
                        // the callback skips it.
                        dismissAllowingStateLoss();
                    }
                }
            };
        }
        // Set again after each rotation, because the button view is newly inflated.
        btnAgree.setOnClickListener(clickListener);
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
     * The same layout pair as getRootView is used here. A failure is swallowed and leaves the old
     * content in place.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gs_retry_qrlogin_layout_h"), null);
            } else {
                rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gs_retry_qrlogin_layout_v"), null);
            }
            getDialog().setContentView(rootView);
            initFragmentView();
        } catch (Exception e) {
        }
    }

}
