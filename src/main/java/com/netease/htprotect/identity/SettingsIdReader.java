package com.netease.htprotect.identity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SettingsIdReader {

    public static final String idSettingKey = decode(new char[] {}, "");

    public static final String flagSettingKey = decode(new char[] {}, "");

    public static final class IdInfo {
        public String value;
        public boolean enabled;
    }

    /**
     * @return {@link String} the ID value from the system settings or the ID service;
     * otherwise, {@code null} if not available or an error occurred
     */
    public static String readId(Context context) {
        IdInfo info = readIdInfo(context);
        return info == null ? null : info.value;
    }

    // Decodes an obfuscated string with the given key.
    private static String decode(char[] cs, String key) {
        int keyLength = key.length();

        for (int i = 0; i < cs.length; i++) {
            char c = cs[i];

            if (c > 0xff) {
                cs[i] = (char) ((c ^ (0xff & key.charAt(i % keyLength))) & 0xffff);
            } else {
                int rotated = ((((((((c << 7) | (c >> 1)) & 0xff) + i) & 0xff) ^ i) & 0xff) + 156) & 0xff;
                int mixed = (((((rotated << 7) & 0xff) ^ ((rotated >> 1) & 0xff)) & 0xff) - 100) & 0xff;
                cs[i] = (char) ((((((mixed << 5) & 0xff) | ((mixed >> 3) & 0xff)) & 0xff) ^ key.charAt(i % keyLength)) & 0xff);
            }
        }

        return new String(cs);
    }

    private static IdInfo readIdInfo(Context context) {
        try {
            // Get the value from the global settings
            String value = Settings.Global.getString(
                    context.getContentResolver(),
                    idSettingKey);
            String enabled = Settings.Global.getString(
                    context.getContentResolver(),
                    flagSettingKey);
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(enabled)) {
                // Fall back to the secure settings
                value = Settings.Secure.getString(
                        context.getContentResolver(),
                        idSettingKey);
                enabled = Settings.Secure.getString(
                        context.getContentResolver(),
                        flagSettingKey);
            }
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(enabled)) {
                IdInfo info = new IdInfo();
                info.value = value;
                info.enabled = Boolean.parseBoolean(enabled);
                return info;
            }

            // Check whether service is available
            if (!isIdServicePresent(context)) {
                return null;
            }

            /*
             * We were unable to read the ID directly. Try to bind ID service.
             * This blocks, so it should not be called from main thread.
             */
            return bindIdService(context);
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * @return {@link boolean} whether ID service is present
     */
    private static boolean isIdServicePresent(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = decode(new char[] {}, "");
            pm.getPackageInfo(packageName, 0);
            Intent intent = new Intent(decode(new char[] {}, ""));
            intent.setPackage(decode(new char[] {}, ""));
            List<ResolveInfo> infoList = pm.queryIntentServices(intent, 0);
            if (!infoList.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Reads an ID value from ID service.
     *
     * WARNING: DO NOT call this in the main thread.
     *
     * @return {@link IdInfo} the ID value reported by the ID service;
     * otherwise, {@code null} if not available or an error occurred
     */
    private static IdInfo bindIdService(Context context) {
        final IdResult result = new IdResult();
        try {
            Intent intent = new Intent();
            intent.setAction(decode(new char[] {}, ""));
            intent.setPackage(decode(new char[] {}, ""));
            BinderConnection connection = new BinderConnection();
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    if (connection.consumed) {
                        throw new IllegalStateException();
                    }
                    connection.consumed = true;
                    IBinder binder = connection.binderQueue.take();
                    IdServiceV4 idService = IdServiceV4.Stub.fromBinder(binder);
                    result.info = new IdInfo();
                    idService.registerIdCallback(result.idCallback);
                    idService.registerFlagCallback(result.flagCallback);

                    // Wait for 3s
                    result.latch.await(3000L, TimeUnit.MILLISECONDS);
                } catch (Exception ignored) {
                } catch (Throwable t) {
                    try {
                        context.unbindService(connection);
                    } catch (Exception ignored) {
                    }
                    throw t;
                }
                context.unbindService(connection);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                result.latch.countDown();
                result.latch.countDown();
            } catch (Exception ignored) {
            }
        }

        return result.info;
    }

}
