/*
 * Resolves a device ID string by trying sources in turn: two Settings.Global entries first, then a
 * query against providerUri when a content provider passes a metadata-version check and a
 * signature-or-system check, and otherwise a bound service in a package picked by PackageChecker.
 * Each source yields an IdResult that pairs the ID with a boolean, and getId hands back only the
 * ID or null. A successful settings read also queues a CacheWriteTask on the shared executor.
 * Every setting name, package, column and action string is built at run time by decode.
 */
package com.netease.htprotect.identity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DeviceIdProvider {

    /**
     * Pairs the ID with a boolean from the same source; the settings path parses it with
     * Boolean.parseBoolean, so only "true", in any case, sets it.
     */
    static final class IdResult {
        final String value;
        private final boolean flag;

        public IdResult(String value, boolean flag) {
            this.value = value;
            this.flag = flag;
        }
    }

    /**
     * Returns null only when the service path fails, since the settings and provider paths always
     * build an IdResult.
     */
    public static String getId(Context context) {
        IdResult result = readIdOrFallback(context);
        return result == null ? null : result.value;
    }

    /**
     * Rewrites data in place and returns it as a String; the key must be non-empty whenever data
     * is, because i % lenk divides by its length.
     */
    public static String decode(char[] data, String key) {
        int lenk = key.length();
        for (int i = 0; i < data.length; i++) {
            if (data[i] > 255) {
                // Chars above 255 are only XORed with the low byte of the key char at the same
                // position.
                data[i] ^= key.charAt(i % lenk) & 0xff;
                data[i] &= 0xffff;
                continue;
            }
            int c = key.charAt(i % lenk) & 0xff;
            int x0 = data[i];
            // Each (v << 7 | v >> 1) & 0xff is an 8-bit rotate right by one, and (v << 5 | v >> 3)
            // is a rotate right by three; for example char 2 at i = 0 with key byte 1 rotates to
            // 1, stays 1 after +0 and ^0, becomes 42 after +41, rotates to 21, wraps to 62 after
            // -215, rotates by three to 199, and XOR 1 gives 198.
            int x1 = (x0 << 7 | x0 >> 1) & 0xff;
            x1 = (x1 + i) & 0xff;
            x1 = (x1 ^ i) & 0xff;
            x1 = (x1 + 41) & 0xff;

            int x2 = x1;
            x2 = (x2 << 7 | x2 >> 1) & 0xff;
            x2 = (x2 - 215) & 0xff;

            int x3 = x2;
            x3 = (x3 << 5 | x3 >> 3) & 0xff;

            int x4 = x3;
            x4 ^= c;
            data[i] = (char) (x4 & 0xff & 0xff);
        }
        return new String(data);
    }

    /**
     * Names of the two Settings.Global entries that readIdOrFallback reads.
     */
    private static final String idSettingKey = decode(new char[]{}, "");
    private static final String flagSettingKey = decode(new char[]{}, "");

    /**
     * ID that readFromProvider returns whenever it cannot read a row; such results always carry
     * true.
     */
    public static final String fallbackId = decode(new char[]{}, "");

    static final class PackageChecker {
        /**
         * Returns null instead of throwing for an empty name, a null context or PackageManager, or
         * any lookup failure such as a package that is not installed.
         */
        private static PackageInfo getPackageInfoOrNull(Context ctx, String pkg) {
            PackageInfo pi;
            if (TextUtils.isEmpty(pkg) || ctx == null) {
                return null;
            }
            try {
                PackageManager pm = ctx.getPackageManager();
                if (pm != null) {
                    pi = pm.getPackageInfo(pkg, PackageManager.GET_META_DATA);
                } else {
                    pi = null;
                }
            } catch (Exception e) {
                pi = null;
            }
            return pi;
        }

        /**
         * Checks three candidate packages in a fixed order and returns the string paired with the
         * first one installed, or a default string when none is; getMetaVersion and
         * readFromService use the result as a package name.
         */
        public static String getInstallState(Context context) {
            if (getPackageInfoOrNull(context, decode(new char[]{}, "")) != null) {
                return decode(new char[]{}, "");
            }
            if (getPackageInfoOrNull(context, decode(new char[]{}, "")) != null) {
                return decode(new char[]{}, "");
            }
            if (getPackageInfoOrNull(context, decode(new char[]{}, "")) != null) {
                return decode(new char[]{}, "");
            }
            return decode(new char[]{}, "");
        }
    }

    private static IdResult readIdOrFallback(Context context) {
        // Any Throwable here, including one from a null context, falls through to the provider or
        // service path.
        try {
            String val = Settings.Global.getString(context.getContentResolver(), idSettingKey);
            String flag = Settings.Global.getString(context.getContentResolver(), flagSettingKey);
            // Both entries must be non-empty; one without the other is ignored.
            if (!TextUtils.isEmpty(val) && !TextUtils.isEmpty(flag)) {
                // The write task runs on the executor, so this call returns without waiting for
                // it.
                executor.execute(new CacheWriteTask(context));
                return new IdResult(val, Boolean.parseBoolean(flag));
            }
        } catch (Throwable e) {
        }
        // With a null context isCurrentDetached returns false and readFromService swallows the
        // failure, so the result is null.
        return isCurrentDetached(context) ? readFromProvider(context) : readFromService(context);
    }

    private static boolean isCurrentDetached(Context context) {
        Uri uri = providerUri;
        if (context == null || uri == null) {
            return false;
        } else {
            // getMetaVersion returns -1 on any failure, so a missing package or key fails this
            // test before the provider is resolved.
            return getMetaVersion(context) < api_start_version ? false : isTrustedProvider(context, uri);
        }
    }

    static final Uri providerUri = new Uri.Builder()
            .scheme(decode(new char[]{}, ""))
            .authority(decode(new char[]{}, ""))
            .path(decode(new char[]{}, "")).build();
    /**
     * Lowest metadata version for which the provider path is tried.
     */
    private static final int api_start_version = 30462100;

    static IdResult readFromProvider(Context context) {
        // Repeats the check so that a direct call from elsewhere in the package still refuses an
        // untrusted or outdated provider.
        boolean isreal = isCurrentDetached(context);
        if (!isreal) {
            return new IdResult(fallbackId, true);
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(providerUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, and
                // the catch below turns that into the fallback result.
                int idIndex = cursor.getColumnIndexOrThrow(decode(new char[]{}, ""));
                int flagIndex = cursor.getColumnIndexOrThrow(decode(new char[]{}, ""));
                String id = cursor.getString(idIndex);
                String flag = cursor.getString(flagIndex);
                // Boolean.parseBoolean gives false for null, so the flag only counts when the
                // provider sends "true".
                boolean fake = fallbackId.equalsIgnoreCase(id) || Boolean.parseBoolean(flag);
                return new IdResult(id, fake);
            } else {
                return new IdResult(fallbackId, true);
            }
        } catch (Throwable e) {
            return new IdResult(fallbackId, true);
        } finally {
            // Runs on every return path, the error paths included.
            PackageUtils.closeQuietly(cursor);
        }
    }

    private static boolean isTrustedProvider(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }

        try {
            String authority = uri.getAuthority();
            if (authority == null) {
                return false;
            }

            PackageManager pm = context.getPackageManager();

            ProviderInfo info = pm.resolveContentProvider(authority, 0);
            if (info == null) {
                return false;
            }
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo == null) {
                return false;
            }
            String pkgName = appInfo.packageName;
            if (TextUtils.isEmpty(pkgName)) {
                return false;
            }

            // Accepts the provider if its package is signed with the same certificate as this app
            // or is a system app; any exception rejects it.
            boolean sign = pm.checkSignatures(context.getPackageName(), pkgName) == PackageManager.SIGNATURE_MATCH;
            return sign || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
        } catch (Exception e) {
        }

        return false;
    }

    // 根据 provider 是否可用，选择从 provider 或服务读取
    static IdResult readFromSource(Context context) {
        // Unlike readIdOrFallback, it skips the Settings.Global lookup and never queues a
        // CacheWriteTask.
        return isCurrentDetached(context) ? readFromProvider(context) : readFromService(context);
    }

    /**
     * Reads an integer from the metadata of the package chosen by PackageChecker;
     * NameNotFoundException, a missing key or NumberFormatException all yield -1.
     */
    static int getMetaVersion(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(PackageChecker.getInstallState(context), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object o = appInfo.metaData.get(decode(new char[]{}, ""));
                if (o != null) {
                    // toString lets the value parse whether the manifest stored it as a number or
                    // as a string.
                    return Integer.parseInt(o.toString());
                }
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * With no core threads, the first task starts one worker, and more workers (up to 3) start
     * only once 2048 tasks are queued; tasks beyond that are silently dropped by DiscardPolicy,
     * and idle workers exit after 60 seconds.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 3,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(2048),
            new ThreadPoolExecutor.DiscardPolicy());

    static IdResult readFromService(Context context) {
        try {
            // getPackageInfo throws when the package is absent, which ends the method with null
            // before any bind is attempted.
            context.getPackageManager().getPackageInfo(PackageChecker.getInstallState(context), PackageManager.GET_META_DATA);

            // 绑定到服务，读取 id
            final Intent service = new Intent(decode(new char[]{}, ""));
            service.setPackage(PackageChecker.getInstallState(context));
            final BinderConnection connection = new BinderConnection();
            // Returns null when the bind is refused.
            if (context.bindService(service, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    // used marks the connection as consumed, so a second read through the same
                    // instance throws instead of taking another binder.
                    if (connection.used) {
                        throw new IllegalStateException();
                    }
                    connection.used = true;
                    // Takes the binder that the connection received and wraps it in the
                    // IdServiceInfo proxy.
                    final IdServiceInfo idService = IdServiceInfo.Stub.asInterface(connection.binders.take());
                    final String id = idService.getValue();
                    final boolean flag = idService.getFlag();
                    return new IdResult(id, flag);
                } catch (Exception e) {
                } finally {
                    try {
                        // Unbinding in finally releases the service whether the remote calls
                        // succeeded or threw.
                        context.unbindService(connection);
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
