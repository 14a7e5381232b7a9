package com.gs.android.qrcodeloginlib;

import static com.gs.android.qrcodeloginlib.QrLoginTestSupport.call;
import static com.gs.android.qrcodeloginlib.QrLoginTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.global.sdk.AppHarness;
import com.gs.android.base.service.LoginQRScanService;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.qrcodeimpl.zxing.CaptureActivity;
import com.gs.android.qrcodeimpl.zxing.CaptureFragment;
import com.gs.android.qrcodeimpl.zxing.util.CodeUtils;
import com.gs.android.qrcodeinterfacelib.QrCodeInterceptor;
import com.gs.android.qrcodeinterfacelib.QrConfig;
import com.gs.android.qrcodewrapperlib.QrWrapper;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.standin.backend.Accounts;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginQRScanServiceImplTest {

    @After
    public void signOut() {
        UserModel.getInstance().clearUser();
    }

    private static final String SCHEME = "onegame://portal/auth/login/qrcode?";

    /** A camera preview frame (NV21) of the camera's preview size showing the code on white. */
    @SuppressWarnings("deprecation")
    private static byte[] frame(Bitmap code) {
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 255);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                nv21[(top + y) * size.width + left + x] = (byte) (code.getPixel(x, y) & 0xFF);
            }
        }
        return nv21;
    }

    private static DialogFragment shown(AppHarness h, String tag) {
        return (DialogFragment) h.activity.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void scannedCodeMadeByCodeUtilsEndsInAConfirmedLogin() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account me = signIn(h);
        String ticket = call(h, "/gapi/client/login/qrcode/generate").getJSONObject("data").getString("ticket");
        shadowOf(h.app).grantPermissions(Manifest.permission.CAMERA);
        h.main.pause().resume(); // the terms screen has closed: the game's screen is in front again
        final List<String> results = new ArrayList<>();
        h.shell.scanLoginQRCode(new JalnoVelListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                results.add("success:" + bundle.getString("result"));
            }

            @Override
            public void onFailed(JalnoVelError error) {
                results.add("failed:" + error.getCode());
            }

            @Override
            public void onError(JalnoVelError error) {
                results.add("error:" + error.getCode());
            }
        });

        // the camera of the scan screen sees the code
        CaptureActivity capture = h.open(CaptureActivity.class, h.nextStartedActivity());
        DialogFragment scan = (DialogFragment) capture.getFragmentManager().findFragmentByTag("qrcode");
        SurfaceView preview = (SurfaceView) ((ViewGroup) scan.getView()).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        Camera.PreviewCallback camera = null;
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            camera = (Camera.PreviewCallback) callback;
        }
        camera.onPreviewFrame(frame(CodeUtils.createQRCode(SCHEME + ticket, 300)), null);

        h.await("the confirm dialog", () -> shown(h, "LoginQRConfirmFragment") != null);
        assertTrue(capture.isFinishing());
        DialogFragment confirm = shown(h, "LoginQRConfirmFragment");
        confirm.getDialog().findViewById(ResourceUtil.getId(h.activity, "btn_qrcode_agree")).performClick();
        h.await("the login confirmed", () -> !results.isEmpty());
        assertEquals("[success:]", results.toString());

        JSONObject status = call(h, "/gapi/client/login/qrcode/status", "qrcode_ticket", ticket);
        assertEquals(me.uid, status.getJSONObject("data").getString("uid"));
    }

    @Test
    public void aCameraRefusalTellsTheInterceptorWhetherItMayStillAsk() throws Exception {
        AppHarness h = AppHarness.start();
        final List<QrCodeInterceptor.PermissionDeniedReason> reasons = new ArrayList<>();
        QrWrapper.scanQRCode(h.activity, new QrConfig.Builder().build(), new QrCodeInterceptor() {
            @Override
            public boolean askPermissionBefore(PermissionHandler handler) {
                return false;
            }

            @Override
            public boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler handler) {
                return reasons.add(reason);
            }

            @Override
            public boolean enableDecodePlus() {
                return false;
            }
        }, null, (type, params) -> {
        });
        CaptureActivity capture = h.open(CaptureActivity.class, h.nextStartedActivity());
        Fragment scan = capture.getFragmentManager().findFragmentByTag("qrcode");
        String[] camera = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        shadowOf(h.app.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], true);
        scan.onRequestPermissionsResult(CaptureFragment.REQUEST_CODE_CAMERA, camera, denied);
        shadowOf(h.app.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], false);
        scan.onRequestPermissionsResult(CaptureFragment.REQUEST_CODE_CAMERA, camera, denied);
        assertEquals(Arrays.asList(QrCodeInterceptor.PermissionDeniedReason.USER_DENIED,
                QrCodeInterceptor.PermissionDeniedReason.NEVER_SHOW), reasons);
    }

    @Test
    public void expiredCodeShowsTheRetryDialog() throws Exception {
        AppHarness h = AppHarness.start();
        signIn(h);
        String ticket = call(h, "/gapi/client/login/qrcode/generate").getJSONObject("data").getString("ticket");
        h.backend.state.put("qrcode.ttl_ms", 0L);
        try {
            LoginQRScanService.INSTANCE.checkQRCode(h.activity, SCHEME + ticket);
            h.await("the retry dialog", () -> shown(h, "LoginQRRetryFragment") != null);
        } finally {
            h.backend.state.put("qrcode.ttl_ms", 120_000L);
        }
    }
}
