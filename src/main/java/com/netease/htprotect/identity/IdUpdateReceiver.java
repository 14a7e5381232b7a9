/*
 * Receives identifier update broadcasts and invalidates one ProviderIdCache slot when the
 * broadcast targets this app. A type extra picks the targeting rule: 1 compares a single package
 * name, 2 looks the package up in a list, and any other value matches. An action extra then
 * chooses which of the four slots to expire, so that the next resolveValue call queries the
 * provider again.
 */
package com.netease.htprotect.identity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

public final class IdUpdateReceiver
extends BroadcastReceiver {
    // Decodes an obfuscated string constant in place.
    private static String decode(char[] chars, String key) {
        // Same transform as the other decode copies, with different add and subtract constants.
        int length = key.length();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c > '\u00ff') {
                chars[i] = (char) ((c ^ 0xff & key.charAt(i % length)) & 0xffff);
            } else {
                int stage1 = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 103 & 0xff;
                int stage2 = ((stage1 << 7 & 0xff ^ stage1 >> 1 & 0xff) & 0xff) - 153 & 0xff;
                chars[i] = (char) (((stage2 << 5 & 0xff | stage2 >> 3 & 0xff) & 0xff ^ key.charAt(i % length)) & 0xff & 0xff);
            }
        }
        return new String(chars);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean matched;
        String action;
        if (context == null || intent == null) {
            return;
        }
        // A missing type extra defaults to 0, which reaches the default branch and therefore
        // matches.
        String k1 = decode(new char[]{}, "");
        int type = intent.getIntExtra(k1, 0);
        switch (type) {
            case 1: {
                String targetPkg = intent.getStringExtra(decode(new char[]{}, ""));
                matched = TextUtils.equals(targetPkg, context.getPackageName());
                break;
            }
            case 2: {
                ArrayList<String> packageList = intent.getStringArrayListExtra(decode(new char[]{}, ""));
                String pkg = context.getPackageName();
                // A missing list counts as no match instead of throwing.
                matched = packageList != null && packageList.contains(pkg);
                break;
            }
            default: {
                // Any other type applies to every package.
                matched = true;
            }
        }
        if (!matched) {
            return;
        }
        String k2 = decode(new char[]{}, "");
        action = intent.getStringExtra(k2);
        ProviderIdCache cache = ProviderIdCache.getInstance();
        // The decoded action strings are tried in order, and the first equal one picks its slot. A
        // missing or unknown action leaves target null and nothing changes.
        CacheSlot target = decode(new char[]{}, "").equals(action) ? cache.secondCache : (decode(new char[]{}, "").equals(action) ? cache.thirdCache : (decode(new char[]{}, "").equals(action) ? cache.fourthCache : (decode(new char[]{}, "").equals(action) ? cache.firstCache : null)));
        if (target == null) {
            return;
        }
        // Zero is always in the past, so resolveValue's strict expiry check fails and it
        // refetches, while the stale value stays in the slot until then.
        target.expiresAt = 0L;
    }
}
