package com.gs.android.weblib;

import android.net.Uri;
import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;

/**
 * The questionnaire for the signed-in user and the role and server the game gives ("role_id",
 * "cp_server_id"), on the questionnaire host (its /sdk/questionnaire/ page on platform 0421, like
 * the agreement pages).
 */
public class QuestionnaireActivity extends BaseWebPageActivity {

    @Override
    protected String pageUrl() {
        User user = UserModel.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(Host.defaultQuestionnaireHost)) {
            return null;
        }
        String host = Host.defaultQuestionnaireHost;
        if (GameModel.getCurrentPlatform().is0421PlatForm()) {
            host = host + "/sdk/questionnaire/";
        }
        return Uri.parse(host).buildUpon()
                .appendQueryParameter("game_id", GameModel.getAppId())
                .appendQueryParameter("uid", user.getUid())
                .appendQueryParameter("role_id", getIntent().getStringExtra("role_id"))
                .appendQueryParameter("cp_server_id", getIntent().getStringExtra("cp_server_id"))
                .build().toString();
    }
}
