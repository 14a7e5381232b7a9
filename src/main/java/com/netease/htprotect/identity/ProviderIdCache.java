/*
 * Process-wide cache of four identifier values fetched from a content provider, each kept in a
 * CacheSlot with its own key, value, result code and expiry time. resolveValue serves a slot until
 * it expires, then queries the provider with the slot key and copies the first row into the slot.
 * On any code other than 1000 it registers one IdUpdateReceiver and probes whether a helper
 * provider answers. The receiver later resets slot expiries to force refetches, and failures end
 * in null instead of exceptions.
 */
package com.netease.htprotect.identity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

public class ProviderIdCache {
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile ProviderIdCache instance;
    public BroadcastReceiver receiver;
    public CacheSlot firstCache = new CacheSlot(decode(new char[]{}, ""));
    public CacheSlot secondCache = new CacheSlot(decode(new char[]{}, ""));
    public CacheSlot thirdCache = new CacheSlot(decode(new char[]{}, ""));
    public CacheSlot fourthCache = new CacheSlot(decode(new char[]{}, ""));
    /**
     * Memo of the helper probe: null means not yet checked, after which queryProviderFlag stores
     * true or false.
     */
    public Boolean providerAvailable;

    public static ProviderIdCache getInstance() {
        if (instance == null) {
            synchronized (ProviderIdCache.class) {
                if (instance == null) {
                    instance = new ProviderIdCache();
                }
            }
        }
        return instance;
    }

    /**
     * Reads only the first row, copying each column only if the cursor has it, so absent columns
     * keep CursorRow's defaults. Exceptions are swallowed and a partly filled row is returned,
     * such as when an empty cursor leaves no current row.
     */
    private static CursorRow readRow(Cursor cursor) {
        CursorRow row = new CursorRow();
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(decode(new char[]{}, ""));
                if (idx >= 0) {
                    row.value = cursor.getString(idx);
                }
                if ((idx = cursor.getColumnIndex(decode(new char[]{}, ""))) >= 0) {
                    row.code = cursor.getInt(idx);
                }
                if ((idx = cursor.getColumnIndex(decode(new char[]{}, ""))) >= 0) {
                    row.expiresAt = cursor.getLong(idx);
                }
            }
            catch (Exception ignored) {
            }
        }
        return row;
    }

    // Decodes an obfuscated string constant in place.
    private static String decode(char[] chars, String key) {
        int length = key.length();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c > '\u00ff') {
                chars[i] = (char) ((c ^ 0xff & key.charAt(i % length)) & 0xffff);
            } else {
                int stage1 = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 118 & 0xff;
                int stage2 = ((stage1 << 7 & 0xff ^ stage1 >> 1 & 0xff) & 0xff) - 138 & 0xff;
                chars[i] = (char) (((stage2 << 5 & 0xff | stage2 >> 3 & 0xff) & 0xff ^ key.charAt(i % length)) & 0xff & 0xff);
            }
        }
        return new String(chars);
    }

    /**
     * Returns the stored flag unless forceQuery is set. Otherwise it checks that the helper
     * package is installed, queries its provider and records whether the first row's value equals
     * an expected decoded string. A null context, missing package, null cursor or exception stores
     * and returns false.
     */
    private boolean queryProviderFlag(Context context, boolean forceQuery) {
        if (this.providerAvailable != null && !forceQuery) {
            return this.providerAvailable;
        }
        if (context != null && PackageUtils.isProviderInstalled(context, decode(new char[]{}, ""))) {
            Cursor c = null;
            try {
                Uri helperUri = Uri.parse(decode(new char[]{}, ""));
                c = context.getContentResolver().query(helperUri, null, null, new String[]{decode(new char[]{}, "")}, null);
                if (c == null) {
                    this.providerAvailable = false;
                    return false;
                }
                String back = ProviderIdCache.readRow(c).value;
                boolean matched = decode(new char[]{}, "").equals(back);
                this.providerAvailable = matched;
                return matched;
            }
            catch (Exception ignored) {
            }
            finally {
                if (c != null) {
                    c.close();
                }
            }
            this.providerAvailable = false;
            return false;
        }
        this.providerAvailable = false;
        return false;
    }

    public final String resolveValue(Context context, CacheSlot slot) {
        String result;
        if (slot == null) {
            return null;
        }
        // The check is strictly greater: with expiresAt 5000, a call at time 4999 returns the
        // cached value, while one at 5000 queries again.
        if (slot.expiresAt > System.currentTimeMillis()) {
            return slot.value;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(decode(new char[]{}, ""));
            cursor = context.getContentResolver().query(uri, null, null, new String[]{slot.key}, null);
            if (cursor == null) {
                // A null cursor only refreshes the probe memo, which does nothing once it is set,
                // and leaves the slot untouched.
                this.queryProviderFlag(context, false);
                return null;
            }
            CursorRow row = ProviderIdCache.readRow(cursor);
            // The slot is overwritten even from a partly read row, so a missing column resets that
            // field to CursorRow's default.
            slot.value = row.value;
            slot.expiresAt = row.expiresAt;
            slot.code = row.code;
            // Code 1000 returns at once, and any other code still returns the row value after the
            // registration and probe below.
            if (row.code == 1000) {
                return row.value;
            }
            // Locking the instance keeps concurrent callers from registering more than one
            // receiver.
            synchronized (this) {
                if (this.receiver == null) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(decode(new char[]{}, ""));
                    this.receiver = new IdUpdateReceiver();
                    // From API 33, a receiver for non-system broadcasts must state its export
                    // flag, so that overload passes RECEIVER_EXPORTED. Both calls require senders
                    // to hold the decoded permission.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        context.registerReceiver(this.receiver, filter, decode(new char[]{}, ""), null);
                    } else {
                        context.registerReceiver(this.receiver, filter, decode(new char[]{}, ""), null, Context.RECEIVER_EXPORTED);
                    }
                }
            }
            // A stored false, or a first probe that fails, triggers a forced probe, so a negative
            // result is rechecked on every fetch whose code is not 1000.
            if (!this.queryProviderFlag(context, false)) {
                this.queryProviderFlag(context, true);
            }
            result = row.value;
        }
        catch (Exception ignored) {
            // This also catches failures from receiver registration, so the method still returns
            // null instead of throwing.
            result = null;
            return result;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
