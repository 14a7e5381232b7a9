package com.gs.android.base.widget;

import android.widget.CheckBox;

import com.gs.android.base.config.LocalConfigManager;

/**
 * The agreement box of the registration screens.
 */
public class UserAgreementHelper {

    /**
     * When the game asks for the agreement to be accepted on screen (game_sdk_user_agreement_enable
     * is "1") the box starts unticked and the user has to tick it; otherwise it starts ticked.
     */
    public static void applyDefaultCheckState(CheckBox checkBox) {
        if (checkBox == null) {
            return;
        }
        checkBox.setChecked(!LocalConfigManager.getInstance().isShowAgreementView());
    }
}
