/*
 * Binds to an explicit service component in one package, but only when that package is installed,
 * and reads one ID string through the IdService interface. The connection is used once and unbound
 * afterwards, and any failure, from the install check to the remote call, gives null.
 */
package com.netease.htprotect.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

// 绑定指定包中的服务并读取其返回的 ID
public final class ServiceIdReader {

    public static String readIdFromService(Context context) {
        try {
            // When PackageUtils reports the package missing, no bind is attempted.
            if (PackageUtils.isPackageInstalled(context, decode(new char[]{}, ""))) {
                final Intent service = new Intent();
                service.setAction(decode(new char[]{}, ""));
                // Setting both the action and the component makes the intent explicit, which
                // bindService requires for services on current Android versions.
                service.setComponent(new ComponentName(decode(new char[]{}, ""), decode(new char[]{}, "")));
                final BinderConnection connection = new BinderConnection();
                if (context.bindService(service, connection, Context.BIND_AUTO_CREATE)) {
                    try {
                        // A BinderConnection serves one read; reusing it throws, and the catch
                        // below turns that into null.
                        if (connection.used) {
                            throw new IllegalStateException();
                        }
                        connection.used = true;
                        final IdService idService = IdService.Stub.asInterface(connection.binders.take());
                        return idService.readId();
                    } catch (Exception e) {
                    } finally {
                        try {
                            // Unbinding in finally runs after the return value has been computed,
                            // so the service is released on success and on failure.
                            context.unbindService(connection);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Same scheme as DeviceIdProvider.decode, with 246 and 10 as its constants; an empty key with
     * non-empty data throws ArithmeticException.
     */
    private static String decode(char[] data, String key) {
        int lenk = key.length();
        for (int i = 0; i < data.length; i++) {
            if (data[i] > 255) {
                data[i] ^= key.charAt(i % lenk) & 0xff;
                data[i] &= 0xffff;
                continue;
            }
            int c = key.charAt(i % lenk) & 0xff;
            int x0 = data[i];
            int x1 = (x0 << 7 | x0 >> 1) & 0xff;
            x1 = (x1 + i) & 0xff;
            x1 = (x1 ^ i) & 0xff;
            x1 = (x1 + 246) & 0xff;

            int x2 = x1;
            x2 = (x2 << 7 | x2 >> 1) & 0xff;
            x2 = (x2 - 10) & 0xff;

            int x3 = x2;
            x3 = (x3 << 5 | x3 >> 3) & 0xff;

            int x4 = x3;
            x4 ^= c;
            data[i] = (char) (x4 & 0xff & 0xff);
        }
        return new String(data);
    }
}
