package com.netease.htprotect.identity;

import org.robolectric.fakes.BaseCursor;

/**
 * The ID provider's one-row answer. Its column names are among the project's hidden strings ("" in this
 * build), so every name finds the one column, which gives the value, the code or the expiry by type.
 */
final class ProviderRow extends BaseCursor {
    private final String value;
    private final int code;
    private final long expiresAt;
    private boolean closed;

    ProviderRow(String value, int code, long expiresAt) {
        this.value = value;
        this.code = code;
        this.expiresAt = expiresAt;
    }

    @Override public boolean moveToFirst() { return true; }
    @Override public int getColumnIndex(String name) { return 0; }
    @Override public String getString(int column) { return value; }
    @Override public int getInt(int column) { return code; }
    @Override public long getLong(int column) { return expiresAt; }
    @Override public boolean isClosed() { return closed; }
    @Override public void close() { closed = true; }
}
