/*
 * A full-screen dialog fragment that scans a QR code from the live camera or from an image picked
 * in the system content picker, and reports a single result string or a QrException to the
 * registered callback. Camera setup starts in onResume through initCaptureHelper, which requests
 * the camera permission when it is missing. The permission result either restarts setup or asks
 * the optional outer interceptor how to handle the denial, handing this fragment back as the
 * PermissionHandler it can call. Gallery images are decoded on a worker thread, and the outcome is
 * posted back to the UI thread. Results and failures end in onSuccess or onFailed, which dismiss
 * the dialog and send finish and decode track events along with the timings gathered in dotUtils.
 */
package com.gs.android.qrcodeimpl.zxing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gs.android.base.config.GameModel;
import com.gs.android.qrcodeimpl.DecodeHelper;
import com.gs.android.qrcodeimpl.zxing.util.CodeUriUtils;
import com.gs.android.qrcodeimpl.zxing.util.DotTimeUtils;
import com.gs.android.qrcodeimpl.zxing.util.PermissionUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.ITrackData;
import com.gs.android.qrcodeinterfacelib.ITrackData.EventId;
import com.gs.android.qrcodeinterfacelib.QrCodeInterceptor;
import com.gs.android.qrcodeinterfacelib.QrConfig;
import com.gs.android.qrcodeinterfacelib.QrException;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays both sides of the permission handshake: as QrCodeInterceptor it forwards to an optional
 * outer interceptor, and it passes itself as the PermissionHandler so that interceptor can call
 * back askPermission, toPermissionSystemSetting or quit.
 */
public class CaptureFragment extends DialogFragment implements OnCaptureCallback, IResultCallback<String>,
        QrCodeInterceptor, QrCodeInterceptor.PermissionHandler, DialogInterface.OnKeyListener {
    /**
     * 扫描二维码需要的权限请求码
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    /**
     * Request code for the read-storage permission; a granted result for it reopens the gallery
     * picker in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_STORAGE = 2;
    // 读取相册
    public static final int REQUEST_CODE_GALLERY_PICK = 1001;
    /**
     * Bundle key under which newInstance stores the QrConfig that onCreateView reads back.
     */
    private static final String CONFIG = "qrConfig";
    private CaptureHelper mCaptureHelper;
    private ViewfinderView viewfinderView;
    private Context mContext;
    private QrConfig qrConfig;
    private IResultCallback<String> callback;
    private ViewGroup mRootView;
    private SurfaceView surfaceView;
    /**
     * Set when the app settings screen is opened, so the next onResume runs camera setup again
     * after the user may have granted the permission there.
     */
    private boolean toSystemSettings = false;
    private View layoutTitleBar;
    private View galleryLayoutVert;
    private View galleryLayoutLand;
    private QrCodeInterceptor qrCodeInterceptor;
    private ITrackData trackCallback;
    /**
     * Makes onResume run the first camera setup only once; later resumes just resume the existing
     * helper.
     */
    private boolean isInit = false;
    /**
     * Collects the session's timing events; its map is sent with the decode track event on both
     * success and failure.
     */
    DotTimeUtils dotUtils = new DotTimeUtils();


    /**
     * The config goes into the arguments Bundle rather than a field, so it is restored when the
     * framework recreates the fragment; the callbacks and interceptor are plain fields and are not
     * carried over by that recreation.
     */
    public static CaptureFragment newInstance(QrConfig qrConfig) {
        Bundle bundle = new Bundle();
        CaptureFragment captureFragment = new CaptureFragment();
        bundle.putSerializable(CONFIG, qrConfig);
        captureFragment.setArguments(bundle);
        return captureFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Both overloads store the context; this one covers older platform versions on which only
     * onAttach(Activity) is called.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    public void setResultCallback(IResultCallback<String> callback) {
        this.callback = callback;
    }

    public void setTrackDataCallback(ITrackData iTrackData) {
        this.trackCallback = iTrackData;
    }

    /**
     * 拦截qr实现方法
     */
    public void setQrCodeInterceptor(QrCodeInterceptor qrCodeInterceptor) {
        this.qrCodeInterceptor = qrCodeInterceptor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen dialog style is looked up by name at runtime through ResourceUtil and
        // combined with no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtil.getStyleId(getActivity(), "gs_qr_style_DialogFullScreen"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initFullScreen returns early if the dialog or its window is not available yet.
        initFullScreen();
        mRootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        // qrConfig has to be read before initUI, because the viewfinder styling and
        // setGalleryViewHidden both use it.
        qrConfig = (QrConfig) getArguments().getSerializable(CONFIG);
        // An exception from initUI is caught here, so the inflated root view is still returned.
        try {
            initUI();
        } catch (Exception ex) {
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Outside touches do not dismiss the dialog, and the back key is routed to onKey so
            // that closing is reported as a cancel through quit.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(this);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dotUtils.dot(DotTimeUtils.Event.view_create);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the orientation-dependent gallery button and title bar margin whenever the
        // configuration changes.
        setGalleryViewHidden();
    }

    /**
     * Shows only the gallery button that matches the current orientation, or neither when
     * qrConfig.disabledGallery is true. It sets the title bar top margin to 24 dp in landscape and
     * 48 dp otherwise, and passes the orientation on to CodeUriUtils. It needs layoutTitleBar and
     * both gallery views to have been assigned by initUI.
     */
    private void setGalleryViewHidden() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutTitleBar.getLayoutParams();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            galleryLayoutLand.setVisibility(qrConfig.disabledGallery ? View.GONE : View.VISIBLE);
            galleryLayoutVert.setVisibility(View.GONE);
            layoutParams.topMargin = dip2px(getActivity(), 24);
            CodeUriUtils.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            galleryLayoutVert.setVisibility(qrConfig.disabledGallery ? View.GONE : View.VISIBLE);
            galleryLayoutLand.setVisibility(View.GONE);
            layoutParams.topMargin = dip2px(getActivity(), 48);
            CodeUriUtils.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
        layoutTitleBar.setLayoutParams(layoutParams);
    }


    /**
     * Worked example: 10 dp at density 1.75 gives 17.5 + 0.5 = 18.0, so 18 px; adding 0.5 makes
     * the truncating cast round to the nearest pixel for positive values.
     */
    public int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Makes the dialog window fill the screen edge to edge, with a transparent status bar and a
     * navigation bar hidden in sticky immersive mode.
     */
    private void initFullScreen() {
        if (getDialog() == null || getDialog().getWindow() == null)
            return;
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        // The display cutout mode exists from API 28; short edges lets the window extend into the
        // cutout area.
        if (Build.VERSION.SDK_INT >= 28) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        dialogWindow.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        // The width, height and cutout changes made to the params take effect once they are set
        // back on the window.
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * Binds views by resource names resolved at runtime. A viewfinder id of 0 means the layout has
     * no such view, so its styling is skipped and viewfinderView stays null when it is passed to
     * CaptureHelper. The other lookups have no such check.
     */
    public void initUI() {
        int id = getViewfinderViewId();
        if (id != 0) {
            viewfinderView = mRootView.findViewById(id);

            //扫描框边角颜色
            viewfinderView.setCornerColor(qrConfig.cornerColor);
            viewfinderView.setLabelTextLocation(ViewfinderView.TextLocation.BOTTOM);

            // The frame uses the same cornerColor as the corners; only the laser line has its own
            // color.
            viewfinderView.setFrameColor(qrConfig.cornerColor);
            viewfinderView.setLabelText(qrConfig.tipsText);
            //扫描线颜色
            viewfinderView.setLaserColor(qrConfig.scanLineColor);
        }
        layoutTitleBar = mRootView.findViewById(ResourceUtil.getId(mContext, "layout_qr_titlebar"));
        View backView = mRootView.findViewById(ResourceUtil.getId(mContext, "iv_qr_title_back"));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dotUtils.dot(DotTimeUtils.Event.click_back);
                quit();
            }
        });

        galleryLayoutVert = mRootView.findViewById(ResourceUtil.getId(mContext, "layout_qr_gallery_vert"));
        // Both gallery buttons behave the same way: they open the picker, record the click in
        // dotUtils and send a gallery track event.
        galleryLayoutVert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanFromGallery();
                dotUtils.dotClickGallery();
                track(EventId.gallery.name(), new HashMap<>());
            }
        });
        galleryLayoutLand = mRootView.findViewById(ResourceUtil.getId(mContext, "layout_qr_gallery_land"));
        galleryLayoutLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanFromGallery();
                dotUtils.dotClickGallery();
                track(EventId.gallery.name(), new HashMap<>());
            }
        });
        // Must run after the title bar and both gallery views are assigned above, since it changes
        // their visibility and layout params.
        setGalleryViewHidden();
        // A page track event is sent each time the view is built.
        track(EventId.page.name(), new HashMap<>());
    }

    /**
     * With the camera permission, this lazily adds a full-size SurfaceView at index 0 so it sits
     * under the viewfinder and title bar, then creates the CaptureHelper once. The null checks
     * make repeated calls from onResume and from the permission result harmless. Without the
     * permission it starts the request flow instead.
     */
    public void initCaptureHelper() {
        if (checkPermissionCamera()) {
            if (surfaceView == null) {
                surfaceView = new SurfaceView(mContext);
                surfaceView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                mRootView.addView(surfaceView, 0);
            }

            if (mCaptureHelper == null) {
                mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, null);
                // The helper is created once per fragment; its onResume, onPause and onDestroy are
                // then driven from this fragment's own lifecycle methods below.
                mCaptureHelper.onCreate();
                mCaptureHelper.setOnCaptureCallback(this);
            }
            dotUtils.dot(DotTimeUtils.Event.scaner_start);
        } else {
            requestPermissionCameraOnce();
        }
    }

    private boolean checkPermissionCamera() {
        return PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA);
    }

    /**
     * If the interceptor's askPermissionBefore returns true, the interceptor takes over and can
     * later call askPermission or quit on this handler; otherwise the system request starts at
     * once.
     */
    private void requestPermissionCameraOnce() {
        if (!askPermissionBefore(CaptureFragment.this)) {
            requestPermissionCamera();
        }
    }

    private void requestPermissionCamera() {
        // 请求权限
        try {
            dotUtils.dot(DotTimeUtils.Event.request_camera_start);
            PermissionUtils.requestPermission(
                    this,
                    Manifest.permission.CAMERA,
                    REQUEST_CODE_CAMERA);
        } catch (Throwable e) {
            String message = "";
            if (GameModel.getApplicationContext() != null) {
                message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_unknown_error");
            }
            onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, message));
        }
    }


    /**
     * Opens the system content picker limited to images; the chosen Uri comes back in
     * onActivityResult under REQUEST_CODE_GALLERY_PICK.
     */
    public void scanFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY_PICK);
        initDecodePlusPre();
    }

    /**
     * 是否启动高精度识别模式，默认为 false
     */
    @Override
    public boolean enableDecodePlus(){
        // Returns false here, so initDecodePlusPre returns at once and gallery images are decoded
        // only by CodeUriUtils; a subclass can override this to turn on the DecodeHelper path.
        return false;
    }

    private boolean checkPermissionStorage() {
        return PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void requestPermissionStorage() {
        // 请求权限
        try {
            dotUtils.dot(DotTimeUtils.Event.request_storage_start);
            PermissionUtils.requestPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    REQUEST_CODE_STORAGE);
        } catch (Throwable e) {
            String message = "";
            if (GameModel.getApplicationContext() != null) {
                message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_read_external_storage_permission_error");
            }
            onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, message));
        }
    }


    private void requestPermissionStorageOnce() {
        if (!askPermissionBefore(CaptureFragment.this)) {
            requestPermissionStorage();
        }
    }


    /**
     * Prepares OpenCV ahead of a gallery decode, and only when enableDecodePlus is true.
     */
    private void initDecodePlusPre() {
        if (!enableDecodePlus()){
            return;
        }
        DecodeHelper.initOpenCV(mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is handled; a cancelled picker matches neither branch and leaves
        // the scanner open.
        if (requestCode == REQUEST_CODE_GALLERY_PICK && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                try {
                    Uri selectedImageUri = data.getData();
                    // The activity is read on the UI thread because the worker thread needs it
                    // both for the application object and to post the result back.
                    Activity activity = getActivity();
                    if (selectedImageUri != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                dotUtils.dot(DotTimeUtils.Event.enable_decode_plus, String.valueOf(enableDecodePlus()));
                                CodeUriUtils.setApplication(activity.getApplication());
                                String imgQrCodeResult = "";
                                // When decode plus is enabled, its result is kept unless it is
                                // empty. An empty result falls through to CodeUriUtils.parseCode,
                                // so that check also runs the parseCode path alone whenever decode
                                // plus is off.
                                if (enableDecodePlus()) {
                                    dotUtils.dot(DotTimeUtils.Event.decode_plus_start);
                                     imgQrCodeResult = DecodeHelper.decodeWithBitmap(selectedImageUri);
                                     dotUtils.dot(DotTimeUtils.Event.decode_plus_end);
                                     dotUtils.dotConsume(DotTimeUtils.Event.decode_plus_result,imgQrCodeResult);
                                }
                                if (TextUtils.isEmpty(imgQrCodeResult)) {
                                    dotUtils.dot(DotTimeUtils.Event.decode_zxing_start);
                                    imgQrCodeResult = CodeUriUtils.parseCode(selectedImageUri);
                                    dotUtils.dot(DotTimeUtils.Event.decode_zxing_end);
                                    dotUtils.dotConsume(DotTimeUtils.Event.decode_zxing_result,imgQrCodeResult);
                                }
                                // Copied into an effectively final local so the inner Runnable can
                                // capture it.
                                String finalImgQrCodeResult = imgQrCodeResult;
                                // The result is delivered on the UI thread because onSuccess and
                                // onFailed dismiss the dialog and call the host callback.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null or empty result from both decoders ends the scan
                                        // with QR_DECODE_BITMAP_FAILURE.
                                        if (!TextUtils.isEmpty(finalImgQrCodeResult)) {
                                            onSuccess(finalImgQrCodeResult);
                                        } else {
                                            String message = "";
                                            if (GameModel.getApplicationContext() != null) {
                                                message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_parsing_failed");
                                            }
                                            onFailed(new QrException(QrException.QR_DECODE_BITMAP_FAILURE, message));
                                        }
                                    }
                                });
                            }
                        }).start();

                    } else {
                        String message = "";
                        if (GameModel.getApplicationContext() != null) {
                            message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_getting_image_error");
                        }
                        onFailed(new QrException(QrException.QR_GET_GALLERY_ERROR, message));
                    }
                } catch (Exception e) {
                    String message = "";
                    if (GameModel.getApplicationContext() != null) {
                        message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_parsing_exception");
                    }
                    e.printStackTrace();
                    onFailed(new QrException(QrException.QR_DECODE_BITMAP_ERROR, message));
                }
            }
        }

    }

    /**
     * Returns the MediaStore DATA column from the first row the query returns for the Uri. It
     * returns null when the query gives no cursor or when any Throwable occurs while reading, for
     * example on an empty result. The cursor is closed in every case once it exists.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted camera permission reruns setup. On a denial, a true rationale check means the
        // user can still be asked again, which is reported as USER_DENIED; false means the system
        // will not show the prompt again, which is reported as NEVER_SHOW. Either way, unless the
        // interceptor handles it, the scan ends with QR_PERMISSION_DENIED.
        if (requestCode == REQUEST_CODE_CAMERA) {
            dotUtils.dot(DotTimeUtils.Event.request_camera_end);
            if (checkPermissionCamera()) {
                initCaptureHelper();
            } else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.CAMERA)) {
                    boolean intercept = whenPermissionDenied(PermissionDeniedReason.USER_DENIED, this);
                    if (!intercept) {
                        String message = "";
                        if (GameModel.getApplicationContext() != null) {
                            message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_failed_to_obtain_camera_permission");
                        }
                        onFailed(new QrException(QrException.QR_PERMISSION_DENIED, message));
                    }
                } else {
                    boolean intercept = whenPermissionDenied(PermissionDeniedReason.NEVER_SHOW, this);
                    if (!intercept) {
                        String message = "";
                        if (GameModel.getApplicationContext() != null) {
                            message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_failed_to_obtain_camera_permission");
                        }
                        onFailed(new QrException(QrException.QR_PERMISSION_DENIED, message));
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_STORAGE) {
            dotUtils.dot(DotTimeUtils.Event.request_storage_end);
            if (checkPermissionStorage()) {
                scanFromGallery();
            }
        }
    }

    /**
     * @return 布局id
     */
    public int getLayoutId() {
        // Resolved by name; it relies on mContext, which onAttach sets before onCreateView calls
        // this.
        return ResourceUtil.getLayoutId(mContext, "gs_qr_capture");
    }

    public int getViewfinderViewId() {
        return ResourceUtil.getId(mContext, "viewfinderView");
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * The first resume runs camera setup, and a resume that follows toPermissionSystemSetting runs
     * it again. The helper is then resumed only when the permission is held and a helper exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isInit) {
            initCaptureHelper();
            isInit = true;
        }
        if (toSystemSettings) {
            initCaptureHelper();
            toSystemSettings = false;
        }
        if (checkPermissionCamera() && mCaptureHelper != null) {
            mCaptureHelper.onResume();
            dotUtils.dot(DotTimeUtils.Event.on_resume);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same permission and null checks as in onResume keep this from reaching a helper that
        // was never created.
        if (checkPermissionCamera() && mCaptureHelper != null) {
            mCaptureHelper.onPause();
            dotUtils.dot(DotTimeUtils.Event.on_pause);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (checkPermissionCamera() && mCaptureHelper != null) {
            mCaptureHelper.onDestroy();
            dotUtils.dot(DotTimeUtils.Event.on_destroy);
        }
    }

    /**
     * Camera decode results arrive here from CaptureHelper and end the session through onSuccess,
     * the same exit that gallery decodes use.
     */
    @Override
    public boolean onResultCallback(String result) {
        dotUtils.dot(DotTimeUtils.Event.scaner_end);
        dotUtils.dotConsume(DotTimeUtils.Event.scaner_result, result);
        onSuccess(result);
        return true;
    }

    /**
     * Dismisses first, then notifies the host callback, then sends finish with result "1" and the
     * decoded text under "link". It then sends decode with the dotUtils map, which by then holds
     * the view_destroy event recorded by pop.
     */
    @Override
    public void onSuccess(String result) {
        pop();
        if (callback != null) {
            callback.onSuccess(result);
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("result", "1");
        data.put("link", result);
        track(EventId.finish.name(), data);
        track(EventId.decode.name(), dotUtils.getDotMap());
    }

    /**
     * Also reached for user cancels with QR_CANCEL. It sends result "0", and adds the message and
     * code only when the exception is non-null.
     */
    @Override
    public void onFailed(QrException exception) {
        pop();
        if (callback != null) {
            callback.onFailed(exception);
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("result", "0");
        if (exception != null) {
            data.put("message", exception.getMessage());
            data.put("code", "" + exception.code);
        }
        track(EventId.finish.name(), data);
        track(EventId.decode.name(), dotUtils.getDotMap());
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after its state has been saved; any
     * Throwable raised during dismissal is ignored.
     */
    public void pop() {
        try {
            dotUtils.dot(DotTimeUtils.Event.view_destroy);
            dotUtils.dotConsume(DotTimeUtils.Event.view_consume, "");
            dismissAllowingStateLoss();
        } catch (Throwable throwable) {
        }
    }

    /**
     * Without an interceptor this returns false, so the default system request goes ahead.
     */
    @Override
    public boolean askPermissionBefore(PermissionHandler handler) {
        if (qrCodeInterceptor != null) {
            return qrCodeInterceptor.askPermissionBefore(handler);
        }
        return false;
    }

    /**
     * Without an interceptor this returns false, so onRequestPermissionsResult reports
     * QR_PERMISSION_DENIED itself.
     */
    @Override
    public boolean whenPermissionDenied(PermissionDeniedReason permissionDeniedReason, PermissionHandler handler) {
        if (qrCodeInterceptor != null) {
            return qrCodeInterceptor.whenPermissionDenied(permissionDeniedReason, handler);
        }
        return false;
    }

    /**
     * Called back by the interceptor. Before any request the rationale check is false, so the
     * system prompt is shown; after one denial it is true, so the app settings screen opens
     * instead.
     */
    @Override
    public void askPermission() {
        if (PermissionUtils.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.CAMERA)) {
            // 第二次
            toPermissionSystemSetting();
        } else {
            // 第一次
            requestPermissionCamera();
        }
    }

    /**
     * Opens the app details settings for this package and sets toSystemSettings so that the next
     * onResume retries camera setup. If the activity can't be started, the scan ends with
     * QR_UNKNOWN_ERROR and the flag is cleared.
     */
    @Override
    public void toPermissionSystemSetting() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            startActivity(intent);
            toSystemSettings = true;
        } catch (Throwable e) {
            String message = "";
            if (GameModel.getApplicationContext() != null) {
                message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qr_submit_setting_fail");
            }
            onFailed(new QrException(QrException.QR_UNKNOWN_ERROR, message));
            toSystemSettings = false;
        }
    }

    /**
     * Shared by the back button, the back key and the interceptor; it ends the scan as QR_CANCEL
     * through onFailed, which also dismisses the dialog.
     */
    @Override
    public void quit() {
        // 关闭
        String message = "";
        if (GameModel.getApplicationContext() != null) {
            message = ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_qrcode_user_cancels");
        }
        onFailed(new QrException(QrException.QR_CANCEL, message));
    }

    /**
     * Gives the interceptor the host activity; this is null once the fragment is detached.
     */
    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    /**
     * Only the back key is consumed; returning false for every other key leaves them to default
     * dialog handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 监听物理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no track callback is set; the events sent through it are page, gallery,
     * finish and decode.
     */
    private void track(String event, Map<String, String> data) {
        if (trackCallback != null) {
            trackCallback.scanTrackData(event, data);
        }
    }
}
