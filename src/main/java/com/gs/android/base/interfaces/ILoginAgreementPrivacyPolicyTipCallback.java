package com.gs.android.base.interfaces;

/**
 * Called when the user agrees in the agreement and privacy policy tip dialog.
 */
public interface ILoginAgreementPrivacyPolicyTipCallback {
    void onAgree();
}
