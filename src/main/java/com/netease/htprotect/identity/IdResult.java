package com.netease.htprotect.identity;

import java.util.concurrent.CountDownLatch;

/**
 * What the ID service reports to {@link SettingsIdReader}: the ID and its flag arrive through two
 * callbacks, each counting the latch down once.
 */
final class IdResult {
    volatile SettingsIdReader.IdInfo info;
    final CountDownLatch latch = new CountDownLatch(2);

    final IdServiceV4.Callback idCallback = new IdServiceV4.Callback() {
        @Override
        void onResult(String value) {
            SettingsIdReader.IdInfo target = info;
            if (target != null) {
                target.value = value;
            }
            latch.countDown();
        }
    };

    final IdServiceV4.Callback flagCallback = new IdServiceV4.Callback() {
        @Override
        void onResult(String value) {
            SettingsIdReader.IdInfo target = info;
            if (target != null) {
                target.enabled = Boolean.parseBoolean(value);
            }
            latch.countDown();
        }
    };
}
