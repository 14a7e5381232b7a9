/*
 * Forwards assorted requests from the game shell to the GameSDK singleton: agreement, privacy and
 * terms pages, questionnaires, notices, a recaptcha check, and role and zone reports. Only
 * showRecaptcha converts types and callbacks, and only notifyZone reads app resources.
 */
package com.game.platform0421.stub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.game.sdk.utils.UniResourceUtils;
import com.gs.android.GameSDK;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;

public class ExtendImpl {

    public void showUserAgreement(Context context, int showType) {
        GameSDK.getInstance().showUserAgreement(showType);
    }

    public void showPrivacyPolicy(Context context, int showType) {
        GameSDK.getInstance().showPrivacyPolicy(showType);
    }

    public void showGameTerms(Activity activity) {
        GameSDK.getInstance().showGameTerms();
    }

    public void questionnaire(String id, String templateInfo) {
        GameSDK.getInstance().questionnaire(id, templateInfo);
    }

    public void showNotice(String noticeId) {
        GameSDK.getInstance().showNotice(noticeId);
    }

    public void showRecaptcha(String url, GameRecaptchaWindType gameRecaptchaWindType, final JalnoVelListener jalnoVelListener) {
        // SMALL is the fallback: any value other than MIDDLE or MAX, null included, opens the
        // small window.
        RecaptchaWindType recaptchaWindType = RecaptchaWindType.SMALL;
        if (gameRecaptchaWindType == GameRecaptchaWindType.MIDDLE) {
            recaptchaWindType = RecaptchaWindType.MIDDLE;
        }
        if (gameRecaptchaWindType == GameRecaptchaWindType.MAX) {
            recaptchaWindType = RecaptchaWindType.MAX;
        }
        GameSDK.getInstance().recaptcha(url, recaptchaWindType, new RecaptchaResultCallBack() {
            @Override
            public void onSuccess(String ticket) {
                if (jalnoVelListener != null) {
                    // The ticket is handed on in a new Bundle under the key "ticket", which is the
                    // key callers must read.
                    Bundle bundle = new Bundle();
                    bundle.putString("ticket", ticket);
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFail() {
                if (jalnoVelListener != null) {
                    // GameSDK's failure callback carries no details, so the caller always gets
                    // code -1 and the message "fail".
                    jalnoVelListener.onFailed(new JalnoVelError(-1, "fail"));
                }
            }
        });
    }

    public void notifyZone(Activity activity, String roleId, String roleName, String roleLevel, String zoneName) {
        // The server name comes from the app's "servername" string resource, not from the caller.
        String serverName = UniResourceUtils.getString(activity, "servername");
        GameSDK.getInstance().notifyZone(serverName, roleId, roleName, roleLevel, zoneName);
    }

    public void createRole(Activity activity, String roleId, String roleName, String roleLevel, String zoneName) {
        // Unlike notifyZone, no server name is read or passed here; only the role fields and
        // zoneName go to GameSDK.
        GameSDK.getInstance().createRole(roleId, roleName, roleLevel, zoneName);
    }
}
