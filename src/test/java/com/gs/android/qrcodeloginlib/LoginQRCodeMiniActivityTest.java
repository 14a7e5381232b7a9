package com.gs.android.qrcodeloginlib;

import static com.gs.android.qrcodeloginlib.QrLoginTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.base.router.launcher.Router;
import com.global.sdk.AppHarness;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.menu.WelcomeActivity;
import com.standin.backend.Accounts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginQRCodeMiniActivityTest {

    @After
    public void signOut() {
        UserModel.getInstance().clearUser();
    }

    /** Reads the code on the screen. */
    private static String scan(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int size = bitmap.getWidth();
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        BinaryBitmap seen = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)));
        return new QRCodeReader().decode(seen, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void shownCodeLogsInOnceAnotherDeviceConfirmsIt() throws Exception {
        AppHarness h = AppHarness.start();
        Router.getInstance().build("/qrCodeLoginLib/LoginQRCodeMiniActivity").navigation();
        LoginQRCodeMiniActivity screen = h.open(LoginQRCodeMiniActivity.class, h.nextStartedActivity());
        ImageView code = screen.findViewById(ResourceUtil.getId(screen, "img_qrcode_info"));
        h.await("the QR code", () -> code.getDrawable() instanceof BitmapDrawable);
        String ticket = Uri.parse(scan(code)).getQueryParameter("ticket");

        // the other device, logged in, scans the code; this one then shows it waits
        Accounts.Account other = Accounts.of(h.backend).create(false);
        assertEquals(0, call(h, "/gapi/client/login/qrcode/check", "qrcode_ticket", ticket, "access_key", other.accessKey).getInt("code"));
        poll();
        View waiting = screen.findViewById(ResourceUtil.getId(screen, "layout_qrcode_waiting"));
        h.await("the waiting view", () -> waiting.getVisibility() == View.VISIBLE);

        assertEquals(0, call(h, "/gapi/client/login/qrcode/confirm", "qrcode_ticket", ticket, "access_key", other.accessKey).getInt("code"));
        poll();
        h.open(WelcomeActivity.class, h.nextStartedActivity());
        h.await("the game to hear of the login", () -> {
            poll();
            return h.recorder.events.contains("login:" + other.uid);
        });
        User user = UserModel.getInstance().getUser();
        assertEquals(9, user.getLoginType());
        assertEquals(other.accessKey, user.getAccessKey());
    }

    @Test
    public void expiredCodeOffersANewOne() throws Exception {
        AppHarness h = AppHarness.start();
        Router.getInstance().build("/qrCodeLoginLib/LoginQRCodeMiniActivity").navigation();
        LoginQRCodeMiniActivity screen = h.open(LoginQRCodeMiniActivity.class, h.nextStartedActivity());
        ImageView code = screen.findViewById(ResourceUtil.getId(screen, "img_qrcode_info"));
        h.await("the QR code", () -> code.getDrawable() instanceof BitmapDrawable);

        View refresh = screen.findViewById(ResourceUtil.getId(screen, "layout_qrcode_refresh"));
        h.backend.state.put("qrcode.ttl_ms", 0L);
        try {
            poll();
            h.await("the expired code", () -> refresh.getVisibility() == View.VISIBLE);
        } finally {
            h.backend.state.put("qrcode.ttl_ms", 120_000L);
        }
        assertEquals(View.VISIBLE, screen.findViewById(ResourceUtil.getId(screen, "tv_qrcode_expired")).getVisibility());
        refresh.performClick();
        h.await("a new code", () -> refresh.getVisibility() == View.GONE);
    }
}
