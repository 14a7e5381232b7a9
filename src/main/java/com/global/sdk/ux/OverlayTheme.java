package com.global.sdk.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import java.io.InputStream;

/**
 * Shared colours and drawing helpers for both overlay panels. Panel backgrounds use alphas of 0xf5
 * to 0xfa; most other colours are fully opaque.
 */
final class OverlayTheme {

        private OverlayTheme() {}

        static final int PANEL_BORDER = Color.argb(0xff, 0x34, 0x42, 0x52);

        static final int HEADER_BG = Color.argb(0xf8, 0x1b, 0x24, 0x2d);
        static final int SUB_BG = Color.argb(0xfa, 0x14, 0x1c, 0x24);
        static final int BODY_BG = Color.argb(0xf5, 0x18, 0x21, 0x29);
        static final int CATEGORY_BG = Color.argb(0xff, 0x2b, 0x38, 0x44);
        static final int CATEGORY_BORDER = Color.argb(0xff, 0x12, 0x19, 0x20);
        static final int ROW_BG = Color.argb(0xff, 0x1d, 0x27, 0x31);
        static final int ROW_DIVIDER = Color.argb(0xff, 0x2a, 0x36, 0x42);
        static final int FOOTER_BG = Color.argb(0xf8, 0x17, 0x20, 0x28);

        static final int TITLE_TEXT = Color.argb(0xff, 0xb8, 0xff, 0x1a);
        static final int SUB_TEXT = Color.argb(0xff, 0xa8, 0xff, 0x3e);
        static final int CATEGORY_TEXT = Color.argb(0xff, 0xb8, 0xff, 0x1a);
        static final int ROW_TEXT = Color.argb(0xff, 0xf0, 0xf4, 0xf8);
        static final int MUTED_TEXT = Color.argb(0xff, 0xb9, 0xc6, 0xd4);
        static final int FOOTER_TEXT = Color.argb(0xff, 0xff, 0x98, 0x00);

        static final int GEAR_IDLE = Color.argb(0xff, 0xff, 0x98, 0x00);
        static final int GEAR_ACTIVE = Color.argb(0xff, 0x29, 0xb6, 0xf6);

        static final int SWITCH_TRACK_OFF = Color.argb(0xff, 0x6e, 0x1b, 0x1b);
        static final int SWITCH_THUMB_OFF = Color.argb(0xff, 0xf0, 0x18, 0x18);
        static final int SWITCH_TRACK_ON = Color.argb(0xff, 0x1b, 0x5e, 0x2a);
        static final int SWITCH_THUMB_ON = Color.argb(0xff, 0x32, 0xe6, 0x36);

        static final int SLIDER_TRACK_BG = Color.argb(0xff, 0x34, 0x42, 0x52);
        static final int SLIDER_TRACK_FILL = Color.argb(0xff, 0x32, 0xe6, 0x36);
        static final int SLIDER_THUMB_OFF = Color.argb(0xff, 0xc3, 0xd0, 0xde);
        static final int SLIDER_THUMB_ON = Color.argb(0xff, 0xb8, 0xff, 0x1a);

        static final int BADGE_OFF_BG = Color.argb(0xff, 0x34, 0x42, 0x52);
        static final int BADGE_OFF_TEXT = Color.argb(0xff, 0xdc, 0xe6, 0xf2);
        static final int BADGE_ON_BG = Color.argb(0xff, 0x1e, 0x6c, 0x34);
        static final int BADGE_ON_TEXT = Color.argb(0xff, 0xb8, 0xff, 0x1a);

        static final int ACTION_BTN_BG = Color.argb(0xff, 0x2b, 0x38, 0x44);
        static final int ACTION_BTN_ALT_BG = Color.argb(0xff, 0x22, 0x3e, 0x2e);
        static final int CONTACT_BG = Color.argb(0xff, 0x1f, 0x2e, 0x3a);
        static final int CONTACT_TEXT = Color.argb(0xff, 0xff, 0xca, 0x28);

        static final int STATUS_OK = Color.argb(0xff, 0x80, 0xff, 0x80);
        static final int STATUS_ERR = Color.argb(0xff, 0xff, 0x6e, 0x6e);

        static final int RISK_SAFE_BG = Color.argb(0xff, 0x1b, 0x5e, 0x2a);
        static final int RISK_SAFE_TEXT = Color.argb(0xff, 0x80, 0xff, 0x80);
        static final int RISK_CAUTION_BG = Color.argb(0xff, 0x6e, 0x50, 0x14);
        static final int RISK_CAUTION_TEXT = Color.argb(0xff, 0xff, 0xca, 0x28);
        static final int RISK_DANGER_BG = Color.argb(0xff, 0x78, 0x18, 0x18);
        static final int RISK_DANGER_TEXT = Color.argb(0xff, 0xff, 0x64, 0x64);
        static final int RISK_WARN_TEXT = Color.argb(0xff, 0xff, 0xaa, 0x46);

        /**
         * Converts dp to whole pixels, rounding half up. At density 2.0, 12dp gives 24px; at 1.5,
         * 5dp gives 7.5, which rounds to 8.
         */
        static int dp(Context ctx, float value) {
                return Math.round(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, value, ctx.getResources().getDisplayMetrics()));
        }

        static GradientDrawable rect(int color, float radius) {
                GradientDrawable d = new GradientDrawable();
                d.setShape(GradientDrawable.RECTANGLE);
                d.setColor(color);
                // A radius of zero or less leaves square corners.
                if (radius > 0f) d.setCornerRadius(radius);
                return d;
        }

        static GradientDrawable borderedRect(int fill, int stroke, int strokeWidth, float radius) {
                GradientDrawable d = rect(fill, radius);
                // Stroke width is in pixels; zero or less draws no border.
                if (strokeWidth > 0) d.setStroke(strokeWidth, stroke);
                return d;
        }

        /**
         * Builds a size-by-size round icon: a background disc, the asset image clipped to a
         * circle, and an optional ring of width stroke. Returns null for null or empty arguments,
         * an undecodable asset, or any error. Only the returned bitmap survives the call.
         */
        static Bitmap loadCircularAssetIcon(Context ctx, String name, int size, int stroke) {
                if (ctx == null || name == null || name.isEmpty() || size <= 0) return null;
                InputStream is = null;
                Bitmap src = null;
                Bitmap scaled = null;
                try {
                        is = ctx.getAssets().open(name);
                        src = BitmapFactory.decodeStream(is);
                        if (src == null) return null;

                        // Size 48 with stroke 2 gives an inner size of 44. The floor of 8 keeps a
                        // usable image when the stroke nearly fills the icon, for example size 10
                        // with stroke 4.
                        int inner = Math.max(8, size - stroke * 2);
                        scaled = Bitmap.createScaledBitmap(src, inner, inner, true);
                        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(out);

                        float cx = size / 2f;
                        float cy = size / 2f;

                        Paint fp = new Paint(Paint.ANTI_ALIAS_FLAG);
                        fp.setColor(HEADER_BG);
                        c.drawCircle(cx, cy, size / 2f, fp);

                        Paint bp = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                        BitmapShader s = new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        Matrix m = new Matrix();
                        // Shifts the image to be centred at size/2, so the inner circle of
                        // diameter inner, centred there too, covers it. For 48 and 2 that is 2 to
                        // 46 on both axes.
                        m.setTranslate((size - inner) / 2f, (size - inner) / 2f);
                        s.setLocalMatrix(m);
                        bp.setShader(s);
                        c.drawCircle(cx, cy, inner / 2f, bp);

                        if (stroke > 0) {
                                Paint op = new Paint(Paint.ANTI_ALIAS_FLAG);
                                op.setStyle(Paint.Style.STROKE);
                                op.setStrokeWidth(stroke);
                                op.setColor(PANEL_BORDER);
                                // Inset by half the stroke so the whole ring width stays inside
                                // the bitmap.
                                c.drawOval(new RectF(stroke / 2f, stroke / 2f,
                                                size - stroke / 2f, size - stroke / 2f), op);
                        }
                        return out;
                } catch (Throwable ignored) {
                        return null;
                } finally {
                        try { if (is != null) is.close(); } catch (Throwable ignored) {}
                        // Scaling can return the source itself, so it is recycled only once.
                        if (scaled != null && scaled != src) scaled.recycle();
                        // Both temporary bitmaps are recycled on every path. The result was drawn
                        // onto its own bitmap, so it stays valid.
                        if (src != null) src.recycle();
                }
        }
}
