package com.gs.android.qrcodeloginlib;

import com.global.sdk.AppHarness;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.standin.backend.Accounts;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The other device of a QR login, talking to the stand-in directly, and signing this one in.
 */
final class QrLoginTestSupport {

    private QrLoginTestSupport() {
    }

    /** Calls a QR login path with these parameter pairs; returns the answer envelope. */
    static JSONObject call(AppHarness h, String path, String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(h.backend.url() + "/passport" + path + query).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** A stand-in account signed in on this device, as a login leaves it. */
    static Accounts.Account signIn(AppHarness h) {
        Accounts.Account account = Accounts.of(h.backend).create(false);
        User user = new User();
        user.setUid(account.uid);
        user.setAccessKey(account.accessKey);
        user.setLoginType(1);
        UserModel.getInstance().saveUser(user);
        return account;
    }
}
