/*
 * Shows the post-login agreement list as one checkbox row per item and blocks the player until
 * they accept or refuse. onCreate reads the items, the version and the acceptance mode from the
 * launching intent, then initView builds the rows and shows one of three button groups. Every
 * checkbox change goes through onCheckedChanged, which enables the start or accept button only
 * once all required rows are ticked. Accepting (syncData) reports each row's state to the server,
 * closes the screen and fires the shared after-login callback. Refusing (close) either logs out
 * and reports a login failure or restores the previous user, depending on where the login came
 * from.
 */
package com.gs.android.afterloginagreementlib;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.agreement.AfterAgreementEntity;
import com.gs.android.base.constant.GlobalLoingFromManager;
import com.gs.android.base.constant.LoginConstants;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 登录后协议弹窗
 */
public class AfterLoginAgreementActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "AfterLoginAgreementActivity";
    private LinearLayout gsLlTermsContainer;
    private Button gsIdBtnAllAgree;
    private Button gsIdBtnAllAgreeNew;
    private Button gsIdBtnStart;
    private Button gsIdBtnCancel;
    private Button gsAcceptAgreementBtn;

    private CheckBox allAgreeCheckBox;
    private RelativeLayout mAgreeButtonModelWithAgreeAllParent;//双按钮（同意全部和开始游戏）
    private RelativeLayout mAgreeButtonModelWithCancelParent;//双按钮（取消游戏和开始游戏）
    private RelativeLayout mAgreeButtonModelWithOnlyAgreeAllParent;//单按钮（同意全部和开始游戏）

    /**
     * Each row's checkbox goes into exactly one of these two sets, chosen by mustSelect. Only the
     * required set gates the start and accept buttons, but syncData and the all-agree toggle use
     * both sets.
     */
    private Set<CheckBox> requiredCheckBoxSet = new HashSet<>();
    private Set<CheckBox> optionalCheckBoxSet = new HashSet<>();

    /**
     * Holds the tip text of the last night-push row added, used as a format string by showTips. It
     * is reset to empty each time the rows are rebuilt.
     */
    private String nightPushTip = "";
    /**
     * The agreement version from the intent; it is sent as the "version" field of the status
     * report, or as an empty string when null.
     */
    private String version = "";

    /**
     * Agreement type codes, matched against the numeric prefix of each checkbox tag ("type-id") by
     * isPushButton and isAfButton.
     */
    public static final int TERMS_NIGHT_PUSH = 6;
    public static final int TERMS_AF_CONFIG = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "onCreate: start");
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_after_login_agreement_layout"));
        initData();
        // initData must run before initView, because addTermsView reads agreementAcceptanceMode
        // through isOnlyAllAgreeMode while it builds the rows.
        OperationsTrackDataApi.pageViewEvent("agreement_after", "0");
        initView();
        LogUtils.d(TAG, "onCreate: end");
    }

    /**
     * 0 shows the all-agree plus start pair, 1 shows the cancel plus start pair with the all-agree
     * checkbox, and 2 shows a single all-agree button with non-clickable rows. Any other value is
     * logged and laid out like 1.
     */
    private int agreementAcceptanceMode = 0;

    /**
     * Replaced by the intent's parcelable list in initData, which can leave it null when the extra
     * is missing; showAgreement then adds no rows.
     */
    List<AfterAgreementEntity.AgreementItem> agreementItems = new ArrayList<>();

    private void initData() {
        if (getIntent() != null) {
            agreementItems = getIntent().getParcelableArrayListExtra(AfterAgreementEntity.AGREEMENT_DATA);
            version = getIntent().getStringExtra(AfterAgreementEntity.VERSION);
            agreementAcceptanceMode = getIntent().getIntExtra(AfterAgreementEntity.AGREEMENT_ACCEPTANCE_MODE, 0);
        }
        LogUtils.d(TAG, "initData: list size=" + (agreementItems != null ? agreementItems.size() : "null"));
    }

    /**
     * Time of the last accepted click, used by onClick to drop any click that comes within one
     * second of it.
     */
    private long lastClickTime;

    /**
     * 初始化view
     */
    private void initView() {
        gsLlTermsContainer = findViewById(ResourceUtil.getId(this, "gs_id_after_login_agreement_layout_root"));
        allAgreeCheckBox = findViewById(ResourceUtil.getId(this, "gs_id_after_login_accept_all_agreements"));
        mAgreeButtonModelWithAgreeAllParent = findViewById(ResourceUtil.getId(this, "gs_id_after_login_btn_parent"));
        mAgreeButtonModelWithCancelParent = findViewById(ResourceUtil.getId(this, "gs_id_after_login_btn_parent1"));
        mAgreeButtonModelWithOnlyAgreeAllParent = findViewById(ResourceUtil.getId(this, "gs_id_after_login_btn_parent_only_agree_all"));

        FeatureFlagsManager.getInstance().updateCheckBox(allAgreeCheckBox);

        gsIdBtnAllAgree = findViewById(ResourceUtil.getId(this, "gs_id_btn_after_login_agreement_all_agree"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtnAllAgree);
        gsIdBtnAllAgree.setOnClickListener(this);

        //新版全部登意
        gsIdBtnAllAgreeNew = findViewById(ResourceUtil.getId(this, "gs_id_after_login_agreement_btn_all_agree_new"));
        if (gsIdBtnAllAgreeNew != null) {
            FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsIdBtnAllAgreeNew);
            gsIdBtnAllAgreeNew.setOnClickListener(this);
        }

        gsIdBtnStart = findViewById(ResourceUtil.getId(this, "gs_id_after_login_agreement_btn_start"));
        // The start button starts out grey and disabled. onCheckStateChanged enables it only after
        // every required row is ticked, or at once when there are no required rows.
        gsIdBtnStart.setBackgroundResource(ResourceUtil.getDrawableId(this, "gs_gray_bg"));
        gsIdBtnStart.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_C0C0C0")));
        gsIdBtnStart.setEnabled(false);
        gsIdBtnStart.setOnClickListener(this);

        gsIdBtnCancel = findViewById(ResourceUtil.getId(this, "gs_id_after_login_agreement_btn_cancel"));
        if (gsIdBtnCancel != null) {
            gsIdBtnCancel.setOnClickListener(this);
        }

        // The null checks let the layout leave out the new all-agree, cancel and accept buttons;
        // only the original all-agree and start buttons are used without a check.
        gsAcceptAgreementBtn = findViewById(ResourceUtil.getId(this, "gs_id_after_login_agreement_btn_accept"));
        if (gsAcceptAgreementBtn != null) {
            FeatureFlagsManager.getInstance().updateActivelyButtonStyle(gsAcceptAgreementBtn);
            gsAcceptAgreementBtn.setEnabled(false);
            gsAcceptAgreementBtn.setAlpha(0.4f);
            gsAcceptAgreementBtn.setOnClickListener(this);
        }

        if (allAgreeCheckBox != null) {
            // This listener is attached before showAgreement runs. Ticking the box ticks every
            // row, and unticking it clears every row, through updateAllAgreementCheckedState.
            allAgreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateAllAgreementCheckedState(isChecked));
        }
        showAgreement();
        // The button group is picked after the rows are built. The rows only need the mode value
        // itself, not the visibility of the button groups.
        updateAgreementAcceptanceMode();
    }

    // 协议展示
    private void showAgreement() {
        LogUtils.d(
                TAG,
                "showAgreement: agreementItems size="
                        + (agreementItems != null ? agreementItems.size() : "null")
        );

        // The sets are emptied before the all-agree box is reset, so the reset's listener finds no
        // stale checkboxes from an earlier build. Removing the old views lets
        // onConfigurationChanged call this again without duplicating rows.
        requiredCheckBoxSet.clear();
        optionalCheckBoxSet.clear();
        gsLlTermsContainer.removeAllViews();
        if (allAgreeCheckBox != null) {
            allAgreeCheckBox.setChecked(false);
        }
        nightPushTip = "";

        // With no item list, the method returns before onCheckStateChanged, so the start button
        // keeps the disabled state set in initView.
        if (agreementItems == null) {
            return;
        }

        OperationsTrackDataApi.pageViewEvent("agreement_after", "show");

        // Each row is built in its own try block, so a malformed item is logged and skipped while
        // the rest still appear. The flag for the last index hides that row's divider.
        for (int i = 0; i < agreementItems.size(); i++) {
            try {
                AfterAgreementEntity.AgreementItem agreementItem = agreementItems.get(i);
                addTermsView(agreementItem, i == agreementItems.size() - 1);
            } catch (Exception e) {
                LogUtils.e(TAG, "addTermsView error: " + e.getMessage());
            }
        }

        onCheckStateChanged();
    }

    private void addTermsView(AfterAgreementEntity.AgreementItem agreementItem, boolean isLast) {
        LogUtils.d(
                TAG,
                "addTermsView: agreementItem="
                        + (agreementItem != null ? agreementItem.toString() : "null")
                        + ", isLast="
                        + isLast
        );

        if (agreementItem != null) {
            View view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "gs_after_login_game_terms_item_layout"), null);
            CheckBox gsIdAfterLoginGameTermsNameCheckBox = view.findViewById(ResourceUtil.getId(this, "gs_id_after_login_game_terms_name_checkbox"));
            FeatureFlagsManager.getInstance().updateCheckBox(gsIdAfterLoginGameTermsNameCheckBox);

            TextView gsIdAfterLoginGameTermsBtnDetail = view.findViewById(ResourceUtil.getId(this, "gs_id_after_login_game_terms_btn_detail"));
            View view_line = view.findViewById(ResourceUtil.getId(this, "gs_id_after_login_game_terms_view_line"));
            // INVISIBLE rather than GONE hides the divider but keeps its space, so the last row
            // keeps the same height as the others.
            view_line.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);

            RelativeLayout rlTermsBtnDetail = view.findViewById(ResourceUtil.getId(this, "rl_gs_id_after_login_game_terms_btn_detail"));
            ImageView ivTermsUsageBtnDetailArrow = view.findViewById(ResourceUtil.getId(this, "gs_id_after_login_game_terms_usage_btn_detail_arrow"));

            try {
                // Below API 24 the text color is taken straight out of the HTML. For example, for
                // content "...color: #1A2B3C...", the start index is the tag position plus 6 plus
                // 1, which skips the space, and the next 7 characters "#1A2B3C" are parsed. If the
                // tag is absent or the slice is not a color, the exception is caught and the
                // default color stays.
                if (android.os.Build.VERSION.SDK_INT < 24) {//处理7.0以下文字显示颜色的问题
                    String showContent = agreementItem.getShowContent();
                    if (!TextUtils.isEmpty(showContent)) {
                        String colorTag = "color:";
                        int tagLength = 7;
                        int color_index = showContent.indexOf(colorTag);
                        // 跳过"color:"后的一个字符，取7位颜色值
                        int color_index_start = color_index + colorTag.length() + 1;
                        int color_index_end = color_index_start + tagLength;
                        String color = showContent.substring(color_index_start, color_index_end);
                        gsIdAfterLoginGameTermsNameCheckBox.setTextColor(Color.parseColor(color));
                    }
                }
            } catch (Exception e) {

            }

            if (!TextUtils.isEmpty(agreementItem.getShowContent())) {
                // On API 24 and above the text is parsed in compact mode; older versions use the
                // one-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    gsIdAfterLoginGameTermsNameCheckBox.setText(Html.fromHtml(agreementItem.getShowContent(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    gsIdAfterLoginGameTermsNameCheckBox.setText(Html.fromHtml(agreementItem.getShowContent()));
                }
            }

            // In mode 2 the rows lose their tick box and cannot be tapped, so only the single
            // all-agree button can tick them.
            if (isOnlyAllAgreeMode()) {
                // 必勾时不显示checkbox
                gsIdAfterLoginGameTermsNameCheckBox.setButtonDrawable(null);
                gsIdAfterLoginGameTermsNameCheckBox.setClickable(false);
            }

            gsIdAfterLoginGameTermsNameCheckBox.setOnCheckedChangeListener(this);

            gsLlTermsContainer.addView(view);
            // Tapping the detail area logs a click with the agreement id and routes to the web
            // page for the item's detail URL. Night-push rows have this listener removed further
            // down.
            rlTermsBtnDetail.setOnClickListener(view1 -> {
                OperationsTrackDataApi.clickEvent("agreement_after", "detail", OperationsTrackDataApi.createStringHashMap("agreement_id", String.valueOf(agreementItem.getAgreementId())));
                Router.getInstance()
                        .build("/web/AgreementFullActivity")
                        .withString("url", agreementItem.getAgreementDetailUrl())
                        .navigation();
            });

            // Only a mustSelect value of exactly 1 makes a row required; every other value,
            // including 0, makes it optional.
            if (agreementItem.getMustSelect() == 1) {
                requiredCheckBoxSet.add(gsIdAfterLoginGameTermsNameCheckBox);
            } else {
                optionalCheckBoxSet.add(gsIdAfterLoginGameTermsNameCheckBox);
            }

            // The tag "type-id", for example "6-12", is the only link from a checkbox back to its
            // item. isPushButton, isAfButton and parseTypeAndId all decode it.
            gsIdAfterLoginGameTermsNameCheckBox.setTag(
                    String.format("%s-%s", agreementItem.getAgreementType(), agreementItem.getAgreementId())
            );
            if (agreementItem.getAgreementType() == TERMS_NIGHT_PUSH) {
                // 避免触发展示详情地址
                rlTermsBtnDetail.setOnClickListener(null);
                gsIdAfterLoginGameTermsBtnDetail.setVisibility(View.GONE);
                ivTermsUsageBtnDetailArrow.setVisibility(View.GONE);
                // If several night-push rows exist, the tip from the last one added is the one
                // kept.
                nightPushTip = agreementItem.getNightAgreementTips();
            }
        }
    }

    /**
     * Sets which of the three button groups is visible and whether the all-agree checkbox shows;
     * the mode-to-layout mapping is listed on agreementAcceptanceMode.
     */
    private void updateAgreementAcceptanceMode() {
        if (0 == agreementAcceptanceMode) {
            mAgreeButtonModelWithAgreeAllParent.setVisibility(View.VISIBLE);
            mAgreeButtonModelWithCancelParent.setVisibility(View.GONE);
            mAgreeButtonModelWithOnlyAgreeAllParent.setVisibility(View.GONE);
            updateAllAgreeCheckBoxVisibility(View.GONE);

        } else if (2 == agreementAcceptanceMode) {
            mAgreeButtonModelWithAgreeAllParent.setVisibility(View.GONE);
            mAgreeButtonModelWithCancelParent.setVisibility(View.GONE);
            mAgreeButtonModelWithOnlyAgreeAllParent.setVisibility(View.VISIBLE);
            updateAllAgreeCheckBoxVisibility(View.GONE);

        } else if (1 == agreementAcceptanceMode) {
            mAgreeButtonModelWithAgreeAllParent.setVisibility(View.GONE);
            mAgreeButtonModelWithCancelParent.setVisibility(View.VISIBLE);
            mAgreeButtonModelWithOnlyAgreeAllParent.setVisibility(View.GONE);
            updateAllAgreeCheckBoxVisibility(View.VISIBLE);

        } else {
            LogUtils.e(TAG, "unknown agreementAcceptanceMode: " + agreementAcceptanceMode);
            mAgreeButtonModelWithAgreeAllParent.setVisibility(View.GONE);
            mAgreeButtonModelWithCancelParent.setVisibility(View.VISIBLE);
            mAgreeButtonModelWithOnlyAgreeAllParent.setVisibility(View.GONE);
            updateAllAgreeCheckBoxVisibility(View.VISIBLE);
        }
    }

    private void updateAllAgreeCheckBoxVisibility(int visibility) {
        if (allAgreeCheckBox != null) {
            allAgreeCheckBox.setVisibility(visibility);
        }
    }

    /**
     * Calls setChecked on every row, which fires onCheckedChanged for each row whose state
     * actually changes. The buttons are therefore re-evaluated, and the night-push tip can show,
     * as a side effect.
     */
    private void updateAllAgreementCheckedState(boolean checked) {
        for (CheckBox checkBox : requiredCheckBoxSet) {
            if (checkBox != null) {
                checkBox.setChecked(checked);
            }
        }

        for (CheckBox checkBox : optionalCheckBoxSet) {
            if (checkBox != null) {
                checkBox.setChecked(checked);
            }
        }
    }

    /**
     * Handles refusal. The "type" value is "2" when the cancel button sent the click and "1" for
     * any other sender, including null.
     */
    public void close(View sender) {
        LogUtils.d(TAG, "close: loginFrom=" + GlobalLoingFromManager.getLoginFrom());
        OperationsTrackDataApi.clickEvent("agreement_after", "close", OperationsTrackDataApi.createStringHashMap("type", sender != null && sender.getId() == ResourceUtil.getId(this, "gs_id_after_login_agreement_btn_cancel") ? "2" : "1"));
        OperationsTrackDataApi.apiEvent("agreement_after", "finish", OperationsTrackDataApi.createStringHashMap("result", "0"));

        // When the login source is 2, the session is logged out and a refuse-agreement login
        // failure is reported with the localized message. For any other source, the user model is
        // restored through reductionUser.
        if (GlobalLoingFromManager.getLoginFrom() == 2) {
            new LogoutTask().logoutWithLoginType();
            // 显示提示
            String errorMessage = getString(ResourceUtil.getStringId(this, "gs_string_refuse_agreement"));
            LogUtils.d(TAG, "close: login cancel, message=" + (errorMessage != null ? errorMessage : "null"));
            GSCallbackHelper.onLoginFailed(LoginConstants.LOGIN_RESULT_REFUSE_AGREEMENT, errorMessage);
        } else {
            UserModel.getInstance().reductionUser();
        }
        // The after-login callback is unregistered before finishing, so a refusal never triggers
        // it.
        GlobalCallbackManager.getInstance().removeCallback("callback_agree_after_login_agrmeement");
        LogUtils.d(TAG, "close: finish");
        finish();
    }

    /**
     * 关闭activity时，禁止物理返回键关闭activity
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Debounce: after an accepted click at t=5000 ms, a click at 5600 is dropped and one at
        // 6100 is handled. Dropped clicks do not move lastClickTime.
        if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime < 1000) {
            LogUtils.d(TAG, "onClick: ignored, click too fast");
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (v == gsIdBtnCancel) {
            close(v);
        } else if (v == gsIdBtnAllAgree || v == gsIdBtnAllAgreeNew) {
            LogUtils.d(TAG, "onClick: allAgree clicked");
            // All rows are ticked first, so the report sent by syncData shows every agreement as
            // accepted. The "from" codes sent are "1" for all-agree, "2" for start and "3" for
            // accept.
            updateAllAgreementCheckedState(true);
            syncData("1");
        } else if (v == gsIdBtnStart) {
            LogUtils.d(TAG, "onClick: start clicked");
            syncData("2");
        } else if (v == gsAcceptAgreementBtn) {
            LogUtils.d(TAG, "onClick: accept clicked");
            syncData("3");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is cast to String; addTermsView always sets it as a String for rows.
        if (isPushButton((String) buttonView.getTag())) {
            showTips(isChecked);
        }
        onCheckStateChanged();
    }

    /**
     * Returns early at the first unticked required box, leaving start grey and disabled and accept
     * at 40% alpha. When all required boxes are ticked, or the set is empty, both are enabled.
     */
    private void onCheckStateChanged() {
        for (CheckBox checkBox : requiredCheckBoxSet) {
            if (!checkBox.isChecked()) {
                gsIdBtnStart.setBackgroundResource(ResourceUtil.getDrawableId(this, "gs_gray_bg"));
                gsIdBtnStart.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_C0C0C0")));
                gsIdBtnStart.setEnabled(false);
                if (gsAcceptAgreementBtn != null) {
                    gsAcceptAgreementBtn.setEnabled(false);
                    gsAcceptAgreementBtn.setAlpha(0.4f);
                }
                return;
            }
        }

        // 所有必选的都勾上了。
        gsIdBtnStart.setBackgroundResource(ResourceUtil.getDrawableId(this, "gs_outline_bg"));
        gsIdBtnStart.setTextColor(ResourceUtil.getColor(this, ResourceUtil.getColorId(this, "gs_color_main")));
        FeatureFlagsManager.getInstance().updateNegativeButtonStyle(gsIdBtnStart);
        gsIdBtnStart.setEnabled(true);

        if (gsAcceptAgreementBtn != null) {
            gsAcceptAgreementBtn.setEnabled(true);
            gsAcceptAgreementBtn.setAlpha(1f);
        }
    }

    /**
     * Mode 2 is the single all-agree button layout.
     */
    private boolean isOnlyAllAgreeMode() {
        return agreementAcceptanceMode == 2;
    }

    /**
     * 横竖屏切换时重走生命周期
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout is inflated again and initView rebuilds everything, so row ticks are lost on
        // rotation. agreementItems and the mode remain from initData, because initData is not
        // called again.
        super.onConfigurationChanged(newConfig);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_after_login_agreement_layout"));
        OperationsTrackDataApi.pageViewEvent("agreement_after", "2");
        initView();
    }

    /**
     * Parses the part before the first '-'; "6-12" gives true. An empty or null tag, or a prefix
     * that is not a number, gives false, and parse errors are logged.
     */
    private boolean isPushButton(String tag) {
        try {
            if (!TextUtils.isEmpty(tag)) {
                String[] typeAndId = tag.split("-");
                if (typeAndId.length > 0) {
                    return Integer.parseInt(typeAndId[0]) == TERMS_NIGHT_PUSH;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "isPushButton error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Splits at the first '-': "6-12" gives {6, 12}. Returns null for an empty tag, a dash at
     * index 0 such as "-5", a trailing dash such as "6-", or either half not being a number.
     */
    private static int[] parseTypeAndId(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        int index = tag.indexOf('-');
        if (index > 0 && index < tag.length() - 1) {
            try {
                int type = Integer.parseInt(tag.substring(0, index));
                int id = Integer.parseInt(tag.substring(index + 1));
                return new int[]{type, id};
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same prefix check as isPushButton but against the AF config type 1001; "1001-3" gives true.
     */
    private boolean isAfButton(String tag) {
        try {
            if (!TextUtils.isEmpty(tag)) {
                String[] typeAndId = tag.split("-");
                if (typeAndId.length > 0) {
                    return Integer.parseInt(typeAndId[0]) == TERMS_AF_CONFIG;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "isAfButton error: " + e.getMessage());
        }
        return false;
    }

    /**
     * 把数据返回
     */
    private void syncData(String from) {
        LogUtils.i(TAG, "syncData: from=" + (from != null ? from : "null"));
        // The union of both sets, so every row is reported and scanned regardless of whether it is
        // required.
        Set<CheckBox> allCheckBox = new HashSet<>();
        allCheckBox.addAll(requiredCheckBoxSet);
        allCheckBox.addAll(optionalCheckBoxSet);

        String dmaState = "";
        for (CheckBox checkBox : allCheckBox) {
            String tag = (String) checkBox.getTag();
            if (isPushButton(tag)) {
                boolean isChecked = checkBox.isChecked();
            } else if (isAfButton(tag)) {
                if (checkBox.isChecked()) {
                    dmaState = "1";
                } else {
                    dmaState = "2";
                }
            }
        }

        // The report request is started before the activity finishes. Its result only produces
        // tracking events and does not change what happens here.
        reportAgreementStatus(allCheckBox);
        HashMap<String, String> extra = OperationsTrackDataApi.createStringHashMap("type", from);
        if (!TextUtils.isEmpty(dmaState)) {
            extra.put("dma", dmaState);
        }
        OperationsTrackDataApi.clickEvent("agreement_after", "start", extra);
        // finish is requested before the callback runs, so whatever the callback starts follows a
        // closing screen. Any exception from getting or running the callback is caught and logged.
        finish();
        try {
            GlobalCallbackManager.getInstance().getCallback().callback("callback_agree_after_login_agrmeement", new Bundle());
            LogUtils.d(TAG, "syncData: callback success");
        } catch (Exception e) {
            LogUtils.e(TAG, "syncData: callback error: " + e.getMessage());
        }
    }

    private void reportAgreementStatus(Set<CheckBox> allCheckBox) {
        // A null or empty set sends no request at all.
        if (allCheckBox == null || allCheckBox.isEmpty()) {
            return;
        }
        JsonArray agreements = new JsonArray();
        for (CheckBox checkBox : allCheckBox) {
            if (checkBox == null) {
                continue;
            }

            String tag;
            Object _tag = checkBox.getTag();
            if (_tag instanceof String) {
                tag = (String) _tag;
            } else {
                continue;
            }

            // Rows whose tag is missing, not a String or not in "type-id" form are skipped. Each
            // valid row becomes an object like
            // {"agreement_type":6,"agreement_id":12,"agree_status":1}, with status 1 when ticked
            // and 0 when not.
            int[] typeAndId = parseTypeAndId(tag);
            if (typeAndId == null) {
                continue;
            }
            try {
                JsonObject item = new JsonObject();
                item.addProperty("agreement_type", typeAndId[0]);
                item.addProperty("agreement_id", typeAndId[1]);
                item.addProperty("agree_status", checkBox.isChecked() ? 1 : 0);
                agreements.add(item);
            } catch (Exception e) {

            }
        }

        // The form carries the version, the agreement JSON array as a string and the current
        // user's access key. The key is an empty string when no user is loaded.
        Map<String, String> params = new HashMap<>(2);
        params.put("version", version != null ? version : "");
        params.put("agreements", agreements.toString());

        User user = UserModel.getInstance().getUser();
        params.put("access_key", user != null ? user.getAccessKey() : "");
        TrackDataApi.pageViewEvent("user_agreement", "start_report");
        // The callbacks only log and send tracking: result "1" on success, and result "2" with the
        // code and message on failure.
        NetworkUtil.execute(Host.contractsConfigHostV2,
                "/gapi/client/agreement/post-login/report",
                params,
                new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        LogUtils.d("agreement_report", "report success");

                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("result", "1");
                        OperationsTrackDataApi.apiEvent(
                                "agreement_after",
                                "state_callback_result",
                                extra
                        );
                    }

                    @Override
                    public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                        LogUtils.d("agreement_report", "report failed, code=" + code + ", msg=" + msg);
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("result", "2");
                        extra.put("code", String.valueOf(code));
                        extra.put("message", msg);
                        OperationsTrackDataApi.apiEvent(
                                "agreement_after",
                                "state_callback_result",
                                extra
                        );
                    }
                });
    }

    /**
     * 勾选夜间推送协议后，用当天日期格式化提示语并展示
     */
    private void showTips(boolean isChecked) {
        // Only ticking shows the tip; unticking or an empty tip does nothing. The current date in
        // year-month-day form fills the tip's format placeholder before it is shown as a toast.
        if (isChecked && !TextUtils.isEmpty(nightPushTip)) {
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            ToastUtils.showToast(String.format(nightPushTip, currentDate));
        }
    }
}
