package com.gs.general.base.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through a headless fragment added to the activity, which hands the
 * system's answer to a PermissionCallback and removes itself.
 */
public class PermissionFragment extends Fragment {

    private static final String TAG = "gs_general_permission_fragment";
    /** The request code the fragment asks the system with. */
    public static final int REQUEST_CODE = 0x6d5;

    /**
     * allOk is true when every permission was granted; denied lists the others.
     */
    public interface PermissionCallback {
        void onPermissionResult(boolean allOk, List<String> denied);
    }

    private String[] permissions;
    private PermissionCallback callback;

    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (isGranted(activity, permissions)) {
            callback.onPermissionResult(true, new ArrayList<String>());
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (permissions != null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(names[i]);
            }
        }
        PermissionCallback result = callback;
        callback = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        result.onPermissionResult(denied.isEmpty() && names.length > 0, denied);
    }
}
