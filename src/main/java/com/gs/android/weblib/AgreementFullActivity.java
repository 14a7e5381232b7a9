package com.gs.android.weblib;

/**
 * An agreement (user agreement, privacy policy, a contract's detail) at the URL its caller gives.
 */
public class AgreementFullActivity extends BaseWebPageActivity {
}
