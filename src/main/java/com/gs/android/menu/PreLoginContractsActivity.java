package com.gs.android.menu;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.agreement.AgreementAcceptanceMode;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.AppsFlyerService;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.menu.model.ContractsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 游戏条款: the game terms shown before login, the last step of init. It fetches the pre-login
 * contracts config of the player's region and ends init through GSCallbackHelper: agreeing gives
 * onGameTermsSuccess, refusing onGameTermsRefuse, and terms already agreed in this version (or no
 * terms to show, or no config) onGameTermsIgnore.
 */
public class PreLoginContractsActivity extends BaseActivity {

    private static final String TAG = "PreLoginContractsActivity";

    public static final String CONTRACTS_PATH = "/gapi/client/agreement/pre-login/fetch";

    private LinearLayout mTermsContainer;
    private Button mAgreeButton;
    private final List<CheckBox> mRequiredBoxes = new ArrayList<>();
    private final List<CheckBox> mAllBoxes = new ArrayList<>();
    private int mAcceptanceMode;
    /** Region group and version of the terms shown: what an agreement is kept under. */
    private String mTermsKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_pre_login_contracts"));
        mTermsContainer = findViewById(ResourceUtil.getId(this, "gs_id_pre_login_terms_container"));
        mAgreeButton = findViewById(ResourceUtil.getId(this, "gs_id_pre_login_btn_agree"));
        Button refuseButton = findViewById(ResourceUtil.getId(this, "gs_id_pre_login_btn_refuse"));
        mAgreeButton.setOnClickListener(v -> agree());
        refuseButton.setOnClickListener(v -> refuse());
        loadContracts();
    }

    private void loadContracts() {
        NetworkUtil.execute(Host.contractsConfigHostV2, CONTRACTS_PATH, null,
                FeatureFlagsManager.getInstance().getContractsTimeout(),
                new SimpleHttpCallback<ContractsModel>(ContractsModel.class, this) {
                    @Override
                    public void onRequestSuccess(ContractsModel contracts) {
                        TrackDataApi.contractConfigResult("game_terms", "config", true, 0, "");
                        showContracts(contracts);
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        TrackDataApi.contractConfigResult("game_terms", "config", false, code, message);
                        ignore();
                    }
                });
    }

    private void showContracts(ContractsModel contracts) {
        ContractsModel.AgreementConfig config = null;
        if (contracts != null && contracts.current != null && contracts.agreementConfigList != null) {
            GameSpUtils.getInstance().putInt("current_region_group_id", contracts.current.regionGroupId);
            for (ContractsModel.AgreementConfig candidate : contracts.agreementConfigList) {
                if (candidate != null && candidate.regionGroupId == contracts.current.regionGroupId) {
                    config = candidate;
                }
            }
        }
        if (config == null || config.agreementItems == null || config.agreementItems.isEmpty()) {
            ignore();
            return;
        }
        mTermsKey = config.regionGroupId + ":" + config.version;
        if (mTermsKey.equals(new SimpleDataModel(this).getAgreeTermsResult())) {
            ignore();
            return;
        }
        mAcceptanceMode = contracts.agreementAcceptanceMode;
        for (ContractsModel.AgreementItem item : config.agreementItems) {
            // Each row is the after-login agreement row: the term's box, and its detail link to the term's page.
            View row = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "gs_after_login_game_terms_item_layout"), mTermsContainer, false);
            CheckBox box = row.findViewById(ResourceUtil.getId(this, "gs_id_after_login_game_terms_name_checkbox"));
            row.findViewById(ResourceUtil.getId(this, "rl_gs_id_after_login_game_terms_btn_detail")).setOnClickListener(v -> Router.getInstance()
                    .build("/web/AgreementFullActivity")
                    .withString("url", item.getAgreementDetailUrl())
                    .navigation());
            box.setText(Html.fromHtml(TextUtils.isEmpty(item.getShowContent()) ? "" : item.getShowContent()));
            box.setOnCheckedChangeListener((button, checked) -> updateAgreeButton());
            if (item.getMustSelect() == 1) {
                mRequiredBoxes.add(box);
            }
            mAllBoxes.add(box);
            mTermsContainer.addView(row);
        }
        updateAgreeButton();
        TrackDataApi.pageViewEvent("game_terms", "show");
    }

    /**
     * In ACCEPT mode the player ticks the terms, and agreeing needs every required one; in the
     * other modes agreeing accepts them all.
     */
    private void updateAgreeButton() {
        boolean enabled = true;
        if (mAcceptanceMode == AgreementAcceptanceMode.ACCEPT) {
            for (CheckBox box : mRequiredBoxes) {
                enabled &= box.isChecked();
            }
        }
        mAgreeButton.setEnabled(enabled);
    }

    private void agree() {
        if (mTermsKey == null) {
            return;
        }
        if (mAcceptanceMode != AgreementAcceptanceMode.ACCEPT) {
            for (CheckBox box : mAllBoxes) {
                box.setChecked(true);
            }
        }
        new SimpleDataModel(this).saveTermsAgreeResult(mTermsKey);
        TrackDataApi.clickEvent("game_terms", "agree");
        // The terms are the app's condition for attribution: AppsFlyer starts once they are met.
        AppsFlyerService.INSTANCE.afStart(getApplicationContext());
        finish();
        GSCallbackHelper.onGameTermsSuccess(true);
    }

    private void refuse() {
        TrackDataApi.clickEvent("game_terms", "refuse");
        finish();
        GSCallbackHelper.onGameTermsRefuse(ContractsModel.REFUSE,
                getString(ResourceUtil.getStringId(this, "gs_string_game_terms_refused")));
    }

    private void ignore() {
        LogUtils.d(TAG, "game terms ignored");
        AppsFlyerService.INSTANCE.afStart(getApplicationContext());
        finish();
        GSCallbackHelper.onGameTermsIgnore();
    }

    /**
     * Init waits for an answer, so back does not leave the terms unanswered.
     */
    @Override
    public void onBackPressed() {
    }
}
