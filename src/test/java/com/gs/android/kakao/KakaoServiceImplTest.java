package com.gs.android.kakao;

import com.global.sdk.AppHarness;
import com.gs.android.base.interfaces.KakaoLoginCallback;
import com.gs.android.base.service.KakaoService;
import com.kakao.sdk.user.UserApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KakaoServiceImplTest {

    @Test
    public void kakaoLoginReturnsTheTokenOfTheSignedInUserOrTheCancel() throws Exception {
        AppHarness h = AppHarness.start();
        List<String> results = new ArrayList<>();
        KakaoLoginCallback callback = new KakaoLoginCallback() {
            @Override
            public void onSuccess(String token) {
                results.add("token:" + token);
            }

            @Override
            public void onError(String errMessage) {
                results.add("error:" + errMessage);
            }
        };

        UserApiClient.getInstance().setNextAccount("k-ann");
        KakaoService.INSTANCE.loginWithKakao(h.activity, callback);
        KakaoService.INSTANCE.loginWithKakao(h.activity, callback);
        h.await("both logins", () -> results.size() == 2);

        assertEquals("token:kakao.k-ann", results.get(0));
        assertEquals("error:Kakao account login failed: user cancelled", results.get(1));
    }
}
