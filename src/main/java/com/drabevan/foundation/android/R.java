package com.drabevan.foundation.android;

public final class R {
    private R() {
    }
}
