package com.gs.android.base.widget;

import android.app.Activity;

import com.gs.android.base.utils.ResourceUtil;

/**
 * Shown when a login answers that the account is pending deletion (code 800011): restore it or
 * give up. Restoring hands the account's uid, access key and id token to the listener, which asks
 * the server to restore the account (/gapi/client/restore.account) and carries on the login.
 */
public class BSRevokeRoleDialog extends BSMessageDialog {

    private final String uid;
    private final String accessKey;
    private final String idToken;
    private DeleteRoleConfirmListener confirmListener;

    public BSRevokeRoleDialog(Activity activity, boolean showCancelButton, String uid, String accessKey, String idToken) {
        this(activity, showCancelButton, uid, accessKey, idToken, ResourceUtil.getStyleId(activity, "gs_style_base_customDialog"));
    }

    public BSRevokeRoleDialog(Activity activity, boolean showCancelButton, String uid, String accessKey, String idToken, int themeResId) {
        super(activity, showCancelButton, themeResId);
        this.uid = uid;
        this.accessKey = accessKey;
        this.idToken = idToken;
        setCancelable(false);
        setMessage(activity.getString(ResourceUtil.getStringId(activity, "gs_string_revoke_role_tip")));
        setBtnOkText(activity.getString(ResourceUtil.getStringId(activity, "gs_string_revoke_role_confirm")));
        setBtnCancelText(activity.getString(ResourceUtil.getStringId(activity, "gs_string_revoke_role_cancel")));
        super.setConfirmListener(new MessageConfirmListener() {
            @Override
            public void onMessageConfirm() {
                if (confirmListener != null) {
                    confirmListener.onRevokeRoleConfirm(BSRevokeRoleDialog.this.uid, BSRevokeRoleDialog.this.accessKey, BSRevokeRoleDialog.this.idToken);
                }
            }

            @Override
            public void onMessageCancel() {
                if (confirmListener != null) {
                    confirmListener.onRevokeRoleCancel();
                }
            }
        });
    }

    public void setConfirmListener(DeleteRoleConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface DeleteRoleConfirmListener {
        void onRevokeRoleConfirm(String uid, String accessKey, String idToken);

        void onRevokeRoleCancel();
    }
}
